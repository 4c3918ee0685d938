/*
 * Holds the clue detail that Gson builds from JSON: the clue record, tag, appeal, refund, display
 * and edit configurations, and lists of missions, related opportunities and call bills. Only
 * clueDetail is declared non-null, and every other property is null when its key is missing.
 * toString, hashCode and equals each first pass the call to PatchProxy with the shared
 * changeQuickRedirect, and return its result when isSupported is set. Otherwise they give value
 * semantics over all ten properties.
 */
package com.bytedance.ad.business.sale.entity

import com.bytedance.ad.account.entity.SaleModifyEntity
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

class ClueDetailEntity(
        @field:SerializedName("system_tags_config") val systemTags: List<LabelEntity>?,
        @field:SerializedName("clue_info") val clueDetail: ClueDetailData,
        @field:SerializedName("appeal_config") val appealConfig: AppealConfig?,
        @field:SerializedName("uni_refund_data") val refundInfo: RefundInfoData?,
        @field:SerializedName("basic_display_config") val basicDisplayConfig: List<BasicDisplayConfig>?,
        @field:SerializedName("basic_edit_config") val basicEditConfig: List<SaleModifyEntity>?,
        @field:SerializedName("mission_list") val appointmentList: List<DetailAppointmentEntity>?,
        @field:SerializedName("sale_opportunity") val relateOpportunityList: List<OpportunityListEntity>?,
        @field:SerializedName("ad_display_config") val adInfo: List<BasicDisplayConfig>?,
        @field:SerializedName("bills_combine") val phoneBillList: List<CallRecordEntity>?,
) {

    companion object {
        /**
         * Read on every call of the three overrides below, so one assignment reaches all
         * instances.
         */
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun toString(): String {
        // toString takes no arguments, so an empty array goes to PatchProxy, and a supported
        // result is cast to String.
        val proxy = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 2770)
        if (proxy.isSupported) return proxy.result as String

        return "ClueDetailEntity(systemTags=$systemTags, clueDetail=$clueDetail, appealConfig=$appealConfig, refundInfo=$refundInfo, basicDisplayConfig=$basicDisplayConfig, basicEditConfig=$basicEditConfig, appointmentList=$appointmentList, relateOpportunityList=$relateOpportunityList, adInfo=$adInfo, phoneBillList=$phoneBillList)"
    }

    override fun hashCode(): Int {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 2764)
        if (proxy.isSupported) return proxy.result as Int

        // Folds the properties in declaration order with multiplier 31, with null counting as 0.
        // For example, a null systemTags and a clueDetail hashing to 7 give 31*0+7 = 7 before
        // appealConfig is folded in.
        var result = systemTags?.hashCode() ?: 0
        result = 31 * result + (clueDetail?.hashCode() ?: 0)
        result = 31 * result + (appealConfig?.hashCode() ?: 0)
        result = 31 * result + (refundInfo?.hashCode() ?: 0)
        result = 31 * result + (basicDisplayConfig?.hashCode() ?: 0)
        result = 31 * result + (basicEditConfig?.hashCode() ?: 0)
        result = 31 * result + (appointmentList?.hashCode() ?: 0)
        result = 31 * result + (relateOpportunityList?.hashCode() ?: 0)
        result = 31 * result + (adInfo?.hashCode() ?: 0)
        result = 31 * result + (phoneBillList?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        // other goes in the argument array so a PatchProxy result can depend on it.
        val proxy = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 2766)
        if (proxy.isSupported) return proxy.result as Boolean

        if (this === other) return true
        // Also rejects a null other, because null?.javaClass is null and never equals this class.
        if (javaClass != other?.javaClass) return false

        other as ClueDetailEntity

        if (systemTags != other.systemTags) return false
        if (clueDetail != other.clueDetail) return false
        if (appealConfig != other.appealConfig) return false
        if (refundInfo != other.refundInfo) return false
        if (basicDisplayConfig != other.basicDisplayConfig) return false
        if (basicEditConfig != other.basicEditConfig) return false
        if (appointmentList != other.appointmentList) return false
        if (relateOpportunityList != other.relateOpportunityList) return false
        if (adInfo != other.adInfo) return false
        if (phoneBillList != other.phoneBillList) return false

        return true
    }
}
