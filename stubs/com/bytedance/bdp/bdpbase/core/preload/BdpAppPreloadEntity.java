// Stand-in for the mini-app SDK's preload request: the app (from its schema or its id) and the
// download priority.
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

    public BdpAppPreloadEntity(SchemaInfo schemaInfo, int priority) {
        this.schemaInfo = schemaInfo;
        this.appId = schemaInfo == null ? null : schemaInfo.getAppId();
        this.priority = priority;
    }

    public SchemaInfo getSchemaInfo() {
        return schemaInfo;
    }

    public String getAppId() {
        return appId;
    }

    public int getAppType() {
        return schemaInfo == null ? 1 : schemaInfo.getTechType();
    }

    public int getPriority() {
        return priority;
    }

    @Override
    public String toString() {
        return "BdpAppPreloadEntity(" + appId + ", " + priority + ")";
    }
}
