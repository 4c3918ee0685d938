/*
 * Builds an n_2 option from the AppInfoProvider service's aid, channel and app name, adds version
 * numbers, a state listener and, when a flag is set, a fixed name and an o_2-built object, then
 * passes the context and option to a_2.a. Before that call it registers createBdtrackerService as
 * the factory for IBdtrackerService. After the call it adds a ManualReportListener to that
 * service. configureAppLog also runs MetasecInitializer.init, so that init happens after the
 * factory is registered but before a_2.a.
 */
package com.ss.android.init.tasks.applog

import android.content.Context
import com.bytedance.applog.n_2
import com.bytedance.applog.o_2
import com.bytedance.bdinstall.t
import com.bytedance.mpaas.app.AppInfo
import com.bytedance.mpaas.app.AppInfoProvider
import com.bytedance.mpaas.applog.IBdtrackerService
import com.bytedance.news.common.service.manager.ServiceManager
import com.ss.android.init.tasks.account.MetasecInitializer

class AppLogInitializer {
    /**
     * app must not be null; app!! throws for null. Options are configured before AppLog is
     * initialized. The service is bound before MetasecInitializer and registerManualListener look
     * it up.
     */
    fun initialize(app: Context?) {
        val info = ServiceManager.getService(AppInfoProvider::class.java)
        val option = n_2(info.aid, info.channel)
        option.a(true)
        option.a(info.appName)

        // 绑定 IBdtrackerService
        ServiceManager.registerFactory(
            IBdtrackerService::class.java
        ) { createBdtrackerService() }
        configureAppLog(option)

        // 初始化 applog
        com.bytedance.applog.a_2.a(app!!, option)

        // 监听 IBdtrackerService
        registerManualListener()
    }

    private fun createBdtrackerService(): IBdtrackerService {
        return BdtrackerService()
    }

    private fun registerManualListener() {
        ServiceManager.getService(IBdtrackerService::class.java).registerDataListener(
            ManualReportListener()
        )
    }

    private fun configureAppLog(option: n_2) {
        val appInfo = AppInfo.getInstatnce()
        var version = 0L
        // Any exception from reading or converting updateVersionCode is swallowed, and version
        // stays 0.
        try {
            version = appInfo.updateVersionCode.toLong()
        } catch (e: Exception) {
        }
        option.a(version)
        option.b(appInfo.versionCode)

        option.a(AppLogStateListener())
        // When this flag is false, the option gets neither the fixed name nor the o_2 object.
        if (com.bytedance.ad.a_2.a) {
            val sniHttpDns = o_2.a_2().a(t.b).a()
            option.a("feiyu_app")
            option.a(sniHttpDns)
        }

        MetasecInitializer.init()
    }
}
