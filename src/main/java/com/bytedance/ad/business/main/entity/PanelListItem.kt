/*
 * Models one row of a panel: a required title, value and icon, plus an optional key, subtitle,
 * tag, action, link, background colour, logParams map, PanelTip and a list of PanelListItemInner
 * children. equals walks the twelve fields in declaration order and stops at the first difference.
 * hashCode folds the same twelve fields with the 31 multiplier, so equal rows hash alike. children
 * compares as a List, so both the order and each inner item's own equals matter. Every override
 * defers to PatchProxy first and runs its body only when isSupported is false.
 */
package com.bytedance.ad.business.main.entity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class PanelListItem {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    var key: String? = null

    /**
     * title, value and icon are lateinit. Touching an item where any of them is unset, including
     * from equals, hashCode or toString, throws UninitializedPropertyAccessException.
     */
    lateinit var title: String

    var subTitle: String? = null

    var tag: ListItemTag? = null

    var action: ListItemAction? = null

    lateinit var value: String

    var link: String? = null

    lateinit var icon: String

    var backgroundColor: String? = null

    var logParams: Map<String, String>? = null

    var tip: PanelTip? = null

    var children: List<PanelListItemInner>? = null

    override fun equals(other: Any?): Boolean {
        val argi = 1497
        val argc = 1
        val argv = arrayOfNulls<Any>(argc)
        argv[0] = other
        val proxy = PatchProxy.proxy(argv, this, changeQuickRedirect, false, argi)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        if (this === other) return true
        if (other !is PanelListItem) return false

        if (key != other.key) return false
        if (title != other.title) return false
        if (subTitle != other.subTitle) return false
        if (tag != other.tag) return false
        if (action != other.action) return false
        if (value != other.value) return false
        if (link != other.link) return false
        if (icon != other.icon) return false
        if (backgroundColor != other.backgroundColor) return false
        if (logParams != other.logParams) return false
        if (tip != other.tip) return false
        if (children != other.children) return false

        return true
    }

    override fun hashCode(): Int {
        val argi = 1496
        val argc = 0
        val argv = arrayOfNulls<Any>(argc)
        val proxy = PatchProxy.proxy(argv, this, changeQuickRedirect, false, argi)
        if (proxy.isSupported) {
            return proxy.result as Int
        }
        // key is nullable here, unlike in Panel, so the seed is 0 when key is null. For example, a
        // null key and a title hash h give 31 * 0 + h = h after the next line.
        var result = key?.hashCode() ?: 0
        result = 31 * result + title.hashCode()
        result = 31 * result + (subTitle?.hashCode() ?: 0)
        result = 31 * result + (tag?.hashCode() ?: 0)
        result = 31 * result + (action?.hashCode() ?: 0)
        result = 31 * result + value.hashCode()
        result = 31 * result + (link?.hashCode() ?: 0)
        result = 31 * result + icon.hashCode()
        result = 31 * result + (backgroundColor?.hashCode() ?: 0)
        result = 31 * result + (logParams?.hashCode() ?: 0)
        result = 31 * result + (tip?.hashCode() ?: 0)
        result = 31 * result + (children?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val argi = 1498
        val argc = 0
        val argv = arrayOfNulls<Any>(argc)
        val proxy = PatchProxy.proxy(argv, this, changeQuickRedirect, false, argi)
        if (proxy.isSupported) {
            return proxy.result as String
        }
        return "PanelListItem(key=$key, title=$title, subTitle=$subTitle, tag=$tag, " +
                "action=$action, value=$value, link=$link, icon=$icon, " +
                "backgroundColor=$backgroundColor, logParams=$logParams, tip=$tip, children=$children)"
    }













}
