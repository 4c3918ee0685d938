/*
 * Top-level refund payload that Gson parses: a show flag, two string arrays, a numeric result,
 * countdown data and the outer stage list, whose entries are OuterCallStage. Kotlin arrays compare
 * and hash by identity, so equals, hashCode and toString use contentEquals, contentHashCode and
 * Arrays.toString for the two array fields. The list and the nested objects rely on their own
 * equals. Each of the three methods first checks PatchProxy and returns its result when the call
 * is supported.
 */
package com.bytedance.ad.business.sale.entity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

import java.util.ArrayList
import java.util.Arrays

class RefundInfoData {
    /**
     * Read from show_refund_view; it stays false when the key is absent, because Gson builds the
     * object through the no-argument constructor.
     */
    @SerializedName("show_refund_view")
    val showRefundView = false
    @SerializedName("full_refund_terms")
    val fullRefundTerms: Array<String?>? = null
    @SerializedName("global_refund_result_reason")
    val refundTips: Array<String?>? = null
    @SerializedName("global_refund_result")
    val refundResult = 0
    @SerializedName("show_time_details")
    val countDownTime: CountDownData? = null

    @SerializedName("show_outer_stages")
    val outerStageList: ArrayList<OuterCallStage>? = null

    override fun equals(other: Any?): Boolean {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 2962)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RefundInfoData

        if (showRefundView != other.showRefundView) return false
        // A null array equals only a null array. Otherwise elements are compared by position, so
        // ["a","b"] and ["b","a"] differ.
        if (fullRefundTerms != null) {
            if (!fullRefundTerms.contentEquals(other.fullRefundTerms)) return false
        } else if (other.fullRefundTerms != null) {
            return false
        }
        if (refundTips != null) {
            if (!refundTips.contentEquals(other.refundTips)) return false
        } else if (other.refundTips != null) {
            return false
        }
        if (refundResult != other.refundResult) return false
        if (countDownTime != other.countDownTime) return false
        if (outerStageList != other.outerStageList) return false

        return true
    }

    override fun hashCode(): Int {
        val patchProxyResult =
            PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 2961)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        // Boolean.hashCode() gives 1237 for false and 1231 for true, so the fold starts from one
        // of those values and not from 0 or 1 as in RefundInnerInfo.
        var result = showRefundView.hashCode()
        result = 31 * result + (fullRefundTerms?.contentHashCode() ?: 0)
        result = 31 * result + (refundTips?.contentHashCode() ?: 0)
        result = 31 * result + refundResult
        result = 31 * result + (countDownTime?.hashCode() ?: 0)
        // The nullable-receiver hashCode() yields 0 for a null list, matching the ?: 0 used for
        // the other fields.
        result = 31 * result + outerStageList.hashCode()
        return result
    }

    override fun toString(): String {
        val patchProxyResult =
            PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 2964)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        // Arrays.toString prints the elements in brackets, or the text null for a null array,
        // instead of the array's identity string.
        return "RefundInfoData(" +
                "showRefundView=$showRefundView, " +
                "fullRefundTerms=${Arrays.toString(fullRefundTerms)}, " +
                "refundTips=${Arrays.toString(refundTips)}, " +
                "refundResult=$refundResult, " +
                "countDownTime=$countDownTime, " +
                "outerStageList=$outerStageList)"
    }


    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
