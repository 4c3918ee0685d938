/*
 * Bridges "x.checkPermission" to the subclass's checkPermission. handle converts the parameter map
 * first and stops with failure code -3 if conversion yields null, so checkPermission always
 * receives a non-null model. On success the result model is converted to a map before sendSuccess
 * forwards it with the message. Failures from the subclass pass through with their own code and
 * message.
 */
package com.bytedance.ies.xbridge.system.handlers

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgeParamMap
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.base.BaseBridgeMethod
import com.bytedance.ies.xbridge.system.model.CheckPermissionParams
import com.bytedance.ies.xbridge.system.model.CheckPermissionResult

abstract class CheckPermissionMethod : BaseBridgeMethod() {
    override val methodName: String
        get() = "x.checkPermission"
    override val access: XBridgeMethod.Access
        get() = XBridgeMethod.Access.PRIVATE

    override fun provideParamModel(): Class<CheckPermissionParams> = CheckPermissionParams::class.java

    override fun provideResultModel(): Class<CheckPermissionResult> = CheckPermissionResult::class.java

    override fun handle(params: XBridgeParamMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        val paramModel = CheckPermissionParams.convert(params)
        // When conversion yields null, the call ends here with code -3 and no message, and
        // checkPermission is never invoked.
        if (paramModel == null) {
            sendFailure(callback, -3)
            return
        }
        checkPermission(paramModel, object : CheckPermissionCallback {
            override fun onSuccess(result: CheckPermissionResult, msg: String) {
                val resultData = CheckPermissionResult.toMap(result)
                // A result that cannot be converted to a map turns a reported success into failure
                // -5, so sendSuccess never receives a null map.
                if (resultData == null) {
                    sendFailure(callback, -5)
                    return
                }
                sendSuccess(callback, resultData, msg)
            }

            override fun onFailure(code: Int, msg: String) {
                sendFailure(callback, code, msg)
            }

        }, type)
    }

    interface CheckPermissionCallback {

        /**
         * msg defaults to an empty string, so success can be reported with only a result.
         */
        fun onSuccess(result: CheckPermissionResult,msg:String = "")
        fun onFailure(code: Int, msg: String)
    }

    abstract fun checkPermission(params: CheckPermissionParams, callback: CheckPermissionCallback, type: XBridgePlatformType)
}
