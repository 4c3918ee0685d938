/*
 * Same pattern as the calendar base for generic params: handle converts the incoming map to
 * ParamsMethodParamModel, hands it to handleParams, and maps the subclass's callback results onto
 * the shared response envelope.
 */
package com.bytedance.ies.xbridge.base

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.model.params.ParamsMethodParamModel
import com.bytedance.ies.xbridge.model.results.ParamsMethodResultModel

abstract class AbstractParamsMethod : BaseBridgeMethod() {

    abstract fun handleParams(params: ParamsMethodParamModel, callback: ParamsCallback, type: XBridgePlatformType)

    interface ParamsCallback {

        fun onSuccess(resultSet: ParamsMethodResultModel, msg: String = "")

        fun onFailure(code: Int = 0, msg: String = "")
    }

    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        val paramModel = ParamsMethodParamModel.convert(params)
        if (paramModel == null) {
            // Conversion failure ends the call here with code -3, and handleParams is not invoked.
            sendFailure(callback, -3, "param model convert to null")
        } else {
            handleParams(paramModel, object : ParamsCallback {

                override fun onFailure(code: Int, msg: String) {
                    sendFailure(callback, code, msg)
                }

                override fun onSuccess(resultSet: ParamsMethodResultModel, msg: String) {
                    // Only success goes through a model-to-map conversion; onFailure above passes
                    // code and message straight to sendFailure.
                    val resultMap = ParamsMethodResultModel.convert(resultSet)
                    sendSuccess(callback, resultMap, msg)
                }
            }, type)
        }
    }

    /**
     * Subclasses override name and access; both default to null here.
     */
    override val name: String? = null

    override val access: XBridgeMethod.Access? = null
}
