/*
 * Forwards every page-load and rendering timing callback from the web view extension's
 * PerformanceTimingListener to the wrapped IBdpTTWebPerformanceTimingListener, one call per event
 * with the same arguments. The adapter holds no state and adds no ordering of its own, so the
 * order and thread of the callbacks are whatever the web view uses when it calls them.
 */
package com.ss.android.init.tasks.ttwebview

import com.bytedance.bdp.app.miniapp.ttwebview.IBdpTTWebPerformanceTimingListener
import com.bytedance.lynx.webview.glue.IWebViewExtension

class PerformanceTimingListenerAdapter(private val bdpListener: IBdpTTWebPerformanceTimingListener) : IWebViewExtension.PerformanceTimingListener {

    override fun onDOMContentLoaded() {
        bdpListener.onDOMContentLoaded()
    }

    override fun onFirstMeaningfulPaint() {
        bdpListener.onFirstMeaningfulPaint()
    }

    override fun onFirstContentfulPaint() {
        bdpListener.onFirstContentfulPaint()
    }

    /**
     * String payloads, null included, pass through unchanged; the adapter neither parses nor
     * checks them.
     */
    override fun onCustomTagNotify(s: String?) {
        bdpListener.onCustomTagNotify(s)
    }

    override fun onReceivedResponse(s: String?) {
        bdpListener.onReceivedResponse(s)
    }

    override fun onReceivedSpecialEvent(s: String?) {
        bdpListener.onReceivedSpecialEvent(s)
    }

    override fun onFirstScreenPaint() {
        bdpListener.onFirstScreenPaint()
    }

    override fun onNetFinish() {
        bdpListener.onNetFinish()
    }

    override fun onBodyParsing() {
        bdpListener.onBodyParsing()
    }

    override fun onJSError(s: String?) {
        bdpListener.onJSError(s)
    }

    override fun onFirstImagePaint() {
        bdpListener.onFirstImagePaint()
    }

    override fun onIframeLoaded(s: String?) {
        bdpListener.onIframeLoaded(s)
    }

}
