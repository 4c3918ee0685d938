/*
 * Declares one integer setting, clueConfigStatus, under the key "clue_config_mobile_ab".
 */
package com.bytedance.ad.settings

import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.a_2

@a_2(a = "clue_config_mobile_ab")
interface ClueAssignConfigSetting : ISettings {
    val clueConfigStatus: Int
}
