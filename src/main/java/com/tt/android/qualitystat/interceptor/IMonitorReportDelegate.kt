/*
 * Callback reporting a service name with optional category, metric and extra JSON.
 */
package com.tt.android.qualitystat.interceptor

import org.json.JSONObject

interface IMonitorReportDelegate {
    fun onReportToMonitor(
        serviceName: String,
        category: JSONObject?,
        metric: JSONObject?,
        extra: JSONObject?
    )
}
