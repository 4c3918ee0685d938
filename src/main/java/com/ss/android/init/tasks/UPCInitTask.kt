/*
 * Registers a factory for ICommonBusinessService, then initializes TimonKit and afterwards
 * UpcInitializer with one shared Configuration. App identity values come from AppInfoProvider.
 */
package com.ss.android.init.tasks

import com.bytedance.lego.init.model.BaseInitTask
import com.bytedance.mpaas.app.AppInfoProvider
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.timonbase.TimonConfig
import com.bytedance.timonkit.TimonKit
import com.bytedance.upc.Configuration
import com.bytedance.upc.common.CommonBusinessService
import com.bytedance.upc.common.ICommonBusinessService
import com.bytedance.upc.common.UpcInitializer
import com.ss.android.common.applog.AppLogHelper
import com.ss.android.ugc.aweme.framework.services.ServiceRegistry

class UPCInitTask : BaseInitTask() {

    override fun run() {
        // Used without a null check, so run expects this service to be registered.
        val appInfoProvider = ServiceManager.getService(AppInfoProvider::class.java)

        ServiceRegistry.getInstance().registerService(ICommonBusinessService::class.java) { createCommonBusinessService() }

        val applicationContext = LaunchApplication.sApplication
        val configuration = Configuration.Builder().build()
        // aid, versionCode and updateVersionCode are parsed from strings, so a non-numeric value
        // throws out of run before UpcInitializer is called.
        TimonKit.init(
                appInfoProvider.channel,
                appInfoProvider.aid.toInt(),
                { AppLogHelper.getDeviceId().orEmpty() },
                LaunchApplication.sApplication,
                TimonConfig(versionName = appInfoProvider.versionName,
                        versionCode = appInfoProvider.versionCode.toLong(),
                        updateVersionCode = appInfoProvider.updateVersionCode.toLong(),
                    upcConfiguration = configuration)
        )
        UpcInitializer.init(applicationContext, configuration)
    }

    private fun createCommonBusinessService(): ICommonBusinessService {
        return CommonBusinessService()
    }
}
