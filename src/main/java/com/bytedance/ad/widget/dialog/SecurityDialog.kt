package com.bytedance.ad.widget.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.ad.account.AccountManager
import com.bytedance.ad.crm.binding.SecurityDialogBinding

/**
 * Shown once a login succeeds: a security notice naming the account's e-mail. Confirm or close
 * dismisses it.
 */
class SecurityDialog : BaseDialog() {
    private lateinit var binding: SecurityDialogBinding

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = SecurityDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setupViews() {
        binding.emailText.text = AccountManager.getInstance().currentAccount?.email.orEmpty()
        binding.confirmText.setOnClickListener { dismissAllowingStateLoss() }
        binding.closeImage.setOnClickListener { dismissAllowingStateLoss() }
    }
}
