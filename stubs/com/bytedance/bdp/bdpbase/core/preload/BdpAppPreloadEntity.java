// Stand-in for the mini-app engine's preload request: an app by schema (or by app id) and a download priority.
package com.bytedance.bdp.bdpbase.core.preload;

import com.bytedance.bdp.bdpbase.schema.SchemaInfo;

public class BdpAppPreloadEntity {
    private final SchemaInfo schemaInfo;
    private final String appId;
    private final int priority;

    public BdpAppPreloadEntity(String schemaOrAppId, int priority) {
        this.schemaInfo = SchemaInfo.parse(schemaOrAppId);
        this.appId = schemaInfo != null ? schemaInfo.getAppId() : schemaOrAppId;
        this.priority = priority;
    }

    public String getAppId() {
        return appId;
    }

    public SchemaInfo getSchemaInfo() {
        return schemaInfo;
    }

    public int getAppType() {
        return 1;
    }

    public int getPriority() {
        return priority;
    }
}
