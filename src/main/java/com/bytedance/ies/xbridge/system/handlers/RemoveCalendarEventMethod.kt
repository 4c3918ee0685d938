/*
 * Bridges "x.removeCalendarEvent" to the subclass's removeCalendarEvent. handle converts the
 * parameter map. A non-null model is passed on with a callback that maps the ResultModel for
 * sendSuccess or forwards failures unchanged. A null model is answered with failure code -3 and a
 * short explanatory message.
 */
package com.bytedance.ies.xbridge.system.handlers

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgeParamMap
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.base.BaseBridgeMethod
import com.bytedance.ies.xbridge.model.results.ResultModel
import com.bytedance.ies.xbridge.system.model.RemoveCalendarEventParams

abstract class RemoveCalendarEventMethod : BaseBridgeMethod() {
    override val methodName: String
        get() = "x.removeCalendarEvent"
    override val access: XBridgeMethod.Access
        get() = XBridgeMethod.Access.PRIVATE

    override fun provideParamModel(): Class<RemoveCalendarEventParams> {
        return RemoveCalendarEventParams::class.java
    }

    override fun provideResultModel(): Class<ResultModel> {
        return ResultModel::class.java
    }

    override fun handle(params: XBridgeParamMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        val realParam = RemoveCalendarEventParams.convert(params)
        // let runs only for a non-null model. Because removeCalendarEvent returns Unit, the let
        // block never evaluates to null, so the elvis branch runs only when conversion itself
        // returned null.
        realParam?.let { param->
            removeCalendarEvent(param, object : RemoveCalendarEventCallback {
                override fun onSuccess(resultSet: ResultModel, msg: String) {
                    val result = ResultModel.toMap(resultSet)
                    sendSuccess(callback, result, msg)
                }

                override fun onFailure(code: Int, msg: String) {
                    sendFailure(callback, code, msg)
                }

            }, type)
        } ?: kotlin.run {
            // Unlike the other handlers here, this failure carries a message alongside code -3.
            sendFailure(callback, -3, "param model convert to null")
        }
    }

    interface RemoveCalendarEventCallback {

        fun onSuccess(resultSet: ResultModel, msg:String = "")
        /**
         * Both arguments have defaults, so calling onFailure() with no arguments reports code 0
         * and an empty message.
         */
        fun onFailure(code: Int = 0, msg: String = "")
    }

    abstract fun removeCalendarEvent(params: RemoveCalendarEventParams, callback: RemoveCalendarEventCallback, type: XBridgePlatformType)
}
