/*
 * Describes one outer stage that Gson parses: a title, a call-count block, a list of
 * HistoryDialInfo entries under refund_call_list, and a list of RefundInnerInfo stages under
 * show_inner_stages. RefundInfoData holds these stages in its outerStageList, and each stage in
 * turn holds RefundInnerInfo items, giving a two-level structure. equals, hashCode and toString
 * cover all four fields and return PatchProxy's result when the call is supported.
 */
package com.bytedance.ad.business.sale.entity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

class OuterCallStage {

    val title: String? = null
    @SerializedName("call_count_detail")
    val callCountInfo: CallCountInfo? = null
    @SerializedName("refund_call_list")
    val refundCallList: ArrayList<HistoryDialInfo>? = null
    /**
     * The property name differs from the JSON key show_inner_stages. The property can be renamed
     * freely, but changing the key string breaks parsing.
     */
    @SerializedName("show_inner_stages")
    val refundStageList: ArrayList<RefundInnerInfo>? = null


    override fun equals(other: Any?): Boolean {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 2957)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as OuterCallStage

        if (title != other.title) return false
        if (callCountInfo != other.callCountInfo) return false
        if (refundCallList != other.refundCallList) return false
        if (refundStageList != other.refundStageList) return false

        return true
    }

    /**
     * A null field adds 0, so two stages with every field null both hash to 0. The nested lists
     * hash through their elements' own hashCode.
     */
    override fun hashCode(): Int {
        val patchProxyResult =
            PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 2956)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        var result = title?.hashCode() ?: 0
        result = 31 * result + (callCountInfo?.hashCode() ?: 0)
        result = 31 * result + (refundCallList?.hashCode() ?: 0)
        result = 31 * result + (refundStageList?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val patchProxyResult =
            PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 2958)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        return "OuterCallStage(" +
                "title=$title, " +
                "callCountInfo=$callCountInfo, " +
                "refundCallList=$refundCallList, " +
                "refundStageList=$refundStageList)"
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
