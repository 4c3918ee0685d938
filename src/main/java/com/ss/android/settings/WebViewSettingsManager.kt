/*
 * Lazily creates one shared holder, on first access under a lock, for the WebViewSettings obtained
 * from SettingsManager, and derives preload and load-more values from it.
 */
package com.ss.android.settings

import com.bytedance.news.common.settings.SettingsManager
import com.ss.android.common.preload.PreloadSettingModel
import org.json.JSONObject

class WebViewSettingsManager private constructor() {
    companion object{
        val instance: WebViewSettingsManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            WebViewSettingsManager()
        }
    }

    private var mSettings: WebViewSettings

    init {
        mSettings = SettingsManager.obtain(WebViewSettings::class.java)
    }

    val settings: WebViewSettings
        @JvmName("getSettings")
        get() = mSettings

    /**
     * Replaces the held settings, and settings, preloadSettingModel and
     * isDetailBackLoadMoreEnabled all read the replacement from then on.
     */
    fun setMSettings(mMSettings: WebViewSettings){
        mSettings = mMSettings
    }

    val preloadSettingModel: PreloadSettingModel
        get() = mSettings.preloadCacheConfig

    val isDetailBackLoadMoreEnabled: Boolean
        get() {
            val loadMoreByDetailConfig: JSONObject? = mSettings.loadMoreByDetailConfig
            // A null config gives null == 1, which is false. Only the value 1 counts, so 2 is
            // false too.
            return loadMoreByDetailConfig?.optInt("detail_back_load_more", 0) == 1
        }

}
