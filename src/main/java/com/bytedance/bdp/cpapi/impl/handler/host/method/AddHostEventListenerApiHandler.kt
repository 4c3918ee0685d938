/*
 * Registers a host event listener for a caller after a three-way gate. Calls whose _from passes
 * isFromPlugin or isFromTmar go straight through. Other calls go through only when
 * HostMethodCtxService.canMonitorHostEvent accepts the event name, and the rest are refused. Every
 * failure, including any exception thrown inside, goes back through the caller's runtime as an
 * invoke named after the event, with an errMsg payload; this is the same channel that later event
 * data arrives on.
 */
package com.bytedance.bdp.cpapi.impl.handler.host.method

import com.bytedance.bdp.appbase.base.entity.SandboxJsonObject
import com.bytedance.bdp.appbase.base.log.BdpLogger
import com.bytedance.bdp.appbase.cpapi.contextservice.base.IApiRuntime
import com.bytedance.bdp.appbase.cpapi.contextservice.config.SandboxAppApiInvokeParam
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiInfoEntity
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiInvokeInfo
import com.bytedance.bdp.appbase.debug.DebugUtil
import com.bytedance.bdp.appbase.service.protocol.host.method.HostMethodCtxService
import com.bytedance.bdp.appbase.service.protocol.host.method.IHostEventCallback
import com.bytedance.bdp.cpapi.apt.api.miniprogram.handler.AbsAddHostEventListenerApiHandler
import com.bytedance.bdp.cpapi.impl.handler.isFromPlugin
import com.bytedance.bdp.cpapi.impl.handler.isFromTmar
import org.json.JSONObject

private const val TAG = "AddHostEventListenerApiHandler"

internal class AddHostEventListenerApiHandler(sandboxAppApiRuntime: IApiRuntime, apiInfoEntity: ApiInfoEntity) :
    AbsAddHostEventListenerApiHandler(sandboxAppApiRuntime, apiInfoEntity) {

    override fun handleApi(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo) {
        // The try also covers the service lookup, so a failure there reaches the catch below and
        // is reported as errMsg instead of propagating.
        try {
            val hostMethodCtxService = context.getService(HostMethodCtxService::class.java)
            if (isFromPlugin(paramParser._from) || isFromTmar(paramParser._from)) {
                // 插件、tmar 调用不校验
                if (DebugUtil.DEBUG) {
                    BdpLogger.d(TAG, "Call from ${paramParser._from}: ${paramParser._pluginName}, event: ${paramParser.eventName}")
                }
            } else if (hostMethodCtxService.canMonitorHostEvent(paramParser.eventName)) {
                if (DebugUtil.DEBUG) {
                    BdpLogger.d(TAG, "Other call: ${paramParser._pluginName}, event: ${paramParser.eventName}")
                }
            } else {
                // Refused calls are logged at error level whatever DebugUtil.DEBUG is, unlike the
                // two accepted branches.
                BdpLogger.e(TAG, "Other call unauthorized: ${paramParser._pluginName}, event: ${paramParser.eventName}")
                // The refusal is delivered as an event under the requested name rather than as a
                // normal API failure, and the return below keeps any listener from being added.
                apiInvokeInfo.getApiRuntime().handleApiInvoke(
                    ApiInvokeInfo.Builder.create(
                        getCurrentApiRuntime(),
                        paramParser.eventName,
                        SandboxAppApiInvokeParam(
                            SandboxJsonObject().put(
                                "errMsg",
                                "unauthorized event"
                            )
                        )
                    ).build()
                )
                return
            }

            // This check runs after the gate. An empty name from a plugin or tmar caller, or one
            // that canMonitorHostEvent accepts, gets "empty event" here. A non-plugin empty name
            // that the gate refuses gets "unauthorized event" instead.
            if (paramParser.eventName.isEmpty()) {
                apiInvokeInfo.getApiRuntime().handleApiInvoke(
                    ApiInvokeInfo.Builder.create(
                        getCurrentApiRuntime(),
                        paramParser.eventName,
                        SandboxAppApiInvokeParam(
                            SandboxJsonObject().put(
                                "errMsg",
                                "empty event"
                            )
                        )
                    ).build()
                )
                return
            }
            // A callback the service already returns for this name is reused. Only when it returns
            // null is a new one built, which forwards each eventData, wrapped in
            // SandboxJsonObject, to this call's runtime under the event name.
            val hostEventListener = hostMethodCtxService.getHostEventCallback(paramParser.eventName) ?: object : IHostEventCallback(paramParser.eventName) {
                override fun onEventCallback(eventData: JSONObject?) {
                    apiInvokeInfo.getApiRuntime().handleApiInvoke(
                        ApiInvokeInfo.Builder.create(
                            getCurrentApiRuntime(),
                            paramParser.eventName,
                            SandboxAppApiInvokeParam(
                                SandboxJsonObject(
                                    eventData
                                )
                            )
                        ).build()
                    )
                }
            }
            hostMethodCtxService.addHostEventListener(hostEventListener)
        } catch (e: Exception) {
            // e.toString() includes the exception class name, e.g.
            // "java.lang.IllegalStateException: ...".
            apiInvokeInfo.getApiRuntime().handleApiInvoke(
                ApiInvokeInfo.Builder.create(
                    getCurrentApiRuntime(),
                    paramParser.eventName,
                    SandboxAppApiInvokeParam(
                        SandboxJsonObject().put(
                            "errMsg",
                            e.toString()
                        )
                    )
                ).build()
            )
        }
    }
}
