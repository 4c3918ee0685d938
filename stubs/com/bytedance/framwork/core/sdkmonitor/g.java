// Stand-in for the monitor SDK's per-app monitor (short name as called): a(service, status,
// category, metric) records one event. No monitor server exists here; the events are kept.
package com.bytedance.framwork.core.sdkmonitor;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class g {
    public final String aid;
    public final List<String> events = new ArrayList<>();

    public g(String aid) {
        this.aid = aid;
    }

    public synchronized void a(String serviceName, int status, JSONObject category, JSONObject metric) {
        events.add(serviceName + ":" + status);
    }
}
