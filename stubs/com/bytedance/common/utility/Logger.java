// Stand-in for the ByteDance common utility logger, on android.util.Log.
package com.bytedance.common.utility;

import android.util.Log;

public class Logger {
    private static boolean sDebug;

    public static void setDebug(boolean debug) { sDebug = debug; }
    public static boolean debug() { return sDebug; }
    public static void v(String tag, String msg) { Log.v(tag, msg); }
    public static void d(String tag, String msg) { Log.d(tag, msg); }
    public static void i(String tag, String msg) { Log.i(tag, msg); }
    public static void i(String msg) { Log.i("Logger", msg); }
    public static void w(String tag, String msg) { Log.w(tag, msg); }
    public static void w(String tag, String msg, Throwable t) { Log.w(tag, msg, t); }
    public static void e(String msg) { Log.e("Logger", msg); }
    public static void e(String tag, String msg) { Log.e(tag, msg); }
    public static void e(String tag, String msg, Throwable t) { Log.e(tag, msg, t); }

    public static void alertErrorInfo(String msg) { Log.e("Logger", msg); }

    /** Debug builds throw the reported error; release builds only log it. */
    public static void throwException(Throwable t) {
        if (sDebug) {
            throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
        }
        Log.e("Logger", "reported exception", t);
    }
}
