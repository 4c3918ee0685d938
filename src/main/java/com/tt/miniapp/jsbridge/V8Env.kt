/*
 * Builds the environment data handed to the JavaScript engine in two forms. initEnv returns a
 * serializer callback that writes three keys, each holding a nested lambda that fills in device,
 * host or SDK fields. runtimeEnv builds a JSONObject at once from the given app context, with an
 * sdkInfo block of debug and trace flags and an appInfo block. The SDK lambda reads
 * V8PipeManager.bridgeOptAb, so that lazy flag is resolved the first time the lambda runs. No
 * state is kept between calls.
 */
package com.tt.miniapp.jsbridge

import android.os.Build
import com.bytedance.bdp.app.miniapp.base.helper.MiniAppVersionHelper
import com.bytedance.bdp.app.miniapp.business.appstatus.contextservice.MiniAppStatusService
import com.bytedance.bdp.app.miniapp.business.debug.contextservice.SwitchManager
import com.bytedance.bdp.appbase.BdpBaseApp
import com.bytedance.bdp.appbase.base.info.BdpAppInfoUtil
import com.bytedance.bdp.appbase.base.language.LocaleManager
import com.bytedance.bdp.appbase.base.log.BdpLogger
import com.bytedance.bdp.appbase.context.BdpAppContext
import com.bytedance.bdp.appbase.debug.DebugUtil
import com.bytedance.bdp.appbase.service.protocol.event.MpTimeLineReporterService
import com.bytedance.bdp.bdpbase.manager.BdpManager
import com.bytedance.bdp.bdpbase.util.DevicesUtil
import com.bytedance.bdp.bdpbase.util.UIUtils
import com.bytedance.bdp.serviceapi.hostimpl.info.BdpInfoService
import com.bytedance.unisus.unicorn.ObjectSerializer
import com.bytedance.unisus.uniservice.base_bundle.IBaseBundleModel
import com.he.jsbinding.JsEngine
import com.tt.miniapp.sandbox.MiniAppSandboxManager
import com.tt.miniapp.settings.data.SettingsDAO
import com.tt.miniapp.settings.keys.Settings
import org.json.JSONObject

object V8Env {
    private var TAG: String = "V8Env"

    /**
     * Nothing is read when this method is called except the application reference. Each lambda
     * queries Build, services and settings only when it is invoked, so the values reflect that
     * moment.
     */
    fun initEnv(baseBundle: IBaseBundleModel): (ObjectSerializer) -> Unit {
        val application = BdpBaseApp.getApplication()

        // statusBarHeight is converted from pixels to dip before it is written, but pixelRatio is
        // written as returned. lang is null when no current locale is found.
        val deviceInfo: (ObjectSerializer) -> Unit = { s ->
            val pixelRatio = DevicesUtil.getPixelRadio(application)
            val brand = Build.BRAND
            s.key("brand").value(brand)
            val model = Build.MODEL
            s.key("model").value(model)
            val did = BdpAppInfoUtil.getInstance().getDeviceId("")
            s.key("did").value(did)

            s.key("pixelRatio").value(pixelRatio)
            s.key("platform").value("android")
            val system = Build.VERSION.RELEASE
            s.key("system").value(system)
            s.key("lang").value(LocaleManager.getInst().getCurrentLocale(application)?.language)

            val phoneStatusBarHeight = DevicesUtil.getStatusBarHeight(application)
            val statusBarHeight = UIUtils.px2dip(application, phoneStatusBarHeight)
            s.key("statusBarHeight").value(statusBarHeight)
        }

        // The non-null cast throws if BdpManager has no BdpInfoService registered. In that case
        // this lambda fails when it is invoked, not when initEnv is called.
        val hostInfo: (ObjectSerializer) -> Unit = { s ->
            val bdpInfoService =
                BdpManager.getInst().getService(BdpInfoService::class.java) as BdpInfoService
            val hostInfo = bdpInfoService.hostInfo

            val appName = hostInfo.appName
            s.key("appName").value(appName)

            val version = hostInfo.versionCode
            s.key("version").value(version)

            val aid = hostInfo.appId
            s.key("aid").value(aid)

            val channel = hostInfo.channel
            s.key("channel").value(channel)
        }

        // hasBridgeModule comes from a lazy value, so it is computed once per process and then
        // reused on every serialization.
        val sdkInfo: (ObjectSerializer) -> Unit = { s ->
            val hostVersion = MiniAppVersionHelper.getMiniAppSdkVersion()
            s.key("nativeSDKVersion").value(hostVersion)

            val versionInfo = baseBundle.getVersionInfo()
            val version = versionInfo.getUpdateVersionStr()
            s.key("sdkVersion").value(version);
            s.key("hasBridgeModule").value(V8PipeManager.bridgeOptAb)
        }
        return {
            s -> s.key("deviceInfo").value(deviceInfo)
            s.key("hostInfo").value(hostInfo)
            s.key("sdkInfo").value(sdkInfo)
        }
    }

    /**
     * Returns an object of the form {sdkInfo: {...}, appInfo: {...}}. It is rebuilt from the
     * context's services and settings on every call.
     */
    fun runtimeEnv(appContext: BdpAppContext): JSONObject {
        val sdkInfo = JSONObject()
        val switchManager = appContext.getService(SwitchManager::class.java)
        sdkInfo.put("debug", switchManager.isVConsoleSwitchOn)
        sdkInfo.put("isArrayBufferSupport", JsEngine.type == JsEngine.Type.V8)
        val traceEnable = appContext.getService(MpTimeLineReporterService::class.java).isJsEnableTrace
        // The trace flag is sent as the integer 1 or 0, while debug and isArrayBufferSupport are
        // sent as booleans.
        sdkInfo.put("trace", if (traceEnable) 1 else 0)
        if (DebugUtil.DEBUG) {
            BdpLogger.d(TAG, "trace enable:$traceEnable")
        }
        sdkInfo.put(
            "tmaDynamicConfig",
            SettingsDAO.getJSONObject(
                appContext.applicationContext,
                Settings.TT_TMA_DYNAMIC_CONFIG
            )
        )

        // app block
        val appInfo = JSONObject()
        appInfo.put("appId", appContext.appInfo.appId)

        var extJson = appContext.appInfo.extJson
        // An empty extJson is treated the same as a missing one, so both end up as an empty
        // extConfig object.
        if (extJson.isNullOrEmpty()) {
            extJson = null
        }
        var extConfig: JSONObject? = null;
        // Malformed JSON is only logged. Together with the null check that follows,
        // appInfo.extConfig is always an object and never null.
        try {
            extConfig = if (extJson != null) JSONObject(extJson) else null
        } catch (e: Exception) {
            BdpLogger.e(TAG, "extJson err:", e)
        }
        if (extConfig == null) {
            extConfig = JSONObject()
        }
        appInfo.put("extConfig", extConfig)
        // For techType "2" or "16" the status service is not queried and -1 is used. Any Throwable
        // raised while reading the start time also gives -1.
        val appStartTime = try {
            val techType = appContext.appInfo.techType
            if (techType !in listOf("2", "16")) {
                appContext.getService(MiniAppStatusService::class.java).getStartUpTimeMs()
            } else -1L
        } catch (e: Throwable) {
            -1
        }
        appInfo.put("appStartTime", appStartTime)
        appInfo.put("mpVersion", appContext.appInfo.version)
        appInfo.put(
            "isSandbox",
            MiniAppSandboxManager.getInstance().isAppInSandboxMode(appContext.appInfo.appId)
        )

        return JSONObject().apply {
            put("sdkInfo", sdkInfo)
            put("appInfo", appInfo)
        }
    }
}
