/*
 * Reports whether the async-init bit is set in the performance bitmask from the settings
 * framework. A lazily built, synchronized singleton fetches TTFeedAppSettings once at
 * construction, and isAsyncInitXGLive reads the bitmask from it, treating a null anywhere along
 * the chain as 0.
 */
package com.bytedance.services.ttfeed.settings

import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.services.ttfeed.settings.model.TTPerformanceConfigModel
import kotlin.LazyThreadSafetyMode

class TTFeedPerformanceSettingManager private constructor() {

    companion object {

        const val TTFEED_PERFORMANCE_SETTING_MASK_ASYNC_INIT_XGLIVE = (1).toLong()

        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            TTFeedPerformanceSettingManager()
        }
    }

    private var mTTFeedPerformanceSettings: TTFeedAppSettings? =
        SettingsManager.obtain(TTFeedAppSettings::class.java)

    fun isAsyncInitXGLive(): Boolean {
        val performanceSettings =
            mTTFeedPerformanceSettings?.ttPerformanceMonitorConfig?.performanceSettings ?: 0L

        // For example, 5 and 1 gives 1, so true; 4 and 1 gives 0, so false.
        if ((performanceSettings and TTFEED_PERFORMANCE_SETTING_MASK_ASYNC_INIT_XGLIVE) != (0).toLong()) {
            return true
        }

        return false
    }
}
