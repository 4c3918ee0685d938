/*
 * Holds one option as a label, key, link and optional map of logParams, with value-based equals,
 * hashCode and toString that compare and print all four fields. Each of the three overrides first
 * passes its arguments to PatchProxy together with the shared changeQuickRedirect. When the
 * returned proxy reports isSupported, its result is cast and returned in place of the normal body.
 */
package com.bytedance.ad.business.main.entity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class Option {

    /**
     * label, key and link are lateinit. Calling equals, hashCode or toString on an Option where
     * any of them was never assigned throws UninitializedPropertyAccessException.
     */
    lateinit var label: String

    lateinit var key: String

    var logParams: Map<String, String>? = null

    lateinit var link: String

    override fun equals(other: Any?): Boolean {
        val argv = arrayOfNulls<Any>(1)
        argv[0] = other
        val argi = 1487
        val proxy = PatchProxy.proxy(argv, this, changeQuickRedirect,
                false, argi)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        if (this === other) return true
        if (other !is Option) return false
        if (label != other.label) return false
        if (key != other.key) return false
        if (logParams != other.logParams) return false
        if (link != other.link) return false

        return true
    }

    override fun hashCode(): Int {
        val argv = arrayOfNulls<Any>(0)
        val argi = 1486
        val proxy = PatchProxy.proxy(argv, this, changeQuickRedirect,
                false, argi)
        if (proxy.isSupported) {
            return proxy.result as Int
        }
        // Fields are folded in declaration order as result = 31 * result + field hash, and a null
        // logParams counts as 0.
        var result = label.hashCode()
        result = 31 * result + key.hashCode()
        result = 31 * result + (logParams?.hashCode() ?: 0)
        result = 31 * result + link.hashCode()
        return result
    }

    override fun toString(): String {
        val argv = arrayOfNulls<Any>(0)
        val argi = 1489
        val proxy = PatchProxy.proxy(argv, this, changeQuickRedirect,
                false, argi)
        if (proxy.isSupported) {
            return proxy.result as String
        }
        return "Option(label=$label, key=$key, logParams=$logParams, link=$link)"
    }





    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
