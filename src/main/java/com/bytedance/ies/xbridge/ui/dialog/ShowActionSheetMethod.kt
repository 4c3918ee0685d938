/*
 * Bridges the "x.showActionSheet" call to a subclass-supplied sheet. handle converts the raw
 * params to a model and passes it to showActionSheet along with an ActionSheetCallback, and that
 * callback turns the sheet's outcome into a success or failure reply.
 */
package com.bytedance.ies.xbridge.ui.dialog

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XBridgeParams
import com.bytedance.ies.xbridge.base.BaseBridgeMethod
import com.bytedance.ies.xbridge.ui.model.ActionSheetParamModel
import com.bytedance.ies.xbridge.ui.model.XShowActionSheetResultModel

abstract class ShowActionSheetMethod : BaseBridgeMethod() {

    override val name: String = "x.showActionSheet"

    override val access: XBridgeMethod.Access = XBridgeMethod.Access.PROTECT

    override fun handle(
        params: XBridgeParams,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        // A null model means the params could not be converted, so the call fails with code -3 and
        // showActionSheet is never invoked.
        val model = ActionSheetParamModel.convert(params) ?: run {
            sendFailure(callback, -3)
            return
        }
        showActionSheet(model, object : ActionSheetCallback {
            override fun onSuccess(result: XShowActionSheetResultModel, msg: String) {
                // If the result converts to null, the reply is failure code -5 instead of success.
                val resultMap = XShowActionSheetResultModel.convert(result) ?: run {
                    sendFailure(callback, -5)
                    return
                }
                sendSuccess(callback, resultMap, msg)
            }

            override fun onError(code: Int, msg: String) {
                sendFailure(callback, code, msg)
            }
        }, type)
    }

    /**
     * ActionSheet 回调
     */
    interface ActionSheetCallback {
        /**
         * Because msg defaults to empty, implementations may report success with only a result.
         */
        fun onSuccess(result: XShowActionSheetResultModel, msg: String = "")
        fun onError(code: Int, msg: String)
    }

    abstract fun showActionSheet(
        model: ActionSheetParamModel,
        callback: ActionSheetCallback,
        type: XBridgePlatformType
    )
}
