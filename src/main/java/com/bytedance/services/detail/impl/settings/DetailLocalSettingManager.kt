/*
 * Wraps the local detail settings obtained from SettingsManager, reading and writing the info new
 * path through that single instance.
 */
package com.bytedance.services.detail.impl.settings

import com.bytedance.news.common.settings.SettingsManager

object DetailLocalSettingManager {
    private val mLocalSettings: IDetailLocalSettings = SettingsManager.obtain(IDetailLocalSettings::class.java)



    fun getInfoNewPath(): String {
        return  mLocalSettings.infoNewPath
    }

    fun setInfoNewPath(newPath: String?) {
        mLocalSettings.setInfoNewPath(newPath)
    }
}
