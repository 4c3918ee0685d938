/*
 * Adapts the clue list's FilterDelegate to the opportunity list. setFilterListener is needed
 * before the popups are used. It keeps the listener for the condition filter and routes the base
 * class's sort result to onSortChanged, ignoring tab, condition and label events. showFilterPopup
 * stacks date and staff rows, stage choices and two buttons in one column. The base class's
 * pendingInterval and pendingStaff carry picks not yet confirmed into the confirm button.
 */
package com.bytedance.ad.business.sale.opportunity.list

import android.app.Activity
import android.view.View
import com.bytedance.ad.business.sale.clue.list.FilterDelegate
import com.bytedance.ad.business.sale.clue.list.FilterListener
import com.bytedance.ad.business.sale.entity.ClueConfigEntity
import com.bytedance.ad.business.sale.entity.LabelEntity
import com.bytedance.ad.business.sale.entity.OpportunityEntity
import com.bytedance.ad.business.sale.entity.StaffEntity

/**
 * The opportunity list's popups: the clue list's sort picker, and a condition filter of date
 * range, charge persons and stages. The pickers it opens answer through setDateRange (request 1)
 * and setStaffs (request 2).
 */
class FilterViewDelegate(activity: Activity, mask: View) : FilterDelegate(activity, mask) {
    private var filterListener: OpportunityFilterListener? = null

    fun setFilterListener(listener: OpportunityFilterListener) {
        filterListener = listener
        setListener(object : FilterListener {
            override fun onSelectPickerTab(tab: Int) {}

            override fun onBeginFilter(sort: Int, sortDesc: String) = listener.onSortChanged(sort, sortDesc)

            override fun onConditionChange(dateInterval: Pair<String, String>, chargeList: List<StaffEntity>, choseConfigMap: ClueConfigEntity) {}

            override fun onLabelChange(selectedLabel: List<LabelEntity>?) {}
        })
    }

    fun getSortDesc(sortType: Int): String = getSortTitle(sortType)

    fun showSortPopup(anchor: View, sortType: Int) = showSortPicker(anchor, sortType)

    fun setStaffs(staff: List<StaffEntity>) = setSelectedStaff(staff)

    fun showFilterPopup(anchor: View, stages: List<OpportunityEntity>, dateInterval: Pair<String, String>,
                        selectedStaff: List<StaffEntity>?, chosenStages: List<Int>?) {
        // A mutable list of the stages whose code is in chosenStages, empty when chosenStages is
        // null. addChoices gets this list, and the confirm button reads it when pressed.
        val chosen = ArrayList(stages.filter { chosenStages?.contains(it.code) == true })
        val list = column()
        addDateAndStaff(list, dateInterval, selectedStaff)
        addChoices(list, "商机阶段", stages, chosen) { it.stateName.orEmpty() }
        list.addView(buttons({
            dismiss()
            // Reset keeps the date range the popup opened with and sends empty staff and stage
            // lists.
            filterListener?.onFilterChanged(dateInterval, emptyList(), emptyList())
        }, {
            dismiss()
            // Confirm sends the pending range when one was picked; with a null pendingInterval the
            // original range goes out.
            filterListener?.onFilterChanged(pendingInterval ?: dateInterval, pendingStaff, chosen.map { it.code })
        }))
        show(anchor, list)
    }
}
