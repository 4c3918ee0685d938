/*
 * Static logging facade. Each call first normalizes the tag, then sends the message to the
 * registered ILogger, or to android.util.Log when none is registered.
 */
package com.bytedance.preload.logger;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

public class PtLogger {

    private static final String TAG_PRE = "pt_";

    /**
     * Static and unsynchronized; calling registerLogger(null) goes back to the android.util.Log
     * fallback.
     */
    private static ILogger sLogger;

    public static void registerLogger(@Nullable ILogger logger) {
        sLogger = logger;
    }

    public static void v(@NonNull String tag, @NonNull String msg) {
        tag = getLogTag(tag);
        if (sLogger != null) {
            sLogger.v(tag, msg);
        } else {
            Log.v(tag, msg);
        }
    }

    public static void d(@NonNull String tag, @NonNull String msg) {
        tag = getLogTag(tag);
        if (sLogger != null) {
            sLogger.d(tag, msg);
        } else {
            Log.d(tag, msg);
        }
    }

    public static void i(@NonNull String tag, @NonNull String msg) {
        tag = getLogTag(tag);
        if (sLogger != null) {
            sLogger.i(tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }

    public static void w(@NonNull String tag, @NonNull String msg) {
        tag = getLogTag(tag);
        if (sLogger != null) {
            sLogger.w(tag, msg);
        } else {
            Log.w(tag, msg);
        }
    }

    public static void e(@NonNull String tag, @NonNull String msg) {
        tag = getLogTag(tag);
        if (sLogger != null) {
            sLogger.e(tag, msg);
        } else {
            Log.e(tag, msg);
        }
    }

    public static void e(@NonNull String tag, @NonNull String msg, @Nullable Throwable throwable) {
        tag = getLogTag(tag);
        if (sLogger != null) {
            sLogger.e(tag, msg, throwable);
        } else {
            Log.e(tag, msg, throwable);
        }
    }

    /**
     * A null or empty tag becomes "pt"; a tag that already starts with "pt_" is kept as is, and
     * any other tag gets the prefix, e.g. "TaskMonitor" becomes "pt_TaskMonitor" while "pt_x"
     * stays "pt_x".
     */
    private static String getLogTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            tag = "pt";
        } else if (!tag.startsWith(TAG_PRE)) {
            tag = TAG_PRE + tag;
        }
        return tag;
    }

}
