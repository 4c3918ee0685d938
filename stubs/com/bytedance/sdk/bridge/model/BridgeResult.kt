// Stand-in for the bridge SDK's call result: a code (1 success, 0 failure), a message and optional
// data.
package com.bytedance.sdk.bridge.model

import org.json.JSONObject

class BridgeResult private constructor(val code: Int, val message: String?, val data: JSONObject?) {
    companion object {
        fun createSuccessResult(): BridgeResult = BridgeResult(1, null, null)

        fun createErrorResult(message: String): BridgeResult = BridgeResult(0, message, null)
    }
}
