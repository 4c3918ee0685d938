/*
 * Supplies the settings framework with two configurations, each built from the shared application
 * instance and the update version code read from AppInfoProvider. getConfig also wires in this
 * package's SettingsFetcher, SettingsLoggerImpl and DefaultSettingsCallback, while getLazyConfig
 * sets only the version code.
 */
package com.ss.android.init.tasks.settings

import com.bytedance.mpaas.app.AppInfoProvider
import com.bytedance.mpaas.app.LaunchApplication.sApplication
import com.bytedance.news.common.settings.SettingsConfigProvider
import com.bytedance.news.common.settings.internal.l

class SettingsConfigProviderImpl : SettingsConfigProvider {
    override fun getConfig(): com.bytedance.news.common.settings.b {
        // The value from l.a is read once per call and handed unchanged to the builder further
        // down the chain.
        var enabled = l.a(sApplication)
        // The service is looked up again on every call, and no config is cached here, so each call
        // builds fresh objects.
        val info = com.bytedance.news.common.service.manager.ServiceManager.getService(AppInfoProvider::class.java)
        // Each builder call receives one piece (application, fetcher, logger, callback, enabled
        // value, version code), and the final a() produces the config.
        return com.bytedance.news.common.settings.b.a_2()
            .a(sApplication)
            .a(SettingsFetcher())
            .a(SettingsLoggerImpl())
            .a(DefaultSettingsCallback())
            .a(enabled)
            .a(info.updateVersionCode)// versionCode
            .a()

    }

    override fun getLazyConfig(): com.bytedance.news.common.settings.d {
        // Only updateVersionCode is set before a() finishes the lazy config.
        val info = com.bytedance.news.common.service.manager.ServiceManager.getService(AppInfoProvider::class.java)
        return com.bytedance.news.common.settings.d.a_2()
            .a(info.updateVersionCode)
            .a()
    }

}
