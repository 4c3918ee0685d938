/*
 * Detail payload for one opportunity, combining its data record, a follow-up schedule log and a
 * list of call records.
 */
package com.bytedance.ad.business.sale.entity

import com.google.gson.annotations.SerializedName

data class OpportunityDetail(
        @SerializedName("detail_data") var detailData: OpportunityDetailData = OpportunityDetailData(),
        @SerializedName("schedule_log") var scheduleLog: List<FollowInfo>? = null,
        @SerializedName("phone_bill_list")var phoneBillList: List<CallRecordEntity>? = null
)
