/*
 * Shows a notice by wrapping its title, publish time and HTML body in a styled page and loading
 * that page into an embedded web view. initContent fills the native header views first. It then
 * sets up the web view's clients and loads the page, so the clients observe the first load. The
 * web view client routes tapped links, records failures in loadFailed and shows the error view
 * when a page finishes. The chrome client drives the progress bar and the navigation title, and
 * startTime lets the first finished page report a single load duration.
 */
package com.bytedance.ad.business.browser.notice

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.utils.TextUtils
import com.bytedance.ad.business.base.AppBaseActivity
import com.bytedance.ad.crm.R
import com.bytedance.ad.crm.binding.NoticeDetailBinding
import com.bytedance.ad.thirdpart.littleapp.MiniAppGlobalControl
import com.bytedance.ad.thirdpart.router.RouterManager
import com.bytedance.ad.utils.setVisibilityByFlag
import com.bytedance.ad.webview.BaseWebView
import com.bytedance.ad.webview.WebViewConfigurator
import com.bytedance.android.monitor.HybridMonitor
import com.bytedance.android.monitor.entity.CustomInfo
import com.bytedance.bytewebview.WebView
import com.bytedance.bytewebview.WebViewManager
import com.bytedance.hybrid.bridge.web.WebBridge
import java.util.Locale
import org.json.JSONObject

class NoticeDetailActivity : AppBaseActivity() {
    /**
     * The four public fields are filled from intent extras by the injector before initContent
     * reads them, and each stays empty when its extra is absent.
     */
    @JvmField
    var title = ""
    @JvmField
    var publishTime = ""
    @JvmField
    var content = ""
    @JvmField
    var url = ""

    private lateinit var binding: NoticeDetailBinding
    /**
     * Reset on every page start and set on any error, so the error view reflects only the latest
     * load.
     */
    private var loadFailed = false
    /**
     * -1 means no pending measurement; reportLoadTime checks for it and restores it after
     * reporting.
     */
    private var startTime: Long = -1

    override fun createContentView(inflater: LayoutInflater, layout: LinearLayout): View {
        WebViewConfigurator.initialize()

        binding = NoticeDetailBinding.inflate(inflater, layout, false)
        return binding.rootView
    }

    override fun initContent(savedInstanceState: Bundle?) {
        binding.titleView.text = title
        binding.publishTimeView.text = publishTime

        // The clients must be attached before showNotice loads data, or the first load would fire
        // no onPageFinished and no load time would be reported.
        setupWebView()
        showNotice()

        // The refresh button reloads the web view but does not reset startTime, so reloads are not
        // timed.
        binding.errorView.findViewById<TextView>(R.id.btn_refresh)?.setOnClickListener {
            binding.webView.reload()
        }
    }

    private fun showNotice() {
        startTime = System.currentTimeMillis()

        // Unescapes one level of ampersands so that entities arrive intact, e.g. "&amp;nbsp;"
        // becomes "&nbsp;" and renders as a space.
        content = content.replace("&amp;", "&")

        // Title and time are HTML-escaped, e.g. "A<B" becomes "A&lt;B", while content is inserted
        // as raw markup.
        val titleHtml = android.text.TextUtils.htmlEncode(title)
        val publishTimeHtml = android.text.TextUtils.htmlEncode(publishTime)

        val htmlStr = """<html>
<head>
    <meta name="viewport"
          content="width=device-width,initial-scale=1,maximum-scale=1,user-scalable=no">
    <style type="text/css">
        body, div, dl, dt, dd, ul, ol, li, h1, h2, h3, h4, h5, h6, pre, code, form, fieldset, legend, input, textarea, p, blockquote, th, td, hr, button, article, aside, details, figcaption, figure, footer, header, hgroup, menu, nav, section {
            margin: 0;
            padding: 0;
        }
        img {
            max-width:100%;
            max-height:100%;
        }
    </style>
</head>
<body>
    <div style="padding: 8px 16px 30px;
               line-height: 1.5;">
        <div class="title" style="
                line-height: 36px;
                font-weight: 700;
                font-size: 24px;
                color: rgb(35, 39, 46)">
            $titleHtml
        </div>

        <div class="time" style="
                margin-top: 8px;
                line-height: 22px;
                font-size: 14px;
                color: rgb(189, 189, 189)">
            $publishTimeHtml
        </div>

        <div class="content" ignoreFilterXss style="
                margin-top: 17px;
                line-height: 28px;
                font-size: 16px;
                text-align: justify;
                word-break: break-all;
                color: rgb(35, 39, 46)">
            $content
        </div>
    </div>
</body>
</html>
"""

        // A null base URL loads the page with no origin, so relative links in content have no host
        // to resolve against.
        binding.webView.loadDataWithBaseURL(null, htmlStr, "text/html", "UTF-8", null)
    }

    private fun setupWebView() {
        binding.webView.let { webView ->
            WebViewConfigurator.configure(webView)

            webView.settings?.setBuiltInZoomControls(false)

            WebBridge.register(this, webView.webView)
            WebViewManager.getInstance().attach(webView, true)

            webView.webViewClient = object : BaseWebView.MonitorWebViewClient() {
                override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
                    val uri = Uri.parse(url)

                    return shouldOverrideUri(webView, uri)
                }

                // Web links load in place; anything else goes to mini apps or the router.
                private fun shouldOverrideUri(webView: WebView, uri: Uri): Boolean {
                    val url = uri.toString()

                    // Only http and https links count as plain web URLs here.
                    val jsonWebUrl = if ("http" == uri.scheme || "https" == uri.scheme) {
                        url
                    } else {
                        null
                    }

                    val webUrl: String? =
                        if ("snssdk2454" == uri.scheme && "openWebView" == uri.host) {
                            uri.getQueryParameter("url")
                        } else {
                            jsonWebUrl
                        }

                    // Any non-empty web target is loaded inside this same web view and consumed;
                    // an empty url parameter falls through to the next checks.
                    if (webUrl != null && webUrl.isNotEmpty()) {
                        webView.loadUrl(webUrl)
                        return true
                    }

                    // If the mini app launch fails, the link still falls through to the router.
                    if (url.contains("microapp")) {
                        val isMiniApp = MiniAppGlobalControl.launchMiniApp(url)
                        if (isMiniApp) {
                            return true
                        }
                    }

                    // The router's result decides whether the web view skips the link.
                    return RouterManager.handleUri(uri)
                }

                override fun onPageStarted(webView: WebView, url: String, favicon: Bitmap?) {
                    super.onPageStarted(webView, url, favicon)
                    // The bar restarts from 0 only when it was hidden, so redirects within one
                    // load don't reset progress.
                    if (binding.progressBar.visibility != View.VISIBLE) {
                        binding.progressBar.visibility = View.VISIBLE
                        binding.progressBar.progress = 0
                    }
                    loadFailed = false
                }

                override fun onPageFinished(webView: WebView, url: String?) {
                    if (binding.progressBar.visibility != View.GONE) {
                        binding.progressBar.visibility = View.GONE
                    }

                    // The error view is shown when loadFailed is true and hidden otherwise.
                    binding.errorView.setVisibilityByFlag(loadFailed)

                    // Only the first finished page after showNotice reports, because
                    // reportLoadTime clears startTime.
                    reportLoadTime()

                    super.onPageFinished(webView, url)
                }

                override fun onReceivedError(
                    webView: WebView?,
                    errorCode: Int,
                    description: String?,
                    failingUrl: String?
                ) {
                    // Here url is the activity's field, not a parameter; a failure on about:blank
                    // retries that field's URL, and the retry's onPageStarted clears loadFailed
                    // again.
                    if (failingUrl?.startsWith("about:blank") == true && url.isNotBlank()) {
                        webView?.loadUrl(url)
                    }

                    loadFailed = true
                    super.onReceivedError(webView, errorCode, description, failingUrl)
                }
            }

            webView.webChromeClient = object : BaseWebView.ProgressChromeClient() {
                override fun onProgressChanged(webView: WebView, newProgress: Int) {
                    // Progress updates after the bar is hidden are ignored, so a finished load
                    // stays hidden.
                    if (binding.progressBar.visibility == View.VISIBLE) {
                        binding.progressBar.progress = newProgress
                    }

                    super.onProgressChanged(webView, newProgress)
                }

                override fun onReceivedTitle(webView: WebView, title: String) {
                    super.onReceivedTitle(webView, title)
                    // Titles that are empty, look like a URL or are about:blank become "", which
                    // blanks the navigation title.
                    val welcomeTitle = if (!TextUtils.isEmpty(title) && !title.lowercase(Locale.getDefault())
                            .startsWith("http") && !title.startsWith("about:blank")
                    ) {
                        title
                    } else {
                        ""
                    }
                    setNavigationTitle(welcomeTitle)
                }
            }
        }
    }

    override fun onBackPressed() {
        // Back first walks the web view's history, e.g. from a tapped link back to the notice
        // page, before closing the activity.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the web view after the base teardown.
        WebViewConfigurator.release(binding.webView)
    }

    private fun reportLoadTime() {
        // Skips reports with no pending start, such as a second finished page.
        if (startTime == -1L) {
            return
        }

        val loadTime = System.currentTimeMillis() - startTime

        // Reports the elapsed milliseconds as "duration", tagged with the url field, which may be
        // empty.
        val customInfo =
            CustomInfo.Builder("pref_native_message_detail").setSampled(false).setMetric(JSONObject().apply {
                put("duration", loadTime)
            }).setUrl(url).build()
        HybridMonitor.getInstance().customReport(customInfo)

        startTime = -1
    }

    companion object
}
