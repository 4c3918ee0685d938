/*
 * A BaseDialog subclass that inflates its layout through view binding in createContentView and
 * wires the two buttons in setupViews. show() just calls display(). Cancel only dismisses; confirm
 * calls the listener, if one is set, and then dismisses.
 */
package com.bytedance.ad.widget.dialog

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.bytedance.ad.crm.binding.CreateCustomerDialogBinding

/**
 * Asks for a new customer's name and phone; confirm hands both to the listener and closes, cancel
 * only closes.
 */
class CreateCustomerDialog : BaseDialog() {
    /**
     * Assigned in createContentView and read in setupViews, so reading it before inflation throws.
     */
    private lateinit var binding: CreateCustomerDialogBinding
    private var listener: OnCreateListener? = null

    interface OnCreateListener {
        fun onCreate(name: String, phone: String)
    }

    /**
     * Returns the dialog so the call can be chained before show.
     */
    fun setOnCreateListener(listener: OnCreateListener): CreateCustomerDialog {
        this.listener = listener
        return this
    }

    fun show(activity: FragmentActivity) {
        display(activity)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = CreateCustomerDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setupViews() {
        binding.cancelButton.setOnClickListener { dismiss() }
        binding.tvConfirmBtn.setOnClickListener {
            // Both fields are trimmed and passed on even when empty. With no listener, confirm
            // just closes the dialog.
            listener?.onCreate(binding.etInput1.text.toString().trim(), binding.etInput2.text.toString().trim())
            dismiss()
        }
    }

    override fun getGravity(): Int = Gravity.CENTER
}
