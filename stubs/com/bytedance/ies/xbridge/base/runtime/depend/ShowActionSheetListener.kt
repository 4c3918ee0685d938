// Stand-in for the XBridge SDK's action-sheet reply: the picked option's index, or a dismissal.
package com.bytedance.ies.xbridge.base.runtime.depend

interface ShowActionSheetListener {
    fun onSelect(index: Int)
    fun onDismiss()
}
