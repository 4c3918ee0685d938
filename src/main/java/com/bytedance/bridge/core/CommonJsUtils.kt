/*
 * Wraps an event name and optional params in a JSON message and delivers it to the page by loading
 * a javascript: URL that calls the bridge's handler.
 */
package com.bytedance.bridge.core

import android.webkit.WebView
import org.json.JSONObject

object CommonJsUtils {

    @JvmStatic
    fun sendEventMsg(event: String, params: JSONObject?, webView: WebView) {
        // Any exception is swallowed, so a failed event is silently dropped.
        try {
            val msg = JSONObject()
            msg.put("__msg_type", "event")
            msg.put("__event_id", event)
            if (params != null) {
                msg.put("__params", params)
            }
            sendJsMessage(msg, webView)
        } catch (e: Exception) {
        }
    }

    private fun sendJsMessage(o: JSONObject, webView: WebView) {
        LoadUrlUtils.loadUrl(webView, "javascript:ToutiaoJSBridge._handleMessageFromToutiao($o)")
    }
}
