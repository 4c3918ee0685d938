/*
 * Converts a settings JSON string into a config holding the fd_monitor_open flag, and supplies a
 * default instance in which that flag is false.
 */
package com.bytedance.ttstat;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ITypeConverter;

import org.json.JSONException;
import org.json.JSONObject;

public class TTPerformanceMonitorConfig implements ITypeConverter<TTPerformanceMonitorConfig>, IDefaultValueProvider<TTPerformanceMonitorConfig> {

    @Override
    public TTPerformanceMonitorConfig to(String fdMonitorEnable) {
        try {
            JSONObject jsonObject = new JSONObject(fdMonitorEnable);
            this.fdMonitorEnable = jsonObject.getBoolean("fd_monitor_open");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public String from(TTPerformanceMonitorConfig ttPerformanceMonitorConfig) {
        return null;
    }

    @Override
    public TTPerformanceMonitorConfig create() {
        return new TTPerformanceMonitorConfig();
    }

    public boolean fdMonitorEnable = false;
}
