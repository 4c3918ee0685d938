/*
 * Registers the mini-app bridge methods, gives each non-main process its own WebView data
 * directory and delays MiniApp.init until the bdtracker service reports its data. If
 * IBdtrackerService cannot be found, no listener is registered and this task never triggers
 * MiniApp.init.
 */
package com.ss.android.init.tasks

import android.os.Build
import android.webkit.WebView
import com.bytedance.ad.thirdpart.littleapp.bridge.MiniAppBridgeManager
import com.bytedance.lego.init.model.InitTask
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.mpaas.applog.DataListener
import com.bytedance.mpaas.applog.IBdtrackerService
import com.bytedance.news.common.service.manager.lookup.ServiceLookup
import com.ss.android.common.util.AppUtils
import com.tt.miniapp.MiniApp
import com.tt.miniapp.util.MiniAppProcessUtils

class LittleAppInitTask : InitTask() {

    override fun run() {
        MiniAppBridgeManager.registerMethod()

        configureWebViewDataDir()
        val bdtrackerService = ServiceLookup.getService(IBdtrackerService::class)
        bdtrackerService?.registerDataListener(MiniAppInitListener())
    }

    private fun configureWebViewDataDir() {
        // The main process keeps the default directory. From Android 9 (P), processes may not
        // share one WebView data directory, so other processes use their process name as the
        // suffix.
        if (AppUtils.isMainProcess(LaunchApplication.getContext())) {
            return
        }

        // Any Throwable is swallowed, including the IllegalStateException thrown when WebView has
        // already been used in this process.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WebView.setDataDirectorySuffix(MiniAppProcessUtils.getCurProcessName(LaunchApplication.getContext()))
            }
        } catch (e: Throwable) {
        }
    }

    class MiniAppInitListener internal constructor() : DataListener {

        /**
         * did and iid are ignored and may be null; MiniApp.init runs on every callback.
         */
        override fun onDataLoaded(did: String?, iid: String?) {
            MiniApp.init()
        }

    }
}
