// Stand-in for the mini-app engine's start-up params: named values, plus the route id, plugin name, install context and launch listener.
package com.bytedance.bdp.bdpbase.core;

import android.content.Context;

import java.util.HashMap;
import java.util.UUID;

public class BdpStartUpParam extends HashMap<String, Object> {
    private final String routeId = UUID.randomUUID().toString();
    private String pluginName;
    private Context pluginInstallContext;
    private BdpAppStatusListener appStatusListener;

    public String getRouteId() {
        return routeId;
    }

    public String getPluginName() {
        return pluginName;
    }

    public void setPluginName(String pluginName) {
        this.pluginName = pluginName;
    }

    public Context getPluginInstallContext() {
        return pluginInstallContext;
    }

    public void setAppStatusListener(BdpAppStatusListener listener) {
        this.appStatusListener = listener;
    }

    public BdpAppStatusListener getAppStatusListener() {
        return appStatusListener;
    }
}
