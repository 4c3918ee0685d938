// Stand-in for the mini-app SDK's platform events: written to the log.
package com.bytedance.bdp.bdpplatform.event;

import android.util.Log;

import com.bytedance.bdp.bdpbase.schema.SchemaInfo;

public class BdpPlatformEventHelper {
    public static void mpSchemaAssess(SchemaInfo schemaInfo, String schema) {
        Log.d("BdpEvent", "mp_schema_assess " + (schemaInfo != null) + " " + schema);
    }

    public static void mpPluginLoad(SchemaInfo schemaInfo, String result, Long cost) {
        Log.d("BdpEvent", "mp_plugin_load " + result + " " + cost);
    }
}
