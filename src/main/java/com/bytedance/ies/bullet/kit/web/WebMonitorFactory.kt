/*
 * Configures the web-view monitor for a report service: it takes the monitor from
 * WebViewMonitorProvider, builds a config with the service's tags, a status forwarder and
 * SSWebView as the watched class, then applies it.
 */
package com.bytedance.ies.bullet.kit.web

import com.bytedance.android.monitor.webview.WebViewMonitor
import com.bytedance.android.monitor.webview.WebViewMonitorProvider
import com.bytedance.ies.bullet.service.base.MonitorReportService

object WebMonitorFactory {

    /**
     * 创建 Web Monitor
     */
    fun buildMonitor(service: MonitorReportService?): WebViewMonitor? {
        // With no service there is nowhere to report to, so no monitor is returned.
        if (service == null) {
            return null
        }
        return WebViewMonitorProvider.getMonitor().also { monitor ->
            monitor.newConfigBuilder().run {
                setStatusListener(MonitorStatusForwarder(service))
                // A null monitorTags gives null for both tags.
                setSecondTag(service.monitorTags()?.secondTag())
                setFirstTag(service.monitorTags()?.firstTag())
                setMonitorEnabled(true)
                setAutoReport(true)
                setWebViewClassNames(arrayOf(SSWebView::class.java.name))
                setDetectEnabled(true)
                // build() is the result of this run block; the next run receives it as this and
                // applies it to the monitor.
                this.build()
            }.run {
                monitor.applyConfig(this)
            }
        }
    }
}
