/*
 * Prepares the web view data suffix on every start, and fully initializes TtWebViewInitializer
 * only when RomUtils.isHuawei() is true on SDK level 28.
 */
package com.ss.android.init.tasks

import android.os.Build
import com.bytedance.ad.utils.LogUtils
import com.bytedance.ad.utils.rom.RomUtils
import com.bytedance.lego.init.model.BaseInitTask
import com.bytedance.mpaas.app.LaunchApplication
import com.ss.android.init.tasks.ttwebview.webviewinit.TtWebViewInitializer

class TTWebViewInitTask : BaseInitTask() {
    override fun run() {
        try {
            TtWebViewInitializer.ensureDataSuffix()
            if (RomUtils.isHuawei() && Build.VERSION.SDK_INT == 28) {
                TtWebViewInitializer.init(LaunchApplication.sApplication)
            }
        } catch (e: Exception) {
            // Any exception from either step is logged and not rethrown, so the startup task still
            // completes.
            LogUtils.logException(e)
        }
    }

}
