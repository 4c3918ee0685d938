/*
 * Static front that forwards monitoring events unchanged to the most recently registered IMonitor,
 * dropping them while none is registered.
 */
package com.ss.android.article.searchwordsdk.adapter;

import android.text.TextUtils;

import com.ss.android.article.searchwordsdk.iinterface.IMonitor;

import org.json.JSONObject;

public class SearchWordMonitor {

    private static final String TAG_PRE = "search_word_sdk";

    private static IMonitor sMonitor;

    public static void registerMonitor(IMonitor monitor) {
        sMonitor = monitor;
    }

    public static void monitorEvent(String eventType, JSONObject category, JSONObject metric,
                                    JSONObject extra) {
        if (sMonitor != null) {
            sMonitor.monitorEvent(eventType, category, metric, extra);
        }
    }

    /**
     * Here the prefix has no trailing space: "feed" becomes "search_word_sdkfeed", and null or
     * empty becomes "search_word_sdk".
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
