/*
 * Passes every web-view monitor status and duration callback straight to the report service, with
 * the URL, status code and both JSON objects unchanged.
 */
package com.bytedance.ies.bullet.kit.web

import com.bytedance.android.monitor.webview.MonitorStatusListener
import com.bytedance.ies.bullet.service.base.MonitorReportService
import org.json.JSONObject

internal class MonitorStatusForwarder(private val service: MonitorReportService) : MonitorStatusListener {
    override fun monitorStatusAndDuration(url: String?, status: Int, ctx: JSONObject?, dur: JSONObject?) =
        service.reportStatusAndDuration(url, status, ctx, dur)
}
