/*
 * Sets per-aid allow and block lists, then initializes SDKMonitorUtils with a callback that
 * supplies a session id. Status reports go to the g monitor that SDKMonitorUtils.a(aid) returns
 * for the aid.
 */
package com.ss.android.init.tasks.monitor

import android.content.Context
import com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils
import com.bytedance.framwork.core.sdkmonitor.g
import com.bytedance.mpaas.applog.IBdtrackerService
import com.bytedance.mpaas.monitor.ISDKMonitorService
import com.bytedance.news.common.service.manager.ServiceManager
import org.json.JSONObject

class SDKMonitorService : ISDKMonitorService {

    override fun init(
        context: Context,
        aid: String,
        headerInfo: JSONObject,
        allowMap: MutableList<String>?,
        blockMap: MutableList<String>?,
    ) {

        // A null list skips its call, but an empty list is still passed.
        if (allowMap != null) {
            SDKMonitorUtils.a(aid, allowMap)
        }

        if (blockMap != null) {
            SDKMonitorUtils.b(aid, blockMap)
        }

        // The callback looks up IBdtrackerService each time it runs and yields null if none is
        // registered; BdtrackerService.getSessionId always returns null.
        SDKMonitorUtils.a(context, aid, headerInfo) {
            val bdtrackerService =
                ServiceManager.getService(IBdtrackerService::class.java)
                    ?: return@a null
            return@a bdtrackerService.sessionId
        }
    }

    override fun monitorStatusAndDuration(
        aid: String,
        serviceName: String,
        statusCode: Int,
        categoryJsonObj: JSONObject?,
        metricJsonObj: JSONObject?,
    ) {
        val monitor: g? =
            SDKMonitorUtils.a(aid)

        // With no monitor for the aid, the report is dropped without notice.
        monitor ?: return

        monitor.a(serviceName, statusCode, categoryJsonObj, metricJsonObj)
    }

}
