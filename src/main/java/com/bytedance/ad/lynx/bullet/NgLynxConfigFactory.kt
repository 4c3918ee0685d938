/*
 * Builds the ng lynx config that BulletConfig stores, using the launch application. Its init hook
 * sets up the LynxHelium canvas singleton, with fallback URLs and error logging, before
 * registering it as the Lynx canvas provider. The debuggable flag comes from AppInfoProvider.
 */
package com.bytedance.ad.lynx.bullet

import android.app.Application

import com.bytedance.mpaas.app.AppInfoProvider
import com.bytedance.mpaas.app.LaunchApplication
import com.lynx.tasm.INativeLibraryLoader
import com.lynx.tasm.LynxEnv
import com.lynx.tasm.LynxError
import com.lynx.tasm.behavior.ui.canvas.LynxHelium

object NgLynxConfigFactory {
    fun create() : com.bytedance.ies.bullet.service.base.a.a_2 {
        val app = LaunchApplication.sApplication
        val ngLynxBuilder = com.bytedance.kit.nglynx.init.b.a_2(app)
                .a(object : com.bytedance.kit.nglynx.b.a_2() {})
                .a(object: com.bytedance.kit.nglynx.init.a_2() {

                    override fun a(context: Application, loader: INativeLibraryLoader?) {
                        val helium = LynxHelium.getInstance()
                        helium.setSmashUrlFallback("https://cdn-static.example/obj/developer/misc/", true)
                        helium.setEffectLibraryUrlFallback("https://effect-store.example/lynx/helium/effect/", true)
                        helium.useExternalEffectLibrary(null, false)

                        // Helium is initialised before it is handed to LynxEnv. Canvas errors are
                        // turned into strings and passed to log, which discards them.
                        helium.init(context, loader, { e: LynxError ->
                            log(
                                    "LynxCanvas",
                                    e.toString())
                        }, null)
                        LynxEnv.inst().setCanvasProvider(helium)
                    }

                    // 空实现的日志输出，固定返回 0
                    fun log(tag: String?, message: String?): Int {
                        return 0
                    }
                })

        // Debuggable falls back to false when AppInfoProvider is unavailable; whatever i() returns
        // is the result.
        return ngLynxBuilder
                .a(com.bytedance.news.common.service.manager.lookup.ServiceLookup.getService(AppInfoProvider::class)?.isApkDebuggable ?: false)
                .b(false)
                .i()
    }
}
