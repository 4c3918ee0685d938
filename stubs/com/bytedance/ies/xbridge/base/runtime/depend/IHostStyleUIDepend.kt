// Stand-in for the XBridge SDK's host UI contract: toast, action sheet, dialog and loading. A
// null answer means the host did not show it (the default when the host has no body).
package com.bytedance.ies.xbridge.base.runtime.depend

import com.bytedance.ies.xbridge.model.b.c

interface IHostStyleUIDepend {
    fun showToast(builder: ToastBuilder): Boolean?
    fun showActionSheet(builder: ActionSheetBuilder?, listener: ShowActionSheetListener?): Boolean? = null
    fun showDialog(builder: DialogBuilder?): Boolean? = null
    fun showLoading(bridgeContext: c?): Boolean? = null
    fun hideLoading(bridgeContext: c?): Boolean? = null
}
