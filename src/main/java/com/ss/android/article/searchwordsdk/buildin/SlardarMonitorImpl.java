/*
 * IMonitor that passes each event type and its category, metric and extra JSON objects unchanged
 * to MonitorUtils.monitorEvent, for registration through SearchWordMonitor.registerMonitor.
 */
package com.ss.android.article.searchwordsdk.buildin;

import com.bytedance.framwork.core.monitor.MonitorUtils;
import com.ss.android.article.searchwordsdk.iinterface.IMonitor;

import org.json.JSONObject;

public class SlardarMonitorImpl implements IMonitor {

    @Override
    public void monitorEvent(String eventType, JSONObject category, JSONObject metric, JSONObject extra) {
        MonitorUtils.monitorEvent(eventType, category, metric, extra);
    }
}
