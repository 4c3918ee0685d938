/*
 * Declares a settings interface kept under one storage key, with one app-setting getter that
 * returns the raw string for its key and defaults to the empty string.
 */
package com.ss.android.emoji.settings

import com.bytedance.news.common.settings.api.annotation.AppSettingGetter
import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.Settings

@Settings(storageKey = "module_emoji_app_settings")
interface EmojiSettings : ISettings {

    /**
     * ugc config settings
     */
    @AppSettingGetter(key = "tt_ugc_base_config", defaultString = "", owner = "example_owner",
        desc = "富文本绘制超出屏幕的判断逻辑开关")
    fun getUgcSettings(): String

}
