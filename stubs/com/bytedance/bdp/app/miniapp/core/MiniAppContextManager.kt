// Stand-in for the mini-app engine's app-context registry: one context for each mini-app the
// engine has opened (BdpManager), made on first lookup; none for an app not opened. Each context
// serves the engine's host-method, authorization and base-bundle services, and has one API runtime.
package com.bytedance.bdp.app.miniapp.core

import android.app.Activity
import com.bytedance.bdp.app.miniapp.basebundle.MiniAppBaseBundleService
import com.bytedance.bdp.appbase.auth.contextservice.AuthorizationService
import com.bytedance.bdp.appbase.context.BdpAppContext
import com.bytedance.bdp.appbase.core.AppInfo
import com.bytedance.bdp.appbase.service.protocol.host.method.HostMethodCtxService
import com.bytedance.bdp.bdpbase.manager.BdpManager
import com.bytedance.bdp.serviceapi.hostimpl.activity.BdpHostTopActivityService
import java.util.concurrent.ConcurrentHashMap

object MiniAppContextManager {
    private val contexts = ConcurrentHashMap<String, BdpAppContext>()

    @JvmStatic
    fun getAppContextByAppId(appId: String): BdpAppContext? {
        if (!BdpManager.getInst().isAppOpened(appId)) {
            return null
        }
        return contexts.getOrPut(appId) { MiniAppContext(AppInfo(appId)) }
    }

    private val runtimes = ConcurrentHashMap<String, MiniAppApiRuntime>()

    /** The API runtime of an app context: where its front end's calls go. */
    @JvmStatic
    fun getApiRuntime(context: BdpAppContext): MiniAppApiRuntime = runtimes.getOrPut(context.uniqueId) { MiniAppApiRuntime(context) }

    @JvmStatic
    fun getAppContextByUniqueId(uniqueId: String): BdpAppContext? = contexts.values.find { it.uniqueId == uniqueId }

    private class MiniAppContext(private val info: AppInfo) : BdpAppContext() {
        override fun getAppInfo() = info

        override fun initServiceMap() {
            registerService(HostMethodCtxService::class.java, HostMethodCtxService(this))
            registerService(AuthorizationService::class.java, AuthorizationService(this))
            registerService(MiniAppBaseBundleService::class.java, MiniAppBaseBundleService(this))
        }

        override fun getCurrentActivity(): Activity =
            BdpManager.getInst().getService(BdpHostTopActivityService::class.java).hostTopActivity
    }
}
