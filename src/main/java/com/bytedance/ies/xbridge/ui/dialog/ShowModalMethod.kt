/*
 * Bridges the "x.showModal" call to a subclass-implemented showModal. handle converts the params
 * to a ShowModalParamModel and passes it over with a ShowModalCallback, which maps the modal's
 * outcome to a success or failure reply. It also declares the param and result model classes
 * through getParamModelClass and getResultModelClass.
 */
package com.bytedance.ies.xbridge.ui.dialog

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XBridgeParams
import com.bytedance.ies.xbridge.base.BaseBridgeMethod
import com.bytedance.ies.xbridge.ui.model.ShowModalParamModel
import com.bytedance.ies.xbridge.ui.model.XShowModalMethodResultModel

abstract class ShowModalMethod : BaseBridgeMethod() {

    override val name: String = "x.showModal"

    override val access: XBridgeMethod.Access = XBridgeMethod.Access.PROTECT

    override fun getParamModelClass() = ShowModalParamModel::class.java

    override fun getResultModelClass() = XShowModalMethodResultModel::class.java

    override fun handle(
        params: XBridgeParams,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        // The converted model goes straight to showModal with no null check.
        val model = ShowModalParamModel.convert(params)
        showModal(model, object : ShowModalCallback {
            override fun onSuccess(result: XShowModalMethodResultModel, msg: String) {
                // The result is turned into a map before replying, and a null conversion becomes
                // failure code -5.
                val resultMap =
                    XShowModalMethodResultModel.convert(result) ?: run {
                        sendFailure(callback, -5)
                        return
                    }
                sendSuccess(callback, resultMap, msg)
            }

            override fun onError(code: Int, msg: String) {
                // The error code and message from showModal are forwarded unchanged.
                sendFailure(callback, code, msg)
            }
        }, type)
    }

    interface ShowModalCallback {
        /**
         * Because msg defaults to empty, success can be reported with only a result.
         */
        fun onSuccess(result: XShowModalMethodResultModel, msg: String = "")
        fun onError(code: Int, msg: String)
    }

    abstract fun showModal(
        model: ShowModalParamModel,
        callback: ShowModalCallback,
        type: XBridgePlatformType
    )

}
