/*
 * Forwards API error and SLA reports from IMonitorService to static a_2 calls and reads
 * per-log-type switches from that class. Both report methods drop statusCode and pass the other
 * arguments in order. They catch any Throwable, so a failure is logged under tag "ttnet" instead
 * of reaching the caller.
 */
package com.ss.android.init.tasks.monitor

import com.bytedance.mpaas.monitor.IMonitorService
import org.json.JSONObject

class MonitorService : IMonitorService {

    override fun monitorApiError(
        startTime: Long,
        endTime: Long,
        serviceName: String?,
        apiExtra: String?,
        urlPrefix: String?,
        statusType: Int,
        statusCode: Int,
        exceptionTag: JSONObject?
    ) {
        try {
            // Errors go to b and SLA samples go to a, with the same argument list.
            com.bytedance.framwork.core.a.a_2.b(
                startTime,
                endTime,
                serviceName,
                apiExtra,
                urlPrefix,
                statusType,
                exceptionTag
            )
        } catch (e: Throwable) {
            com.bytedance.mpaas.c.a_2.d("ttnet", "ttnet monitor", e)
        }
    }

    override fun monitorSLA(
        startTime: Long,
        endTime: Long,
        serviceName: String?,
        apiExtra: String?,
        urlPrefix: String?,
        statusType: Int,
        statusCode: Int,
        exceptionTag: JSONObject?
    ) {
        try {
            com.bytedance.framwork.core.a.a_2.a(startTime, endTime, serviceName, apiExtra, urlPrefix, statusType, exceptionTag)
        } catch (e: Throwable) {
            com.bytedance.mpaas.c.a_2.d("ttnet", "ttnet monitor", e)
        }
    }

    /**
     * Unlike the report methods, this does not catch a Throwable, so one would reach the caller.
     */
    override fun getLogTypeSwitch(logType: String?): Boolean {
        return com.bytedance.framwork.core.a.a_2.a(logType)
    }
}
