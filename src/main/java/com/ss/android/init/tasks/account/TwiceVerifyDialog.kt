/*
 * Shows a RotatingToastDialog for the interface b and keeps it in a field so a() can dismiss and
 * forget it. The two HashMap callbacks do nothing, and b() and c() return fixed addresses.
 */
package com.ss.android.init.tasks.account

import android.app.Activity
import android.app.Dialog
import com.bytedance.ad.deliver.universal.ui.toast.RotatingToastDialog
import com.bytedance.bdturing.twiceverify.b
import java.util.HashMap

class TwiceVerifyDialog : b {

    private var dialog: Dialog? = null

    override fun a(activity: Activity?, message: String?) {
        // With a null activity nothing is shown and any stored dialog is left as it is.
        activity ?: return
        val dialog = RotatingToastDialog(activity)
        dialog.setMessage(message)
        dialog.show()
        this.dialog = dialog
    }

    override fun a() {
        dialog?.dismiss()
        dialog = null
    }

    override fun a(
        p0: HashMap<String, String>?,
        p1: b.a_2?
    ) {
    }

    override fun b(): String {
        return "https://portal.example"
    }

    override fun b(
        p0: HashMap<String, String>?,
        p1: b.a_2?
    ) {
    }

    override fun c(): String {
        return "https://portal.example/verifycenter/authentication"
    }
}
