package com.bytedance.ad.axb

import android.app.Activity
import android.app.AlertDialog
import com.bytedance.ad.utils.SystemUtils

/**
 * The actions offered on a clue's, customer's or opportunity's phone number (type 1, 7 or 6): call
 * it, or copy it when the number is shown in full.
 */
class OpportunityActionDialog(
    private val activity: Activity,
    private val telephone: String?,
    private val id: String,
    private val name: String,
    private val type: Int
) {
    fun show(encrypted: Boolean) {
        val actions = arrayListOf("拨打电话")
        if (!encrypted) {
            actions.add("复制号码")
        }
        AlertDialog.Builder(activity)
            .setTitle(name)
            .setItems(actions.toTypedArray()) { _, which ->
                if (which == 0) startCall(encrypted) else SystemUtils.copyToClipboard(activity, telephone)
            }
            .show()
    }

    fun startCall(encrypted: Boolean) {
        if (telephone.isNullOrEmpty()) return
        SystemUtils.callPhone(activity, telephone)
    }
}
