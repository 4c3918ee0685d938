/*
 * Synchronous counterpart of the async host-method handler. It applies the same
 * canInvokeHostMethod gate and current-activity check, then calls callHostMethodSync. Each outcome
 * is returned as ApiCallbackData instead of being sent through callbacks, and no event is
 * reported.
 */
package com.bytedance.bdp.cpapi.impl.handler.host.method

import com.bytedance.bdp.appbase.base.entity.SandboxJsonObject
import com.bytedance.bdp.appbase.cpapi.contextservice.base.IApiRuntime
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiCallbackData
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiInfoEntity
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiInvokeInfo
import com.bytedance.bdp.appbase.service.protocol.host.method.HostMethodCtxService
import com.bytedance.bdp.cpapi.apt.api.miniprogram.handler.AbsCallHostMethodSyncApiHandler
import org.json.JSONObject

internal class CallHostMethodSyncApiHandler(sandboxAppApiRuntime: IApiRuntime, apiInfoEntity: ApiInfoEntity) :
    AbsCallHostMethodSyncApiHandler(sandboxAppApiRuntime, apiInfoEntity) {

    override fun handleApi(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo): ApiCallbackData {
        val hostMethodCtxService = context.getService(HostMethodCtxService::class.java)
        if (!hostMethodCtxService.canInvokeHostMethod(paramParser.method)) {
            return buildPlatformAuthDeny()
        }
        val activity = hostMethodCtxService.currentActivity
            ?: return buildInternalError("activity is null")
        // A null result becomes the internal error "noDataResponse"; otherwise status 0 means
        // success and any other status means an error.
        val res = hostMethodCtxService.callHostMethodSync(
            activity = activity,
            method = paramParser.method,
            param = paramParser.extra ?: JSONObject()
        ) ?: return buildInternalError("noDataResponse")
        val sandboxObject = SandboxJsonObject(res.responseData)
        return if (res.status == 0) {
            buildOkResult(sandboxObject)
        } else {
            // A null extraInfo is passed as an empty string, while responseData is returned in
            // both branches.
            buildMethodError(res.extraInfo ?: "", sandboxObject)
        }
    }
}
