// Stand-in for the XBridge SDK's route-open handler (short name as written): tries to open a
// schema and tells whether it did.
package com.bytedance.ies.xbridge.base.runtime.depend

interface a_2 {
    fun openSchema(schema: String, extraParams: Map<String, Any?>): Boolean
}
