/*
 * Exposes the core data test config from SettingsManager; both getters read the settings object on
 * every access, so nothing is cached here.
 */
package com.bytedance.article.baseapp.settings

import com.bytedance.article.baseapp.settings.model.TtCoreDataTestModel
import com.bytedance.news.common.settings.SettingsManager

object TtCoreDataTestSettingsManager {

    private val mSettings: TtCoreDataTestSettings = SettingsManager.obtain(TtCoreDataTestSettings::class.java)

    val ttCoreDataTestConfig: TtCoreDataTestModel
        get() = mSettings.ttCoreDataTest

    val feedLoadDelayTime: Int
        get() = mSettings.ttCoreDataTest.feedLoadDelayTime
}
