// Stand-in for the hybrid monitor SDK's Lynx report entry (short name as written): a(report, sink)
// turns a blank-screen report into the monitor event (service, scene, service info, status) and
// hands it to the sink.
package com.bytedance.android.monitor

import com.bytedance.android.monitor.lynx.data.entity.LynxMonitorReportData
import org.json.JSONObject

object b_2 {
    const val BLANK_SERVICE = "bd_hybrid_monitor_service_blank_lynx_"

    @JvmStatic
    fun a(report: LynxMonitorReportData, sink: (String?, Int, JSONObject?, JSONObject?) -> Unit) {
        val blank = report.blankData
        val info = JSONObject()
            .put("url", report.commonData.url)
            .put("click_start", report.commonData.clickStart)
            .put("effective_percentage", blank.effectivePercentage.toDouble())
            .put("width", blank.width)
            .put("height", blank.height)
            .put("cost", blank.cost)
        val status = JSONObject().put("is_blank", if (blank.effectivePercentage == 0f) 1 else 0)
        sink(BLANK_SERVICE, 0, info, status)
    }
}
