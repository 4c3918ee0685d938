/*
 * Declares the device-local account settings, pairing each getter with a setter on the same key.
 * migrations names LocalSettingsMigration as the source that values are pulled from when storage
 * lacks a key.
 */
package com.bytedance.settings;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.LocalSettingGetter;
import com.bytedance.news.common.settings.api.annotation.LocalSettingSetter;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.settings.util.LocalSettingsMigration;

@Settings(
        storageKey = "module_account_local_settings"
        , migrations = LocalSettingsMigration.class
)
public interface AccountLocalSettings extends ILocalSettings {

    /**
     * defaultLong = 0 matches the 0 that the implementation returns when neither storage nor a
     * migration holds the key.
     */
    @LocalSettingGetter(key = "last_bind_mobile_dialog_show_time", defaultLong = 0)
    public long getLastBindMobileDialogShowTime();

    @LocalSettingSetter(key = "last_bind_mobile_dialog_show_time")
    public void setLastBindMobileDialogShowTime(long value);

    /**
     * No default is declared here, and the implementation falls back to false.
     */
    @LocalSettingGetter(key = "debug_flipchat_enable")
    public boolean isDebugFlipChatEnable();

    @LocalSettingSetter(key = "debug_flipchat_enable")
    public void setDebugFlipChatEnable(boolean enable);
}
