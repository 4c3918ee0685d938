// Stand-in for the VanGogh SDK's error handler: a template or style error is logged and the
// inflation goes on ("safe throw"), as the callers expect it to return.
package com.ss.android.vangogh.util;

import android.util.Log;

public class VanGoghErrorHandler {

    private static final String TAG = "VanGogh";

    public static void safeThrowRuntimeException(Throwable throwable, String message) {
        Log.e(TAG, message, throwable);
    }

    public static void safeThrowRuntimeException(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    public static void safeThrowRuntimeException(String message) {
        Log.e(TAG, message);
    }

    public static void safeThrowIllegalArgumentException(String message) {
        Log.e(TAG, message, new IllegalArgumentException(message));
    }
}
