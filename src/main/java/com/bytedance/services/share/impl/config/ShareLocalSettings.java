/*
 * Declares the share panel flags and the keyboard height, stored under
 * "module_share_local_settings". Each getter is paired with a setter on the same key, and
 * ShareLocalSettings$$Impl implements both.
 */
package com.bytedance.services.share.impl.config;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.LocalSettingGetter;
import com.bytedance.news.common.settings.api.annotation.LocalSettingSetter;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.article.common.settings.ImageSettingMigration;

/**
 * Share flags kept only on the device. A key absent from storage is taken from
 * ImageSettingMigration the first time it is read.
 */
@Settings(storageKey = "module_share_local_settings", migrations = {ImageSettingMigration.class})
public interface ShareLocalSettings extends ILocalSettings {

    // defaultBoolean = true is the value returned when neither storage nor the migration holds the
    // key.
    @LocalSettingGetter(key = "show_permission_flipchat_panel_with_flipchat", defaultBoolean = true)
    boolean showPermissionPanelWithFlipChat();

    @LocalSettingSetter(key = "show_permission_flipchat_panel_with_flipchat")
    void setShowPermissionPanelWithFlipChat(boolean flipChatPanel);

    @LocalSettingGetter(key = "show_permission_flipchat_panel_without_flipchat", defaultBoolean = true)
    boolean showPermissionPanelWithoutFlipChat();

    @LocalSettingSetter(key = "show_permission_flipchat_panel_without_flipchat")
    void setShowPermissionPanelWithoutFlipChat(boolean flipChatPanel);

    @LocalSettingGetter(key = "show_bind_flipchat_panel", defaultBoolean = true)
    boolean showBindFlipChatPanel();

    @LocalSettingSetter(key = "show_bind_flipchat_panel")
    void setShowBindFlipChatPanel(boolean flipChatPanel);

    // No default is given here; the implementation returns 0 when the key is found nowhere.
    @LocalSettingGetter(key = "keyboard_height")
    int getKeyBoardHeight();

    // Writes the key the getter reads, so a stored height takes priority over the migration on
    // later reads.
    @LocalSettingSetter(key = "keyboard_height")
    void setKeyBoardHeight(int keyboardHeight);
}
