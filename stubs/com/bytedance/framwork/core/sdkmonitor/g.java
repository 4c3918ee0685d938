// Stand-in for the monitor SDK's per-app monitor (short name as called): a(service, status,
// category, metric) records one event, as SDKMonitor.monitorStatusAndDuration does.
package com.bytedance.framwork.core.sdkmonitor;

import org.json.JSONObject;

public class g extends SDKMonitor {

    public g(String aid) {
        super(aid);
    }

    public void a(String serviceName, int status, JSONObject category, JSONObject metric) {
        monitorStatusAndDuration(serviceName, status, category, metric);
    }
}
