/*
 * Helpers for WebViews used for preloading. A WebView counts as preloaded when it has any tag
 * under R.id.key_app_preload_webview, and getPreloadInfo returns that tag only when it is a
 * BasePreloadUrlInfo whose valid() is true. postMsgIfComplete runs a script that sets
 * window.isPreloadVisible and dispatches preloadstatechanged, and records when the page has
 * finished. pageQuit and the preloadUrl setter both add the isPreloadWebView=1 query parameter
 * through safeAppendPreloadParam before using a URL.
 */
package com.ss.android.common.app

import android.net.Uri
import android.text.TextUtils
import android.webkit.WebView
import com.bytedance.article.common.monitor.TLog
import com.bytedance.bytewebview.template.TemplateManager
import com.bytedance.components.webview.R
import com.ss.android.common.model.BasePreloadUrlInfo
import com.bytedance.bytewebview.util.LoadUrlUtils

const val TAG = "PreloadUrlHelper"
/**
 * Stores the value with isPreloadWebView=1 appended. Null or empty input is stored as given, and a
 * parse failure stores null.
 */
var preloadUrl: String? = null
    set(value) {
        field = safeAppendPreloadParam(value)
    }
const val JS_PRELOAD_COMPLETE: String = "javascript:window.isPreloadVisible = true;window.dispatchEvent(new Event('preloadstatechanged'))"

fun isWebViewPreload(webView: WebView?): Boolean {
    return null != webView?.getTag(R.id.key_app_preload_webview)
}

fun getPreloadInfo(webView: WebView?): BasePreloadUrlInfo? {
    val tag = webView?.getTag(R.id.key_app_preload_webview)
    val preloadInfo = if (tag is BasePreloadUrlInfo) tag else null
    return if (preloadInfo?.valid() == true) {
        preloadInfo
    } else {
        null
    }
}

fun postMsgIfComplete(webView: WebView?, preloadUrlInfo: BasePreloadUrlInfo?, isInit: Boolean) {
    preloadUrlInfo ?: return
    // On init the script is sent only if the else branch has already set pageFinished, so it is
    // not sent before the page has finished.
    if (isInit) {
        if (preloadUrlInfo.pageFinished) {
            TLog.i(TAG, "postMsg init")
            LoadUrlUtils.loadUrl(webView, JS_PRELOAD_COMPLETE)
        }
    } else {
        TLog.i(TAG, "postMsg onPageFinished")
        preloadUrlInfo.pageFinished = true
        LoadUrlUtils.loadUrl(webView, JS_PRELOAD_COMPLETE)
    }
}

fun pageQuit(webView: WebView?, url: String?, preloadUrlInfo: BasePreloadUrlInfo, needUnregister: Boolean) {
    val new_url = safeAppendPreloadParam(url)
    if (webView == null || new_url == null) {
        return
    }
    TLog.i(TAG, "[pageQuit] url -> $url")
    TemplateManager.getInstance().pageQuit(webView, new_url)
    // Reused template configs stay registered even when needUnregister is true.
    if (needUnregister && !preloadUrlInfo.isReused) {
        TemplateManager.getInstance().unregisterTemplateConfig(new_url)
    }
}

fun safeAppendPreloadParam(url: String?): String? {
    // The substring check skips the append when isPreloadWebView=1 is already present, so repeated
    // calls add the parameter only once.
    return if (!TextUtils.isEmpty(url) && !url!!.contains("isPreloadWebView=1")) {
        try {
            Uri.parse(url).buildUpon()
                    .appendQueryParameter("isPreloadWebView", "1")
                    .toString()
        } catch (e: Exception) {
            null
        }
    } else {
        url
    }
}
