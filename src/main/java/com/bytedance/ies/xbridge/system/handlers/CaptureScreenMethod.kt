/*
 * Bridges the "x.allowCaptureScreen" call to a subclass. handle converts the incoming parameter
 * map and passes it to captureScreen together with a callback. That callback turns the subclass's
 * outcome into sendSuccess or sendFailure on the bridge callback. Unlike the other handlers here,
 * nothing checks the converted model for null before delegating.
 */
package com.bytedance.ies.xbridge.system.handlers

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgeParamMap
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.base.BaseBridgeMethod
import com.bytedance.ies.xbridge.model.results.ResultModel
import com.bytedance.ies.xbridge.system.model.CaptureScreenParams

abstract class CaptureScreenMethod : BaseBridgeMethod() {
    override val methodName: String
        get() = "x.allowCaptureScreen"
    override val access: XBridgeMethod.Access
        get() = XBridgeMethod.Access.PROTECT

    override fun provideParamModel(): Class<CaptureScreenParams> = CaptureScreenParams::class.java

    override fun provideResultModel(): Class<ResultModel> = ResultModel::class.java

    override fun handle(params: XBridgeParamMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        // The converted model goes to captureScreen as is, which is why its parameter is nullable:
        // the implementation must handle a null model itself.
        captureScreen(CaptureScreenParams.convert(params), object : CaptureScreenCallback {
            override fun onSuccess(result: ResultModel, msg: String) {
                val resultData = ResultModel.toMap(result)
                sendSuccess(callback, resultData, msg)
            }

            override fun onFailure(code: Int, msg: String) {
                sendFailure(callback, code, msg)
            }
        }, type)
    }

    interface CaptureScreenCallback {

        /**
         * msg defaults to an empty string, so an implementation can report success with only a
         * result.
         */
        fun onSuccess(result: ResultModel,msg:String = "")
        fun onFailure(code: Int, msg: String)
    }

    abstract fun captureScreen(result: CaptureScreenParams?, callback: CaptureScreenCallback, type: XBridgePlatformType)
}
