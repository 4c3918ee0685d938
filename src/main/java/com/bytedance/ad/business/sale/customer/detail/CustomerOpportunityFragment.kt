/*
 * Shows a customer's opportunities in a list and fills in each opportunity's stage description
 * before display. setOpportunities stores the list and builds a merged stage table: all stages
 * except the last, followed by the extra stages. updateAdapter copies matching stage names onto
 * the opportunity entities, then hands the list to the adapter. Data can arrive before the view
 * exists. It is then only stored, and onViewCreated renders it later.
 */
package com.bytedance.ad.business.sale.customer.detail

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.ad.business.sale.base.BaseSaleListFragment
import com.bytedance.ad.business.sale.customer.detail.adapter.CustomerOpportunityAdapter
import com.bytedance.ad.business.sale.entity.OpportunityEntity
import com.bytedance.ad.business.sale.entity.OpportunityListEntity
import com.bytedance.ad.business.sale.entity.OpportunityStageWrapper
import com.bytedance.ad.thirdpart.tracking.EventTracker

class CustomerOpportunityFragment : BaseSaleListFragment() {

    private lateinit var adapter: CustomerOpportunityAdapter
    /**
     * Null until setOpportunities runs; kept so that data arriving before the view exists can be
     * rendered from onViewCreated.
     */
    private var opportunityList: List<OpportunityListEntity>? = null
    /**
     * Merged stage lookup table, null until setOpportunities runs; applyStageInfo does nothing
     * while it is null.
     */
    private var stageOpportunities: List<OpportunityEntity>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = CustomerOpportunityAdapter(this)
        binding.recyclerView.adapter = adapter

        // Pushes whatever setOpportunities stored before the view was created.
        updateAdapter()
    }

    override fun onResume() {
        super.onResume()
        EventTracker.newEvent("flyfish_app_customer_detail_opportunity").send()
    }

    fun setOpportunities(list: List<OpportunityListEntity>?, stageInfo: OpportunityStageWrapper) {
        opportunityList = list
        mergeStageOpportunities(stageInfo)
        // The adapter is lateinit and assigned only in onViewCreated, so updating earlier would
        // throw; stored data is shown from onViewCreated instead.
        if (isViewCreated) {
            updateAdapter()
        }
    }

    fun openOpportunityDetail(id: String) {
        EventTracker.newEvent("flyfish_app_opportunity_detail_from_customer").send()
        ARouter.getInstance().build("/sale/opportunity/detail")
            .withString("opportunityId", id)
            .navigation(context)
    }

    /**
     * Example: stages [A, B, C] with extras [X] give [A, B, X]; a null list counts as empty, so
     * null stages with extras [X] give just [X].
     */
    private fun mergeStageOpportunities(stageInfo: OpportunityStageWrapper) {
        val stageList = ArrayList<OpportunityEntity>()

        stageInfo.stageList?.let { stageList.addAll(it) }

        if (stageList.isNotEmpty()) {
            // The guard avoids removeAt(-1) when there are no stages.
            stageList.removeAt(stageList.size - 1)
        }

        stageInfo.extraList?.let { stageList.addAll(it) }

        stageOpportunities = stageList
    }

    private fun updateAdapter() {
        if (opportunityList.isNullOrEmpty()) {
            adapter.setOpportunities(null)
        } else {
            // Mutates the entities in place, so descriptions are already set when the adapter
            // receives the list.
            applyStageInfo()
            adapter.setOpportunities(opportunityList)
        }
    }

    // Fills each opportunity's stage description from the first matching stage
    private fun applyStageInfo() {
        // Without stage info, each opportunity keeps its existing description; opportunities with
        // no matching code are also left unchanged.
        if (stageOpportunities == null) return
        // Only reached from updateAdapter after the list was checked non-empty, which is what the
        // !! relies on.
        for (oppo in opportunityList!!) {
            for (stageOppo in stageOpportunities!!) {
                if (oppo.opportunitySchedule == stageOppo.code) {
                    oppo.opportunityScheduleDesc = stageOppo.stateName
                    // Stops at the first equal code; main stages precede extras, so a code present
                    // in both takes the main stage's name.
                    break
                }
            }
        }
    }
}
