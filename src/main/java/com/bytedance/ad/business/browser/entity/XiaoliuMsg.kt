/*
 * Wraps one InnerMsg, which Gson reads and writes under the JSON key message. equals, hashCode and
 * toString delegate to the wrapped message, so two wrappers are equal exactly when their InnerMsg
 * values are, and then they also hash alike. Each method first returns the PatchProxy result when
 * isSupported is true.
 */
package com.bytedance.ad.business.browser.entity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

class XiaoliuMsg(msg: InnerMsg) {

    override fun equals(other: Any?): Boolean {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 916)
        if (proxyResult.isSupported)
            return proxyResult.result as Boolean
        if (this === other) return true
        if (other !is XiaoliuMsg) return false
        if (msg != other.msg) return false
        return true
    }

    override fun hashCode(): Int {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 915)
        if (proxyResult.isSupported)
            return proxyResult.result as Int
        // Reusing the inner hash keeps hashCode consistent with equals, which compares only msg.
        return msg.hashCode()
    }

    override fun toString(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 918)
        if (proxyResult.isSupported)
            return proxyResult.result as String
        return "XiaoliuMsg(msg=$msg)"
    }

    @SerializedName("message")
    private var msg: InnerMsg = msg

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
