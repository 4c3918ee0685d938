/*
 * Builds the settings library's configuration from the launch application, a network client, an
 * exception handler, the main-process flag and the update version code. An optional
 * SettingsInitTaskHook gets the builder just before build(), and when the hook exists its class
 * name is registered with LogTypeRegistry. getLazyConfig builds a separate lazy config that
 * carries only the update version code.
 */
package com.bytedance.mpaas.setting

import com.bytedance.mpaas.app.AppInfoProvider
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.mpaas.log.Logger
import com.bytedance.mpaas.monitor.LogTypeRegistry
import com.bytedance.mpaas.utils.HookLoader
import com.bytedance.news.common.service.manager.d
import com.bytedance.news.common.settings.SettingsConfigProvider
import com.bytedance.news.common.settings.SettingsLazyConfig
import com.bytedance.news.common.settings.a.j
import com.bytedance.news.common.settings.b_2

class SettingsConfigProviderImpl : SettingsConfigProvider  {

    private val _TAG: String = "SettingsConfigProviderI"
    override fun getConfig(): b_2 {
        Logger.info(_TAG, "getConfig")
        val taskHook = HookLoader.load(SettingsInitTaskHook::class.java)
        val isMainProcess: Boolean = j.a(LaunchApplication.application)
        val appInfoProvider = d.a(AppInfoProvider::class.java)
        val configBuilder = b_2.a()
                .a(LaunchApplication.application)
                .a(SettingsNetworkClient())
                .a(SettingsExceptionHandler())
                .a(isMainProcess)
                .a(appInfoProvider.getUpdateVersionCode())//update_version_code
        // Called after the defaults are set and just before build(), so the hook's changes to the
        // builder are in the returned config.
        taskHook?.before(configBuilder)

        if (taskHook != null) {
            LogTypeRegistry.register(SettingsInitTaskHook::class.java.name)
        }

        return configBuilder.build()
    }

    override fun getLazyConfig(): SettingsLazyConfig {
        val appInfoProvider = d.a(AppInfoProvider::class.java)
        return SettingsLazyConfig.Builder()
                .a(appInfoProvider.getUpdateVersionCode())//update_version_code
                .build()
    }

}
