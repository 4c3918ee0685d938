package com.bytedance.ad.widget.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.ad.crm.R

/**
 * Asks before signing out of the account; the confirm action runs only on "退出登录", and either
 * button closes the dialog.
 */
class WithdrawAccountDialog : BaseDialog() {

    private var onConfirm: (() -> Unit)? = null

    fun setOnConfirmClick(onConfirm: () -> Unit) {
        this.onConfirm = onConfirm
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.dialog_withdraw_account, container, false)
    }

    override fun setupViews() {
        requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            dismissAllowingStateLoss()
            onConfirm?.invoke()
        }
        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismissAllowingStateLoss()
        }
    }
}
