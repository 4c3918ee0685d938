// Stand-in for the monitor SDK's per-app monitor (readable names, as the web-view SDK calls it):
// each call records one event. No monitor server exists here: the events are kept, and no service
// switch is turned on by a server.
package com.bytedance.framwork.core.sdkmonitor;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SDKMonitor {
    public interface IGetCommonParams {
        String getSessionId();
    }

    public final String aid;
    public final List<String> events = new ArrayList<>();

    public SDKMonitor(String aid) {
        this.aid = aid;
    }

    public synchronized void monitorStatusAndDuration(String serviceName, int status, JSONObject category,
                                                      JSONObject metric) {
        events.add(serviceName + ":" + status);
    }

    public synchronized void monitorDuration(String serviceName, JSONObject metric, JSONObject extra) {
        events.add(serviceName);
    }

    public synchronized void monitorEvent(String eventName, JSONObject category, JSONObject metric,
                                          JSONObject extra) {
        events.add(eventName);
    }

    public synchronized void monitorStatusRate(String serviceName, int status, JSONObject extra) {
        events.add(serviceName + ":" + status);
    }

    public boolean getServiceSwitch(String serviceName) {
        return false;
    }
}
