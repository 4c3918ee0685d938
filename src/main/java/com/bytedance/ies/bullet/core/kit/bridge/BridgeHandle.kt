/*
 * Lets untyped callers drive a typed BridgeHandler: an inner typed callback upcasts each result to
 * Any and forwards it, and goes through wrapCallback before reaching handle.
 */
package com.bytedance.ies.bullet.core.kit.bridge

// Handles [params] with a wrapped callback that forwards every result to [callback].
fun <INPUT, OUTPUT> BridgeHandler<INPUT, OUTPUT>.actualHandle(
    params: Any,
    callback: BridgeHandler.HandlerCallback<Any>,
) {
    if (callback != null) {
        this.wrapCallback(object : BridgeHandler.HandlerCallback<OUTPUT> {
            override fun onSuccess(data: OUTPUT) {
                callback.onSuccess(data as Any)
            }

            override fun onFailure(code: Int, message: String) {
                callback.onFailure(code, message)
            }

            override fun onFailureWithData(code: Int, message: String, data: OUTPUT) {
                callback.onFailureWithData(code, message, data as Any)
            }
        }).let {
            // The generic cast is unchecked, so wrongly typed params fail later inside handle.
            @Suppress("UNCHECKED_CAST")
            this.handle(params as INPUT, it)
        }
    }
}
