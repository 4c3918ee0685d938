/*
 * Compiles JS templates using the template data passed in at construction and evaluates them
 * through the shared JS manager from VanGoghDynamicAdManager. Each outcome callback first runs the
 * base class handling. It then reports the template URL, code and evaluator type to
 * VanGoghDynamicAdMonitor.
 */
package com.ss.android.vangogh.ttad.compiler

import com.ss.android.vangogh.api.js.JsEvaluatorInterface
import com.ss.android.vangogh.template.BaseTemplateCompiler
import com.ss.android.vangogh.template.JsTemplateCompiler
import com.ss.android.vangogh.ttad.VanGoghDynamicAdManager
import com.ss.android.vangogh.ttad.VanGoghDynamicAdMonitor
import org.json.JSONObject

class CustomAdJsCompiler(private val templateData: BaseTemplateCompiler.BaseTemplateData) : JsTemplateCompiler() {

    override fun getTemplateData(): BaseTemplateCompiler.BaseTemplateData {
        return templateData
    }

    /**
     * Returns null when VanGoghDynamicAdManager has no JS manager. A JSONObject model is set on
     * the evaluator, and any other model, null included, is not passed on.
     */
    override fun prepareJsEvaluator(jsDataModel: Any?): JsEvaluatorInterface? {
        return VanGoghDynamicAdManager.getJsManager()?.also {
            if (jsDataModel is JSONObject) {
                it.setDynamicAdJson(jsDataModel)
            }
        }
    }

    /**
     * Checks only isJsSupported, whatever the evaluator type is.
     */
    override fun isJsSupport(): Boolean {
        return VanGoghDynamicAdManager.getJsConfig().isJsSupported
    }

    override fun onJsFail(templateUrl: String?, code: Int, evaluatorType: String?, errorTrace: String?) {
        super.onJsFail(templateUrl, code, evaluatorType, errorTrace)
        VanGoghDynamicAdMonitor.sendVanGoghJsResult(templateUrl, code, evaluatorType, errorTrace)
    }

    /**
     * Timeout and success both report a null error trace; only failure forwards a real one.
     */
    override fun onJsTimeOut(templateUrl: String?, code: Int, evaluatorType: String?) {
        super.onJsTimeOut(templateUrl, code, evaluatorType)
        VanGoghDynamicAdMonitor.sendVanGoghJsResult(templateUrl, code, evaluatorType, null)
    }

    override fun onJsSuccess(templateUrl: String?, code: Int, evaluatorType: String?) {
        super.onJsSuccess(templateUrl, code, evaluatorType)
        VanGoghDynamicAdMonitor.sendVanGoghJsResult(templateUrl, code, evaluatorType, null)
    }
}
