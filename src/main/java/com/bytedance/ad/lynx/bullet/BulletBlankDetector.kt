/*
 * Runs a blank-page check on a Lynx container and reports the result to the monitor. The shared
 * instance's reset() records when a container was created. detect() skips URIs without "lynx" and
 * checks made within 300 ms of the last reset, then reads the result for the bullet_container
 * view. report() wraps that result with the resolved URL and the view size into a monitor report,
 * and forwards the report's status callback to the webview monitor.
 */
package com.bytedance.ad.lynx.bullet

import android.net.Uri
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.bytedance.ad.crm.R
import com.bytedance.ad.utils.AdLogger
import com.bytedance.ad.utils.JsonUtils2
import com.bytedance.android.monitor.b_2
import com.bytedance.android.monitor.lynx.data.entity.LynxBlankData
import com.bytedance.android.monitor.lynx.data.entity.LynxCommonData
import com.bytedance.android.monitor.lynx.data.entity.LynxMonitorReportData

import org.json.JSONObject

class BulletBlankDetector private constructor() {

    /**
     * Starts at Long.MAX_VALUE, so the elapsed time in detect() is negative and every check is
     * skipped until reset() has run once.
     */
    private var lastResetTime = Long.MAX_VALUE

    companion object {
        val instance = BulletBlankDetector()
    }

    fun reset() {
        lastResetTime = System.currentTimeMillis()
    }

    fun detect(activity: FragmentActivity, uri: Uri) {
        if (!uri.toString().contains("lynx")) {
            return
        }
        val url = uri.resolveUrl()
        if (System.currentTimeMillis() - lastResetTime < 300) {
            return
        }
        val container = activity.findViewById<View>(R.id.bullet_container) ?: return
        // Only a result of exactly 1 counts as blank.
        val isBlank = com.bytedance.bytewebview.a.a_2.a(container) == 1
        AdLogger.d("BulletLynxBlankDetector", "白屏结果: " + isBlank + ", url: " + url)
        report(isBlank, url, container)
    }

    private fun report(isBlank: Boolean, url: String, container: View) {
        val commonData = LynxCommonData().apply {
            this.url = url
            this.clickStart = System.currentTimeMillis()
        }
        val blankData = LynxBlankData().apply {
            // Blank maps to 0f and non-blank to 1f.
            a(if(isBlank) 0f else 1f)
            b(container.width)
            a(container.height)
            c(100)
        }
        val data = LynxMonitorReportData(commonData, blankData)

        AdLogger.d("BulletLynxBlankDetector", JsonUtils2.toJson(data))
        b_2.a(data) { service, monitorScene, eventJson, status ->
            onMonitorStatus(service, monitorScene, eventJson, status)
        }
    }

    private fun onMonitorStatus(service: String?, monitorScene: Int, serviceInfo: JSONObject?, status: JSONObject?) {
        com.bytedance.android.monitor.webview.h().monitorStatusAndDuration(service, monitorScene, serviceInfo, status)
    }

    fun  isBlankLynxService(service: String?): Boolean {
        return service == "bd_hybrid_monitor_service_blank_lynx_"
    }

    /**
     * Example: if the url query parameter decodes to p?surl=abc, the result is abc. With no url
     * parameter, no surl, or any thrown error, the full URI string is returned.
     */
    private fun Uri.resolveUrl(): String {
        return try {
            val tcUrl = getQueryParameter("url") ?: return toString()
            val adUrl = Uri.parse(Uri.decode(tcUrl))
            adUrl.getQueryParameter("surl") ?: toString() // 优先取内层 url 中的 surl 参数
        } catch (t: Throwable) {
            toString()
        }
    }
}
