/*
 * Serves WebView requests from an offline cache when enabled, and records page lifecycle flags on
 * the preload info object supplied at construction. shouldInterceptRequest checks the cache first
 * and falls back to the base client. The page and render callbacks set pageStarted, pageFinished
 * and mRenderGone, which any holder of the same info object can read. Subclasses override
 * needGecko to skip the cache lookup.
 */
package com.ss.android.common.util

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

import com.bytedance.article.common.monitor.TLog
import com.bytedance.ies.weboffline.IESOfflineCache
import com.ss.android.article.base.feature.app.browser.BaseWebViewClient
import com.ss.android.common.model.BasePreloadUrlInfo
import com.ss.android.common.weboffline.WebOfflineCacheUtil

const val TAG = "BasePreloadUrlWebClient"

open class BasePreloadUrlWebClient<T : BasePreloadUrlInfo>(
    webView: WebView,
    preloadUrlInfo: T
) : BaseWebViewClient() {
    protected var mWebView: WebView? = webView
    protected var mPreloadUrlInfo: T = preloadUrlInfo
    /**
     * Each client instance creates its own offline cache handle, which shouldInterceptRequest
     * passes to the lookup.
     */
    private val mOfflineCache: IESOfflineCache = WebOfflineCacheUtil.create()

    open fun needGecko(): Boolean {
        return true
    }

    /**
     * A non-null cached response is returned as is. A null one, or needGecko returning false,
     * leaves the request to the base client.
     */
    override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? {
        if (needGecko()) {
            val result = WebOfflineCacheUtil.shouldInterceptRequest(mOfflineCache, url)
            if (result != null) {
                TLog.i(TAG, "intercept by gecko -> $url")
                return result
            }
        }
        return super.shouldInterceptRequest(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        mPreloadUrlInfo.pageStarted = true
        super.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        TLog.i(TAG, "[onPageFinished] url $url")
        mPreloadUrlInfo.pageFinished = true
        super.onPageFinished(view, url)
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        TLog.i(TAG, "[onReceivedError] failingUrl $failingUrl")
    }

    @TargetApi(21)
    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        super.onReceivedHttpError(view, request, errorResponse)
        TLog.i(TAG, "[onReceivedError] failingUrl ${request?.url?.toString()}")
    }

    /**
     * Returning true tells the platform the renderer loss was handled, so the app process is not
     * killed. The flag lets the owner know this WebView can no longer be used.
     */
    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        mPreloadUrlInfo.mRenderGone = true
        TLog.e(TAG, "[onRenderProcessGone]")
        return true
    }
}
