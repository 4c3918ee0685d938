/*
 * Shows a dialog with a message and an icon that spins continuously from the moment the dialog is
 * constructed. The constructor sets the content layout, then initViews looks up the views and
 * starts the animator. Dismiss closes the dialog and then stops and drops that animator.
 */
package com.bytedance.ad.deliver.universal.ui.toast

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView

import com.bytedance.ad.deliver.universal.ui.R
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class RotatingToastDialog(context: Context) : Dialog(context) {
    private var messageView: TextView? = null

    private var iconView: View? = null

    private var rootView: View? = null

    private var rotateAnimator: ObjectAnimator? = null

    init {
        setContentView(R.layout.view_toast_icon)
        initViews()
    }

    fun setMessage(message: String?) {
        if (PatchProxy.proxy(arrayOf(message), this, changeQuickRedirect, false, 3579).isSupported)
            return
        messageView?.text = message
    }

    private fun initViews() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 3578).isSupported)
            return
        // A transparent window background leaves only the layout's own drawing visible around the
        // content.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setCanceledOnTouchOutside(false)
        messageView = findViewById(R.id.message)
        iconView = findViewById(R.id.icon)
        rootView = findViewById(R.id.root)
        // Rotation runs from 0 to 359 degrees over 2000 ms with a linear interpolator and infinite
        // repeats, so the icon turns at a steady rate of about 180 degrees per second.
        rotateAnimator = ObjectAnimator.ofFloat(iconView, "rotation", 0f, 359f)
        rotateAnimator?.apply {
            repeatCount = ObjectAnimator.INFINITE
            duration = 2000
            interpolator = LinearInterpolator()
            start()
        }
    }

    override fun dismiss() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 3581).isSupported)
            return
        super.dismiss()
        // The animator is created only in initViews, so once it is cancelled and cleared here it
        // is not recreated.
        rotateAnimator?.cancel()
        rotateAnimator = null
    }

    companion object {
        // Hook used by the hotfix framework to redirect method calls
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
