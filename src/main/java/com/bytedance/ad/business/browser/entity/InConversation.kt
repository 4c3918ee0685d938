/*
 * Holds a low and a high Long and an unsigned flag, and defines equality, hashing and a string
 * form over all three fields. hashCode and toString first ask PatchProxy for a result under
 * changeQuickRedirect and return it when it is supported. Otherwise they compute from the fields.
 */
package com.bytedance.ad.business.browser.entity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect

class InConversation {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InConversation) return false
        if (low != other.low) return false
        if (high != other.high) return false
        return unsigned == other.unsigned
    }

    override fun hashCode(): Int {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 902)
        if (proxyResult.isSupported)
            return proxyResult.result as Int
        var result = low.hashCode()
        result = 31 * result + high.hashCode()
        // The flag adds 1 or 0, so with low=0 and high=0 the hash is 1 when unsigned is true and 0
        // when it is false.
        result = 31 * result + (if (unsigned) 1 else 0)
        return result
    }

    override fun toString(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 903)
        if (proxyResult.isSupported)
            return proxyResult.result as String
        return "InConversation(low=$low, high=$high, unsigned=$unsigned)"
    }

    private var low: Long = 0

    private var high: Long = 0

    private var unsigned: Boolean = false

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
