/*
 * Routes URL strings to the screen that should show them. handleUrl parses the string, and
 * handleUri picks a target by scheme and host: a browser page, a mini app, a Lynx page or an
 * ARouter route. navigate builds an ARouter route directly, optionally with extras and a request
 * code. Every method first passes its arguments to PatchProxy with the shared redirectPatch. When
 * the proxy reports isSupported, the method returns the proxy's result instead of running its own
 * body.
 */
package com.bytedance.ad.thirdpart.router

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.ad.business.browser.common.BrowserActivity
import com.bytedance.ad.lynx.LynxHelper
import com.bytedance.ad.thirdpart.littleapp.MiniAppGlobalControl
import com.bytedance.ad.utils.AdLogger
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

object RouterManager {
    fun handleUrl(url: String?): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(url), this, redirectPatch, false, 4141)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // A null string is reported as unhandled and is never parsed.
        if (url == null) return false
        return handleUri(Uri.parse(url))
    }

    fun handleUri(uri: Uri): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(uri), this, redirectPatch, false, 4135)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Only the exact value "1" hides the navigation bar; for example, hideNavBar=true or a
        // missing parameter leaves it shown. The flag is read once and used by every browser
        // branch below.
        val hideNavBar = "1" == uri.getQueryParameter("hideNavBar")
        val scheme = uri.scheme
        // Web links open the whole URI string, query included, and always report success.
        if ("http" == scheme || "https" == scheme) {
            openWebView(uri.toString(), hideNavBar)
            return true
        } else if ("snssdk2454" == scheme) {
            when (uri.host) {
                "host" -> {
                    val url = uri.getQueryParameter("url")
                    return if (url == null) {
                        false
                    } else {
                        openWebView(url, hideNavBar)
                        true
                    }
                }
                "openTimorPage" -> {
                    val miniAppUrl = uri.getQueryParameter("url")
                    return if (miniAppUrl == null) {
                        false
                    } else {
                        openMiniApp(miniAppUrl)
                        true
                    }
                }
                "openLynxPage" -> {
                    // Reports success even when url is missing, in which case openLynxPage does
                    // nothing.
                    openLynxPage(uri.getQueryParameter("url"))
                    return true
                }
                "openWebView" -> {
                    val wvUrl = uri.getQueryParameter("url")
                    return if (wvUrl == null) {
                        false
                    } else {
                        openWebView(wvUrl, hideNavBar)
                        true
                    }
                }
                "openNativePage" -> {
                    // The whole URI, not a url parameter, is handed to ARouter as the route.
                    openNativePage(uri)
                    return true
                }
            }
        } else {
            return false
        }
        // Reached only for this app's scheme when no branch matches the host; the case is logged
        // and treated as unhandled.
        AdLogger.e("AppRouterManager Error", "RouterManager#openRouter: open router failed, no support host : " + uri.host)
        return false
    }

    private fun openWebView(url: String?, hideNavBar: Boolean) {
        if (PatchProxy.proxy(
                        arrayOf<Any?>(url, if (hideNavBar) 1.toByte() else 0.toByte()),
                        this,
                        redirectPatch,
                        false,
                        4136
                ).isSupported
        ) {
            return
        }
        // BrowserActivity receives null as its first and last arguments, and a null url is dropped
        // without any error.
        if (url != null) BrowserActivity.openUrlWithParams(null, url, hideNavBar, null)
    }

    private fun openLynxPage(url: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(url), this, redirectPatch, false, 4137).isSupported) {
            return
        }
        if (url != null) LynxHelper.openSchema(schema = url)
    }

    private fun openNativePage(uri: Uri) {
        if (PatchProxy.proxy(arrayOf<Any?>(uri), this, redirectPatch, false, 4138).isSupported) {
            return
        }
        ARouter.getInstance().build(uri).navigation()
    }

    fun navigate(url: String, data: Bundle?, activity: Activity?, requestCode: Int?) {
        if (PatchProxy.proxy(
                        arrayOf<Any?>(url, data, activity, requestCode),
                        this,
                        redirectPatch,
                        false,
                        4139
                ).isSupported
        ) {
            return
        }
        val postCard = ARouter.getInstance().build(Uri.parse(url))
        if (data != null) postCard.with(data)
        // Navigating with a request code needs both an activity and a requestCode; if either is
        // null, the plain navigation() is used instead.
        if (activity != null && requestCode != null) postCard.navigation(activity, requestCode) else postCard.navigation()
    }

    private fun openMiniApp(url: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(url), this, redirectPatch, false, 4140).isSupported) {
            return
        }
        MiniAppGlobalControl.launchMiniApp(url)
    }

    /**
     * Passed to PatchProxy by every method of this object.
     */
    @JvmField
    var redirectPatch: ChangeQuickRedirect? = null
}
