/*
 * Declares two boolean local settings, adblock_allowed and enable_native_render, each with a
 * setter and a getter that defaults to true. Both are kept under one storage key and migrated from
 * LocalSettingsMigration.
 */
package com.ss.android.settings;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.LocalSettingGetter;
import com.bytedance.news.common.settings.api.annotation.LocalSettingSetter;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.settings.util.LocalSettingsMigration;

@Settings(migrations = LocalSettingsMigration.class, storageKey = "module_webview_local_settings")
public interface WebViewLocalSettings extends ILocalSettings {
    /**
     * Same string as the adblock annotation keys, for callers that need the key directly.
     */
    String ADBLOCK_ALLOWED = "adblock_allowed";

    @LocalSettingSetter(key = "adblock_allowed")
    void setAdblockAllowed(boolean isAdblockAllowed);

    @LocalSettingGetter(defaultBoolean = true, key = "adblock_allowed")
    boolean isAdblockAllowed();

    @LocalSettingSetter(key = "enable_native_render")
    void setEnableNativeRender(boolean enable);

    @LocalSettingGetter(defaultBoolean = true, key = "enable_native_render")
    boolean enableNativeRender();
}
