/*
 * Injects a permission-switch script into a mini-app WebView and exposes a JavaScript bridge for
 * clipboard copy and event reporting. The constructor reads feature flags from settings and, if
 * the master flag is on, registers the bridge object. Later, webViewAuthProcess runs the injection
 * at most once per instance: it publishes the per-feature flags as a JSON object on window, then
 * evaluates rwvapi.js. The script text is cached in the companion object and shared by all
 * instances.
 */
package com.tt.miniapp.component.nativeview.webview

import android.annotation.TargetApi
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebView

import com.bytedance.bdp.app.miniapp.basebundle.MiniAppBaseBundleService
import com.bytedance.bdp.appbase.base.log.BdpLogger
import com.bytedance.bdp.appbase.chain.Chain
import com.bytedance.bdp.appbase.context.BdpAppContext
import com.bytedance.bdp.appbase.debug.DebugUtil
import com.bytedance.bdp.bdpbase.util.IOUtils
import com.tt.miniapp.event.InnerEventHelper
import com.tt.miniapp.settings.data.SettingsDAO
import com.tt.miniapp.settings.keys.Settings
import com.tt.miniapphost.util.TimeMeter

import org.json.JSONObject

/**
 * Every flag is read once, at construction, so settings changes only reach WebViews created
 * afterwards.
 */
class WebViewAuthProcess(private val appContext: BdpAppContext, private val webView: WebView) {
    private val allSwitch: Int = SettingsDAO.getInt(appContext.getApplicationContext(), 1,
            Settings.BDP_WEBVIEW_AUTH, Settings.BdpWebViewAuth.ENABLE_ALL)

    /**
     * Bitwise and with the master flag. With allSwitch 1 and location 1 the result is 1. With
     * allSwitch 0 the result is 0 whatever the location setting holds.
     */
    private val locationSwitch: Int = allSwitch and SettingsDAO.getInt(appContext.getApplicationContext(), 1,
            Settings.BDP_WEBVIEW_AUTH, Settings.BdpWebViewAuth.ENABLE_LOCATION)

    private val clipboardSwitch: Int = allSwitch and SettingsDAO.getInt(appContext.getApplicationContext(), 1,
            Settings.BDP_WEBVIEW_AUTH, Settings.BdpWebViewAuth.ENABLE_CLIPBOARD)

    private val recorderSwitch: Int = allSwitch and SettingsDAO.getInt(appContext.getApplicationContext(), 1,
            Settings.BDP_WEBVIEW_AUTH, Settings.BdpWebViewAuth.ENABLE_RECORDER)
    /**
     * Unlike the three flags above, this flag and the two bridge flags are not combined with
     * allSwitch.
     */
    private val enableGeolocationPermissions: Int = SettingsDAO.getInt(appContext.getApplicationContext(), 1,
            Settings.BDP_WEBVIEW_AUTH, Settings.BdpWebViewAuth.ENABLE_GEO_LOCATION_PERMISSIONS)

    private val enableBridgeLocation = SettingsDAO.getInt(appContext.getApplicationContext(), 1,
            Settings.BDP_WEBVIEW_AUTH, Settings.BdpWebViewAuth.ENABLE_BRIDGE_LOCATION)

    private val enableBridgeClipboard = SettingsDAO.getInt(appContext.getApplicationContext(), 1,
            Settings.BDP_WEBVIEW_AUTH, Settings.BdpWebViewAuth.ENABLE_BRIDGE_CLIPBOARD)

    // 标记 rwvapi.js 是否已注入
    private var rwvApiInjected = false

    fun enableGeolocationPermissions() = enableGeolocationPermissions == 1

    fun enableJs(): Boolean {
        return allSwitch == 1
    }

    init {
        // The bridge is added only when the master flag is 1; otherwise copyText and mpAuthEvent
        // are never reachable from page scripts.
        if (enableJs()) {
            webView.addJavascriptInterface(object : Any() {
                @TargetApi(19)
                @JavascriptInterface
                fun copyText(text: String) {
                    // Empty or blank-free empty text is only logged; the clipboard is left
                    // untouched.
                    if (TextUtils.isEmpty(text)) {
                        BdpLogger.e(TAG, "copy text is empty")
                        return
                    }
                    // Called from the JavaScript bridge thread, so the clipboard write is posted
                    // to the WebView's thread.
                    webView.post {
                        val clipboardManager = appContext.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // The text doubles as the clip label.
                        val clip = ClipData.newPlainText(text, text)
                        clipboardManager.setPrimaryClip(clip)
                    }
                }

                // 上报 WebView 组件调用的非安全 API 事件，附带当前页面 url
                @JavascriptInterface
                fun mpAuthEvent(event: String?) {
                    // A null event is ignored. Otherwise the page url is read inside the chain
                    // after runOnMain and reported together with the event name.
                    event?.let { eventName ->
                        Chain.create<Any?>()
                                .runOnMain()
                                .map { webView.url }
                                .map { url: String ->
                                    InnerEventHelper.mpInvokeWebViewComponentUnSafeApi(appContext, eventName, url)
                                }
                                .start()
                    }
                }
            }, JS_INTERFACE)
        }
    }

    fun webViewAuthProcess(backup: Boolean = false) {
        if (!enableJs()) {
            BdpLogger.i(TAG, "webView auth: js inject feature is closed")
            return
        }

        // Injection happens once per instance; any later calls, including backup ones, return
        // here.
        if (rwvApiInjected) {
            // 已经执行过一次，避免重复执行
            return
        }

        // Set before the script file is checked, so a missing file still marks this instance as
        // done.
        rwvApiInjected = true

        // A backup call also reports that the page-start path did not run the injection.
        if (backup) {
            BdpLogger.i(TAG, "execute webViewAuthProcess for backup")
            InnerEventHelper.mpOnPageStartNotExecute(appContext)
        }

        val currentMillis = TimeMeter.currentMillis()

        // Loaded from the base bundle only while the shared cache is empty. The first instance
        // that finds the file fills it for all later ones.
        if (mWebViewAuthScript == null) {
            val metaManager = appContext.getService(MiniAppBaseBundleService::class.java)
            val jsFile = metaManager.getFile(SCRIPT_FILE_WW_NAME)

            if (!jsFile.exists()) {
                BdpLogger.i(TAG, "js file $SCRIPT_FILE_WW_NAME not exist")
                return
            }

            mWebViewAuthScript = IOUtils.readString(jsFile.absolutePath, "utf-8")
            BdpLogger.i(TAG, "load file $SCRIPT_FILE_WW_NAME costTime: ${TimeMeter.nowDiff(currentMillis)}")
        }

        val entry = JSONObject()
        entry.put("location", locationSwitch)
        entry.put("clipboard", clipboardSwitch)
        entry.put("recorder", recorderSwitch)
        entry.put("bridgeLocation", enableBridgeLocation)
        entry.put("bridgeClipboard", enableBridgeClipboard)

        if (DebugUtil.DEBUG) {
            BdpLogger.d(TAG, "switch:$entry")
        }
        // Evaluated before the script so the flags are already on window when rwvapi.js runs, e.g.
        // {"location":1,"clipboard":0,"recorder":1,"bridgeLocation":1,"bridgeClipboard":1}.
        webView.evaluateJavascript("window.__webviewAPISwitch__=$entry", null)

        // A local copy of the volatile field, so the null check and the evaluation use the same
        // value.
        val script = mWebViewAuthScript
        if (script != null) {
            webView.evaluateJavascript(script, ValueCallback<String> {
                BdpLogger.i(TAG, "evaluate $SCRIPT_FILE_WW_NAME costTime: ${TimeMeter.nowDiff(currentMillis)}")
            })
        }
    }

    companion object {
        @Volatile
        private var mWebViewAuthScript: String? = null
        private const val JS_INTERFACE = "ttWebBridge"

        private const val SCRIPT_FILE_WW_NAME = "rwvapi.js"
        private const val TAG = "WebViewAuthProcess"
    }
}
