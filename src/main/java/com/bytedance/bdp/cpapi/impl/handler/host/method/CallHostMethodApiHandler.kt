/*
 * Runs a named host method asynchronously and answers through the base handler's callback helpers.
 * It first checks canInvokeHostMethod, then checks for a current activity, then calls
 * callHostMethodAsync with a listener that turns the BdpHostMethodResult into an ok or error
 * callback. Each outcome is also passed to reportLiveOpenApiInvoke, which emits an
 * mp_game_api_invoke event only when the method is live_open_api.
 */
package com.bytedance.bdp.cpapi.impl.handler.host.method

import com.bytedance.bdp.appbase.base.entity.SandboxJsonObject
import com.bytedance.bdp.appbase.base.event.BdpAppEvent
import com.bytedance.bdp.appbase.context.BdpAppContext
import com.bytedance.bdp.appbase.cpapi.contextservice.base.IApiRuntime
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiInfoEntity
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiInvokeInfo
import com.bytedance.bdp.appbase.service.protocol.host.method.HostMethodCtxService
import com.bytedance.bdp.appbase.service.protocol.host.method.HostMethodResponseListener
import com.bytedance.bdp.cpapi.apt.api.miniprogram.handler.AbsCallHostMethodApiHandler
import com.bytedance.bdp.serviceapi.hostimpl.hostmethod.BdpHostMethodResult
import org.json.JSONObject

internal class CallHostMethodApiHandler(sandboxAppApiRuntime: IApiRuntime, apiInfoEntity: ApiInfoEntity) :
    AbsCallHostMethodApiHandler(sandboxAppApiRuntime, apiInfoEntity) {

    override fun handleApi(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo) {
        // eventName is read only for reporting; a missing extra or a missing key gives an empty
        // string.
        val eventName = paramParser.extra?.optString("eventName", "") ?: ""
        val hostMethodCtxService = context.getService(HostMethodCtxService::class.java)
        if (!hostMethodCtxService.canInvokeHostMethod(paramParser.method)) {
            callbackPlatformAuthDeny()
            // 10101 marks the auth denial and 10401 marks the internal errors below; these codes
            // reach the report only when the method is live_open_api.
            reportLiveOpenApiInvoke(paramParser.method, eventName, 10101, "platform auth deny")
            return
        }
        val activity = hostMethodCtxService.currentActivity
        if (activity == null) {
            callbackInternalError("activity is null")
            reportLiveOpenApiInvoke(paramParser.method, eventName, 10401, "activity is null")
            return
        }
        hostMethodCtxService.callHostMethodAsync(
            activity = activity,
            method = paramParser.method,
            param = paramParser.extra ?: JSONObject(),
            listener = object : HostMethodResponseListener() {
                override fun onResponse(result: BdpHostMethodResult?) {
                    if (result == null) {
                        callbackInternalError("no data")
                        reportLiveOpenApiInvoke(paramParser.method, eventName, 10401, "no data")
                        return
                    }
                    val sandboxObject = SandboxJsonObject(result.responseData)
                    if (result.status == 0) {
                        callbackOk(sandboxObject)
                        reportLiveOpenApiInvoke(paramParser.method, eventName, 0)
                    } else {
                        callbackMethodError(result.extraInfo, sandboxObject)
                        // The report's code and message come from the "data" object inside
                        // responseData. {"data":{"errCode":5,"errMsg":"busy"}} gives (5, "busy"),
                        // a missing key falls back per field, and a missing or non-object data
                        // gives (21100, "unknown error").
                        val (errCode, errMsg) = sandboxObject.get("data")?.let { data ->
                            if (data is JSONObject) {
                                data.optInt("errCode", 21100) to data.optString("errMsg", "unknown error")
                            } else {
                                21100 to "unknown error"
                            }
                        } ?: (21100 to "unknown error")
                        reportLiveOpenApiInvoke(paramParser.method, eventName, errCode, errMsg)
                    }
                }
            }
        )
    }

    /**
     * Reports only the live_open_api method, and passes eventName, not the method, on to
     * reportApiInvoke.
     */
    private fun reportLiveOpenApiInvoke(method: String?, eventName: String?, errorCode: Int, errorMsg: String? = null) {
        if (method == "live_open_api") {
            reportApiInvoke(context, eventName, errorCode, errorMsg)
        }
    }

    /**
     * Builds the event with the given context's app info and flushes it at once; the method
     * argument is written under the "method" key.
     */
    private fun reportApiInvoke(context: BdpAppContext, method: String?, errorCode: Int, errorMsg: String? = null) {
        val bdpAppEvent = BdpAppEvent
            .Builder("mp_game_api_invoke", context.getAppInfo())
            .kv("method", method)
            .kv("error_code", errorCode)
            .kv("error_msg", errorMsg)
            .build()
        bdpAppEvent.flush()
    }
}
