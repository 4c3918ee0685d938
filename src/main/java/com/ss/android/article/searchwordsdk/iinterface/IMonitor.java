/*
 * Host monitoring sink taking an event type plus category, metric and extra JSON.
 */
package com.ss.android.article.searchwordsdk.iinterface;

import org.json.JSONObject;

public interface IMonitor {

    void monitorEvent(String eventType, JSONObject category, JSONObject metric, JSONObject extra);
}
