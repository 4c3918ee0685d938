/*
 * Sets the entry transition for each navigation that passes this interceptor. Paths listed in
 * init, and postcards carrying the SHOW_UPWARD_ANIM extra, get the bottom-in animation; all others
 * get the right-in animation. init must run before process, because upwardList is lateinit and is
 * filled only there.
 */
package com.bytedance.ad.thirdpart.router

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.bytedance.ad.crm.R
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class UpwardAnimInterceptor : IInterceptor {
    override fun init(context: Context?) {
        if (PatchProxy.proxy(arrayOf<Any?>(context), this, redirectPatch, false, 4142).isSupported) {
            return
        }
        // The list is rebuilt on each init call, and postcard.path must match an entry exactly:
        // there is no prefix or pattern matching.
        upwardList = ArrayList()
        upwardList.add("/sale/choose/manager")
        upwardList.add("/sale/choose/label")
        upwardList.add("/account/update/phone")
        upwardList.add("/account/choose/tenant")
    }

    override fun process(postcard: Postcard, callback: InterceptorCallback) {
        if (PatchProxy.proxy(
                        arrayOf<Any?>(postcard, callback),
                        this,
                        redirectPatch,
                        false,
                        4144
                ).isSupported
        ) {
            return
        }
        if (isUpwardPath(postcard)) {
            postcard.withTransition(R.anim.activity_anim_bottom_in, R.anim.activity_anim_stay)
        } else {
            postcard.withTransition(R.anim.activity_anim_right_in, R.anim.activity_anim_stay)
        }
        // The postcard is always passed on, so this interceptor never stops a route by itself.
        callback.onContinue(postcard)
    }

    private fun isUpwardPath(postcard: Postcard): Boolean {
        val result = PatchProxy.proxy(
                arrayOf<Any>(postcard), this,
                redirectPatch, false, 4143
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        // A true extra takes priority over the list, so any path can opt in. A false or absent
        // flag falls through to the path check.
        if (postcard.extras != null && postcard.extras.getBoolean("SHOW_UPWARD_ANIM", false)) {
            return true
        }
        for (key in upwardList) {
            if (key == postcard.path) {
                return true
            }
        }
        return false
    }

    companion object {
        @JvmField
        var redirectPatch: ChangeQuickRedirect? = null
    }

    private lateinit var upwardList: ArrayList<String>

}
