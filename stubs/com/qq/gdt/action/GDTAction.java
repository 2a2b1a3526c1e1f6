// Stand-in for the GDT action SDK (an ad service's reporting, not served here): each call writes
// the event and its values to the Android log under the tag "GDTAction".
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

public class GDTAction {
    /**
     * This stub only logs, whereas the real SDK sets up event reporting here.
     */
    public static void init(Context context, String actionSetId, String secretKey, String channel) {
        log("init", actionSetId, secretKey, channel);
    }

    public static void logAction(String actionType) {
        log("logAction", actionType);
    }

    static void log(String event, Object... values) {
        StringBuilder line = new StringBuilder(event);
        for (Object value : values) {
            line.append(' ').append(value);
        }
        Log.i("GDTAction", line.toString());
    }
}
