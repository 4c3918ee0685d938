/*
 * Declares the settings getter for the log v1/v3 switches. Its storageKey, joined with the
 * interface name, gives the setting key that the implementation's updateSettings uses for
 * versioning.
 */
package com.ss.android.article.base.app;

import com.bytedance.news.common.settings.api.annotation.AbSettingGetter;
import com.bytedance.news.common.settings.api.annotation.DefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.news.common.settings.api.annotation.TypeConverter;

@Settings(storageKey = "EventConfig_Settings" )
public interface LogV1V3Settings extends ISettings {
    /**
     * Reads key tt_log_v3_double_send_enabled, which the converter parses and the provider
     * defaults.
     */
    @AbSettingGetter(key = "tt_log_v3_double_send_enabled", desc = "log1.0 -> 3.0控制开关",expiredDate = "",owner = "settings_owner")
    @DefaultValueProvider(LogV1V3DefaultModel.class)
    @TypeConverter(LogV1V3TypeConverter.class)
    LogV1V3Model getLogV1V3Settings();
}
