/*
 * Top-level record holding a request id, an integer code, a message, an optional sequence and a
 * list of RecognizeResult, which nest Utterance, Word and AdditionInfo. parseFromBytes builds an
 * instance from raw bytes through JsonUtils2. equals and hashCode cover the whole tree by relying
 * on List equality and the nested types' own overrides. Every method first offers the call to
 * PatchProxy and returns its result when supported.
 */
package com.bytedance.ad.thirdpart.speech.entity

import com.bytedance.ad.utils.JsonUtils2
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect

class RecognizeResModel {

    /**
     * Only reqid and result can be read from outside, and both can only be set inside the class.
     */
    var reqid: String? = null
        private set
    private var code: Int = 0
    private var message: String? = null
    private var sequence: Int? = null
    var result: List<RecognizeResult>? = null
        private set

    companion object {

        /**
         * Only parseFromBytes consults this redirect; the instance methods use
         * changeQuickRedirect.
         */
        @JvmField
        var companionChangeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        fun parseFromBytes(data: ByteArray?): RecognizeResModel? {
            val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(data), this, companionChangeQuickRedirect, false, 4292)
            return if (patchProxyResult.isSupported) {
                patchProxyResult.result as RecognizeResModel?
            } else {
                // Null input returns null without parsing; otherwise the bytes are decoded as
                // UTF-8 before JsonUtils2 maps the text onto this class.
                data?.let { JsonUtils2.fromJson(String(it, Charsets.UTF_8), RecognizeResModel::class.java) }
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 4294)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as Boolean
        } else if (this === other) {
            true
        } else if (other !is RecognizeResModel) {
            false
        } else if (reqid != other.reqid) {
            false
        } else if (code != other.code) {
            false
        } else if (message != other.message) {
            false
        } else if (sequence != other.sequence) {
            false
        } else {
            // List equality is ordered and element-wise, so each pair of RecognizeResult entries
            // is compared by its own equals.
            result == other.result
        }
    }

    override fun hashCode(): Int {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 4293)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as Int
        } else {
            // code is a non-null Int, so it is added as is. Any overflow from the repeated
            // multiply by 31 wraps silently.
            val hashCode: Int = reqid?.hashCode() ?: 0
            (((((((hashCode * 31) + code) * 31
                        ) + (message?.hashCode() ?: 0)) * 31
                    ) + (sequence?.hashCode() ?: 0)) * 31
                    ) + (result?.hashCode() ?: 0)
        }
    }

    override fun toString(): String {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 4295)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as String
        } else {
            "RecognizeResModel(reqid=$reqid, code=$code, message=$message, sequence=$sequence, " +
                    "result=$result)"
        }
    }
}
