/*
 * Base for the protected x.scanCode bridge method. handle parses the raw params into
 * ScanCodeParams, then hands them to the subclass's handleScanCode along with a callback that
 * forwards each reported code and message to sendFailure. ScanCodeCallback declares only
 * onFailure, so every outcome a subclass reports leaves through sendFailure.
 */
package com.bytedance.ies.xbridge.open.scan.base

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgeParamsMap
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.method.BaseBridgeMethod
import com.bytedance.ies.xbridge.open.scan.model.ScanCodeParams
import com.bytedance.ies.xbridge.open.scan.model.ScanCodeResult

abstract class ScanCodeMethodBase: BaseBridgeMethod() {

    interface ScanCodeCallback {
        fun onFailure(code: Int, msg: String)
    }

    override fun getMethodName() = "x.scanCode"

    override fun getAccess() = XBridgeMethod.Access.PROTECT

    override fun getParamsClass() = ScanCodeParams::class.java

    override fun getResultClass() = ScanCodeResult::class.java

    override fun handle(
        params: XBridgeParamsMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        // A null parse ends the call with code -3; the shown fromParams never returns null.
        val scanParams = ScanCodeParams.fromParams(params) ?: return sendFailure(callback, -3)
        handleScanCode(scanParams, object : ScanCodeCallback {
            override fun onFailure(code: Int, msg: String) {
                sendFailure(callback, code, msg)
            }
        }, type)
    }

    abstract fun handleScanCode(
        params: ScanCodeParams,
        callback: ScanCodeCallback,
        type: XBridgePlatformType
    )
}
