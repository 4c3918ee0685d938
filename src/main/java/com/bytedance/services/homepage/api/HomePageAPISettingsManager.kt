/*
 * Exposes the first-follow flag from the home page local settings, which are obtained once from
 * SettingsManager.
 */
package com.bytedance.services.homepage.api

import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.services.homepage.api.settings.HomePageAPILocalSettings

object HomePageAPISettingsManager {
    private val mLocalSettings: HomePageAPILocalSettings = SettingsManager.obtain(HomePageAPILocalSettings::class.java)

    var isFirstFollow: Boolean
        /**
         * JvmName gives Java callers getIsFirstFollow and setIsFirstFollow instead of the default
         * isFirstFollow and setFirstFollow.
         */
        @JvmName("getIsFirstFollow")
        get() = mLocalSettings.isFirstFollow
        @JvmName("setIsFirstFollow")
        set(firstFollow) {
            mLocalSettings.isFirstFollow = firstFollow
        }
}
