/*
 * Handles the API call that creates an RTC room context for the app id taken from the parsed
 * parameters, delegating to the app's MiniAppRtcService and mapping its result to a callback: app
 * id invalid, ok, feature not supported, or internal error.
 */
package com.tt.miniapp.rtc.apihandler

import android.text.TextUtils

import com.bytedance.bdp.appbase.cpapi.contextservice.base.IApiRuntime
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiCallbackData
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiInfoEntity
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiInvokeInfo
import com.bytedance.bdp.cpapi.apt.api.miniapp.handler.AbsCreateRtcRoomContextApiHandler
import com.tt.miniapp.rtc.MiniAppRtcService

class CreateRtcRoomContextApiHandler
/**
 * @param iApiRuntime 提供运行时支持, 不可以为空.
 * @param contextEntity api调用相关信息封装, 不可以为空.
 */
(iApiRuntime: IApiRuntime, contextEntity: ApiInfoEntity) : AbsCreateRtcRoomContextApiHandler(iApiRuntime, contextEntity) {

    override fun handleApi(
        createRtcRoomContextParamParser: AbsCreateRtcRoomContextApiHandler.ParamParser,
        apiInvokeInfo: ApiInvokeInfo
    ): ApiCallbackData {
        val appId =  createRtcRoomContextParamParser.appId
        // An empty or null app id returns before the service is looked up.
        if(TextUtils.isEmpty(appId)) {
            return buildAppIdinvalid()
        }
        getCurrentApiRuntime().appContext.getService(MiniAppRtcService::class.java).createRtcContext(appId).let {
            // Success is checked before the feature-not-supported flag; any other failure becomes
            // an internal error.
            return when{
                it.isSuccess -> buildOkResult()
                it.isFeatureNotSupportedError -> buildFeaturenotsupport()
                else -> buildInternalerror()
            }
        }
    }
}
