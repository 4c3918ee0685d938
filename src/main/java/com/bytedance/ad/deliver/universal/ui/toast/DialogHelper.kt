package com.bytedance.ad.deliver.universal.ui.toast

import android.app.Activity
import android.app.Dialog
import android.content.ContextWrapper

/**
 * Shows and dismisses the universal dialogs only while their activity is still alive, so a dialog
 * built for a finishing screen neither crashes nor leaks its window.
 */
object DialogHelper {

    /** Shows the dialog when its activity can take a window, and hands it back either way. */
    @JvmStatic
    fun prepare(dialog: Dialog): Dialog {
        if (isAlive(dialog) && !dialog.isShowing) {
            dialog.show()
        }
        return dialog
    }

    @JvmStatic
    fun dismiss(dialog: Dialog) {
        if (dialog.isShowing && isAlive(dialog)) {
            dialog.dismiss()
        }
    }

    private fun isAlive(dialog: Dialog): Boolean {
        var context = dialog.context
        while (context is ContextWrapper && context !is Activity) {
            context = context.baseContext
        }
        return context !is Activity || !(context.isFinishing || context.isDestroyed)
    }
}
