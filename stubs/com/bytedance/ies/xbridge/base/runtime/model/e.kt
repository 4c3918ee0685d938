// Stand-in for the XBridge SDK's ad-log params (short name as written): the log's category, tag
// and extra fields.
package com.bytedance.ies.xbridge.base.runtime.model

class e(val category: String?, val tag: String?, val extra: Map<String, Any?>?)
