// Stand-in for the mini-app engine's preload entry: a schema and its download priority.
package com.tt.miniapphost.entity;

public class PreLoadAppEntity {
    private final String schemaInfo;
    private final int downloadPriority;

    public PreLoadAppEntity(String schemaInfo, int downloadPriority) {
        this.schemaInfo = schemaInfo;
        this.downloadPriority = downloadPriority;
    }

    public String getSchemaInfo() {
        return schemaInfo;
    }

    public int getDownloadPriority() {
        return downloadPriority;
    }
}
