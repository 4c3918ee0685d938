/*
 * Decides whether a URL loaded in a mini-app WebView must be blocked. It also runs an iframe check
 * chosen from settings. interceptUrl applies these steps in order: ignore lists, whitelisted
 * schemas opened externally, rejected non-default schemas, then a domain permission check.
 * Rejections reach the ErrorPageListener on the main thread. The page-finished and
 * resource-intercept hooks delegate to the current IFrameCheckStrategy, which receives this
 * interceptor and can be replaced through updateIFrameCheckStrategy.
 */
package com.tt.miniapp.component.nativeview.webview

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

import com.bytedance.bdp.app.miniapp.ttwebview.TTWebShortCut
import com.bytedance.bdp.appbase.base.bdptask.BdpPool
import com.bytedance.bdp.appbase.base.log.BdpLogger
import com.bytedance.bdp.appbase.context.BdpAppContext
import com.bytedance.bdp.appbase.debug.DebugUtil
import com.bytedance.bdp.appbase.service.protocol.permission.PermissionService
import com.tt.miniapp.event.Event
import com.tt.miniapp.settings.data.SettingsDAO
import com.tt.miniapp.settings.keys.Settings
import com.tt.miniapp.util.Trick4MoneyUtil
import com.tt.miniapp.util.WebviewSchemaUtil

class WebViewDomainInterceptor {
    val appContext: BdpAppContext
    val webView: WebView
    val listener: ErrorPageListener
    private val mDefaultIgnoreUrlList : List<String> = listOf("about:blank", "about:srcdoc") //默认白名单
    private val mSettingsIgnoreUrlList :List<String>? //配置白名单
    private var iframeCheckStrategy: IFrameCheckStrategy? = null

    /**
     * The settings ignore list must be loaded before a strategy is built, since each strategy
     * receives this partly initialised interceptor.
     */
    constructor(appContext: BdpAppContext, webView: WebView, listener: ErrorPageListener) {
        this.appContext = appContext
        this.webView = webView
        this.listener = listener

        mSettingsIgnoreUrlList = SettingsDAO.getListString(this.appContext.applicationContext,
                Settings.TT_TMA_SWITCH, Settings.TmaSwitch.WEBVIEW_URL_IGNORE_LIST)

        // 1: JavaScript 检测，2: TTWebView 检测，3: 默认检测
        when(this.getIFrameCheckWay()){
            1 -> {
                this.iframeCheckStrategy = JavaScriptIFrameCheckStrategy(this.webView, this.appContext, this)
            }
            2 ->{
                this.iframeCheckStrategy = if (TTWebShortCut.isTTWebView(this.webView)) {
                    TTWebViewIFrameCheckStrategy(this.appContext, this, DefaultIFrameCheckStrategy(this.appContext, this))
                } else {
                    BdpLogger.i(TAG, "TTWebView is not ready,use default iframe check strategy")
                    DefaultIFrameCheckStrategy(this.appContext, this)
                }
            }
            3 ->{
                this.iframeCheckStrategy = DefaultIFrameCheckStrategy(this.appContext, this)
            }
        }

        // Any check-way value other than 1, 2 or 3 leaves the strategy null, and then every iframe
        // hook does nothing.
        this.iframeCheckStrategy?.doOnInit()
    }

    fun interceptUrl(url: String, isSubFrame: Boolean): Boolean {
        //是否命中忽略规则
        val hitWhiteUrl = mSettingsIgnoreUrlList?.firstOrNull {
            url.startsWith(it) //前缀命中
        } ?: mDefaultIgnoreUrlList.firstOrNull {
            it == url //兜底： about:blank、about:srcdoc
        }
        if (hitWhiteUrl != null){
            // 命中忽略规则，跳过
            return false
        }

        val schema = WebviewSchemaUtil.getSchema(url)

        // A whitelisted schema is handed to openSchema and the load is always blocked, even when
        // opening fails.
        if (appContext.getService(WebviewSchemaUtil::class.java).isWhiteList("webview_schema", schema)) {
            if (!appContext.getService(WebviewSchemaUtil::class.java).openSchema(schema, url)) {
                if (DebugUtil.DEBUG) {
                    BdpLogger.d(TAG, "open scheme error", url)
                }
            }

            return true
        }
        // Any other non-default schema is blocked. The error page is skipped only when
        // Trick4MoneyUtil accepts the schema for this app id.
        if (!appContext.getService(WebviewSchemaUtil::class.java).isDefaultSchema(schema)) {
            if (Trick4MoneyUtil.ignoreWebViewScheme(schema, appContext.appInfo.appId)) {
                return true
            }
            callbackErrorOnUIThread(url, "webview_schema", isSubFrame)
            return true
        }

        // Reached only for default schemas. A URL failing the "webview" permission check gets an
        // error page and a mp_webview_domain_intercept event carrying the URL.
        if (!appContext.getService(PermissionService::class.java).checkUrlPermission("webview", url).isSuccess) {
            //域名不在白名单里，展示一个错误页
            callbackErrorOnUIThread(url, "webview", isSubFrame)
            Event.builder("mp_webview_domain_intercept", appContext, null, null)
                    .kv("webview_url", url)
                    .flush()
            return true
        }

        // False lets the WebView load the URL.
        return false
    }

    fun doIFrameCheckOnPageFinished(webView: WebView, url: String?){
        if (url == null){
            return
        }
        this.iframeCheckStrategy?.doOnPageFinished(webView, url)
    }

    /**
     * Returns null when no strategy is set, which leaves the request to the WebView.
     */
    fun doIFrameCheckOnInterceptResource(webView: WebView, request: WebResourceRequest): WebResourceResponse?{
        return this.iframeCheckStrategy?.doOnResourceIntercept(webView, request)
    }

    /**
     * Synchronized so a replacement strategy is published safely to the threads that run the
     * hooks.
     */
    @Synchronized
    fun updateIFrameCheckStrategy(iframeCheckStrategy: IFrameCheckStrategy?){
        this.iframeCheckStrategy = iframeCheckStrategy
    }

    private fun callbackErrorOnUIThread(invalidateUrl: String, errorType: String, replace: Boolean) {
        BdpPool.runOnMain(
                {
                    // The replace argument arrives as isSubFrame, so subframe rejections are
                    // reported as such.
                    listener.onLoadErrorPage(invalidateUrl, errorType, replace)
                }
        )
    }

    interface ErrorPageListener {
        fun onLoadErrorPage(url: String, errorStatus: String, isSubFrame: Boolean)
    }

    /**
     * The setting is read with 2 passed alongside the keys. Values 1 to 3 select a strategy in the
     * constructor.
     */
    private fun getIFrameCheckWay(): Int {
        val context = this.webView.context
        return SettingsDAO.getInt(context.applicationContext, 2, Settings.BDP_DOMAIN_CHECK_CONFIG
                , Settings.BdpDomainCheckConfig.WebviewIframeCheckWay)
    }

    companion object {
        private const val TAG = "WebViewDomainInterceptor"
    }
}
