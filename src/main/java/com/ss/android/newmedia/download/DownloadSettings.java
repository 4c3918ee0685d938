/*
 * Declares the download-library settings read from the "module_download_settings" storage key,
 * with `AppSettingsMigration` as fallback. Its one getter returns the "tt_appdownloaderlib_enable"
 * value converted to a `JSONObject`.
 */
package com.ss.android.newmedia.download;

import android.support.annotation.Nullable;

import com.bytedance.news.common.settings.api.annotation.AppSettingGetter;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.news.common.settings.api.annotation.TypeConverter;
import com.bytedance.settings.util.AppSettingsMigration;
import com.ss.android.ad.settings.JSONObjectTypeConverter;

import org.json.JSONObject;

/**
 * 下载库（段子下载库）切换相关
 */
@Settings(storageKey = "module_download_settings", migrations = {AppSettingsMigration.class})
public interface DownloadSettings extends ISettings {

    // Null when no stored or migrated value is found or it does not convert.
    @Nullable
    @AppSettingGetter(key = "tt_appdownloaderlib_enable", owner = "settings_owner", desc = "下载库（段子下载库）切换相关")
    @TypeConverter(JSONObjectTypeConverter.class)
    JSONObject getDownloadLibConfig();

}
