// Stand-in for the article SDK's web-kernel helper: whether web views are to be pre-created, as the
// web-view settings (tt_bytewebview_config: the kernel switch and need_pre_create) say.
package com.ss.android.common.app

import com.bytedance.news.common.settings.SettingsManager
import com.ss.android.settings.WebViewSettings

object ByteWebViewHelper {
    fun needPreCreate(): Boolean {
        val config = SettingsManager.obtain(WebViewSettings::class.java).byteWebViewConfig
        return config.enable && config.needPreCreate
    }
}
