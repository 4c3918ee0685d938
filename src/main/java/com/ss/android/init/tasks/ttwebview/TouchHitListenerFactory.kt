/*
 * Builds TTWebViewPlugin instances under the name touch_hit_listener that turn an onTouchHit event
 * into a JSONObject for a ValueCallback. The factory gives its attribute names and callback to
 * each plugin it creates. The web view can read the names back through get("attributes") and
 * reports hits through execute, with a Bundle holding the attributes JSON.
 */
package com.ss.android.init.tasks.ttwebview

import android.os.Bundle
import android.text.TextUtils
import android.webkit.ValueCallback
import com.bytedance.bdp.appbase.base.log.BdpLogger
import com.bytedance.lynx.webview.glue.TTWebViewPlugin
import com.bytedance.lynx.webview.glue.TTWebViewPluginFactory
import com.tt.miniapphost.util.JsonBuilder
import org.json.JSONObject

class TouchHitListenerFactory(private val attributes: Array<String>, private val listener: ValueCallback<JSONObject>) :
        TTWebViewPluginFactory {
    /**
     * Each call makes a new plugin bound to t, sharing the same attributes array and listener.
     */
    override fun create(t: Any?): TTWebViewPlugin {
        BdpLogger.d(
                TAG, "create TTWebTouchHitListener with: ",
                this.attributes, this.listener
        )
        return TouchHitListener(t, attributes, listener)
    }

    override fun name(): String {
        return NAME
    }

    class TouchHitListener(t: Any?, private val attributes: Array<String>, private val listener: ValueCallback<JSONObject>
    ) : TTWebViewPlugin(t) {

        /**
         * Returns true only for onTouchHit with a non-empty attributesJson, after the listener is
         * called with the parsed object; every other case logs an error and returns false.
         */
        override fun execute(event: String?, bundle: Bundle?): Boolean {
            var ret = true
            if (EVENT_NAME == event) {
                val attributesString =
                        bundle?.getString(INTENT_ATTRIBUTES_KEY)
                // isEmpty also covers a null bundle or a missing key, because the safe call then
                // yields null.
                if (TextUtils.isEmpty(attributesString)) {
                    BdpLogger.e(
                            TAG,
                            "execute onTouchHit but bundle is empty"
                    )
                    ret = false
                } else {
                    listener.onReceiveValue(JsonBuilder(attributesString)
                            .build())
                }
            } else {
                ret = false
                BdpLogger.e(
                        TAG,
                        "unaccepted execute name: ", event
                )
            }
            return ret
        }

        override operator fun get(name: String?): Any? {
            val ret: Any
            if ("attributes" == name) {
                ret = attributes
            } else {
                BdpLogger.e(
                        TAG,
                        "unaccepted get name: ", name
                )
                // Unknown names get an empty string rather than null.
                ret = ""
            }
            return ret
        }
    }

    companion object {
        private const val NAME = "touch_hit_listener"
        private const val TAG = "TTWebTouchHitListenerFactory"
        private const val EVENT_NAME = "onTouchHit"
        private const val INTENT_ATTRIBUTES_KEY = "attributesJson"
    }
}
