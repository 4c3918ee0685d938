/*
 * Serves as the JavaScript bridge object that a template script calls to hand its output to native
 * code. Setters such as setRenderString, setStyle and setScript write straight into fields of the
 * owning DynamicAdJsManager, which later packs them into one result. getGlobalData reads back from
 * the manager, and canOpen checks the device. setRenderString, setStyle, getGlobalData, canOpen
 * and log catch their own exceptions and pass them to errorHandler rather than throwing into
 * JavaScript, so callers see those failures only through that handler or a default return value.
 */
package com.ss.android.vangogh.ttad.js

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.webkit.JavascriptInterface
import com.ss.android.vangogh.VanGoghStyle
import com.ss.android.vangogh.api.js.IVanGoghJsInterface
import com.ss.android.vangogh.api.log.LoggerHelper
import com.ss.android.vangogh.rules.VanGoghAnimationRule
import com.ss.android.vangogh.rules.VanGoghFontFaceRules
import com.ss.android.vangogh.util.AdInstallUtils
import org.json.JSONObject

class DynamicAdJsInterface(context: Context, private val mJsManager: DynamicAdJsManager) :
    IVanGoghJsInterface {
    /**
     * Only the application context is kept; it is used solely for the app-install check in
     * canOpen.
     */
    private val mApplicationContext: Context = context.applicationContext
    /**
     * Elapsed realtime of the previous log call; 0 means no call yet, which log uses to report a
     * first duration of 0.
     */
    private var mLastLogTimeStamp: Long = 0

    /**
     * Receives the exceptions caught by the bridge methods. The default does nothing, and
     * DynamicAdJsManager replaces it in its init block to record the error for the next result.
     */
    internal var errorHandler: ((Throwable) -> Unit) = {

    }

    @android.webkit.JavascriptInterface
    override fun setRenderString(xmlString: String) {
        try {
            LoggerHelper.getLogger().w(TAG, "invoke setRenderString")

            // &amp; is decoded first, so "&amp;lt;" becomes "&lt;" and then "<". &quot; becomes a
            // single quote, not a double one.
            mJsManager.xmlStr = xmlString
                    .replace("&amp;", "&")
                    .replace("&lt;", "<")
                    .replace("&gt;", ">")
                    .replace("&quot;", "'")
                    .replace("&#38;", "&")
            // The emptiness check runs after the assignment, so an empty string is still stored in
            // xmlStr, and the thrown exception reaches errorHandler only through the catch below.
            if (TextUtils.isEmpty(xmlString)) {
                throw IllegalArgumentException("empty render string in setRenderString")
            }
        } catch (e: Exception) {
                e.printStackTrace()
            errorHandler(e)
        }
    }

    @android.webkit.JavascriptInterface
    override fun setStyle(styleJsonString: String) {
        try {
            LoggerHelper.getLogger().w(TAG, "invoke setStyle")

            // Text that is not a JSON object throws here and goes to errorHandler with no map
            // changed.
            val root = JSONObject(styleJsonString)
            val iterator = root.keys()
            var key: String
            // Each top-level key is handled on its own. If a value is not a JSON object,
            // optJSONObject yields null, toString throws, and the loop stops with earlier keys
            // already written to the maps.
            while (iterator.hasNext()) {
                key = iterator.next()
                // "fontface" and "animation" go into rulesMap under fixed keys, replacing any list
                // from an earlier call. Every other key becomes a VanGoghStyle in styleMap,
                // overwriting an entry with the same key.
                if (TextUtils.equals("fontface", key)) {
                    val cssRule = VanGoghFontFaceRules()
                    cssRule.extractRules(root.optJSONObject(key).toString())
                    mJsManager.rulesMap["text/fontface"] = arrayListOf(cssRule)
                } else if (TextUtils.equals("animation", key)) {
                    val ruleList = VanGoghAnimationRule.extractRuleList(root
                            .optJSONObject(key).toString())
                    mJsManager.rulesMap["text/animation"] = ruleList
                } else {
                    val vanGoghStyle = VanGoghStyle(key)
                    vanGoghStyle.extractStyle(root.optJSONObject(key))
                    mJsManager.styleMap[key] = vanGoghStyle
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            errorHandler(e)
        }
    }

    @JavascriptInterface
    override fun putKeyValue(key: String?, value: String?) {

    }

    @JavascriptInterface
    override fun getGlobalData(): String {
        try {
            LoggerHelper.getLogger().w(TAG, "invoke getGlobalData")

            // & is escaped first, so the entities added after it are not escaped again. An
            // existing "&lt;" becomes "&amp;lt;" and is then folded to "&#60;", e.g. "a&lt;b"
            // gives "a&#60;b".
            return mJsManager.globalInfo.toString()
                .replace("&", "&amp;")
                .replace("<", "&#60;")
                .replace(">", "&#62;")
                .replace("&amp;lt;","&#60;")
                .replace("&amp;gt;", "&#62;")
        } catch (e: Exception) {
            errorHandler(e)
        }

        // Reached only when building the text threw; the error has already gone to errorHandler.
        return ""
    }

    @JavascriptInterface
    override fun canOpen(url: String?): Boolean {
        try {
            // A null or empty url gives false without asking AdInstallUtils; errors also end in
            // false.
            return if (TextUtils.isEmpty(url)) {
                false
            } else {
                AdInstallUtils.isThirdAppInstalled(mApplicationContext, url)
            }
        } catch (e: Exception) {
            errorHandler(e)
        }
        return false
    }

    @JavascriptInterface
    override fun setScript(js: String?, type: String?) {
        // The type argument is ignored. Each call replaces the script kept in the manager, and
        // unlike the render string it is not cleared after a run.
        mJsManager.runtimeJs = js
    }

    @JavascriptInterface
    override fun onMessage(message: String?): String? {
        return null
    }

    /**
     * Initialized during construction, so TAG is set before any bridge method can run even though
     * it appears below them.
     */
    private val TAG = "DynamicAdJsInterface"

    @JavascriptInterface
    override fun getValue(key: String?): String? {
        return null
    }

    @JavascriptInterface
    override fun track(trackData: String?) {

    }

    @JavascriptInterface
    override fun createNativeView(templateUrl: String?): String? {
        return null
    }

    @JavascriptInterface
    override fun log(tag: String?, message: String?) {
        try {
            // A null tag or message returns without logging or moving the timestamp.
            if (tag == null || message == null) {
                return
            }
            // With calls at elapsed times 1000 and 1250 ms, the second call reports
            // logDuration[250]; the very first call reports 0.
            val curTime = SystemClock.elapsedRealtime()
            var logDuration: Long = 0
            if (mLastLogTimeStamp != 0L) {
                logDuration = curTime - mLastLogTimeStamp
            }
            mLastLogTimeStamp = curTime

            val logInfo = "message::[" + message + "] || logDuration[" + (logDuration) + "]"
            Log.v(tag, logInfo)
        } catch (e: Throwable) {
            // This catch takes Throwable, wider than the Exception caught by the other methods.
            errorHandler(e)
            e.printStackTrace()
        }

    }
}
