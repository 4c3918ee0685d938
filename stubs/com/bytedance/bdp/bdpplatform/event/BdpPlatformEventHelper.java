// Stand-in for the mini-app engine's event reporter: no analytics server exists here; the events are counted.
package com.bytedance.bdp.bdpplatform.event;

import com.bytedance.bdp.bdpbase.schema.SchemaInfo;

public class BdpPlatformEventHelper {
    public static int events;

    public static synchronized void mpSchemaAssess(SchemaInfo schemaInfo, String schema) {
        events++;
    }

    public static synchronized void mpPluginLoad(SchemaInfo schemaInfo, String result, Long duration) {
        events++;
    }
}
