// Stand-in for the ad SDK's logger (com.ss.android.ad.utils): android.util.Log from the level set on.
package com.ss.android.ad.utils;

import android.util.Log;

public class Logger {

    private static int sLogLevel = Log.WARN;

    public static void setLogLevel(int level) {
        sLogLevel = level;
    }

    public static void d(String tag, String message) {
        if (sLogLevel <= Log.DEBUG) {
            Log.d(tag, message);
        }
    }

    public static void d(String message) {
        d("AdLogger", message);
    }

    public static void e(String message) {
        if (sLogLevel <= Log.ERROR) {
            Log.e("AdLogger", String.valueOf(message));
        }
    }
}
