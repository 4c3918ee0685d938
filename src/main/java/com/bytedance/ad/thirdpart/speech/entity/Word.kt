/*
 * Holds one text item with start, end and blank times, and is the innermost element, inside the
 * words list of Utterance. Each of equals, hashCode and toString tries PatchProxy with
 * changeQuickRedirect first and otherwise uses all four fields.
 */
package com.bytedance.ad.thirdpart.speech.entity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect

class Word {

    private var text: String? = null
    private var start_time: Long? = null
    private var end_time: Long? = null
    private var blank_time: Long? = null

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 4310)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as Boolean
        } else if (this === other) {
            // A null or differently typed other yields false; after that, the fields are compared
            // in order and the first difference ends the check.
            true
        } else if (other !is Word) {
            false
        } else if (text != other.text) {
            false
        } else if (start_time != other.start_time) {
            false
        } else if (end_time != other.end_time) {
            false
        } else {
            // blank_time takes part in equality, so two words with equal text and times but
            // different blank_time are unequal.
            blank_time == other.blank_time
        }
    }

    override fun hashCode(): Int {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 4309)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as Int
        } else {
            (((((text?.hashCode() ?: 0) * 31) + (start_time?.hashCode() ?: 0)) * 31
                ) + (end_time?.hashCode() ?: 0)) * 31 + (blank_time?.hashCode() ?: 0)
        }
    }

    override fun toString(): String {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 4312)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as String
        } else {
            "Word(text=$text, start_time=$start_time, end_time=$end_time, blank_time=$blank_time)"
        }
    }
}
