/*
 * Exposes TTWebView-only extension features to the mini-app framework by wrapping a
 * TTWebViewExtension built for one WebView. Construction fails unless the support service confirms
 * the view is a TTWebView, so every method uses webViewExtension without further checks. Integer
 * feature ids are mapped to extension calls or feature names, and listeners are wrapped in
 * adapters before registration. Component plugins are served through a TTWebViewPluginManager
 * added as a plugin factory.
 */
package com.ss.android.init.tasks.ttwebview

import android.os.SystemClock
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebView
import com.bytedance.bdp.app.miniapp.ttwebview.BdpTTWebSupportService
import com.bytedance.bdp.app.miniapp.ttwebview.IBdpTTWebBlankDetectListener
import com.bytedance.bdp.app.miniapp.ttwebview.IBdpTTWebComponentPluginManager
import com.bytedance.bdp.app.miniapp.ttwebview.IBdpTTWebPerformanceTimingListener
import com.bytedance.bdp.app.miniapp.ttwebview.IBdpTTWebPlatformViewLayersScrollListener
import com.bytedance.bdp.app.miniapp.ttwebview.IBdpTTWebViewExtension
import com.bytedance.bdp.appbase.base.log.BdpLogger
import com.bytedance.bdp.bdpbase.manager.BdpManager
import com.bytedance.lynx.webview.extension.TTWebViewExtension
import org.json.JSONObject

class TTWebViewExtensionWrapper(webView: WebView) : IBdpTTWebViewExtension {
    private val webViewExtension: TTWebViewExtension

    init {
        // A view that is not a TTWebView makes the constructor throw IllegalStateException, so
        // callers must only pass TTWebViews.
        if (BdpManager.getInst().getService(BdpTTWebSupportService::class.java).isTTWebView(webView)) {
            webViewExtension = TTWebViewExtension(webView)
        } else {
            throw IllegalStateException("TTWebViewExtension can only be created for TTWebView")
        }
    }

    override fun isFeatureSupport(feature: Int): Boolean {
        return when (feature) {
            1 -> {
                // Feature 1 asks whether TT render is enabled for PLUGIN_ID; every other id is
                // unsupported.
                webViewExtension.isTTRenderEnabled(PLUGIN_ID)
            }
            else -> {
                false
            }
        }
    }

    override fun blankDetectAsync(detectType: Int?, listener: IBdpTTWebBlankDetectListener) {
        // The start time is taken before the asynchronous request, so the reported duration covers
        // the whole detection. detectType may be null and is passed through as is.
        val startTime = SystemClock.elapsedRealtime()
        webViewExtension.blankDetectAsync(BlankDetectCallback(
            listener, startTime
        ), detectType)
    }

    override fun enableFeature(feature: Int): Boolean {
        // Ids 2 and 3 enable a named extension feature and return the extension's answer; any
        // other id returns false without touching the extension.
        return when (feature) {
            2 -> {
                BdpLogger.i(LOGTAG, "try enable surface feature")
                webViewExtension.enableFeature("mixrender_embed_mode", true)
            }

            3 -> {
                BdpLogger.i(LOGTAG, "try enable dispatch sanitize script errors feature")
                webViewExtension.enableFeature("disable_sanitize_script_errors", true)
            }

            else -> {
                false
            }
        }
    }

    override fun getLoadingStatusCode(): Long {
        return webViewExtension.loadingStatusCode
    }

    override fun registerPlatformView(view: View?, i: Int) {
        webViewExtension.registerPlatformView(view, i)
    }

    override fun setPlatformViewLayersScrollListener(scrollListener: IBdpTTWebPlatformViewLayersScrollListener) {
        // The mini-app listener is wrapped in an adapter before registration.
        webViewExtension.setPlatformViewLayersScrollListener(PlatformViewLayersScrollListenerAdapter(scrollListener))
    }

    override fun setPerformanceTimingListener(timingListener: IBdpTTWebPerformanceTimingListener) {
        // The mini-app listener is wrapped in an adapter before registration.
        webViewExtension.setPerformanceTimingListener(PerformanceTimingListenerAdapter(timingListener))
    }

    override fun getPerformanceTiming(): String {
        return webViewExtension.performanceTiming
    }

    override fun setupComponentPluginManager(): IBdpTTWebComponentPluginManager {
        BdpLogger.d(LOGTAG, "plugin factory added")
        // Each call creates a new manager and adds it as a plugin factory. The caller then uses
        // the returned object to bind views to embed ids.
        return TTWebViewPluginManager().also {
            webViewExtension.addPluginFactory(it)
        }

    }

    override fun setWebTouchHitCallback(attributes: Array<String>, callback: ValueCallback<JSONObject>?) {
        // With feature 6, touch hits go through a TouchHitListenerFactory plugin, and a null
        // callback removes the factory named "touch_hit_listener". Otherwise the extension's own
        // listener is set, and a null callback clears it.
        if (BdpManager.getInst().getService(BdpTTWebSupportService::class.java).isFeatureSupport(6)) {
            if (callback == null) {
                webViewExtension.removePluginFactory("touch_hit_listener")
            } else {
                val factory = TouchHitListenerFactory(
                    attributes,
                    callback!!
                )
                webViewExtension.addPluginFactory(factory)
            }
        } else {
            if (callback == null) {
                webViewExtension.setTouchHitTestListener(null, null)
            } else {
                webViewExtension.setTouchHitTestListener(attributes, callback)
            }
        }
    }

    companion object {
        private const val PLUGIN_ID = "1110018"
        private const val LOGTAG = "BdpTTWebViewExtensionImpl"
    }
}
