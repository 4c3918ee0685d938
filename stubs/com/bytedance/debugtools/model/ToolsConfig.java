// Stand-in for the debug tools SDK's configuration: the tools page title, the build version its
// app page shows, and whether the floating entry window is shown.
package com.bytedance.debugtools.model;

public class ToolsConfig {
    private final String title;
    private final String buildVersion;
    private final boolean floatingEnabled;

    public ToolsConfig(String title, String buildVersion, boolean floatingEnabled) {
        this.title = title;
        this.buildVersion = buildVersion;
        this.floatingEnabled = floatingEnabled;
    }

    public String getTitle() {
        return title;
    }

    public String getBuildVersion() {
        return buildVersion;
    }

    public boolean isFloatingEnabled() {
        return floatingEnabled;
    }
}
