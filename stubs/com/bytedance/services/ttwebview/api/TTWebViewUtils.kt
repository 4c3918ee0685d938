// Stand-in for the TTWebView service's helper: the web engine is not rebuilt, so pages run in the
// system WebView (loaded through Robolectric here), never in TTWebView.
package com.bytedance.services.ttwebview.api

object TTWebViewUtils {
    fun isTTWebView(): Boolean = false
}
