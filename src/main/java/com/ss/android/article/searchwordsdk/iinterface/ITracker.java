/*
 * Host analytics sink receiving an event name and its JSON parameters.
 */
package com.ss.android.article.searchwordsdk.iinterface;

import org.json.JSONObject;

public interface ITracker {
    void onEvent(String name, JSONObject params);
}
