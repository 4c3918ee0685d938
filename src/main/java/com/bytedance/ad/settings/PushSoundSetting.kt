/*
 * Declares one integer setting, soundIndex, under the key "push_sound_index".
 */
package com.bytedance.ad.settings

import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.a_2

@a_2(a = "push_sound_index")
interface PushSoundSetting : ISettings {
    val soundIndex: Int
}
