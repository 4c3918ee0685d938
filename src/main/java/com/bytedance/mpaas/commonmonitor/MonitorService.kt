/*
 * Passes API-error and SLA reports to a.b and a.a, and answers log-type switch queries with
 * a.a(type). Both reporting methods catch any Throwable and log it under the "ttnet" tag, so a
 * monitoring failure never reaches their caller. getLogTypeSwitch catches nothing.
 */
package com.bytedance.mpaas.commonmonitor

import com.bytedance.framwork.core.monitor.a
import com.bytedance.mpaas.log.Logger
import com.bytedance.mpaas.monitor.IMonitorService
import org.json.JSONObject

public class MonitorService : IMonitorService {
    override fun monitorApiError(beginTime: Long, sendTime: Long, url: String?, logType: String?, result: String?, used: Int, net: Int, abExtras: JSONObject?) {
        try {
            a.b(beginTime, sendTime, url, logType, result, used, abExtras)
        } catch (th: Throwable) {
            Logger.error("ttnet", "ttnet monitor", th)
        }

    }

    override fun monitorSLA(beginTime: Long, sendTime: Long, url: String?, logType: String?, result: String?, used: Int, net: Int, abExtras: JSONObject?) {
        try {
            a.a(beginTime, sendTime, url, logType, result, used, abExtras)
        } catch (th: Throwable) {
            Logger.error("ttnet", "ttnet monitor", th)
        }

    }

    override fun getLogTypeSwitch(type: String?): Boolean {
        return a.a(type)
    }

}
