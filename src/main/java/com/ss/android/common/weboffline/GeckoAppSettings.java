/*
 * Declares the single app setting, an int under "tt_weboffline_enable", kept under the
 * "module_weboffline_appsettings" storage key with AppSettingsMigration as its migration source.
 */
package com.ss.android.common.weboffline;

import com.bytedance.news.common.settings.api.annotation.AppSettingGetter;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.settings.util.AppSettingsMigration;

@Settings(storageKey = "module_weboffline_appsettings", migrations = {AppSettingsMigration.class})
public interface GeckoAppSettings extends ISettings {
    @AppSettingGetter(key = "tt_weboffline_enable", desc = "weboffline开关", owner = "settings_owner")
    int getWebofflineConfig();
}
