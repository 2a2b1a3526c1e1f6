// Stand-in for the GDT ad SDK's process setting (an ad service, not served here): it keeps the flag
// and logs it under the tag "GDTAD".
package com.qq.e.ads.cfg;

import android.util.Log;

public class MultiProcessFlag {
    private static boolean multiProcess;

    public static void setMultiProcess(boolean value) {
        multiProcess = value;
        Log.i("GDTAD", "setMultiProcess " + multiProcess);
    }
}
