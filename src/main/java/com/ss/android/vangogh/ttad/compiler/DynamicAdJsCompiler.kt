/*
 * Singleton JS template compiler for dynamic ads. It builds DynamicAdPreloadData(false) as its
 * template data and evaluates through the shared JS manager. Support depends on the evaluator
 * type. Every outcome callback runs the base handling before reporting to VanGoghDynamicAdMonitor,
 * with an empty string as the error trace except on failure.
 */
package com.ss.android.vangogh.ttad.compiler

import com.ss.android.vangogh.api.js.JsEvaluatorInterface
import com.ss.android.vangogh.template.BaseTemplateCompiler
import com.ss.android.vangogh.template.JsTemplateCompiler
import com.ss.android.vangogh.ttad.VanGoghDynamicAdManager
import com.ss.android.vangogh.ttad.VanGoghDynamicAdMonitor
import com.ss.android.vangogh.ttad.preload.DynamicAdPreloadData
import org.json.JSONObject

object DynamicAdJsCompiler : JsTemplateCompiler() {

    /**
     * Creates a new data object on each call rather than keeping one.
     */
    override fun getTemplateData(): BaseTemplateCompiler.BaseTemplateData {
        return DynamicAdPreloadData(false)
    }

    /**
     * A JSONObject model is set on the JS manager before it is returned. The result is null when
     * there is no manager.
     */
    override fun prepareJsEvaluator(jsDataModel: Any?): JsEvaluatorInterface? {
        return VanGoghDynamicAdManager.getJsManager()?.also {
            if (jsDataModel is JSONObject) {
                it.setDynamicAdJson(jsDataModel)
            }
        }
    }

    /**
     * When the evaluator type is exactly "WebView", isWebViewSupported decides. When the type
     * differs or no JS manager exists, isJsSupported decides. Any Exception thrown during the
     * check also falls back to isJsSupported.
     */
    override fun isJsSupport(): Boolean {
        return try {
            val jsManager = VanGoghDynamicAdManager.getJsManager()
            if (jsManager?.getJsEvaluatorType().equals("WebView")) {
                VanGoghDynamicAdManager.getJsConfig().isWebViewSupported
            } else VanGoghDynamicAdManager.getJsConfig().isJsSupported
        } catch (e: Exception) {
            VanGoghDynamicAdManager.getJsConfig().isJsSupported
        }
    }

    override fun onJsFail(templateUrl: String?, code: Int, evaluatorType: String?, errorTrace: String?) {
        super.onJsFail(templateUrl, code, evaluatorType, errorTrace)
        VanGoghDynamicAdMonitor.sendVanGoghJsResult(templateUrl, code, evaluatorType, errorTrace)
    }

    /**
     * The Int received here as duration is forwarded in the position where the monitor takes a
     * code.
     */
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
        VanGoghDynamicAdMonitor.sendVanGoghJsResult(templateUrl, duration, evaluatorType, "")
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
