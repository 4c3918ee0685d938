/*
 * Describes one inner refund stage that Gson parses: a numeric status, a title, a tip flag with
 * its text, and countdown data. The countdown data comes from the same show_time_details key that
 * RefundInfoData uses. Instances sit in OuterCallStage.refundStageList. equals, hashCode and
 * toString cover all five fields, and each defers to PatchProxy first.
 */
package com.bytedance.ad.business.sale.entity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

class RefundInnerInfo {

    /**
     * Stays 0 when inner_refund_status is missing, so a missing status and an explicit 0 look the
     * same.
     */
    @SerializedName("inner_refund_status")
    val refundStatus = 0
    val title: String? = null
    @SerializedName("show_tip")
    val showTip = false
    @SerializedName("show_tip_content")
    val tipContent: String? = null
    @SerializedName("show_time_details")
    val countDownTime: CountDownData? = null


    override fun equals(other: Any?): Boolean {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 2969)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RefundInnerInfo

        // Compares every field, so two stages that differ only in showTip are not equal.
        if (refundStatus != other.refundStatus) return false
        if (title != other.title) return false
        if (showTip != other.showTip) return false
        if (tipContent != other.tipContent) return false
        if (countDownTime != other.countDownTime) return false

        return true
    }

    override fun hashCode(): Int {
        val patchProxyResult =
            PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 2967)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        // Starts from the raw status. For example, status 2 with every other field null or false
        // goes 2, 62, 1922, 59582 and ends at 1847042.
        var result = refundStatus
        result = 31 * result + (title?.hashCode() ?: 0)
        // the flag contributes 1 or 0, not Boolean.hashCode()
        result = 31 * result + (if (showTip) 1 else 0)
        result = 31 * result + (tipContent?.hashCode() ?: 0)
        result = 31 * result + (countDownTime?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val patchProxyResult =
            PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 2970)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        // countDownTime is printed through CountDownData's own toString, or as null.
        return "RefundInnerInfo(" +
                "refundStatus=$refundStatus, " +
                "title=$title, " +
                "showTip=$showTip, " +
                "tipContent=$tipContent, " +
                "countDownTime=$countDownTime)"
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
