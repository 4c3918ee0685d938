/*
 * Default settings provider: WebKit settings built with true, no JS bridge, a new
 * DefaultParamContainer on each call, no extra JS objects, and a fixed set of WebSettings flags
 * applied to each web view passed in. Being open, a subclass can replace any of these.
 */
package com.bytedance.ies.bullet.kit.web.defaults

import android.webkit.WebSettings
import android.webkit.WebView
import com.bytedance.ies.bullet.core.context.provider.ContextProviderFactory
import com.bytedance.ies.bullet.kit.web.WebKitContainerApi
import com.bytedance.ies.bullet.kit.web.WebKitSettings
import com.bytedance.ies.bullet.kit.web.WebSettingsProvider
import com.bytedance.ies.bullet.kit.web.jsbridge.JsBridge
import com.bytedance.ies.bullet.service.schema.param.DefaultParamContainer
import com.bytedance.ies.bullet.service.schema.param.core.ParamContainer

open class DefaultWebSettingsProvider: WebSettingsProvider {

    override fun getWebKitSettings(): WebKitSettings {
        return WebKitSettings(true)
    }

    override fun getJsBridge(): JsBridge? {
        return null
    }

    override fun createParamContainer(providerFactory: ContextProviderFactory): ParamContainer {
        // A new container is returned on every call; the provider factory is not read.
        return DefaultParamContainer()
    }

    override fun applySettings(settings: WebSettings, webView: WebView) {
        // Enables JavaScript, DOM storage and file access, zoom with built-in controls, and wide
        // viewport with overview mode, and leaves network images unblocked; the web view argument
        // itself is not used.
        settings.apply {
            javaScriptEnabled = true
            loadWithOverviewMode = true

            // zoom
            setSupportZoom(true)
            builtInZoomControls = true

            loadWithOverviewMode = true
            useWideViewPort = true
            this.domStorageEnabled = true

            allowFileAccess = true
            blockNetworkImage = false
        }
    }

    override fun createJsObjects(
        instance: WebKitContainerApi,
        providerFactory: ContextProviderFactory
    ): MutableMap<String, Any>? {
        // Returns no JS objects to expose, and ignores both arguments.
        return null
    }

}
