/*
 * A two-button confirm dialog shown as a full-width bottom sheet. The host passes in the confirm
 * action through setConfirmCallback before showing it. setupViews then restyles the window and
 * wires the buttons, and only the confirm button runs that action before closing.
 */
package com.bytedance.ad.business.setting.settingcenter.message.wechat

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.ad.crm.R
import com.bytedance.ad.widget.dialog.BaseDialog

class UnbindConfirmDialog : BaseDialog() {

    /**
     * This is set from outside before the dialog is shown. If it is never set, confirm just closes
     * the dialog.
     */
    private var confirmCallback: (() -> Unit)? = null

    fun setConfirmCallback(callback: () -> Unit) {
        confirmCallback = callback
    }

    override fun createContentView(inflater: LayoutInflater?, container: ViewGroup?): View {
        return layoutInflater.inflate(
                R.layout.dialog_unbind_confirm, container, false)
    }

    // Shows the dialog as a full-width sheet at the bottom of the screen
    private fun getDialogTag() {
        dialog?.window?.let {
            it.setBackgroundDrawableResource(R.color.transparent)
            it.decorView.setPadding(0, 0, 0, 0)
            val window = it.attributes
            window.gravity = Gravity.BOTTOM
            window.width = ViewGroup.LayoutParams.MATCH_PARENT
            window.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Writing the attributes back to the window is what applies the gravity and size
            // changes.
            it.attributes = window
        }
    }

    override fun setupViews() {
        // Because of the safe calls, the styling is skipped without error if the dialog or its
        // window is not available yet.
        getDialogTag()

        view?.findViewById<TextView>(R.id.tv_confirm)!!.setOnClickListener {
            // The callback runs before dismiss, so the caller acts while the dialog is still
            // showing.
            confirmCallback?.invoke()
            dismiss()
        }

        view?.findViewById<TextView>(R.id.tv_cancel)!!.setOnClickListener {
            dismiss()
        }
    }

}
