/*
 * Initializes the GDTAction SDK once at application start. It reads an app id, a secret key and a
 * channel name from the JSON asset GDTAction.json, whose text getJson supplies and onCreate
 * parses.
 */
package com.ixberia.gdtaction;

import android.app.Application;
import android.content.res.AssetManager;
import android.util.Log;

import com.qq.gdt.action.GDTAction;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class APPApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        String channelName = "AppAndroid";
        String appId = null;
        String secretKey = null;
        // The keys are read in order. If only the channel key is missing, appId and secretKey are
        // already set and init runs with the default channel. If the file is missing or
        // unreadable, both ids stay null.
        try {
            JSONObject json_data = new JSONObject(getJson("GDTAction.json"));
            appId = json_data.getString("Action_AppId_android");
            secretKey = json_data.getString("Action_SecretKey_android");
            channelName = json_data.getString("Action_ChannelName_android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (appId != null && appId.length() > 0 && secretKey != null && secretKey.length() > 0) {
            GDTAction.init(this, appId, secretKey, channelName);
        } else {
            Log.i("===APPApplication===", "GDTAction 参数为空");
        }
    }

    /**
     * Returns an empty string when the asset cannot be opened or read, and onCreate's JSON parse
     * then rejects it.
     */
    public String getJson(String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = getAssets();
        // Lines are joined without separators; the reader closes the asset stream when the try ends.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
            while (true) {
                String line = bf.readLine();
                if (line != null) {
                    stringBuilder.append(line);
                } else {
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
