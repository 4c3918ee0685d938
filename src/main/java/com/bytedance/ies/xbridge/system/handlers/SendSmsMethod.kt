/*
 * Bridges "x.sendSMS" to the subclass's sendSms. handle converts the parameter map and, if that
 * yields null, fails at once with code -3. Otherwise it calls sendSms with the model and a
 * callback. That callback maps a successful ResultModel for sendSuccess, or passes the subclass's
 * failure code and message straight to sendFailure.
 */
package com.bytedance.ies.xbridge.system.handlers

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgeParamMap
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.base.BaseBridgeMethod
import com.bytedance.ies.xbridge.model.results.ResultModel
import com.bytedance.ies.xbridge.system.model.SendSmsParams

abstract class SendSmsMethod : BaseBridgeMethod() {
    override val methodName: String
        get() = "x.sendSMS"
    override val access: XBridgeMethod.Access
        get() = XBridgeMethod.Access.PROTECT

    override fun provideParamModel(): Class<SendSmsParams> = SendSmsParams::class.java

    override fun provideResultModel(): Class<ResultModel> = ResultModel::class.java

    override fun handle(params: XBridgeParamMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        val paramModel = SendSmsParams.convert(params)
        // A null model stops the call here with code -3 and no message, so sendSms only ever
        // receives a non-null model.
        if (paramModel == null) {
            sendFailure(callback, -3)
            return
        }
        sendSms(paramModel, object : SendSmsCallback {
            override fun onSuccess(result: ResultModel, msg: String) {
                val resultData = ResultModel.toMap(result)
                sendSuccess(callback, resultData, msg)
            }

            override fun onFailure(code: Int, msg: String) {
                sendFailure(callback, code, msg)
            }

        }, type)
    }

    interface SendSmsCallback {

        /**
         * msg defaults to an empty string, so success can be reported with only a result.
         */
        fun onSuccess(result: ResultModel, msg:String = "")
        fun onFailure(code: Int, msg: String)
    }

    abstract fun sendSms(params: SendSmsParams, callback: SendSmsCallback, type: XBridgePlatformType)
}
