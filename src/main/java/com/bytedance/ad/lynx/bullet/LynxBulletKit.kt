/*
 * Configures a Bullet container's Lynx and WebView support. LynxBulletKit implements three
 * supertypes: g through j use the default from com.bytedance.ies.bullet.base.c, and the other
 * overrides build the nested providers below or fetch bridge methods from the BridgeMethodProvider
 * singleton. For Lynx, a schema string is parsed into a Uri and optionally rewritten by an
 * ISchemaService, and LynxCommonParams builds a map of device and app fields. For web,
 * WebBulletProvider tunes the WebSettings and the bridge rules. The only state held is one
 * WebViewClientImpl per kit, which every web object returned from c reuses.
 */
package com.bytedance.ad.lynx.bullet

import android.net.Uri
import android.os.Build
import android.webkit.WebSettings
import android.webkit.WebView
import com.bytedance.ad.lynx.behavior.LynxBehaviorRegistry
import com.bytedance.ad.lynx.xbridge.BridgeMethodProvider
import com.bytedance.ies.bullet.core.kit.bridge.IBridgeMethod
import com.bytedance.ies.bullet.service.base.ISchemaService
import com.bytedance.ies.bullet.service.base.impl.ServiceCenter
import com.bytedance.ies.bullet.service.schema.param.core.BulletKitType
import com.bytedance.mpaas.app.AppInfoProvider
import com.bytedance.mpaas.applog.IBdtrackerService
import com.lynx.tasm.behavior.Behavior

/**
 * The constructor's providerFactory is never read in the class body, because each override's own
 * providerFactory parameter shadows it.
 */
class LynxBulletKit(private val providerFactory: com.bytedance.ies.bullet.core.c.a.b? = null): com.bytedance.ies.bullet.base.c, com.bytedance.ies.bullet.kit.lynx.a.d, com.bytedance.ies.bullet.kit.web.a.g {
    /**
     * The qualified super call picks the implementation in com.bytedance.ies.bullet.base.c out of
     * the three supertypes; h, i and j do the same.
     */
    override fun g(providerFactory: com.bytedance.ies.bullet.core.c.a.b): com.bytedance.ies.bullet.core.c.b.a_2<com.bytedance.ies.bullet.core.kit.bridge.b> {
        return super<com.bytedance.ies.bullet.base.c>.g(providerFactory)
    }
    override fun h(providerFactory: com.bytedance.ies.bullet.core.c.a.b): List<com.bytedance.ies.bullet.core.kit.bridge.l> {
        return super<com.bytedance.ies.bullet.base.c>.h(providerFactory)
    }
    override fun i(providerFactory: com.bytedance.ies.bullet.core.c.a.b): List<com.bytedance.ies.bullet.service.schema.param.core.n> {
        return super<com.bytedance.ies.bullet.base.c>.i(providerFactory)
    }
    override fun j(providerFactory: com.bytedance.ies.bullet.core.c.a.b): com.bytedance.ies.bullet.ui.common.a.c {
        return super<com.bytedance.ies.bullet.base.c>.j(providerFactory)
    }
    /**
     * A new LynxCommonParams is built on every call, so no values are cached between containers.
     */
    override fun a(providerFactory: com.bytedance.ies.bullet.core.c.a.b): com.bytedance.ies.bullet.kit.lynx.e {
        return LynxCommonParams()
    }
    override fun b(providerFactory: com.bytedance.ies.bullet.core.c.a.b): com.bytedance.ies.bullet.kit.lynx.c_2 {
        return LynxProviderFactory()
    }
    /**
     * The anonymous object keeps a reference to this kit, and its a() returns the kit's single
     * webViewClient field, so all results of c share one client.
     */
    override fun c(providerFactory: com.bytedance.ies.bullet.core.c.a.b): com.bytedance.ies.bullet.kit.web.d {
        return object: com.bytedance.ies.bullet.kit.web.a.b() {
            override fun a(): com.bytedance.ies.bullet.kit.web.a.e {
                return webViewClient
            }
        }
    }
    override fun d(providerFactory: com.bytedance.ies.bullet.core.c.a.b): com.bytedance.ies.bullet.kit.web.f {
        return WebBulletProvider()
    }
    /**
     * Both bridge lookups pass providerFactory unchanged to the BridgeMethodProvider singleton,
     * and e and f return whatever lists it produces.
     */
    override fun e(providerFactory: com.bytedance.ies.bullet.core.c.a.b): List<IBridgeMethod> {
        return BridgeMethodProvider.instance.getBridgeMethods(providerFactory)
    }
    override fun f(providerFactory: com.bytedance.ies.bullet.core.c.a.b): List<com.bytedance.ies.bullet.core.kit.bridge.n> {
        return BridgeMethodProvider.instance.getBridgeMethodProviders(providerFactory)
    }
    /*********************************************** Lynx Provider ***********************************************/
    class LynxProviderFactory(): com.bytedance.ies.bullet.kit.lynx.c_2 {
        override fun a(providerFactory: com.bytedance.ies.bullet.core.c.a.b): com.bytedance.ies.bullet.core.kit.j {
            return LynxLifecycleListener()
        }
        override fun c(providerFactory: com.bytedance.ies.bullet.core.c.a.b): com.bytedance.ies.bullet.kit.lynx.b.c {
            return LynxSchemaProvider()
        }
        override fun d(providerFactory: com.bytedance.ies.bullet.core.c.a.b): com.bytedance.ies.bullet.kit.lynx.b.a_2 {
            return LynxBehaviorProvider()
        }
        override fun e(providerFactory: com.bytedance.ies.bullet.core.c.a.b): com.bytedance.ies.bullet.kit.lynx.b.a_2 {
            return LynxSettingsProvider()
        }
        override fun b(providerFactory: com.bytedance.ies.bullet.core.c.a.b): com.bytedance.ies.bullet.kit.lynx.b.b? {
            return null
        }
        class LynxSchemaProvider(): com.bytedance.ies.bullet.kit.lynx.b.c {
            /**
             * The parsed, possibly converted Uri is stored in a new parameter wrapper under the
             * key Uri::class.java, so each call yields its own wrapper.
             */
            override fun a(schema: String): com.bytedance.ies.bullet.service.schema.param.d {
                val schemaUri = parseUrl(schema)
                val paramWrapper = com.bytedance.ies.bullet.service.schema.param.d()
                paramWrapper.a(Uri::class.java, schemaUri)
                return paramWrapper
            }
            /**
             * The result is Uri.parse(url) unless an ISchemaService is registered and its convert
             * returns non-null; a missing service or a null conversion keeps the parsed Uri.
             */
            fun parseUrl(url: String): Uri {
                var schemaUri = Uri.parse(url)
                val schemaService = ServiceCenter.instance().get(ISchemaService::class.java)
                if (schemaService != null) {
                    val resolver = schemaService
                    val uri = resolver.convert(schemaUri)
                    if (uri != null) {
                        schemaUri = uri
                    }
                }
                return schemaUri
            }
        }
        class LynxLifecycleListener(): com.bytedance.ies.bullet.core.kit.j {
            override fun a(instance: com.bytedance.ies.bullet.core.kit.i, uri: Uri) {
            }
            /**
             * When the throwable is null nothing happens; otherwise its text is put into a message
             * and passed to compare.
             */
            override fun a(instance: com.bytedance.ies.bullet.core.kit.i, e: Throwable?) {
                e?.let {
                    compare("FeiYu-Lynx", "will fallback with reason: $it")
                }
            }
            /**
             * The success and fail callbacks are forwarded to the interface default without being
             * wrapped.
             */
            override fun a(
                instance: com.bytedance.ies.bullet.core.kit.i,
                uri: Uri,
                success: (Uri) -> Unit,
                fail: (Throwable) -> Unit
            ) {
                super.a(instance, uri, success, fail)
            }
            override fun a(instance: com.bytedance.ies.bullet.core.kit.i) {
                super.a(instance)
            }
            companion object {
                // Stub that ignores its arguments and always returns 0.
                @JvmStatic
                fun compare(first: String, second: String): Int {
                    return 0
                }
            }
        }
        /**
         * The behavior list is fetched from LynxBehaviorRegistry on each call to a(), so the
         * registry's current contents are used.
         */
        class LynxBehaviorProvider(): com.bytedance.ies.bullet.kit.lynx.b.a_2 {
            override fun a(): List<Behavior> {
                return LynxBehaviorRegistry.getBehaviors()
            }
        }
        override fun f(providerFactory: com.bytedance.ies.bullet.core.c.a.b): com.bytedance.ies.bullet.kit.lynx.a_2 {
            return super.f(providerFactory)
        }
    }
    /**
     * The first a builds schema defaults, and the second builds the key-value map of device and
     * app fields.
     */
    class LynxCommonParams(): com.bytedance.ies.bullet.kit.lynx.a.a_2() {
        override fun a(providerFactory: com.bytedance.ies.bullet.core.c.a.b): com.bytedance.ies.bullet.service.schema.param.core.n {
            // A fresh wrapper gets o(-1) through both its f() and e() accessors before it is
            // returned.
            val params = com.bytedance.ies.bullet.service.schema.param.d()
            params.f().a(com.bytedance.ies.bullet.service.schema.param.core.o(-1))
            params.e().a(com.bytedance.ies.bullet.service.schema.param.core.o(-1))
            return params
        }
        override fun a(
            instance: com.bytedance.ies.bullet.kit.lynx.b_2,
            providerFactory: com.bytedance.ies.bullet.core.c.a.b
        ): Map<String, Any> {
            // AppInfoProvider may not be registered; then appInfo is null and every field read
            // from it falls back to its default below.
            val appInfo = com.bytedance.news.common.service.manager.lookup.ServiceLookup.getService(AppInfoProvider::class)
            val params: MutableMap<String, Any> = mutableMapOf()
            // If IBdtrackerService is not found, or its id is null, deviceId becomes an empty
            // string, so the key is always present.
            params["deviceId"] =
                (com.bytedance.news.common.service.manager.lookup.ServiceLookup.getService(IBdtrackerService::class)?.getDeviceId()
                    ?: "")
            // The channel falls back to "update", not to an empty string, when appInfo or its
            // channel is null.
            params["channel"] = appInfo?.getChannel() ?: "update"
            // region and os are fixed literals, and osVersion is the platform release string, such
            // as "13".
            params["region"] = "cn"
            params["os"] = "android"
            params["osVersion"] = Build.VERSION.RELEASE
            params["appName"] = appInfo?.getAppName() ?: ""
            params["appVersion"] = appInfo?.getVersionName() ?: ""
            // orEmpty turns a null update version code, or a missing appInfo, into an empty
            // string.
            params["updateVersionCode"] = appInfo?.getUpdateVersionCode().orEmpty()
            params["aid"] = appInfo?.getAid() ?: ""
            // If the lookup by d_2 class, its LYNX entry or kitSDKVersion is null, lynxSdkVersion
            // becomes an empty string.
            val bulletKitProvider = providerFactory.b(com.bytedance.ies.bullet.core.d_2::class.java)
            params["lynxSdkVersion"] =
                (bulletKitProvider?.a(BulletKitType.LYNX)?.kitSDKVersion ?: "")
            return params
        }
    }
    /*********************************************** WebKit Provider CUT LINE ***********************************************/
    private val webViewClient = WebViewClientImpl()
    /**
     * The internal constructor limits creation to this module; the kit keeps one instance in its
     * private field.
     */
    class WebViewClientImpl internal constructor(): com.bytedance.ies.bullet.kit.web.a.e() {
        // Only http(s), javascript and about:blank URLs are loaded; any other scheme is consumed here.
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (url == null || url.startsWith("http") || url.startsWith("javascript") || url.startsWith("about:blank")) {
                return super.shouldOverrideUrlLoading(view, url)
            }
            return true
        }
    }
    class WebBulletProvider(): com.bytedance.ies.bullet.kit.web.a.c() {
        /**
         * The defaults come from the superclass, and o(-1) is applied only when the result is a
         * param.f; any other type is returned unchanged.
         */
        override fun a(providerFactory: com.bytedance.ies.bullet.core.c.a.b): com.bytedance.ies.bullet.service.schema.param.core.n {
            val schemaParams = super.a(providerFactory)
            (schemaParams as? com.bytedance.ies.bullet.service.schema.param.f)?.f()?.a(com.bytedance.ies.bullet.service.schema.param.core.o(-1))
            return schemaParams
        }
        override fun a(settings: WebSettings, view: WebView) {
            super.a(settings, view)
            // The mode is set after super.a, so it replaces any cache mode the superclass chose;
            // -1 is the value of WebSettings.LOAD_DEFAULT.
            settings.cacheMode = -1
        }
        override fun a(): com.bytedance.ies.bullet.kit.web.a_2 {
            // A new a_2 is created on each call with a null first argument and false.
            return com.bytedance.ies.bullet.kit.web.a_2(null, false)
        }
        override fun b(): com.bytedance.ies.bullet.kit.web.jsbridge.a_2 {
            return WebJsBridgeConfig()
        }
        class WebJsBridgeConfig(): com.bytedance.ies.bullet.kit.web.a.a_2() {
            /**
             * The result is null when no AppInfoProvider is registered, and otherwise it is the
             * app's debuggable flag.
             */
            override fun a(): Boolean? {
                return com.bytedance.news.common.service.manager.lookup.ServiceLookup.getService(AppInfoProvider::class)?.isApkDebuggable()
            }
            override fun f(): List<String> {
                return listOf("toast")
            }
            override fun g(): List<String> {
                return listOf("share")
            }
            override fun b(): String {
                return "ToutiaoJSBridge"
            }
            override fun c(): String {
                return "bytedance"
            }
            override fun e(): List<String>? {
                return null
            }
            override fun d(): List<String> {
                // The host list is a fixed literal rebuilt on every call; e() returns null instead
                // of a list.
                return listOf("app.ad-platform.example", "sdk-host.example", "news-portal.example", "sdk-host.example", "news-portal.example", "community-site.example", "fun-site.example", "admin.corp-site.example", "wallet.video-api.example", "video-share.example", "video-cdn.example", "video-act.example", "short-video.example", "site-builder.example", "ad.news-portal.example", "s3.static-assets.example", "s0.image-assets.example", "s.image-assets.example", "m.news-cdn-cn.example", "m.news-cdn.example", "m.news-cdn-net.example", "m.short-link.example", "video-host.example", "lb.shop-site.example", "video-api.example", "ad-engine.example", "fe.sdk-host.example", "video-portal.example", "activity.video-portal.example", "static-assets.example")
            }
        }
        override fun a(
            instance: com.bytedance.ies.bullet.kit.web.c,
            providerFactory: com.bytedance.ies.bullet.core.c.a.b
        ): Map<String, Any> {
            // Web containers get a new, empty map on each call, unlike the filled map that
            // LynxCommonParams builds for Lynx.
            val params: MutableMap<String, Any> = mutableMapOf()
            return params
        }
    }
    /*********************************************** WebKit Provider CUT LINE ***********************************************/
    companion object {
    }
}
