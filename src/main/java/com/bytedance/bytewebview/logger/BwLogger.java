/*
 * Routes log calls to one process-wide ILogger when one is registered, and to android.util.Log
 * otherwise. The tag is normalised first. Every level method reads the static sLogger at call
 * time, so registering or clearing a logger affects only later calls. Tags get the "bw_" prefix
 * unless they already carry it.
 */
package com.bytedance.bytewebview.logger;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

/**
 * ByteWebView默认Logger
 */
public class BwLogger {
    private static final String TAG_PRE = "bw_";

    /**
     * Null means output goes to android.util.Log; it is set only through registerLogger.
     */
    private static ILogger sLogger;

    public static void registerLogger(@Nullable ILogger logger) {
        sLogger = logger;
    }

    @SuppressWarnings({"unused", "WeakerAccess"})
    public static void v(@NonNull String tag, @NonNull String msg) {
        tag = getLogTag(tag);
        if(sLogger != null) {
            sLogger.v(tag, msg);
        } else {
            Log.v(tag, msg);
        }
    }

    public static void d(@NonNull String tag, @NonNull String msg) {
        tag = getLogTag(tag);
        if(sLogger != null) {
            sLogger.d(tag, msg);
        } else {
            Log.d(tag, msg);
        }
    }

    @SuppressWarnings({"unused", "WeakerAccess"})
    public static void i(@NonNull String tag, @NonNull String msg) {
        tag = getLogTag(tag);
        if(sLogger != null) {
            sLogger.i(tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }

    @SuppressWarnings({"unused", "WeakerAccess"})
    public static void w(@NonNull String tag, @NonNull String msg) {
        tag = getLogTag(tag);
        if(sLogger != null) {
            sLogger.w(tag, msg);
        } else {
            Log.w(tag, msg);
        }
    }

    public static void e(@NonNull String tag, @NonNull String msg) {
        tag = getLogTag(tag);
        if(sLogger != null) {
            sLogger.e(tag, msg);
        } else {
            Log.e(tag, msg);
        }
    }

    public static void e(@NonNull String tag, @NonNull String msg, @Nullable Throwable tr) {
        tag = getLogTag(tag);
        if (sLogger != null) {
            sLogger.e(tag, msg, tr);
        } else {
            Log.e(tag, msg, tr);
        }
    }

    /**
     * Adds the prefix at most once: "web" becomes "bw_web" and "bw_web" stays as is. A null or
     * empty tag becomes "bw", without the underscore.
     */
    private static String getLogTag(String tag) {
        if(TextUtils.isEmpty(tag)) {
            tag = "bw";
        } else if(!tag.startsWith(TAG_PRE)) {
            tag = TAG_PRE + tag;
        }
        return tag;
    }
}
