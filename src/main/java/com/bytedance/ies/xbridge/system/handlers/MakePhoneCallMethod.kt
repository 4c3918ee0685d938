/*
 * Bridges "x.makePhoneCall" to the subclass's makePhoneCall. handle converts the parameter map
 * and, if that yields null, fails with code -3 without calling the subclass. Otherwise it passes
 * the model and a callback whose onSuccess converts the ResultModel to a map for sendSuccess,
 * while onFailure forwards the subclass's code and message unchanged.
 */
package com.bytedance.ies.xbridge.system.handlers

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgeParamMap
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.base.BaseBridgeMethod
import com.bytedance.ies.xbridge.model.results.ResultModel
import com.bytedance.ies.xbridge.system.model.MakePhoneCallParams

abstract class MakePhoneCallMethod : BaseBridgeMethod() {
    override val methodName: String
        get() = "x.makePhoneCall"
    override val access: XBridgeMethod.Access
        get() = XBridgeMethod.Access.PROTECT

    override fun provideParamModel(): Class<MakePhoneCallParams> = MakePhoneCallParams::class.java

    override fun provideResultModel(): Class<ResultModel> = ResultModel::class.java

    override fun handle(params: XBridgeParamMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        val paramModel = MakePhoneCallParams.convert(params)
        // A null model means the map could not be converted. The call ends here with code -3 and
        // no message, and makePhoneCall is never invoked.
        if (paramModel == null) {
            sendFailure(callback, -3)
            return
        }
        makePhoneCall(paramModel, object : MakePhoneCallCallback {
            override fun onSuccess(result: ResultModel, msg: String) {
                val resultData = ResultModel.toMap(result)
                sendSuccess(callback, resultData, msg)
            }

            override fun onFailure(code: Int, msg: String) {
                sendFailure(callback, code, msg)
            }

        }, type)
    }

    interface MakePhoneCallCallback {

        /**
         * msg defaults to an empty string, so an implementation can report success with only a
         * result.
         */
        fun onSuccess(result: ResultModel, msg:String = "")
        fun onFailure(code: Int, msg: String)
    }

    abstract fun makePhoneCall(params: MakePhoneCallParams, callback: MakePhoneCallCallback, type: XBridgePlatformType)
}
