/*
 * Static front for logging that prefixes tags and hands messages to the most recently registered
 * ILogger. While no logger is registered, messages are dropped.
 */
package com.ss.android.article.searchwordsdk.adapter;

import android.text.TextUtils;

import com.ss.android.article.searchwordsdk.iinterface.ILogger;

public class SearchWordLogger {

    private static final String TAG_PRE = "search_word_sdk ";

    private static ILogger sLogger;

    public static void registerLogger(ILogger logger) {
        sLogger = logger;
    }

    public static void v(String tag, String content) {
        tag = getLogTag(tag);
        if (sLogger != null) {
            sLogger.v(tag, content);
        }
    }

    public static void d(String tag, String content) {
        tag = getLogTag(tag);

        if (sLogger != null) {
            sLogger.d(tag, content);
        }
    }

    public static void i(String tag, String content) {
        tag = getLogTag(tag);

        if (sLogger != null) {
            sLogger.i(tag, content);
        }
    }

    public static void e(String tag, String content) {
        tag = getLogTag(tag);

        if (sLogger != null) {
            sLogger.e(tag, content);
        }
    }


    /**
     * Null or empty becomes "search_word_sdk", and "feed" becomes "search_word_sdk feed". A tag
     * already starting with the prefix and its space is kept as is, so it is never prefixed twice.
     */
    private static String getLogTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            tag = "search_word_sdk";
        } else if (!tag.startsWith(TAG_PRE)){
            tag = TAG_PRE + tag;
        }

        return tag;
    }
}
