/*
 * Declares a locally stored boolean flag that a getter and a setter share through one key, and
 * names AppSettingsMigration as the migration for its storage.
 */
package com.bytedance.settings.emoji;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.LocalSettingGetter;
import com.bytedance.news.common.settings.api.annotation.LocalSettingSetter;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.settings.util.AppSettingsMigration;

// 本地数据需要集成 ILocalSettings 且使用 LocalSettingGetter 进行标记
@Settings(storageKey = "emoji_config_local_settings", migrations = AppSettingsMigration.class)
public interface EmojiLocalSettings extends ILocalSettings {
    /**
     * Reads true until the setter has written a value.
     */
    @LocalSettingGetter(key = "emoji_panel_first_hide", defaultBoolean = true)
    boolean getEmojiPanelFirstHide();
    @LocalSettingSetter(key = "emoji_panel_first_hide")
    void setEmojiPanelFirstHide(boolean value);
}
