// Stand-in for the GDT ad SDK's manager (an ad service, not served here): it keeps the app id and
// logs it under the tag "GDTAD".
package com.qq.e.comm.managers;

import android.content.Context;
import android.util.Log;

public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();
    private String appId;

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    /**
     * This stub only stores and logs the id and always returns true, whereas the real SDK sets
     * itself up here and can fail.
     */
    public boolean initWith(Context context, String appId) {
        this.appId = appId;
        Log.i("GDTAD", "initWith " + this.appId);
        return true;
    }
}
