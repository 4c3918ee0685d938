/*
 * Turns the extension's asynchronous blank-detection callback into a TTWebViewBlankDetectResult.
 * TTWebViewExtensionWrapper.blankDetectAsync creates it with the start time it reads just before
 * issuing the request.
 */
package com.ss.android.init.tasks.ttwebview

import android.os.SystemClock
import com.bytedance.bdp.app.miniapp.ttwebview.IBdpTTWebBlankDetectListener
import com.bytedance.lynx.webview.extension.TTWebViewExtension

/**
 * Forwards a TTWebView blank detection result to the listener, with the time taken since [startTime].
 */
internal class BlankDetectCallback(private val listener: IBdpTTWebBlankDetectListener, private val startTime: Long)
    : TTWebViewExtension.a_2 {
    override fun a(detectResult: TTWebViewExtension.a_2.a_3?) {
        // A null result is reported as a failed detection with a fixed error message, and the
        // duration is still filled in.
        if (detectResult == null) {
            val result = IBdpTTWebBlankDetectListener.TTWebViewBlankDetectResult(false)
            result.errMsg = "TTWebView blank detect error"
            // elapsedRealtime is monotonic, so wall-clock changes do not skew the duration. For
            // example, a start at 1000 ms and a callback at 1250 ms give 250 ms.
            result.duration = SystemClock.elapsedRealtime() - startTime
            listener.onDetectResult(result)
            return
        }

        IBdpTTWebBlankDetectListener.TTWebViewBlankDetectResult(
            detectResult.a, detectResult.b, detectResult.c
        )
            .apply {
                // pureColorArgb is copied only when c is true; otherwise it keeps whatever the
                // result object starts with.
                if (detectResult.c) {
                    pureColorArgb = detectResult.d
                }
                colorCounts = detectResult.f
                duration = SystemClock.elapsedRealtime() - startTime
                listener.onDetectResult(this)
            }
    }
}
