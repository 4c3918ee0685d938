/*
 * Common base for bridge methods: holds the context container used for service lookup and builds
 * the response map of code, msg and data that is passed to the callback.
 */
package com.bytedance.ies.xbridge.base

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.model.context.XContextProviderFactory

abstract class BaseBridgeMethod : XBridgeMethod {

    var container: XContextProviderFactory? = null
        private set

    override fun bindContainer(container: XContextProviderFactory?) {
        this.container = container
    }

    /**
     * Returns null until bindContainer has been called with a non-null container.
     */
    open fun <T> getService(clz: Class<T>): T? {
        return container?.provideInstance(clz)
    }

    fun sendSuccess(callback: XBridgeMethod.Callback, data: Map<String, Any>, msg: String) {
        callback.invoke(mutableMapOf<String, Any>().apply {
            this["code"] = 1 // success
            this["msg"] = msg
            this["data"] = data
        })
    }

    /**
     * Failures carry the caller's code and an empty data map by default, e.g. code -3 from the
     * abstract handlers when param conversion fails.
     */
    fun sendFailure(callback: XBridgeMethod.Callback, code: Int, msg: String = "", data: Map<String, Any> = mutableMapOf()) {
        callback.invoke(mutableMapOf<String, Any>().apply {
            this["code"] = code
            this["msg"] = msg
            this["data"] = data
        })
    }

}
