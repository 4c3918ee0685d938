/*
 * Answers the bridge call named appInfo with a map of app and device details: version code and
 * name, channel, platform, device id and aid. The handler ignores its params and platform type and
 * hands the callback a new AppInfoResultImpl, which reads nothing when it is built. The AppInfo
 * singleton and two services looked up through ServiceManager are read only when that result's
 * convert runs. Access is reported as PRIVATE.
 */
package com.bytedance.ad.lynx.xbridge.bridge

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.annotation.e
import com.bytedance.ies.xbridge.base.d
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel
import com.bytedance.mpaas.app.AppInfo
import com.bytedance.mpaas.app.AppInfoProvider
import com.bytedance.mpaas.applog.IBdtrackerService
import org.json.JSONObject

class AppInfoMethod :
    d<AppInfoMethod.AppInfoParams, AppInfoMethod.AppInfoResult>() {

    @com.bytedance.ies.xbridge.annotation.c
    private val methodName: String = "appInfo"

    @e
    interface AppInfoParams : XBaseParamModel

    interface AppInfoResult : XBaseResultModel

    override fun a(
        params: AppInfoParams,
        callback: CompletionBlock<AppInfoResult>,
        type: XBridgePlatformType
    ) {
        // The result starts with no data; every field is fetched later, inside convert.
        CompletionBlock.a_2.a(callback, AppInfoResultImpl(), null, 2, null)
    }

    override fun a(): String = methodName

    class AppInfoResultImpl : AppInfoResult {
        /**
         * Each call to convert looks the values up again, so a changed channel or device id
         * appears in the next converted result.
         */
        override fun convert(): Map<String, Any> {
            val appInfo = AppInfo.getInstatnce()
            val deviceService = com.bytedance.news.common.service.manager.ServiceManager.getService(IBdtrackerService::class.java)
            val channelProvider = com.bytedance.news.common.service.manager.ServiceManager.getService(AppInfoProvider::class.java)
            // device_platform is the fixed string android; the other five entries come from the
            // three sources fetched above.
            return mapOf(
                "version_code" to appInfo.versionCode,
                "device_platform" to "android",
                "version_name" to appInfo.versionName,
                "channel_name" to channelProvider.channel,
                "device_id" to deviceService.deviceId,
                "aid" to appInfo.aid
            )
        }

        /**
         * toJSON returns an empty object, so only convert carries the fields.
         */
        override fun toJSON(): JSONObject {
            return JSONObject()
        }
    }

    private val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

    override fun b(): IDLXBridgeMethod.Access {
        return access
    }
}
