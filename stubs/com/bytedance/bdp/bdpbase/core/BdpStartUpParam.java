// Stand-in for the mini-app SDK's start-up parameters: a route id, the plugin (if any) that runs
// the app, and free values.
package com.bytedance.bdp.bdpbase.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BdpStartUpParam {
    private final String routeId = UUID.randomUUID().toString();
    private final Map<String, Object> values = new HashMap<>();
    private String pluginName;
    private Context pluginInstallContext;
    private BdpAppStatusListener appStatusListener;

    public String getRouteId() {
        return routeId;
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public Object get(String key) {
        return values.get(key);
    }

    public void putAll(BdpStartUpParam other) {
        values.putAll(other.values);
        if (pluginName == null) {
            pluginName = other.pluginName;
        }
        if (appStatusListener == null) {
            appStatusListener = other.appStatusListener;
        }
    }

    public void setAppStatusListener(BdpAppStatusListener listener) {
        appStatusListener = listener;
    }

    public BdpAppStatusListener getAppStatusListener() {
        return appStatusListener;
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
}
