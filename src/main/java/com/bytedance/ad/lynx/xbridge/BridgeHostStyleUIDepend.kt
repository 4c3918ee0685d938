/*
 * Shows host UI for bridge requests. showToast builds an Android Toast itself, while action
 * sheets, dialogs and loading indicators defer to the interface defaults. Every method first calls
 * PatchProxy with quickRedirect and, when isSupported, returns the proxy result as Boolean?.
 */
package com.bytedance.ad.lynx.xbridge

import android.widget.Toast
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.xbridge.base.runtime.depend.ActionSheetBuilder
import com.bytedance.ies.xbridge.base.runtime.depend.DialogBuilder
import com.bytedance.ies.xbridge.base.runtime.depend.IHostStyleUIDepend
import com.bytedance.ies.xbridge.base.runtime.depend.ShowActionSheetListener
import com.bytedance.ies.xbridge.base.runtime.depend.ToastBuilder
import com.bytedance.ies.xbridge.model.b.c

class BridgeHostStyleUIDepend : IHostStyleUIDepend {
    override fun showToast(builder: ToastBuilder): Boolean? {
        val result = PatchProxy.proxy(arrayOf(builder), this, quickRedirect, false, 3866)
        if (result.isSupported) {
            // The cast allows a null proxy result, matching the nullable return type.
            return result.result as Boolean?
        }
        // A null message becomes empty text and a null duration becomes 0, the value of
        // Toast.LENGTH_SHORT. A duration of 1 selects Toast.LENGTH_LONG instead.
        Toast.makeText(builder.context, builder.message ?: "", builder.duration ?: 0).show()
        // Returns true once show() has been called.
        return true
    }

    override fun showActionSheet(
        builder: ActionSheetBuilder?,
        listener: ShowActionSheetListener?
    ): Boolean? {
        val result =
            PatchProxy.proxy(arrayOf(builder, listener), this, quickRedirect, false, 3868)
        return if (result.isSupported) {
            // Both builder and listener may be null; they are passed to the default unchanged.
            result.result as Boolean?
        } else super.showActionSheet(builder, listener)
    }

    override fun showDialog(builder: DialogBuilder?): Boolean? {
        val result = PatchProxy.proxy(arrayOf(builder), this, quickRedirect, false, 3864)
        return if (result.isSupported) {
            result.result as Boolean?
        } else super.showDialog(builder)
    }

    override fun showLoading(bridgeContext: c?): Boolean? {
        val result = PatchProxy.proxy(arrayOf(bridgeContext), this, quickRedirect, false, 3867)
        return if (result.isSupported) {
            result.result as Boolean?
        } else super.showLoading(bridgeContext)
    }

    override fun hideLoading(bridgeContext: c?): Boolean? {
        val result = PatchProxy.proxy(arrayOf(bridgeContext), this, quickRedirect, false, 3865)
        return if (result.isSupported) {
            result.result as Boolean?
        } else super.hideLoading(bridgeContext)
    }

    companion object {
        /**
         * Static target for PatchProxy in all five methods.
         */
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }
}
