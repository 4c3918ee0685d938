// Stand-in for the mini-app SDK's API handler base: one call of one API on a runtime, answered at
// once (sync) or later through callbackData, with the common answers (ok, internal error, platform
// auth deny, feature not supported, parameter error).
package com.bytedance.bdp.appbase.cpapi.contextservice.base

import com.bytedance.bdp.appbase.base.entity.SandboxJsonObject
import com.bytedance.bdp.appbase.context.BdpAppContext
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiCallbackData
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiInfoEntity
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiInvokeInfo
import com.bytedance.bdp.appbase.service.protocol.api.entity.ApiCommonErrorCode

abstract class AbsApiHandler(private val apiRuntime: IApiRuntime, val apiInfoEntity: ApiInfoEntity) {
    private var currentApiInvokeInfo: ApiInvokeInfo? = null

    val apiName: String
        get() = apiInfoEntity.api

    val context: BdpAppContext
        get() = apiRuntime.appContext

    fun getCurrentApiRuntime(): IApiRuntime = apiRuntime

    /** Runs the call; returns a sync API's answer, null when the answer comes through the callback. */
    fun handleApiInvoke(apiInvokeInfo: ApiInvokeInfo): ApiCallbackData? {
        currentApiInvokeInfo = apiInvokeInfo
        return try {
            handleApiInvokeInternal(apiInvokeInfo)
        } catch (e: Exception) {
            val failure = buildNativeException(e)
            if (apiInfoEntity.isSync) failure else { callbackData(failure); null }
        }
    }

    protected abstract fun handleApiInvokeInternal(apiInvokeInfo: ApiInvokeInfo): ApiCallbackData?

    fun callbackData(data: ApiCallbackData) {
        currentApiInvokeInfo?.apiCallback?.invoke(data)
    }

    fun callbackOk(data: SandboxJsonObject? = null) = callbackData(buildOkResult(data))

    fun callbackInternalError(msg: String) = callbackData(buildInternalError(msg))

    fun callbackPlatformAuthDeny() = callbackData(buildPlatformAuthDeny())

    fun callbackFeatureNotSupport() = callbackData(buildFeatureNotSupport())

    fun buildOkResult(data: SandboxJsonObject? = null): ApiCallbackData =
        ApiCallbackData.Builder.createOk(apiName).responseData(data).build()

    fun buildInternalError(msg: String): ApiCallbackData = buildFail("internal error $msg".trim(), ApiCommonErrorCode.CODE_INTERNAL_ERROR)

    fun buildPlatformAuthDeny(): ApiCallbackData = buildFail("platform auth deny", ApiCommonErrorCode.CODE_PLATFORM_AUTH_DENIED)

    fun buildFeatureNotSupport(): ApiCallbackData = buildFail("feature is not supported in app", ApiCommonErrorCode.CODE_FEATURE_NOT_SUPPORTED)

    fun buildParamError(name: String): ApiCallbackData = buildFail("params $name is required", ApiCommonErrorCode.CODE_API_PARAM_ERROR)

    fun buildNativeException(e: Throwable): ApiCallbackData = buildFail("native exception $e", ApiCommonErrorCode.CODE_NATIVE_EXCEPTION)

    protected fun buildFail(msg: String, code: Int, data: SandboxJsonObject? = null): ApiCallbackData =
        ApiCallbackData.Builder.createFail(apiName, msg, code, 1, "F").responseData(data).build()
}
