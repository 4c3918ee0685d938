// Stand-in for the analytics SDK's log helper: logThrowable writes the failure to the Android log.
package com.bytedance.applog.util;

import android.util.Log;

public class LoggerUtils {
    public static void logThrowable(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable), throwable);
    }
}
