/*
 * Static front that forwards analytics events to the registered ITracker, dropping them while none
 * is registered.
 */
package com.ss.android.article.searchwordsdk.adapter;

import com.ss.android.article.searchwordsdk.iinterface.ITracker;

import org.json.JSONObject;

public class SearchWordTracker {

    private static ITracker sTracker;

    public static void registerTracker(ITracker tracker) {
        sTracker = tracker;
    }

    /**
     * Only the event name and data reach the tracker.
     */
    public static void onEvent(String eventName, JSONObject data, String hostName) {
        if (sTracker != null) {
            sTracker.onEvent(eventName, data);
        }
    }


}
