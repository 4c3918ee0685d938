// Stand-in for the XBridge SDK's answer of the API-params method: the common params.
package com.bytedance.ies.xbridge.network.model

class NetworkApiParams {
    var params: Map<String, Any> = emptyMap()
        private set

    fun setParams(params: Map<String, Any>) {
        this.params = params
    }
}
