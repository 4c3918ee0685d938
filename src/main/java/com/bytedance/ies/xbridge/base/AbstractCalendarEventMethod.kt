/*
 * Base bridge method for calendar events: handle turns the raw param map into a typed model,
 * passes it to the subclass's handleCalendarEvent, and converts the subclass's typed outcome back
 * into the response envelope through BaseBridgeMethod's sendSuccess and sendFailure.
 */
package com.bytedance.ies.xbridge.base

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.model.params.XSetCalendarEventMethodParamModel
import com.bytedance.ies.xbridge.model.results.XSetCalendarEventMethodResultModel

abstract class AbstractCalendarEventMethod : BaseBridgeMethod() {

    abstract fun handleCalendarEvent(params: XSetCalendarEventMethodParamModel, callback: CalendarEventCallback, type: XBridgePlatformType)

    interface CalendarEventCallback {

        fun onSuccess(resultSet: XSetCalendarEventMethodResultModel, msg: String = "")

        fun onFailure(code: Int = 0, msg: String = "")

    }

    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        val paramModel = XSetCalendarEventMethodParamModel.convert(params)
        if (paramModel != null) {
            // The anonymous callback adapts typed results: success converts the result model to a
            // map before sending, failure forwards code and message unchanged.
            handleCalendarEvent(paramModel, object : CalendarEventCallback {

                override fun onFailure(code: Int, msg: String) {
                    sendFailure(callback, code, msg)
                }

                override fun onSuccess(resultSet: XSetCalendarEventMethodResultModel, msg: String) {
                    val resultMap = XSetCalendarEventMethodResultModel.convert(resultSet)
                    sendSuccess(callback, resultMap, msg)
                }
            }, type)
        } else {
            // A failed conversion never reaches the subclass; the call is answered with code -3
            // instead.
            sendFailure(callback, -3, "paramModel convert to null!")
        }
    }

    override val name: String? = null

    override val access: XBridgeMethod.Access? = null
}
