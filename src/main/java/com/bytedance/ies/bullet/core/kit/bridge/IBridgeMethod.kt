package com.bytedance.ies.bullet.core.kit.bridge

import com.bytedance.ies.bullet.core.provider.ProviderAware
import org.json.JSONObject

/**
 * This is used to represent for a bridge method in [IBridgeScope].
 */
interface IBridgeMethod : ProviderAware, BridgeCallbacks {

    enum class Access {
        PUBLIC, PRIVATE, PROTECT
    }

    /**
     * The handle entry of a method call.
     */
    fun handle(params: JSONObject, callback: Callback2)

    /**
     * Adds JSON-typed result methods on top of BridgeCallbacks.Callback2.
     */
    interface Callback2 : BridgeCallbacks.Callback2 {
        fun onSuccess(data: JSONObject)
        fun onFailure(code: Int, message: String)
        // Reports a failure that carries a JSON payload beside the code and message.
        fun onFailureWithData(code: Int, message: String, data: JSONObject)
    }
}
