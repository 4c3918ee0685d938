/*
 * Supplies app and device details to the xbridge runtime as its IHostContextDepend. Most values
 * come from an AppInfoProvider looked up once per instance, with fixed fallbacks when the service
 * or a field is missing. The device id is looked up on every call, the application and package
 * name come from LaunchApplication.sApplication, and several values are constants.
 */
package com.bytedance.ad.lynx.xbridge

import android.app.Application
import com.bytedance.ad.EnvConfig
import com.bytedance.ies.xbridge.base.runtime.depend.IHostContextDepend
import com.bytedance.ies.xbridge.base.runtime.model.SettingItem
import com.bytedance.ies.xbridge.base.runtime.model.SettingKey
import com.bytedance.mpaas.app.AppInfoProvider
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.mpaas.applog.IBdtrackerService
import com.bytedance.news.common.service.manager.lookup.ServiceLookup

class HostContextDependImpl : IHostContextDepend {

    /**
     * The aid string is parsed with toIntOrNull: "13" gives 13, while a missing provider, a
     * missing aid or a string such as "abc" gives 2454.
     */
    override fun getAppId(): Int {
        val aid = appInfoProvider?.aid
        return aid?.toIntOrNull() ?: 2454
    }

    override fun getAppName(): String {
        return appInfoProvider?.appName ?: ""
    }

    override fun getApplication(): Application {
        // Reads the static field directly, so sApplication must be set before any bridge asks for
        // the application or package name.
        return LaunchApplication.sApplication
    }

    override fun getChannel(): String {
        return appInfoProvider?.channel ?: "update"
    }

    override fun getDeviceId(): String {
        return ServiceLookup.getService(IBdtrackerService::class)?.deviceId ?: ""
    }

    override fun getPackageName(): String {
        return LaunchApplication.sApplication.packageName
    }

    override fun getSkinName(): String {
        return "default"
    }

    override fun getSkinType(): String {
        return ""
    }

    override fun getUpdateVersion(): String {
        return appInfoProvider?.updateVersionCode ?: ""
    }

    override fun getVersionName(): String {
        return appInfoProvider?.versionName ?: ""
    }

    override fun isBoeEnable(): Boolean {
        return EnvConfig.useBoeEnv
    }

    override fun isDebuggable(): Boolean {
        return appInfoProvider?.isApkDebuggable ?: false
    }

    override fun isPPEEnable(): Boolean {
        // Reports the same flag as isDebuggable.
        return appInfoProvider?.isApkDebuggable ?: false
    }

    override fun getSettings(settingKeys: List<SettingKey>): List<SettingItem> {
        return emptyList()
    }

    override fun getBoeChannel(): String {
        return ""
    }

    override fun getCurrentTelcomCarrier(): String {
        return "unknown"
    }

    override fun getLanguage(): String {
        return "zh-CN"
    }

    override fun getPPEChannel(): String {
        return ""
    }

    override fun isTeenMode(): Boolean {
        return false
    }

    override fun getVersionCode(): Long {
        // A missing or non-numeric versionCode gives 0.
        return appInfoProvider?.versionCode?.toLongOrNull() ?: 0
    }

    /**
     * Looked up once, when the instance is constructed. If the lookup returns null then, every
     * getter that uses it falls back to its default for the life of the object.
     */
    private val appInfoProvider = ServiceLookup.getService(AppInfoProvider::class)
}
