// Stand-in for the mini-app engine's launch timeline service interface.
package com.bytedance.bdp.serviceapi.defaults.event;

import com.bytedance.bdp.bdpbase.schema.SchemaInfo;

public interface BdpPageTimelineService {
    void schemaError(String routeId, long startTime, String schema);

    void routeStart(String routeId, SchemaInfo schemaInfo, long startTime, long preloadDiff);

    void loadFailed(String routeId, BdpLoadFailedType type, String reason);

    void bdpPluginReady(String routeId, long duration);
}
