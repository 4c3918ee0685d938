package com.bytedance.ad.business.sale.opportunity.list

import com.bytedance.ad.business.sale.entity.OpportunityListEntity
import com.bytedance.ad.business.sale.entity.StaffEntity

/**
 * Loads the opportunity list's pages and stages and hands opportunities to a staff member.
 */
interface OpportunityListPresenter {
    /** Loads the stages (OpportunityListView.onStageLoaded). */
    fun start()

    /** isLoadMore asks for the page after the last one loaded, under the same filters. */
    fun load(pageFrom: Int, isLoadMore: Boolean, sortType: Int, dateInterval: Pair<String, String>,
             chargeList: List<StaffEntity>?, stageList: List<Int>?)

    fun transfer(opportunities: List<OpportunityListEntity>, staff: StaffEntity)
}
