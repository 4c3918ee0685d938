package com.tt.android.qualitystat.base

import org.json.JSONObject

/**
 * 上报到监控的事件对象。
 */
data class ReportEvent(val serviceName: String,
                       val category: JSONObject?,
                       val metric: JSONObject?,
                       val extra: JSONObject?, val forceReport: Boolean = false)
