/*
 * Supplies the bridge service's setup. It builds a base configuration from the application context
 * and debuggable flag, and a lazy configuration with the app id, version name and device id. It
 * also runs a setup step that registers static bridge state. Each method first consults PatchProxy
 * and, when it reports support, returns that result instead of running its body.
 */
package com.bytedance.ad.jsbridge

import com.bytedance.ad.utils.parseIntOrDefault
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mpaas.app.AppInfo
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.mpaas.applog.IBdtrackerService
import com.bytedance.sdk.bridge.api.BridgeService
import com.bytedance.sdk.bridge.b_2
import com.bytedance.sdk.bridge.d
import com.bytedance.sdk.bridge.js.auth.e
import com.bytedance.sdk.bridge.js.c_2

class BridgeServiceImpl : BridgeService {

    /**
     * bridge-sdk 基础配置
     */
    override fun initBridgeConfig(): b_2 {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3659)
        if (result.isSupported) {
            return result.result as b_2
        }
        // Only the context and the debuggable flag come from app state; the booleans passed to b,
        // c and d are fixed.
        return b_2.a_2()
                .a(LaunchApplication.getContext())
                .a(AppInfo.getInstatnce().isApkDebuggable)
                .b(true)
                .c(false)
                .d(false)
                .a()
    }

    /**
     * bridge-sdk 应用信息
     */
    override fun initBridgeLazyConfig(): d {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3660)
        if (result.isSupported) {
            return result.result as d
        }
        val appInfo = AppInfo.getInstatnce()
        val bdtrackerService = com.bytedance.news.common.service.manager.ServiceManager.getService(IBdtrackerService::class.java)
        // The aid goes through parseIntOrDefault, so a non-numeric aid falls back to that helper's
        // default; a missing tracker service gives an empty device id instead of null.
        return d.a_2()
                .a(appInfo.aid.parseIntOrDefault())
                .a(appInfo.versionName)
                .b(bdtrackerService?.deviceId ?: "")
                .a()
    }

    /**
     * bridge-sdk 初始化
     */
    override fun initBridgeSDK() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3658).isSupported) {
            return
        }
        // The three static registrations return nothing, so their effect lives in shared state of
        // the bridge classes.
        com.bytedance.sdk.bridge.js.b.b.a.a(true)
        com.bytedance.sdk.bridge.js.b.b.a.b().add(com.bytedance.sdk.bridge.js.auth.d.a)
        c_2.a.a(e.a().a(com.bytedance.sdk.bridge.js.auth.i.a()))
    }

    /**
     * bridge-sdk 错误上报
     */
    override fun reportErrorInfo(tag: String, msg: String) {
        if (PatchProxy.proxy(arrayOf(tag, msg), this, changeQuickRedirect, false, 3657).isSupported) {
            return
        }
    }

    companion object {
        /**
         * JvmField exposes the hook as a plain static field, which is the form each
         * PatchProxy.proxy call here receives.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
