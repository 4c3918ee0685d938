/*
 * Holds a tip's text and an optional logParams map, with value-based equals, hashCode and
 * toString, each routed first through PatchProxy using the companion's changeQuickRedirect.
 */
package com.bytedance.ad.business.main.entity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class PanelTip {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * This is lateinit, so any of the three overrides throws UninitializedPropertyAccessException
     * on a tip whose text was never assigned.
     */
    lateinit var text: String

    var logParams: Map<String, String>? = null

    override fun equals(other: Any?): Boolean {
        val argi = 1506
        val argc = 1
        val argv = arrayOfNulls<Any>(argc)
        argv[0] = other
        val proxy = PatchProxy.proxy(argv, this, changeQuickRedirect, false, argi)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        if (this === other) return true
        if (other !is PanelTip) return false
        if (text != other.text) return false
        if (logParams != other.logParams) return false

        return true
    }

    override fun hashCode(): Int {
        val argi = 1505
        val argc = 0
        val argv = arrayOfNulls<Any>(argc)
        val proxy = PatchProxy.proxy(argv, this, changeQuickRedirect, false, argi)
        if (proxy.isSupported) {
            return proxy.result as Int
        }
        // Two tips with the same text and no logParams hash to 31 * text.hashCode(). logParams is
        // compared as a Map, so the order of entries does not matter.
        var result = text.hashCode()
        result = 31 * result + (logParams?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val argi = 1508
        val argc = 0
        val argv = arrayOfNulls<Any>(argc)
        val proxy = PatchProxy.proxy(argv, this, changeQuickRedirect, false, argi)
        if (proxy.isSupported) {
            return proxy.result as String
        }
        return "PanelTip(text=$text, logParams=$logParams)"
    }



}
