/*
 * Declares the settings interface stored under module_ttstat_settings. Its single getter reads key
 * tt_performance_monitor, described as the fd detection switch, which TTPerformanceMonitorConfig
 * both converts and defaults.
 */
package com.bytedance.ttstat;

import com.bytedance.news.common.settings.api.annotation.AppSettingGetter;
import com.bytedance.news.common.settings.api.annotation.DefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.news.common.settings.api.annotation.TypeConverter;

@Settings(storageKey = "module_ttstat_settings")
public interface TTPerformanceMonitorSettings extends ISettings {
    @AppSettingGetter(key = "tt_performance_monitor",desc = "fd检测开关",owner = "jsmith")
    @TypeConverter(TTPerformanceMonitorConfig.class)
    @DefaultValueProvider(TTPerformanceMonitorConfig.class)
    TTPerformanceMonitorConfig getPerformanceMonitorConfig();
}
