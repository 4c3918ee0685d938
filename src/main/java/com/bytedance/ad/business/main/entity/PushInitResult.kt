/*
 * Wraps a single nullable push_guide integer, with equals, hashCode and toString over it, each
 * first offered to PatchProxy through changeQuickRedirect.
 */
package com.bytedance.ad.business.main.entity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class PushInitResult {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The setter is private, so code outside the class can read push_guide but never assign it.
     */
    var push_guide: Int? = null
        private set

    override fun equals(other: Any?): Boolean {
        val argi = 1516
        val argc = 1
        val argv = arrayOfNulls<Any>(argc)
        argv[0] = other
        val proxy = PatchProxy.proxy(argv, this, changeQuickRedirect, false, argi)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        if (this === other) return true
        if (other !is PushInitResult) return false

        if (push_guide != other.push_guide) return false

        return true
    }

    override fun hashCode(): Int {
        val argi = 1515
        val argc = 0
        val argv = arrayOfNulls<Any>(argc)
        val proxy = PatchProxy.proxy(argv, this, changeQuickRedirect, false, argi)
        if (proxy.isSupported) {
            return proxy.result as Int
        }
        // With only one field there is no 31 multiplier, since an Int hashes to its own value. For
        // example, push_guide 2 gives 2. A null gives 0, the same hash as push_guide 0, though
        // equals still tells the two apart.
        return push_guide?.hashCode() ?: 0
    }

    override fun toString(): String {
        val argi = 1517
        val argc = 0
        val argv = arrayOfNulls<Any>(argc)
        val proxy = PatchProxy.proxy(argv, this, changeQuickRedirect, false, argi)
        if (proxy.isSupported) {
            return proxy.result as String
        }
        return "PushInitResult(push_guide=$push_guide)"
    }
}
