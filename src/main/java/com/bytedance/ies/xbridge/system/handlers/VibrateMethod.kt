/*
 * Bridges "x.vibrate" to the subclass's vibrate. handle converts the parameter map and fails with
 * code -3 when that yields null, so vibrate only sees a non-null model. The callback handed to
 * vibrate converts a successful ResultModel to a map for sendSuccess. It forwards a failure's code
 * and message unchanged to sendFailure.
 */
package com.bytedance.ies.xbridge.system.handlers

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgeParamMap
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.base.BaseBridgeMethod
import com.bytedance.ies.xbridge.model.results.ResultModel
import com.bytedance.ies.xbridge.system.model.VibrateParams

abstract class VibrateMethod : BaseBridgeMethod() {
    override val methodName: String
        get() = "x.vibrate"
    override val access: XBridgeMethod.Access
        get() = XBridgeMethod.Access.PROTECT

    override fun provideParamModel(): Class<VibrateParams> = VibrateParams::class.java

    override fun provideResultModel(): Class<ResultModel> = ResultModel::class.java

    override fun handle(params: XBridgeParamMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        val paramModel = VibrateParams.convert(params)
        // Conversion returned null, so the call is answered with code -3 and no message, and
        // vibrate is not invoked.
        if (paramModel == null) {
            sendFailure(callback, -3)
            return
        }
        vibrate(paramModel, object : VibrateCallback {
            override fun onSuccess(result: ResultModel, msg: String) {
                val resultData = ResultModel.toMap(result)
                sendSuccess(callback, resultData, msg)
            }

            override fun onFailure(code: Int, msg: String) {
                sendFailure(callback, code, msg)
            }

        }, type)
    }

    interface VibrateCallback {

        /**
         * Unlike the other handlers here, msg has no default, so an implementation must always
         * pass a message when reporting success.
         */
        fun onSuccess(result: ResultModel, msg:String)
        /**
         * Both arguments have defaults, so calling onFailure() with no arguments reports code 0
         * and an empty message.
         */
        fun onFailure(code: Int = 0, msg: String = "")
    }

    abstract fun vibrate(params: VibrateParams, callback: VibrateCallback, type: XBridgePlatformType)
}
