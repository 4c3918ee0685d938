/*
 * Extends the bytewebview WebView so that its url-taking a overloads, the no-argument overrides a,
 * b and c, and window attachment each report to the i.a() singleton before the superclass runs.
 * The nested client classes do the reverse and report their callbacks after the superclass runs.
 * Construction first configures and hands an object to i.a() through setupMonitor, then passes the
 * underlying webView to i.a().k. Every method first consults PatchProxy with its own index, and
 * when the result reports isSupported it returns at once, skipping both the report and the super
 * call.
 */
package com.bytedance.ad.webview

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import com.bytedance.android.monitor.webview.a_2
import com.bytedance.android.monitor.webview.h
import com.bytedance.android.monitor.webview.i
import com.bytedance.bytewebview.WebView
import com.bytedance.bytewebview.d_2
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

open class BaseWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {


    /**
     * setupMonitor runs before k, so i.a().a has already received the configured object when k
     * receives webView.
     */
    init {
        setupMonitor()
        i.a().k(webView)
    }

    /**
     * Takes the object returned by i.a().c() and chains a with a new h cast to a_2, a one-element
     * class-name array, an array holding getWebView(), and true for both a and b. It then passes
     * that same object back to i.a().a.
     */
    private fun setupMonitor() {
        // Each PatchProxy.proxy call in this file passes the method's arguments, the receiver,
        // quickRedirect, false and a distinct index; only when isSupported is true is the rest of
        // the body skipped.
        PatchProxy.proxy(emptyArray<Any>(), this, quickRedirect, false, 4735).run {
            if (isSupported) {
                return
            }
        }
        i.a().c().run {
            a(h() as a_2)
                .a(arrayOf("com.bytedance.bytewebview.InnerWebView"))
                .a(arrayOf(getWebView()))
                .a(true).b(true)
            i.a().a(this)
        }
    }

    /**
     * The url goes to d before super, so the report comes first; a null url is passed through
     * unchanged to both.
     */
    override fun a(url: String?) {
        PatchProxy.proxy(arrayOf(url), this, quickRedirect, false, 4734)
            .run { if (isSupported) return }
        i.a().d(webView, url)
        super.a(url)
    }

    /**
     * Same order as the single-argument overload; headers reach only super, not d.
     */
    override fun a(url: String?, headers: MutableMap<String, String>?) {
        PatchProxy.proxy(arrayOf(url, headers), this, quickRedirect, false, 4736)
            .run { if (isSupported) return }
        i.a().d(webView, url)
        super.a(url, headers)
    }

    /**
     * a, b and c share one shape: report with n, m and l respectively, then call the superclass.
     */
    override fun a() {
        PatchProxy.proxy(emptyArray<Any>(), this, quickRedirect, false, 4737).run { if (isSupported) return }
        i.a().n(webView)
        super.a()
    }

    override fun b() {
        PatchProxy.proxy(emptyArray<Any>(), this, quickRedirect, false, 4738).run { if (isSupported) return }
        i.a().m(webView)
        super.b()
    }

    override fun c() {
        PatchProxy.proxy(emptyArray<Any>(), this, quickRedirect, false, 4739).run { if (isSupported) return }
        i.a().l(webView)
        super.c()
    }

    /**
     * o is called before super.onAttachedToWindow(), so it runs ahead of the base view's attach
     * handling.
     */
    public override fun onAttachedToWindow() {
        PatchProxy.proxy(emptyArray<Any>(), this, quickRedirect, false, 4733).run { if (isSupported) return }
        i.a().o(webView)
        super.onAttachedToWindow()
    }

    /**
     * Each callback here calls super first and reports afterwards, passing view?.webView, which is
     * null when view is null.
     */
    open class MonitorWebViewClient : d_2() {

        override fun a(view: com.bytedance.bytewebview.WebView?, url: String?, favicon: Bitmap?) {
            PatchProxy.proxy(arrayOf(view, url, favicon), this, quickRedirect, false, 4731).run {
                if (isSupported) return
            }
            super.a(view, url, favicon)
            i.a().a(view?.webView, url, favicon)
        }

        override fun b(view: com.bytedance.bytewebview.WebView?, url: String?) {
            PatchProxy.proxy(arrayOf(view, url), this, quickRedirect, false, 4729).run {
                if (isSupported) return
            }
            super.b(view, url)
            i.a().c(view?.webView, url)
        }

        override fun a(
            view: com.bytedance.bytewebview.WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            PatchProxy.proxy(arrayOf(view, request, error), this, quickRedirect, false, 4728).run {
                if (isSupported) return
            }
            super.a(view, request, error)
            i.a().a(view?.webView, request, error)
        }

        override fun a(
            view: com.bytedance.bytewebview.WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            PatchProxy.proxy(arrayOf(view, errorCode, description, failingUrl), this, quickRedirect, false, 4730).run {
                if (isSupported) return
            }
            super.a(view, errorCode, description, failingUrl)
            i.a().a(view?.webView, errorCode, description, failingUrl)
        }

        override fun a(
            view: com.bytedance.bytewebview.WebView?,
            request: WebResourceRequest?,
            response: WebResourceResponse?
        ) {
            PatchProxy.proxy(arrayOf(view, request, response), this, quickRedirect, false, 4732).run {
                if (isSupported) return
            }
            super.a(view, request, response)
            i.a().a(view?.webView, request, response)
        }

        /**
         * Each nested class reads its own quickRedirect, so setting the outer class's field does
         * not affect these callbacks.
         */
        companion object {
            @JvmField
            var quickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Reports newProgress after super, with the same null-view handling as MonitorWebViewClient.
     */
    open class ProgressChromeClient : com.bytedance.bytewebview.c_2() {
        override fun a(view: com.bytedance.bytewebview.WebView?, newProgress: Int) {
            PatchProxy.proxy(arrayOf(view, newProgress), this, quickRedirect, false, 4727).run {
                if (isSupported) return
            }
            super.a(view, newProgress)
            i.a().a(view?.webView, newProgress)
        }

        companion object {
            @JvmField
            var quickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Read by every PatchProxy call in BaseWebView's own methods; null until assigned.
     */
    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }
}
