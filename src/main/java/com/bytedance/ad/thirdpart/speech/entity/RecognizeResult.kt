/*
 * Holds a text string, a language, a map of language details, an optional confidence, and lists of
 * Utterance and AdditionInfo entries. Only text is readable from outside. Each of equals, hashCode
 * and toString tries PatchProxy first and otherwise works over all six fields in declaration
 * order. The nested lists and the map therefore compare through their elements' own equals.
 */
package com.bytedance.ad.thirdpart.speech.entity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect

class RecognizeResult {

    var text: String? = null
        private set
    private var language: String? = null
    /**
     * Map equality ignores entry order, so two maps with the same key-value pairs are equal.
     */
    private var language_details: Map<String, Any>? = null
    private var confidence: Int? = null
    private var utterances: List<Utterance>? = null
    private var additions: List<AdditionInfo>? = null

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 4299)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as Boolean
        } else if (this === other) {
            true
        } else if (other !is RecognizeResult) {
            false
        } else {
            // Fields are checked in declaration order, and the first mismatch returns false
            // without comparing the later lists and map.
            if (text != other.text) {
                false
            } else if (language != other.language) {
                false
            } else if (language_details != other.language_details) {
                false
            } else if (confidence != other.confidence) {
                false
            } else if (utterances != other.utterances) {
                false
            } else {
                additions == other.additions
            }
        }
    }

    override fun hashCode(): Int {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 4298)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as Int
        } else {
            ((((((((((text?.hashCode() ?: 0) * 31) + (language?.hashCode() ?: 0)) * 31
                        ) + (language_details?.hashCode() ?: 0)) * 31
                    ) + (confidence?.hashCode() ?: 0)) * 31
                    ) + (utterances?.hashCode() ?: 0)) * 31
                    ) + (additions?.hashCode() ?: 0)
        }
    }

    override fun toString(): String {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 4301)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as String
        } else {
            "RecognizeResult(text=$text, language=$language, language_details=$language_details, " +
                    "confidence=$confidence, utterances=$utterances, additions=$additions)"
        }
    }
}
