// Stand-in for the agile-logger SDK: its log calls go to android.util.Log.
package com.ss.android.agilelogger;

import android.util.Log;

public class ALog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, Throwable throwable) {
        Log.e(tag, Log.getStackTraceString(throwable));
    }

    /** android.util.Log writes at once; nothing is buffered to flush. */
    public static void flush() {
    }
}
