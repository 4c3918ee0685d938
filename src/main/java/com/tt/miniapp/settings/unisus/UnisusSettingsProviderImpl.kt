/*
 * Main-process side of the settings IPC, where calls from UnisusAppSettings arrive. Each call
 * looks up the UnisusSettings for the given id and quietly does nothing when that lookup fails.
 * Before every refresh it tries to attach the common host, device and SDK request parameters, but
 * that happens only once per provider instance. Calls for vid info and exposure are passed
 * straight on to BdpABManager.
 */
package com.tt.miniapp.settings.unisus

import android.os.Build
import com.bytedance.bdp.app.miniapp.base.helper.MiniAppVersionHelper
import com.bytedance.bdp.appbase.base.bdptask.BdpPool
import com.bytedance.bdp.appbase.base.log.BdpLogger
import com.bytedance.bdp.appbase.settings.expose.BdpABManager
import com.bytedance.bdp.bdpbase.manager.BdpManager
import com.bytedance.bdp.bdpbase.util.JsonUtils
import com.bytedance.bdp.serviceapi.hostimpl.info.BdpInfoService
import com.bytedance.unisus.uniservice.UnisusServiceManager
import com.bytedance.unisus.uniservice.settings.UnisusSettings
import com.bytedance.unisus.uniservice.settings.UnisusSettingsService
import org.json.JSONObject

class UnisusSettingsProviderImpl : UnisusSettingsProvider {

    private val TAG = "UnisusSettingsProviderImpl"

    /**
     * Any Throwable from the service lookup is logged and turned into null, so callers use ?. and
     * skip their work.
     */
    private fun getSettings(bdpAppId: String): UnisusSettings? {
        return try {
            UnisusServiceManager.getService(UnisusSettingsService::class.java).get(bdpAppId)
        } catch (e: Throwable) {
            BdpLogger.e(TAG, "getSettings failed", e)
            return null
        }
    }

    /**
     * The flag is shared by all ids. Only the first UnisusSettings passed in receives these
     * params, and instances for other ids get none from this method.
     */
    @Volatile
    private var hasRegisteredParams = false
    /**
     * Being synchronized, two concurrent refreshes cannot both see the flag as false.
     */
    @Synchronized
    private fun registerCommonParams(settings: UnisusSettings) {
        if (hasRegisteredParams) return
        hasRegisteredParams = true
        val hostInfo = BdpManager.getInst().getService(BdpInfoService::class.java).getHostInfo()
        val sdkInfo = BdpManager.getInst().sdkInfo
        settings.setParams("call_name", "iron_man")
        settings.setParams("app_id", hostInfo.appId)
        settings.setParams("app_name", hostInfo.appName)
        settings.setParams("version_code", hostInfo.versionCode)
        settings.setParams("device_platform", hostInfo.getDevicePlatform())
        settings.setParams("device_type", Build.MODEL)
        settings.setParams("device_brand", Build.BRAND)
        settings.setParams("device_id", hostInfo.getDeviceId(""))
        settings.setParams("bdp_version_code", sdkInfo.getBdpSDKVersionCode().toString())
        settings.setParams("plugin_version", hostInfo.pluginVersion)
        settings.setParams("os_version", hostInfo.osVersion)
        settings.setParams("os_api", Build.VERSION.SDK_INT.toString())
        settings.setParams("channel", hostInfo.channel)
        settings.setParams("update_version_code", hostInfo.updateVersionCode)
        settings.setParams("version_name", hostInfo.versionName)
        settings.setParams("tma_version", MiniAppVersionHelper.getMiniAppSdkVersion())
        settings.setParams("tma_full_version", MiniAppVersionHelper.getMiniAppFullVersion())
    }

    override fun updateSettings(bdpAppId: String, force: Boolean, from: String) {
        // Runs on a pool thread. The params are registered before the request, so the first
        // request already carries them, and a null lookup skips both steps.
        BdpPool.execute {
            val settings = getSettings(bdpAppId)
            settings?.let {
                registerCommonParams(it)
            }
            settings?.request(from, force)
        }
    }

    override fun updateVidInfo(bdpAppId: String, vidInfo: String?) {
        BdpABManager.updateVidInfo(bdpAppId, JsonUtils.safeToJsonObj(vidInfo))
    }

    override fun exposeVid(bdpAppId: String, vid: Long) {
        BdpABManager.markExpose(bdpAppId, vid.toString())
    }

    override fun setMockSettings(bdpAppId: String, key: String?, value: JSONObject?) {
        // A null key leaves the mock settings unchanged and skips the lookup entirely.
        key?.let {
            val settings = getSettings(bdpAppId)
            settings?.setMockSettings(it, value)
        }
    }

    override fun clearMockSettings(bdpAppId: String) {
        val settings = getSettings(bdpAppId)
        settings?.clearMockSettings()
    }
}
