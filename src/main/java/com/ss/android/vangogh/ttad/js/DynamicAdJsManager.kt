/*
 * Drives one run of a dynamic ad template. It wraps a JsEvaluatorInterface, exposes a
 * DynamicAdJsInterface under the "van" namespace, and turns what the script sends back into a
 * DynamicAdJsRes. While the script runs, the bridge writes the render string, styles, rules,
 * script and errors into this object's fields. When evaluation finishes, evaluate copies them into
 * the result and clears the per-run ones. setDynamicAdJson should be called before evaluate,
 * because globalInfo is what the script reads through getGlobalData, with GlobalInfo's device and
 * safe-area data merged in.
 */
package com.ss.android.vangogh.ttad.js

import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import com.ss.android.ad.utils.ConcaveScreenUtils
import com.ss.android.ad.utils.UIUtils
import com.ss.android.vangogh.VanGoghStyle
import com.ss.android.vangogh.api.js.BaseJsEvaluator
import com.ss.android.vangogh.api.js.IVanGoghJsInterface
import com.ss.android.vangogh.api.js.JsCallback
import com.ss.android.vangogh.api.js.JsEvaluatorInterface
import com.ss.android.vangogh.rules.VanGoghRules
import com.ss.android.vangogh.template.js.JsEvaluator
import com.ss.android.vangogh.ttad.utils.SingletonHolder
import org.json.JSONObject

class DynamicAdJsManager @JvmOverloads constructor(
    context: Context,
    jsEvaluator: JsEvaluatorInterface = JsEvaluator(context)
) : BaseJsEvaluator() {

    /**
     * Built with this manager as its target, so the bridge setters write into the fields below.
     */
    private val mJsInterface: DynamicAdJsInterface =
        DynamicAdJsInterface(context.applicationContext, this)
    /**
     * styleMap, rulesMap and xmlStr hold per-run state: the bridge fills them, and evaluate copies
     * them into the result and then empties them.
     */
    internal val styleMap = hashMapOf<String, VanGoghStyle>()
    internal val rulesMap = hashMapOf<String, List<VanGoghRules<*>>>()
    internal var xmlStr: String? = null
    /**
     * runtimeJs and globalInfo are not cleared after a run, so they carry over into the next
     * result until replaced.
     */
    var runtimeJs: String? = null
    var globalInfo = JSONObject()

    /**
     * Shared object from GlobalInfo; the same instance is inserted into every copy made by
     * setDynamicAdJson.
     */
    private val mGlobalData: JSONObject

    private var mBaseJsEvaluator: JsEvaluatorInterface = jsEvaluator

    /**
     * Last error reported by the bridge during the current run, or null when there was none; reset
     * after each result or error.
     */
    private var jsException: Throwable? = null

    /**
     * Snapshot handed to the caller as the extra value of onResult; xmlStr is "" when the script
     * set none.
     */
    class DynamicAdJsRes(val xmlStr: String,
                         val styleMap: Map<String, VanGoghStyle>,
                         val rulesMap: Map<String, List<VanGoghRules<*>>>,
                         val runtimeJs: String?,
                         val globalInfo: JSONObject?,
                         val jsException: Throwable?)


    init {
        /**
         * mBaseJsEvaluator is declared above this block, so it is already set when registration
         * forwards to it.
         */
        registerVanGoghJsInterface(JS_NAMESPACE, mJsInterface)
        mGlobalData = GlobalInfo.instance(context.applicationContext).global
        mJsInterface.errorHandler = {
            // keep the error for the next result
            jsException = it
        }
    }

    /**
     * Replaces the recording handler from init, so bridge errors stop reaching
     * DynamicAdJsRes.jsException; only the empty-render error created in onResult remains.
     */
    fun setErrorHandler(handler: ((Throwable) -> Unit)) {
        mJsInterface.errorHandler = handler
    }

    override fun evaluate(js: String, callback: JsCallback) {
        mBaseJsEvaluator.evaluate(js, object : JsCallback {
            override fun onResult(value: String?, vararg otherValues: Any) {
                // An empty render string with no recorded error gets its own exception, so a
                // result without markup always carries an exception.
                if (TextUtils.isEmpty(xmlStr) && jsException == null) {
                    jsException = IllegalArgumentException("empty render string in onResult")
                }
                // The maps are copied into new HashMaps because clear() empties the originals
                // right after; globalInfo is passed as is, not copied.
                callback.onResult(value, DynamicAdJsRes(xmlStr ?: "",
                        HashMap<String, VanGoghStyle>().apply { putAll(styleMap) },
                        HashMap<String, List<VanGoghRules<*>>>().apply { putAll(rulesMap) },
                        runtimeJs,
                        globalInfo, jsException))
                clear()
            }

            override fun onError(error: RuntimeException?) {
                // The caller gets no DynamicAdJsRes here, and clear() discards any recorded bridge
                // error.
                callback.onError(error)
                clear()
            }

            private fun clear() {
                styleMap.clear()
                rulesMap.clear()
                xmlStr = null

                jsException = null
            }
        })
    }

    override fun registerVanGoghJsInterface(namespace: String?,
                                            javaInterface: IVanGoghJsInterface?) {
        mBaseJsEvaluator.registerVanGoghJsInterface(namespace, javaInterface)
    }

    override fun isAlive(): Boolean {
        return mBaseJsEvaluator.isAlive()
    }

    fun setDynamicAdJson(json: JSONObject) {
        // copy the data
        val newJson = JSONObject(json.toString())
        //inject global info
        newJson.putOpt("__Global__", mGlobalData)
        // The round trip through toString makes a deep copy, so later changes to the caller's json
        // do not reach the script; putOpt replaces any "__Global__" key the json already had.
        globalInfo = newJson
    }

    fun resetJsEvaluator(jsEvaluator: JsEvaluatorInterface) {
        // The old evaluator is destroyed before the swap. The bridge is then registered again,
        // since the registration was made on the old evaluator.
        mBaseJsEvaluator.destroy()
        this.mBaseJsEvaluator = jsEvaluator

        //reset bridge
        registerVanGoghJsInterface(JS_NAMESPACE, mJsInterface)
    }

    fun getJsEvaluator(): JsEvaluatorInterface {
        return mBaseJsEvaluator
    }

    override fun getJsEvaluatorType(): String {
        return mBaseJsEvaluator.jsEvaluatorType
    }

    companion object {
        const val JS_NAMESPACE = "van"
    }

    class GlobalInfo private constructor(context: Context) {

        /**
         * Instances are obtained through SingletonHolder, which is given this private constructor.
         */
        companion object : SingletonHolder<GlobalInfo, Context>(::GlobalInfo)

        val global: JSONObject

        init {
            // Sizes come from the system display metrics and are converted from pixels with
            // UIUtils.px2dip before being stored.
            val deviceWidth = UIUtils.px2dip(context, Resources.getSystem().displayMetrics.widthPixels)
            val deviceHeight = UIUtils.px2dip(context, Resources.getSystem().displayMetrics.heightPixels)
            // Each branch yields a pixel height, which is converted below like the device size; a
            // device matching neither check gets 0.
            val safeTopArea = if (ConcaveScreenUtils.isOVConcaveScreen(context)) {
                27 // OV concave screen
            } else if (ConcaveScreenUtils.isHWConcaveScreen(context)) {
                ConcaveScreenUtils.getHWConcaveScreenHeight(context)
            } else {
                0
            }
            val safeTopAreaDip = UIUtils.px2dip(context, safeTopArea)
            val device = JSONObject().apply {
                putOpt("width", deviceWidth)
                putOpt("height", deviceHeight)
            }
            val safeArea = JSONObject().apply {
                putOpt("top", safeTopAreaDip)
                // Only the top inset is measured; bottom, left and right are fixed at 0.
                putOpt("bottom", 0)
                putOpt("left", 0)
                putOpt("right", 0)
            }

            global = JSONObject().apply {
                putOpt("device", device)
                putOpt("safeArea", safeArea)
                // The "iOS" flag is always false in this data.
                putOpt("iOS", false)
            }
        }

    }
}
