/*
 * A base WebView client that reports a lost render process to an optional registered callback. It
 * then takes its return value from WebViewHookHelper.onRenderProcessGone, so that helper decides
 * whether the loss counts as handled.
 */
package com.tt.miniapp.view.webcore.webclient

import android.os.Build
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bytedance.bdp.appbase.base.bdptask.BdpPool
import com.bytedance.bdp.appbase.base.log.BdpLogger
import com.example.webviewclient_hook_library.WebViewHookHelper
import java.util.concurrent.Callable

open class BaseWebViewClient : WebViewClient() {

    /**
     * Null until set; without a callback the report step only logs.
     */
    private var mWebRenderProcessGoneCallback: WebRenderProcessGoneCallback? = null

    fun setWebRenderProcessGoneCallback(callback: WebRenderProcessGoneCallback) {
        mWebRenderProcessGoneCallback = callback
    }

    override fun onRenderProcessGone(
            view: WebView?,
            detail: RenderProcessGoneDetail?
    ): Boolean {
        BdpPool.directRun("onRenderProcessGone(web:${view?.hashCode()}):$detail",
            Callable {
                BdpLogger.e("BaseWebViewClient", "onRenderProcessGone")
                var didCrash: Boolean? = null
                // RenderProcessGoneDetail.didCrash exists from API 26 on; on older versions, or
                // with a null detail, the callback receives false.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    didCrash = detail?.didCrash()
                }
                mWebRenderProcessGoneCallback?.processGone(view, didCrash ?: false)
            })
        val result = WebViewHookHelper.onRenderProcessGone(view, detail)
        return result
    }
}
