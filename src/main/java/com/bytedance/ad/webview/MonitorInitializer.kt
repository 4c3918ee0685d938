/*
 * Initializes HybridMonitor with the launch application and calls a(true) on the i.a() singleton.
 * In debuggable apks it also calls d.b.a(true). When PatchProxy reports isSupported, all of it is
 * skipped.
 */
package com.bytedance.ad.webview

import com.bytedance.android.monitor.HybridMonitor
import com.bytedance.android.monitor.webview.i
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mpaas.app.AppInfo
import com.bytedance.mpaas.app.LaunchApplication

object MonitorInitializer {

    fun initMonitor() {
        PatchProxy.proxy(emptyArray<Any>(), this, quickRedirect, false, 4743).run {
            if (isSupported) return
        }
        HybridMonitor.getInstance().init(LaunchApplication.getInstance())
        i.a().a(true)
        if (AppInfo.getInstatnce().isApkDebuggable) {
            com.bytedance.android.monitor.d.b.a(true)
        }
    }

    @JvmField
    var quickRedirect: ChangeQuickRedirect? = null
}
