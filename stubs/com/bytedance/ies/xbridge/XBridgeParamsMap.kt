// Stand-in for the XBridge SDK's call values as a map, by param name.
package com.bytedance.ies.xbridge

class XBridgeParamsMap(val values: Map<String, Any?> = emptyMap()) {
    fun get(name: String): Any? = values[name]
}
