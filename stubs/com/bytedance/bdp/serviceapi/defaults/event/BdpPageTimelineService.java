// Stand-in for the mini-app SDK's launch timeline service: the route steps of each launch, kept in
// order (route id and step).
package com.bytedance.bdp.serviceapi.defaults.event;

import com.bytedance.bdp.bdpbase.schema.SchemaInfo;

import java.util.ArrayList;
import java.util.List;

public class BdpPageTimelineService {
    private final List<String> steps = new ArrayList<>();

    private synchronized void add(String routeId, String step) {
        steps.add(routeId + " " + step);
    }

    public synchronized List<String> getSteps() {
        return new ArrayList<>(steps);
    }

    public void schemaError(String routeId, long timestamp, String schema) {
        add(routeId, "schema_error " + schema);
    }

    public void routeStart(String routeId, SchemaInfo schemaInfo, long timestamp, long sincePreload) {
        add(routeId, "route_start " + schemaInfo.getAppId());
    }

    public void loadFailed(String routeId, Object failedType, String msg) {
        add(routeId, "load_failed " + msg);
    }

    public void bdpPluginReady(String routeId, long cost) {
        add(routeId, "plugin_ready " + cost);
    }
}
