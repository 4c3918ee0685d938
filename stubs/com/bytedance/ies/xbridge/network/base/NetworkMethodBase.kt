// Stand-in for the XBridge SDK's base of the network methods: services come from the bridge
// context the container binds; the reply callback takes the answer model.
package com.bytedance.ies.xbridge.network.base

import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.b.c
import com.bytedance.ies.xbridge.model.params.XBridgeParams
import com.bytedance.ies.xbridge.network.model.NetworkApiParams

abstract class NetworkMethodBase {
    private var container: c? = null

    fun bindContainer(container: c?) {
        this.container = container
    }

    fun <T> getService(type: Class<T>): T? = container?.getService(type)

    abstract fun handle(params: XBridgeParams, callback: NetworkCallback, type: XBridgePlatformType)

    interface NetworkCallback {
        fun sendSuccess(result: NetworkApiParams)
    }
}
