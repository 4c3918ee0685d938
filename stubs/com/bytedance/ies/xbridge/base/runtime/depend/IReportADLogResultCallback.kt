// Stand-in for the XBridge SDK's ad-log report reply.
package com.bytedance.ies.xbridge.base.runtime.depend

interface IReportADLogResultCallback {
    fun onSuccess()
    fun onFailure(code: Int, msg: String)
}
