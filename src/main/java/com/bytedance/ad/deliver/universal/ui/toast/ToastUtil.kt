/*
 * Shows a centered, long toast that uses a custom text layout, and replaces any toast this object
 * showed before. The work is posted to the main looper, so callers may be on any thread. The
 * shared toast field holds the latest instance so that the next call can cancel it.
 */
package com.bytedance.ad.deliver.universal.ui.toast

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast

import com.bytedance.ad.deliver.universal.ui.R
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

object ToastUtil {
    // Hook used by the hotfix framework to redirect method calls
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private var toast: Toast? = null

    @JvmStatic
    fun showToast(context: Context?, message: String?) {
        if (PatchProxy.proxy(arrayOf(context, message), null, changeQuickRedirect, true, 3592).isSupported) return

        // A null context, or a null or empty message, shows nothing.
        if (context == null || TextUtils.isEmpty(message)) return

        Handler(Looper.getMainLooper()).post(object : Runnable {
            override fun run() {
                if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 3587).isSupported) return
                try {
                    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    // Cancelling the previous toast first keeps only the newest message on screen
                    // when calls come quickly.
                    toast?.cancel()
                    toast = null
                    toast = Toast(context)
                    val view = inflater.inflate(R.layout.view_toast_only_text, null)
                    view.findViewById<TextView>(R.id.message).text = message
                    toast?.apply {
                        setView(view)
                        setGravity(Gravity.CENTER, 0, 0)
                        duration = Toast.LENGTH_LONG
                    }
                    toast?.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }
}
