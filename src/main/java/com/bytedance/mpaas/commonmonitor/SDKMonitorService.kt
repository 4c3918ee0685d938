/*
 * Sets up SDKMonitor for an app id and reports status and duration metrics to that id's monitor.
 * In init the config and report URLs are set first, each skipped when null, and then
 * SDKMonitorUtils.init runs with CommonParams supplying the session id.
 */
package com.bytedance.mpaas.commonmonitor

import android.content.Context
import com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils
import com.bytedance.mpaas.monitor.ISDKMonitorService
import org.json.JSONObject

public class SDKMonitorService : ISDKMonitorService {

    override fun init(context: Context, aid: String, headerInfo: JSONObject, confUrls: List<String>?, reportUrls: List<String>?) {
        if (confUrls != null) {
            SDKMonitorUtils.setConfigUrl(aid, confUrls)
        }
        if (reportUrls != null) {
            SDKMonitorUtils.setDefaultReportUrl(aid, reportUrls)
        }
        SDKMonitorUtils.init(context, aid, headerInfo, CommonParams)
    }

    override fun monitorStatusAndDuration(aid: String, serviceName: String, status: Int, categoryJson: JSONObject?, metricJson: JSONObject?) {
        val monitor = SDKMonitorUtils.getInstance(aid)
        // When getInstance returns null for this aid, the event is dropped without error.
        monitor?.monitorStatusAndDuration(serviceName, status, categoryJson, metricJson)
    }
}
