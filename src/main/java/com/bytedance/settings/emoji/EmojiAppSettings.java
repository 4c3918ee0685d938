/*
 * Declares one object setting read from app settings under "emoji_config", converted with Gson and
 * defaulting to a DefaultEmojiConfig object. AppSettingsMigration is listed as a fallback source
 * when the setting's own storage has no value.
 */
package com.bytedance.settings.emoji;

import com.bytedance.news.common.settings.api.annotation.AppSettingGetter;
import com.bytedance.news.common.settings.api.annotation.DefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.news.common.settings.api.annotation.TypeConverter;
import com.bytedance.news.common.settings.converter.GsonConverter;
import com.bytedance.settings.util.AppSettingsMigration;

@Settings(storageKey = "emoji_config_settings", migrations = AppSettingsMigration.class)
public interface EmojiAppSettings extends ISettings {
    @TypeConverter(GsonConverter.class)
    @DefaultValueProvider(DefaultEmojiConfig.class)
    @AppSettingGetter(key = "emoji_config", desc = "更多点赞表情", owner = "carol")
    EmojiConfigModel getEmojiConfig();
}
