/*
 * Maps snake_case JSON keys onto private fields via @SerializedName: clue and opportunity
 * statistics plus three incremental counts. updateTime's @Expose with both flags false excludes it
 * only when Gson is configured to honor @Expose.
 */
package com.bytedance.ad.business.main.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SaleInfoEntity(
    @SerializedName("clue_statistics") private val clueStatistics: ClueStatistics,
    @SerializedName("incremental_clue") private val incrementalClue: Int,
    @SerializedName("incremental_customer") private val incrementalCustomer: Int,
    @SerializedName("incremental_opportunity") private val incrementalOpportunity: Int,
    @SerializedName("opportunity_statistics") private val opportunityStatistics: OpportunityStatistics,
    @Expose(serialize = false, deserialize = false) private val updateTime: String

) {
    companion object {
        @JvmField
        var changeQuickRedirect: com.bytedance.hotfix.base.ChangeQuickRedirect? = null
    }

}
