// Stand-in for the XBridge SDK's raw call params: the values a page sent, by name.
package com.bytedance.ies.xbridge.model.params

class XBridgeParams(val values: Map<String, Any?> = emptyMap())
