// Stand-in for the article SDK's exception monitor: reports a broken assumption to the log instead of the crash server.
package com.bytedance.article.common.monitor.stack;

import android.util.Log;

public class ExceptionMonitor {
    private static final String TAG = "ExceptionMonitor";

    public static void ensureNotReachHere() {
        Log.w(TAG, "ensureNotReachHere", new Throwable());
    }

    public static void ensureNotReachHere(String message) {
        Log.w(TAG, message, new Throwable());
    }

    public static void ensureNotReachHere(Throwable t) {
        Log.w(TAG, "ensureNotReachHere", t);
    }

    public static void ensureNotReachHere(Throwable t, String message) {
        Log.w(TAG, message, t);
    }

    public static boolean ensureTrue(boolean value, String message) {
        if (!value) Log.w(TAG, message, new Throwable());
        return value;
    }

    public static boolean ensureFalse(boolean value, String message) {
        if (value) Log.w(TAG, message, new Throwable());
        return value;
    }
}
