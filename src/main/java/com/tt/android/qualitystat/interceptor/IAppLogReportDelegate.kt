/*
 * Receives a service name and JSON payload for reporting to TEA.
 */
package com.tt.android.qualitystat.interceptor

import org.json.JSONObject

interface IAppLogReportDelegate {
    fun onReportToTEA(serviceName: String, jsonObject: JSONObject)
}
