package com.bytedance.ad.business.sale.opportunity.list

import com.bytedance.ad.business.sale.entity.StaffEntity

/**
 * What the opportunity list's filter popups report: a sort order, or the date range, charge
 * persons and stage codes picked.
 */
interface OpportunityFilterListener {
    fun onSortChanged(sortType: Int, sortDesc: String)

    fun onFilterChanged(dateInterval: Pair<String, String>, chargeList: List<StaffEntity>, choseStageList: List<Int>)
}
