// Stand-in for the router SDK's logger: debug lines to the Android log.
package com.bytedance.router.util;

import android.util.Log;

public class Logger {
    public static void d(String msg) {
        Log.d("SmartRouter", String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
