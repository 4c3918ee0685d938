/*
 * Singleton JS template compiler for preloading. It supplies DynamicAdPreloadData(true) as
 * template data and hands JSONObject models to the shared JS manager before evaluation. It chooses
 * JS support by evaluator type. After the base handling, it reports each fail, timeout, success or
 * empty result to VanGoghDynamicAdMonitor.
 */
package com.ss.android.vangogh.ttad.compiler

import com.ss.android.vangogh.api.js.JsEvaluatorInterface
import com.ss.android.vangogh.template.BaseTemplateCompiler
import com.ss.android.vangogh.template.JsTemplateCompiler
import com.ss.android.vangogh.ttad.VanGoghDynamicAdManager
import com.ss.android.vangogh.ttad.VanGoghDynamicAdMonitor
import com.ss.android.vangogh.ttad.preload.DynamicAdPreloadData
import org.json.JSONObject

object PreloadJsCompiler : JsTemplateCompiler() {

    /**
     * A new data object is made on each call.
     */
    override fun getTemplateData(): BaseTemplateCompiler.BaseTemplateData {
        return DynamicAdPreloadData(true)
    }

    /**
     * Returns null when no JS manager exists. Models that are not a JSONObject are not set on the
     * manager.
     */
    override fun prepareJsEvaluator(jsDataModel: Any?): JsEvaluatorInterface? {
        return VanGoghDynamicAdManager.getJsManager()?.also {
            if (jsDataModel is JSONObject) {
                it.setDynamicAdJson(jsDataModel)
            }
        }
    }

    /**
     * An evaluator type of exactly "WebView" uses isWebViewSupported; any other type, or a missing
     * JS manager, uses isJsSupported. There is no try block here, so an exception from these calls
     * reaches the caller.
     */
    override fun isJsSupport(): Boolean {
        val jsManager = VanGoghDynamicAdManager.getJsManager()
        return if (jsManager?.getJsEvaluatorType().equals("WebView")) {
            VanGoghDynamicAdManager.getJsConfig().isWebViewSupported
        } else VanGoghDynamicAdManager.getJsConfig().isJsSupported
    }

    /**
     * Only failure passes a real error trace; the timeout, success and empty-result callbacks pass
     * an empty string.
     */
    override fun onJsFail(templateUrl: String?, code: Int, evaluatorType: String?, errorTrace: String?) {
        super.onJsFail(templateUrl, code, evaluatorType, errorTrace)
        VanGoghDynamicAdMonitor.sendVanGoghJsResult(templateUrl, code, evaluatorType, errorTrace)
    }

    override fun onJsTimeOut(templateUrl: String?, duration: Int, evaluatorType: String?) {
        super.onJsTimeOut(templateUrl, duration, evaluatorType)
        VanGoghDynamicAdMonitor.sendVanGoghJsResult(
            templateUrl,
            duration,
            evaluatorType,
            ""
        )
    }

    override fun onJsSuccess(templateUrl: String?, duration: Int, evaluatorType: String?) {
        super.onJsSuccess(templateUrl, duration, evaluatorType)
        VanGoghDynamicAdMonitor.sendVanGoghJsResult(
            templateUrl,
            duration,
            evaluatorType,
            ""
        )
    }

    override fun onJsEmptyResult(templateUrl: String?, duration: Int, evaluatorType: String?) {
        super.onJsEmptyResult(templateUrl, duration, evaluatorType)
        VanGoghDynamicAdMonitor.sendVanGoghJsResult(
            templateUrl,
            duration,
            evaluatorType,
            ""
        )
    }
}
