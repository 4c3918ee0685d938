package com.bytedance.ad.business.sale.clue.list

import com.bytedance.ad.business.sale.entity.ClueConfigEntity
import com.bytedance.ad.business.sale.entity.LabelEntity
import com.bytedance.ad.business.sale.entity.StaffEntity

/**
 * What the clue list's filter popups report: a tab, a sort order, the conditions and the labels
 * picked.
 */
interface FilterListener {
    fun onSelectPickerTab(tab: Int)

    fun onBeginFilter(sort: Int, sortDesc: String)

    fun onConditionChange(dateInterval: Pair<String, String>, chargeList: List<StaffEntity>, choseConfigMap: ClueConfigEntity)

    fun onLabelChange(selectedLabel: List<LabelEntity>?)
}
