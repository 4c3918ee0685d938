/*
 * Describes one labelled value for display, with an optional tip, link and copy flag. Every field
 * has a default, so callers can pass any subset by name. After the PatchProxy check, equals,
 * hashCode and toString cover all six fields, including the private key.
 */
package com.bytedance.ad.business.sale.entity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

data class DisplayMeta(
    private val key: String? = null,
    val label: String? = null,
    val value: String? = null,
    val tip: String? = null,
    val link: String? = null,

    val copy: Boolean = false
) {
    override fun equals(other: Any?): Boolean {
        val patch = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 2844)
        if (patch.isSupported) {
            return patch.result as Boolean
        }
        if (this === other) return true
        if (other !is DisplayMeta) return false

        if (key != other.key) return false
        if (label != other.label) return false
        if (value != other.value) return false
        if (tip != other.tip) return false
        if (link != other.link) return false
        if (copy != other.copy) return false

        return true
    }

    override fun hashCode(): Int {
        val patch = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 2843)
        if (patch.isSupported) {
            return patch.result as Int
        }
        // Calling hashCode on a nullable String uses Kotlin's extension, which returns 0 for null.
        // With every text field null the result is 0, or 1 when copy is true.
        var result = key.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + tip.hashCode()
        result = 31 * result + link.hashCode()
        // The flag adds 1 when true and 0 when false, as the last step of the fold.
        result = 31 * result + (if (copy) 1 else 0)
        return result
    }

    override fun toString(): String {
        val patch = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 2846)
        if (patch.isSupported) {
            return patch.result as String
        }
        return "DisplayMeta(key=$key, label=$label, value=$value, tip=$tip, link=$link, copy=$copy)"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
