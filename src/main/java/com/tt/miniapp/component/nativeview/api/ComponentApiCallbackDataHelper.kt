/*
 * Maps NativeComponentService results to API callback payloads. Both methods apply one mapping: a
 * COMPONENT_NOT_FOUND business error becomes a fail with code 21101, any other business error
 * becomes an internal error, and every other failure goes to the common error builder.
 */
package com.tt.miniapp.component.nativeview.api

import com.bytedance.bdp.appbase.context.service.operate.sync.ExtendDataFetchResult
import com.bytedance.bdp.appbase.context.service.operate.sync.ExtendOperateResult
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiCallbackData
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiInvokeInfo
import com.bytedance.bdp.appbase.cpapi.contextservice.helper.CallbackDataHelper
import com.tt.miniapp.component.nativeview.BaseNativeComponent
import com.tt.miniapp.component.nativeview.NativeComponentService

object ComponentApiCallbackDataHelper {
    /**
     * For operations with no returned data, such as destroy and update, success maps to a plain ok
     * for the API name.
     */
    fun buildComponentApiOkOrFail(
        apiInvokeInfo: ApiInvokeInfo,
        result: ExtendOperateResult<NativeComponentService.ComponentServiceError>
    ): ApiCallbackData {
        if (result.isSuccess) {
            return ApiCallbackData.Builder.createOk(apiInvokeInfo.apiName).build()
        }
        if (result.isCustomerBizError) {
            return if (result.failType == NativeComponentService.ComponentServiceError.COMPONENT_NOT_FOUND) {
                // A null errMsg is sent as an empty string rather than failing.
                ApiCallbackData.Builder.createFail(apiInvokeInfo.apiName, result.errMsg ?: "", 21101, 1, "F").build()
            } else {
                CallbackDataHelper.buildInternalError(apiInvokeInfo.apiName, result.errMsg ?: "")
            }
        }
        // Reached for failures that are not customer business errors, so the shared builder
        // chooses the payload.
        return CallbackDataHelper.buildCommonErrorResult(apiInvokeInfo.apiName, result)
    }

    /**
     * Has no success branch, so a successful result would still be turned into an error; callers
     * check isSuccess first.
     */
    fun buildComponentApiFail(
        apiInvokeInfo: ApiInvokeInfo,
        result: ExtendDataFetchResult<BaseNativeComponent, NativeComponentService.ComponentServiceError>
    ): ApiCallbackData {
        if (result.isCustomerBizError) {
            return if (result.failType == NativeComponentService.ComponentServiceError.COMPONENT_NOT_FOUND) {
                ApiCallbackData.Builder.createFail(apiInvokeInfo.apiName, result.errMsg ?: "", 21101, 1, "F").build()
            } else {
                CallbackDataHelper.buildInternalError(apiInvokeInfo.apiName, result.errMsg ?: "")
            }
        }
        return CallbackDataHelper.buildCommonErrorResult(apiInvokeInfo.apiName, result)
    }
}
