// Stand-in for the XBridge SDK's param readers: a value of the asked type, else the default.
package com.bytedance.ies.xbridge

object ParamsUtils {
    @JvmStatic
    fun getBoolean(params: XBridgeParamsMap, name: String, default: Boolean): Boolean =
        params.get(name) as? Boolean ?: default
}
