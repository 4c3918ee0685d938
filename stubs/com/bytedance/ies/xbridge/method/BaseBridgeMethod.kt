// Stand-in for the XBridge SDK's base of the map-based methods: the bridge context the container
// binds, and the answer maps: code 1 with data on success, the given code on failure.
package com.bytedance.ies.xbridge.method

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.model.b.c

abstract class BaseBridgeMethod : XBridgeMethod {
    private var container: c? = null

    fun bindContainer(container: c?) {
        this.container = container
    }

    fun getContainer(): c? = container

    abstract fun getParamsClass(): Class<*>

    abstract fun getResultClass(): Class<*>

    fun sendSuccess(callback: XBridgeMethod.Callback, data: Map<String, Any>, msg: String = "") {
        callback.invoke(mapOf("code" to 1, "msg" to msg, "data" to data))
    }

    fun sendFailure(callback: XBridgeMethod.Callback, code: Int, msg: String = "") {
        callback.invoke(mapOf("code" to code, "msg" to msg, "data" to emptyMap<String, Any>()))
    }
}
