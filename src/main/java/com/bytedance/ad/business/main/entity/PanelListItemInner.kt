/*
 * Represents a nested entry under a PanelListItem, holding a required title and value with an
 * optional link, unit, PanelTip and logParams. equals, hashCode and toString all cover the six
 * fields in the same order. Each first offers the call to PatchProxy through changeQuickRedirect
 * and returns the patched result when isSupported.
 */
package com.bytedance.ad.business.main.entity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class PanelListItemInner {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * title and value are lateinit, so comparing, hashing or printing an instance before both are
     * set throws.
     */
    lateinit var title: String

    lateinit var value: String

    var link: String? = null

    var unit: String? = null

    var tip: PanelTip? = null

    var logParams: Map<String, String>? = null

    override fun equals(other: Any?): Boolean {
        val argi = 1501
        val argc = 1
        val argv = arrayOfNulls<Any>(argc)
        argv[0] = other
        val proxy = PatchProxy.proxy(argv, this, changeQuickRedirect, false, argi)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        if (this === other) return true
        if (other !is PanelListItemInner) return false

        if (title != other.title) return false
        if (value != other.value) return false
        if (link != other.link) return false
        if (unit != other.unit) return false
        if (tip != other.tip) return false
        if (logParams != other.logParams) return false

        return true
    }

    override fun hashCode(): Int {
        val argi = 1500
        val argc = 0
        val argv = arrayOfNulls<Any>(argc)
        val proxy = PatchProxy.proxy(argv, this, changeQuickRedirect, false, argi)
        if (proxy.isSupported) {
            return proxy.result as Int
        }
        var result = title.hashCode()
        result = 31 * result + value.hashCode()
        // Each nullable field adds 0 when absent. With only title and value set, the result is (31
        // * title hash + value hash) * 31^4, wrapping on Int overflow.
        result = 31 * result + (link?.hashCode() ?: 0)
        result = 31 * result + (unit?.hashCode() ?: 0)
        result = 31 * result + (tip?.hashCode() ?: 0)
        result = 31 * result + (logParams?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val argi = 1502
        val argc = 0
        val argv = arrayOfNulls<Any>(argc)
        val proxy = PatchProxy.proxy(argv, this, changeQuickRedirect, false, argi)
        if (proxy.isSupported) {
            return proxy.result as String
        }
        return "PanelListItemInner(title=$title, value=$value, link=$link, unit=$unit, tip=$tip, logParams=$logParams)"
    }







}
