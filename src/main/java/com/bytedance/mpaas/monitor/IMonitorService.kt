/*
 * Service contract for reporting timed request outcomes as SLA samples or API errors, with status
 * and return codes and extra JSON, and for asking whether a log type is switched on.
 */
package com.bytedance.mpaas.monitor

import com.bytedance.news.common.service.manager.IService
import org.json.JSONObject

interface IMonitorService : IService {

    fun monitorSLA(time: Long, duration: Long, serviceName: String?, category: String?, url: String?, statusCode: Int, returnCode: Int, extraParams: JSONObject?)

    fun monitorApiError(time: Long, duration: Long, serviceName: String?, category: String?, url: String?, statusCode: Int, returnCode: Int, extraParams: JSONObject?)

    fun getLogTypeSwitch(logType: String?): Boolean
}
