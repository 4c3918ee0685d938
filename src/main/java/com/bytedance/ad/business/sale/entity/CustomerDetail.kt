/*
 * Gson-mapped customer detail made of the customer record plus lists of related opportunities,
 * call bills, clues, actions and schedule log entries, with only customerDetail declared non-null.
 * Its toString, hashCode and equals each try PatchProxy with the shared changeQuickRedirect first
 * and use its result when isSupported is set. Otherwise they give value equality over all six
 * properties, and hashCode folds the same six so that equal objects hash alike.
 */
package com.bytedance.ad.business.sale.entity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

class CustomerDetail(
        @field:SerializedName("client_info") val customerDetail: CustomerDetailData,
        @field:SerializedName("sale_opportunity") val relateOpportunityList: List<OpportunityListEntity>?,
        @field:SerializedName("bills") val phoneBillList: List<CallRecordEntity>?,
        @field:SerializedName("client_clues") val saleClueList: List<ClueEntity>?,
        @field:SerializedName("client_actions") val actionList: List<ActivityRecordEntity>?,
        @field:SerializedName("schedule_log") val scheduleLog: List<FollowInfo>?,
) {

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun toString(): String {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 2785)
        if (proxy.isSupported) return proxy.result as String

        return "CustomerDetail(customerDetail=$customerDetail, relateOpportunityList=$relateOpportunityList, phoneBillList=$phoneBillList, saleClueList=$saleClueList, actionList=$actionList, scheduleLog=$scheduleLog)"
    }

    override fun hashCode(): Int {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 2779)
        if (proxy.isSupported) return proxy.result as Int

        // Uses multiplier 31 with null as 0. For example, a customerDetail hashing to 3 with every
        // list null ends at 3*31^5 = 3*28629151 = 85887453.
        var result = customerDetail?.hashCode() ?: 0
        result = 31 * result + (relateOpportunityList?.hashCode() ?: 0)
        result = 31 * result + (phoneBillList?.hashCode() ?: 0)
        result = 31 * result + (saleClueList?.hashCode() ?: 0)
        result = 31 * result + (actionList?.hashCode() ?: 0)
        result = 31 * result + (scheduleLog?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 2780)
        if (proxy.isSupported) return proxy.result as Boolean

        if (this === other) return true
        // Rejects null and any other class before the cast below.
        if (javaClass != other?.javaClass) return false

        other as CustomerDetail

        if (customerDetail != other.customerDetail) return false
        if (relateOpportunityList != other.relateOpportunityList) return false
        if (phoneBillList != other.phoneBillList) return false
        if (saleClueList != other.saleClueList) return false
        if (actionList != other.actionList) return false
        if (scheduleLog != other.scheduleLog) return false

        return true
    }
}
