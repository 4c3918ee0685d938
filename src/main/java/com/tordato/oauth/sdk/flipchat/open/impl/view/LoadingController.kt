/*
 * Shows and hides one lazily created LoadingDialog for the given context. Dismissing works only
 * when the context is an Activity; a dead activity just clears the stored dialog.
 */
package com.tordato.oauth.sdk.flipchat.open.impl.view

import android.app.Activity
import android.content.Context
import android.os.Build

/**
 * desc : loading dialog
 */
class LoadingController(private val context: Context) {

    private var mLoadingDialog: LoadingDialog? = null

    /**
     * 打开loading
     *
     * @param loadingText loading对话框的提示
     */
    fun showLoadingDialog(loadingText:String) {
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog(context)
        } else {
            // Returns early when the dialog is already visible, so a new loadingText is ignored.
            if (mLoadingDialog!!.isShowing) return
        }
        mLoadingDialog!!.setOnCancelListener {}
        mLoadingDialog!!.setLoadingText(loadingText)
        mLoadingDialog!!.show()
    }

    /**
     * 关闭loading
     */
    fun dismissLoadingDialog() {
        if (context is Activity) {
            // Activity.isDestroyed needs API 17; older versions count the activity as alive.
            val isDestroyed = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                context.isDestroyed
            } else {
                false
            }
            // The next showLoadingDialog then builds a fresh dialog instead of reusing this one.
            if (context.isFinishing || isDestroyed) {
                mLoadingDialog = null
                return
            }
            if (mLoadingDialog != null && mLoadingDialog!!.isShowing) {
                try {
                    mLoadingDialog?.dismiss()
                } catch (t: Exception) {
                    mLoadingDialog = null
                }
            }
        }
    }
}
