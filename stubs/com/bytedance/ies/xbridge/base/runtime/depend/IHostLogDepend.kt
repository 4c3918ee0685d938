// Stand-in for the XBridge SDK's host logging contract: bridge errors, analytics events, common
// params and ad logs. Bridge errors go to the Android log unless the host has a body.
package com.bytedance.ies.xbridge.base.runtime.depend

import android.util.Log
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.base.runtime.model.e
import com.bytedance.ies.xbridge.model.b.c

interface IHostLogDepend {
    fun reportJSBError(bridgeContext: c?, map: Map<String, Any>?) {
        Log.w("XBridge", "jsb error $map")
    }

    fun reportJSBFetchError(bridgeContext: c?, map: Map<String, Any>?) {
        Log.w("XBridge", "jsb fetch error $map")
    }

    fun onEventV3Map(eventName: String, map: Map<String, String>?)

    fun putCommonParams(params: Map<String, String>, enabled: Boolean)

    fun handleReportADLog(bridgeContext: c?, name: String, params: e, callback: IReportADLogResultCallback, type: XBridgePlatformType)
}
