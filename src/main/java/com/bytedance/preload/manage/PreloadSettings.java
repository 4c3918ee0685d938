/*
 * Declares the settings group stored under "module_preload_settings" with one getter for
 * "tt_preload_manage". The value is converted from JSON by GsonConverter and defaults to
 * PreloadSettingConfig.create(). PreloadSettings$$Impl implements it, and PreloadServiceImpl reads
 * it through SettingsManager.
 */
package com.bytedance.preload.manage;

import com.bytedance.news.common.settings.api.annotation.AppSettingGetter;
import com.bytedance.news.common.settings.api.annotation.DefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.news.common.settings.api.annotation.TypeConverter;
import com.bytedance.news.common.settings.converter.GsonConverter;

@Settings(storageKey = "module_preload_settings")
public interface PreloadSettings extends ISettings {

    @AppSettingGetter(key = "tt_preload_manage", desc = "预加载管控配置", owner = "jane_doe")
    @TypeConverter(GsonConverter.class)
    @DefaultValueProvider(PreloadSettingConfig.class)
    PreloadSettingConfig getPreloadConfig();

}
