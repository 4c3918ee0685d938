// Stand-in for the TTWebView kernel helpers: the app runs on the system WebView, never the TTWebView kernel, so there
// is no kernel proxy to report.
package com.bytedance.services.ttwebview.api

import android.webkit.WebView
import org.json.JSONObject

object TTWebViewUtils {
    fun isTTWebView(): Boolean = false

    fun appendProxyParams(webView: WebView?, json: JSONObject) {
        json.put("ttwebview_proxy", if (isTTWebView()) 1 else 0)
    }
}
