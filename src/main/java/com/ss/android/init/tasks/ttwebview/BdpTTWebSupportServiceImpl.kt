/*
 * Answers mini-app questions about TTWebView capabilities and forwards kernel operations to
 * TTWebSdk. isFeatureSupport maps integer feature ids to SDK checks, and two of these need the
 * host application from BdpContextService. The remaining methods delegate directly: the load
 * listener is wrapped in LoadListenerAdapter, and each web view is wrapped in a new
 * TTWebViewExtensionWrapper.
 */
package com.ss.android.init.tasks.ttwebview

import android.webkit.WebView
import com.bytedance.bdp.app.miniapp.ttwebview.BdpTTWebSupportService
import com.bytedance.bdp.app.miniapp.ttwebview.IBdpTTWebLoadListener
import com.bytedance.bdp.app.miniapp.ttwebview.IBdpTTWebViewExtension
import com.bytedance.bdp.bdpbase.manager.BdpManager
import com.bytedance.bdp.bdpbase.util.ProcessUtil
import com.bytedance.bdp.serviceapi.hostimpl.info.BdpContextService
import com.bytedance.lynx.webview.TTWebSdk

class BdpTTWebSupportServiceImpl : BdpTTWebSupportService {

    override fun isFeatureSupport(feature: Int): Boolean {
        return when (feature) {
            1 -> {
                // When hostApplication is null, the let block is skipped and null == true gives
                // false. In a mini-app process the answer is true without asking TTWebSdk.
                BdpManager.getInst().getService(BdpContextService::class.java).hostApplication?.let {
                    ProcessUtil.isMiniAppProcess(it) || TTWebSdk.isFeatureSupport("v8pipe-multiprocess", 101)
                } == true
            }

            2 -> {
                // Feature 2 is reported as supported unconditionally.
                true
            }

            4 -> {
                // Both conditions must hold: hot reload is supported by the SDK settings, and
                // TTWebView is enabled for the current process name. A missing host application
                // again yields false.
                BdpManager.getInst().getService(BdpContextService::class.java).hostApplication?.let {
                    TTWebSdk.isSettingSupportHotReload() && TTWebSdk.enableTTWebView(ProcessUtil.getCurProcessName(it))
                } == true
            }

            3 -> {
                // Features 3, 5 and 6 all query "mixrender_plugin" with second arguments 5, 6 and
                // 8 respectively. TTWebViewExtensionWrapper checks feature 6 to choose its
                // touch-hit path.
                TTWebSdk.isFeatureSupport("mixrender_plugin", 5);
            }

            5 -> {
                TTWebSdk.isFeatureSupport("mixrender_plugin", 6)
            }

            6 -> {
                TTWebSdk.isFeatureSupport("mixrender_plugin", 8);
            }
            else -> {
                // Any unrecognised feature id is reported as unsupported.
                false
            }
        }
    }

    override fun isTTWebView(): Boolean {
        return TTWebSdk.isTTWebView()
    }

    override fun isTTWebView(webview: WebView): Boolean {
        return TTWebSdk.isTTWebView(webview)
    }

    override fun getV8pipeInterfaces(): LongArray {
        return TTWebSdk.getV8PipeInterfaces()
    }

    override fun tryDownloadKernel(force: Boolean, listener: IBdpTTWebLoadListener, processName: String) {
        // The mini-app listener is wrapped so that every SDK load event reaches it unchanged.
        TTWebSdk.tryDownloadKernel(force, LoadListenerAdapter(listener), processName)
    }

    override fun executeHotReload() {
        TTWebSdk.executeHotReload()
    }

    override fun getLoadSoVersionCode(): String {
        // The elvis operator binds inside the if branch, so the result is "" both for a
        // non-TTWebView and for a null SDK version code.
        return if (TTWebSdk.isTTWebView()) TTWebSdk.getLoadSoVersionCode() ?: "" else ""
    }

    override fun getFailInfo(): String {
        return TTWebSdk.getFailInfo()
    }

    override fun createTTWebViewExtension(webview: WebView): IBdpTTWebViewExtension {
        return TTWebViewExtensionWrapper(webview)
    }

}
