/*
 * Holds two optional strings, duration and speech_rate, and is the element type of the additions
 * list in RecognizeResult. Each of equals, hashCode and toString first hands the call to
 * PatchProxy with the shared changeQuickRedirect. When that result is supported, it is returned
 * unchanged; otherwise the method falls back to field-by-field logic.
 */
package com.bytedance.ad.thirdpart.speech.entity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect

class AdditionInfo {

    private var duration: String? = null
    private var speech_rate: String? = null

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 4288)
        return if (proxyResult.isSupported) {
            proxyResult.result as Boolean
        } else if (this === other) {
            true
        } else if (other !is AdditionInfo) {
            false
        } else {
            (duration == other.duration) && (speech_rate == other.speech_rate)
        }
    }

    override fun hashCode(): Int {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 4287)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as Int
        } else {
            // A null field counts as 0 and each step multiplies by 31, with silent Int wraparound.
            // For example, duration "a" (hash 97) with a null speech_rate gives 97 * 31 + 0 =
            // 3007.
            var result: Int = duration?.hashCode() ?: 0
            result = (result * 31) + (speech_rate?.hashCode() ?: 0)
            result
        }
    }

    override fun toString(): String {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 4291)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as String
        } else {
            "AdditionInfo(duration=$duration, speech_rate=$speech_rate)"
        }
    }
}
