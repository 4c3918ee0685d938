/*
 * Writes comment debug messages to logcat at debug level under the tag comment_debug.
 */
package com.bytedance.components.comment.util;

import android.util.Log;

public class CommentProblemTrack {
    public static void trackEvent(String msg) {
        Log.d("comment_debug", msg);
    }
}
