/*
 * Groups one bridge call: function name, params, callback and rejection handler.
 */
package com.bytedance.ies.bullet.core.kit.bridge

data class BridgeHandleUnit
constructor(
    val funcName: String,
    val params: Any,
    val callback: BridgeCallbacks.Callback2,
    val reject: (Throwable) -> Unit,
)
