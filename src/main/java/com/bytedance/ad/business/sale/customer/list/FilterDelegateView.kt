/*
 * Wraps FilterDelegate so the customer list can use the clue list's sort and label popups with its
 * own listener. Call setFilterListener before any popup reports, because sort and label choices
 * reach the customer listener only through the adapter it installs. The condition popup is built
 * here instead. Its two buttons report straight to filterListener, taking the date and staff the
 * base class holds as pending.
 */
package com.bytedance.ad.business.sale.customer.list

import android.app.Activity
import android.view.View
import com.bytedance.ad.business.sale.clue.list.FilterDelegate
import com.bytedance.ad.business.sale.entity.ClueConfig
import com.bytedance.ad.business.sale.entity.ClueConfigEntity
import com.bytedance.ad.business.sale.entity.LabelEntity
import com.bytedance.ad.business.sale.entity.LabelGroupEntity
import com.bytedance.ad.business.sale.entity.LifeCycleEntity
import com.bytedance.ad.business.sale.entity.StaffEntity

/**
 * The customer list's popups: the clue list's sort and label pickers, and a condition filter of
 * date range, charge persons, life cycle stages and create sources. The pickers it opens answer
 * through setDateRange (request 1) and setChargeStaff (request 2).
 */
class FilterDelegateView(activity: Activity, mask: View) : FilterDelegate(activity, mask) {
    private var filterListener: FilterListener? = null

    fun setFilterListener(listener: FilterListener) {
        filterListener = listener
        // Fully qualified because this package has a FilterListener of its own. Tab and condition
        // events are dropped, since this class's condition popup reports through filterListener
        // itself.
        setListener(object : com.bytedance.ad.business.sale.clue.list.FilterListener {
            override fun onSelectPickerTab(tab: Int) {}

            override fun onBeginFilter(sort: Int, sortDesc: String) = listener.onSortChanged(sort, sortDesc)

            override fun onConditionChange(dateInterval: Pair<String, String>, chargeList: List<StaffEntity>, choseConfigMap: ClueConfigEntity) {}

            override fun onLabelChange(selectedLabel: List<LabelEntity>?) = listener.onLabelChanged(selectedLabel)
        })
    }

    fun getSortDesc(sortType: Int): String = getSortTitle(sortType)

    fun showSortPopup(anchor: View, sortType: Int) = showSortPicker(anchor, sortType)

    fun showTagPopup(anchor: View, groups: List<LabelGroupEntity>?, selected: List<LabelEntity>?) =
            showLabelPicker(anchor, groups, selected)

    fun setChargeStaff(staff: List<StaffEntity>) = setSelectedStaff(staff)

    fun showFilterPopup(anchor: View, dateInterval: Pair<String, String>, lifeCycles: List<LifeCycleEntity>,
                        createSources: List<ClueConfig>?, selectedStaff: List<StaffEntity>?,
                        chosenStages: List<LifeCycleEntity>?, chosenSources: List<ClueConfig>?) {
        // Copies, so choices toggled in the popup stay off the caller's lists until a button
        // reports them; null starts empty.
        val stages = ArrayList(chosenStages ?: emptyList())
        val sources = ArrayList(chosenSources ?: emptyList())
        val list = column()
        addDateAndStaff(list, dateInterval, selectedStaff)
        addChoices(list, "生命周期", lifeCycles, stages) { it.name }
        addChoices(list, "创建来源", createSources, sources) { it.name.orEmpty() }
        list.addView(buttons({
            dismiss()
            // Keeps the incoming date range but reports staff, stages and sources as empty.
            filterListener?.onFilterChanged(dateInterval, emptyList(), ArrayList(), ArrayList())
        }, {
            dismiss()
            // A null pendingInterval falls back to the incoming range.
            filterListener?.onFilterChanged(pendingInterval ?: dateInterval, pendingStaff, stages, sources)
        }))
        show(anchor, list)
    }
}
