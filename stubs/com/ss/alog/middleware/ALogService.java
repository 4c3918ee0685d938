// Stand-in for the ALog middleware's logger: writes to the Android log.
package com.ss.alog.middleware;

import android.util.Log;

public class ALogService {
    public static void iSafely(String tag, String message) {
        Log.i(tag, message);
    }

    public static void dSafely(String tag, String message) {
        Log.d(tag, message);
    }

    public static void eSafely(String tag, String message) {
        Log.e(tag, message);
    }
}
