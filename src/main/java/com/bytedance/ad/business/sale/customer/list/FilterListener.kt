package com.bytedance.ad.business.sale.customer.list

import com.bytedance.ad.business.sale.entity.ClueConfig
import com.bytedance.ad.business.sale.entity.LabelEntity
import com.bytedance.ad.business.sale.entity.LifeCycleEntity
import com.bytedance.ad.business.sale.entity.StaffEntity

/**
 * What the customer list's filter popups report: a sort order, the conditions and the labels
 * picked.
 */
interface FilterListener {
    fun onSortChanged(position: Int, sortDesc: String)

    fun onFilterChanged(dateInterval: Pair<String, String>, chargeList: List<StaffEntity>,
                        choseStageList: ArrayList<LifeCycleEntity>, createSourceList: ArrayList<ClueConfig>)

    fun onLabelChanged(labelList: List<LabelEntity>?)
}
