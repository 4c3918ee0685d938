/*
 * Answers a bridge call with the host's API parameters. It takes the network dependency from this
 * method's own DependsProvider service, or else from the global one, reads its API parameter map
 * and returns that map as a success inside a NetworkApiParams result.
 */
package com.bytedance.ies.xbridge.network.bridge

import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.base.runtime.depend.DependsProvider
import com.bytedance.ies.xbridge.base.runtime.depend.IHostNetworkDepend
import com.bytedance.ies.xbridge.model.params.XBridgeParams
import com.bytedance.ies.xbridge.network.base.NetworkMethodBase
import com.bytedance.ies.xbridge.network.base.NetworkMethodBase.NetworkCallback
import com.bytedance.ies.xbridge.network.model.NetworkApiParams

/**
 * 直接返回 apiParam 的方法
 */
class NetworkApiParamsMethod : NetworkMethodBase() {

    private fun getHostNetworkDepend(): IHostNetworkDepend? {
        return this.getService(DependsProvider::class.java)?.networkDepend
            ?: DependsProvider.global?.networkDepend
    }

    override fun handle(
        params: XBridgeParams,
        callback: NetworkCallback,
        type: XBridgePlatformType
    ) {
        val method = NetworkApiParams()
        // With no network dependency found, an empty map is sent, so the call still succeeds.
        val apiParams = getHostNetworkDepend()?.getAPIParams() ?: LinkedHashMap<String, Any>()
        method.setParams(apiParams)
        callback.sendSuccess(method)
    }
}
