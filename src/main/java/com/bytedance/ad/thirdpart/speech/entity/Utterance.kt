/*
 * Holds a text segment with start and end times, a definite flag, a language and a list of Word
 * entries, and gives it value equality and a readable string. Every method first offers the call
 * to PatchProxy with changeQuickRedirect and returns the proxied result when supported. Otherwise,
 * equals compares the six fields in order, hashCode folds them with multiplier 31, and toString
 * lists them.
 */
package com.bytedance.ad.thirdpart.speech.entity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect

class Utterance {

    private var text: String? = null
    /**
     * The times are nullable Long values. Here == treats two nulls as equal, and a null never
     * equals a set value.
     */
    private var start_time: Long? = null
    private var end_time: Long? = null
    private var definite: Boolean? = null
    private var language: String? = null
    private var words: List<Word>? = null

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 4305)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as Boolean
        } else if (this === other) {
            true
        } else if (other !is Utterance) {
            false
        } else if (text != other.text) {
            false
        } else if (start_time != other.start_time) {
            false
        } else if (end_time != other.end_time) {
            false
        } else if (definite != other.definite) {
            false
        } else if (language != other.language) {
            false
        } else {
            words == other.words
        }
    }

    override fun hashCode(): Int {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 4304)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as Int
        } else {
            ((((((((((text?.hashCode() ?: 0) * 31) + (start_time?.hashCode() ?: 0)) * 31
                        ) + (end_time?.hashCode() ?: 0)) * 31
                    ) + (definite?.hashCode() ?: 0)) * 31
                    ) + (language?.hashCode() ?: 0)) * 31
                    ) + (words?.hashCode() ?: 0)
        }
    }

    override fun toString(): String {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 4307)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as String
        } else {
            "Utterance(text=$text, start_time=$start_time, end_time=$end_time, definite=$definite, " +
                    "language=$language, words=$words)"
        }
    }

}
