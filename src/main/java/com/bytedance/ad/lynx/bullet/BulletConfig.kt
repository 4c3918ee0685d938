/*
 * Builds every Bullet container setting once, in the constructor, and hands them out through the
 * overridden getters a() through g(). Each getter returns the same stored object on every call.
 * The core, Lynx, page, schema and monitor settings are built here. Resource loading comes from
 * GeckoConfigProvider and the ng lynx settings come from NgLynxConfigFactory. The monitor callback
 * forwards status events to the webview monitor, except those of the blank-Lynx service, which
 * BulletBlankDetector reports on its own path.
 */
package com.bytedance.ad.lynx.bullet

import com.bytedance.ad.lynx.gecko.GeckoConfigProvider
import com.bytedance.ies.bullet.service.base.ae
import com.bytedance.ies.bullet.service.base.k
import com.bytedance.ies.bullet.service.base.u
import com.bytedance.mpaas.app.AppInfoProvider
import com.bytedance.mpaas.app.LaunchApplication

import org.json.JSONObject

class BulletConfig : com.bytedance.ies.bullet.base.h.a_2() {

    class BulletMonitorCallback : u {
        override fun a(service: String?, monitorScene: Int, serviceInfo: JSONObject?, status: JSONObject?) {
            // Blank-Lynx events are dropped here, so only the detector's own callback forwards
            // them.
            if (BulletBlankDetector.instance.isBlankLynxService(service)) {
                return
            }
            com.bytedance.android.monitor.webview.h().monitorStatusAndDuration(service, monitorScene, serviceInfo, status)
        }
    }

    private val coreConfig: com.bytedance.ies.bullet.core.a.a_2
    private val monitorCallback: u
    private val lynxConfig: ae
    private val pageConfig: k
    private val resourceConfig: com.bytedance.ies.bullet.service.base.resourceloader.config.h
    private val schemaConfig: com.bytedance.ies.bullet.service.schema.f
    private val nglynxConfig: com.bytedance.ies.bullet.service.base.a.a_2

    init {
        // Uses the application held by LaunchApplication at construction time.
        val application = LaunchApplication.sApplication

        coreConfig = com.bytedance.ies.bullet.core.a.a_2(application)
        coreConfig.a(com.bytedance.ies.bullet.core.a.b().apply {
            val cls = com.bytedance.news.common.service.manager.lookup.ServiceLookup.getService(AppInfoProvider::class)
            // Both debuggable flags fall back to false when AppInfoProvider cannot be looked up.
            a(cls?.isApkDebuggable ?: false)
            val provider = com.bytedance.news.common.service.manager.lookup.ServiceLookup.getService(AppInfoProvider::class)
            b(provider?.isApkDebuggable ?: false)
            a("feiyu")
        })

        monitorCallback = BulletMonitorCallback()

        lynxConfig = ae.a_2()
            .a("feiyu-lynx")
            .a()

        // Passes BulletContainerActivity's class to the page builder.
        pageConfig = com.bytedance.ies.bullet.service.page.a_2.a_3()
            .a(BulletContainerActivity::class.java)
            .f();

        // gecko resource loader config
        resourceConfig = GeckoConfigProvider.instance.getLoaderConfig()

        // bullet schema
        schemaConfig = com.bytedance.ies.bullet.service.schema.f.a_2()
            .a("snssdk2454")
            .a(listOf("resource/tc21_lynx/tc2021"))
            .a()

        // ng lynx
        nglynxConfig = NgLynxConfigFactory.create()
    }

    override fun a(): com.bytedance.ies.bullet.core.a.a_2 {
        return coreConfig
    }

    override fun b(): u {
        return monitorCallback
    }

    override fun c(): ae {
        return lynxConfig
    }

    override fun d(): k {
        return pageConfig
    }

    override fun e(): com.bytedance.ies.bullet.service.base.resourceloader.config.h {
        return resourceConfig
    }

    override fun f(): com.bytedance.ies.bullet.service.schema.f {
        return schemaConfig
    }

    override fun g(): com.bytedance.ies.bullet.service.base.a.a_2 {
        return nglynxConfig
    }

}
