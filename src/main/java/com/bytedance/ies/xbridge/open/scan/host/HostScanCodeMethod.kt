/*
 * Implements x.scanCode by passing the request to the host's open dependency. The dependency comes
 * from the container's DependsProvider service, or else from the global one. The cameraOnly flag
 * and the container go to the host's scanCode together with a listener that turns both success and
 * fail into ScanCodeCallback.onFailure. With no dependency, the call ends at once with code 0.
 */
package com.bytedance.ies.xbridge.open.scan.host

import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.base.runtime.depend.DependsProvider
import com.bytedance.ies.xbridge.base.runtime.depend.IHostOpenDepend
import com.bytedance.ies.xbridge.open.scan.base.ScanCodeMethodBase
import com.bytedance.ies.xbridge.open.scan.base.ScanCodeMethodBase.ScanCodeCallback
import com.bytedance.ies.xbridge.open.scan.model.ScanCodeParams

class HostScanCodeMethod: ScanCodeMethodBase() {

    private fun getHostOpenDepend(): IHostOpenDepend? =
        getContainer()?.getService(DependsProvider::class.java)?.openDepend
                ?: DependsProvider.global?.openDepend

    override fun handleScanCode(
        params: ScanCodeParams,
        callback: ScanCodeCallback,
        type: XBridgePlatformType
    ) {
        val cameraOnly = params.cameraOnly
        val openDepend = getHostOpenDepend()
        if (openDepend != null) {
            val jsScanHandler = object : IHostOpenDepend.ScanCodeListener {
                override fun success(result: String) {
                    // ScanCodeCallback offers only onFailure, so the scanned text goes out as the
                    // message with code 1.
                    callback.onFailure(1, result)
                }

                override fun fail(code: Int, msg: String) {
                    callback.onFailure(code, msg)
                }
            }

            openDepend.scanCode(getContainer(), cameraOnly, jsScanHandler)
        } else {
            callback.onFailure(0, "openDepend not implemented in host")
        }
    }
}
