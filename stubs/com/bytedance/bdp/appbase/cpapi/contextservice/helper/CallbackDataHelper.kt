// Stand-in for the mini-app SDK's common API failures: internal error, and the answer for an
// operation's failed result.
package com.bytedance.bdp.appbase.cpapi.contextservice.helper

import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiCallbackData
import com.bytedance.bdp.appbase.service.protocol.api.entity.ApiCommonErrorCode
import com.bytedance.bdp.appbase.service.protocol.operate.sync.BaseOperateResult

object CallbackDataHelper {
    @JvmStatic
    fun buildInternalError(apiName: String, errMsg: String): ApiCallbackData =
        ApiCallbackData.Builder.createFail(apiName, "internal error $errMsg".trim(), ApiCommonErrorCode.CODE_INTERNAL_ERROR, 1, "F").build()

    @JvmStatic
    fun buildCommonErrorResult(apiName: String, result: BaseOperateResult): ApiCallbackData {
        val code = when {
            result.isNativeException -> ApiCommonErrorCode.CODE_NATIVE_EXCEPTION
            result.isInternalError -> ApiCommonErrorCode.CODE_INTERNAL_ERROR
            result.isBackgroundError -> ApiCommonErrorCode.CODE_BACKGROUND_BLOCKED
            result.isFeatureNotSupportedError -> ApiCommonErrorCode.CODE_FEATURE_NOT_SUPPORTED
            result.isAuthDenyError -> ApiCommonErrorCode.CODE_AUTH_DENIED
            else -> ApiCommonErrorCode.CODE_UNKNOWN_ERROR
        }
        return ApiCallbackData.Builder.createFail(apiName, result.failureDescription ?: "", code, 1, "F").build()
    }
}
