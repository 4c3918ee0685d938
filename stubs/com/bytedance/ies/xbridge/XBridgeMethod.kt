// Stand-in for the XBridge SDK's method contract of the map-based methods: who may call it and the
// reply callback that takes the answer map (code, msg, data).
package com.bytedance.ies.xbridge

interface XBridgeMethod {
    enum class Access {
        PRIVATE, PROTECT, PUBLIC, SECURE
    }

    interface Callback {
        fun invoke(data: Map<String, Any>)
    }

    fun getMethodName(): String

    fun getAccess(): Access

    fun handle(params: XBridgeParamsMap, callback: Callback, type: XBridgePlatformType)
}
