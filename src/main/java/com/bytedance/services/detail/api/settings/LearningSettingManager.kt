/*
 * Holds the LearningAppSettings instance, obtained once from SettingsManager on first access.
 */
package com.bytedance.services.detail.api.settings

import com.bytedance.news.common.settings.SettingsManager

object LearningSettingManager {

    val mAppSettings: LearningAppSettings = SettingsManager.obtain(LearningAppSettings::class.java)
}
