/*
 * Declares the launch settings contract: one nullable getter maps the app-settings key
 * "tt_code_start_config" to ColdStartConfig through Gson conversion. LaunchSettings$$Impl
 * implements it on top of a Storage.
 */
package com.ss.android.article.news.launch;

import android.support.annotation.Nullable;

import com.bytedance.news.common.settings.api.annotation.AppSettingGetter;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.news.common.settings.api.annotation.TypeConverter;
import com.bytedance.news.common.settings.converter.GsonConverter;

@Settings(storageKey = "module_launch_settings")
public interface LaunchSettings extends ISettings {
    @Nullable
    @AppSettingGetter(key = "tt_code_start_config", desc = "今日头条app启动项优化配置", owner = "settings.owner")
    @TypeConverter(GsonConverter.class)
    ColdStartConfig getColdStartConfig();
}
