// Stand-in for the mini-app SDK's old preload request: an app schema and its download priority.
package com.tt.miniapphost.entity;

import com.bytedance.bdp.bdpbase.schema.SchemaInfo;

public class PreLoadAppEntity {
    private final SchemaInfo schemaInfo;
    private final int downloadPriority;

    public PreLoadAppEntity(SchemaInfo schemaInfo, int downloadPriority) {
        this.schemaInfo = schemaInfo;
        this.downloadPriority = downloadPriority;
    }

    public SchemaInfo getSchemaInfo() {
        return schemaInfo;
    }

    public int getDownloadPriority() {
        return downloadPriority;
    }
}
