/*
 * Gson-filled total from opportunity_quantity plus a nullable list of OpportunityInfo entries;
 * absent keys leave 0 and null.
 */
package com.bytedance.ad.business.main.entity

import com.google.gson.annotations.SerializedName

class OpportunityStatistics {
    @SerializedName("opportunity_quantity")
    private var opportunityQuantity = 0

    @SerializedName("opportunity_schedule_list")
    private var opportunityScheduleList: ArrayList<OpportunityInfo>? = null
}
