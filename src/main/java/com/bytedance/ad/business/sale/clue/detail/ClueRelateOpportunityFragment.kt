/*
 * Lists a clue's related opportunities, filling in each one's stage description before handing the
 * list to the adapter, and opens an opportunity's detail page through ARouter. updateOpportunities
 * stores the list, rebuilds the stage table from the wrapper through mergeStages, and calls
 * bindStageData only once the view exists. onViewCreated creates the adapter and then calls
 * bindStageData itself, so data that arrived early is shown at that point. bindStageData writes
 * the descriptions directly into the stored opportunity objects. Every method first calls
 * PatchProxy.proxy and returns at once when its result reports isSupported.
 */
package com.bytedance.ad.business.sale.clue.detail

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.ad.business.sale.base.BaseSaleListFragment
import com.bytedance.ad.business.sale.clue.detail.adapter.ClueRelateOpportunityAdapter
import com.bytedance.ad.business.sale.entity.OpportunityEntity
import com.bytedance.ad.business.sale.entity.OpportunityListEntity
import com.bytedance.ad.business.sale.entity.OpportunityStageWrapper
import com.bytedance.ad.thirdpart.tracking.EventTracker
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import java.util.HashMap

class ClueRelateOpportunityFragment : BaseSaleListFragment() {
    override fun clearCache() {
        if (PatchProxy.proxy(arrayOfNulls(0), this,
                        patchRedirect, false, 1924).isSupported)
            return
        // cachedViews starts as null, so the ?. call does nothing until a map is assigned.
        cachedViews?.clear()
    }

    /**
     * The last list passed to updateOpportunities; bindStageData changes its entries in place.
     */
    private var opportunities: List<OpportunityListEntity>? = null
    /**
     * Stage table built by mergeStages; it stays null until the first update.
     */
    private var stageEntities: List<OpportunityEntity>? = null
    /**
     * Assigned only in onViewCreated, which is why updateOpportunities calls bindStageData only
     * when isViewCreated is true.
     */
    private lateinit var adapter: ClueRelateOpportunityAdapter
    private var cachedViews: HashMap<Int, View>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(view, savedInstanceState), this,
                patchRedirect, false, 1929).isSupported) {
            return
        }
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = ClueRelateOpportunityAdapter(this)
        binding.recyclerView.adapter = adapter
        bindStageData()
    }

    fun updateOpportunities(opportunities: List<OpportunityListEntity>?, wrapper: OpportunityStageWrapper) {
        if (PatchProxy.proxy(arrayOf(opportunities, wrapper), this,
                        patchRedirect, false, 1930).isSupported) {
            return
        }
        this.opportunities = opportunities
        // Rebuilt on every update, even without a view, so the table is ready when onViewCreated
        // binds.
        mergeStages(wrapper)
        if (isViewCreated) {
            bindStageData()
        }
    }

    override fun onResume() {
        if (PatchProxy.proxy(arrayOfNulls(0), this,
                        patchRedirect, false, 1927).isSupported) {
            return
        }
        super.onResume()
        EventTracker.newEvent("flyfish_app_leads_detail_opportunity").send()
    }

    // stage list without its last entry, followed by the extra stages
    private fun mergeStages(wrapper: OpportunityStageWrapper) {
        if (PatchProxy.proxy(arrayOf(wrapper), this,
                        patchRedirect, false, 1925).isSupported) {
            return
        }
        val mergeStages = mutableListOf<OpportunityEntity>()

        wrapper.stageList?.let { mergeStages.addAll(it) }
        if (mergeStages.isNotEmpty())
            // Example: stages [A, B, C] with extras [X] give [A, B, X]; a null or empty stage list
            // skips the removal and yields only the extras.
            mergeStages.removeAt(mergeStages.size - 1)

        wrapper.extraList?.let { mergeStages.addAll(it) }

        this.stageEntities = mergeStages
    }

    // fills in each opportunity's stage description from the matching stage code
    private fun bindStageData() {
        if (PatchProxy.proxy(arrayOfNulls(0), this,
                patchRedirect, false, 1926).isSupported) {
            return
        }
        // When the stage table is null or empty, the ?. chain gives null, the comparison with
        // false fails and the whole loop is skipped. Every stage is checked for each opportunity,
        // so with duplicate codes the last match's stateName wins, and an opportunity with no
        // match keeps its previous description.
        opportunities?.takeIf { stageEntities?.isNullOrEmpty() == false }?.forEach { opportunity ->
            stageEntities?.forEach {
                if (opportunity.opportunitySchedule == it.code) {
                    opportunity.opportunityScheduleDesc = it.stateName
                }
            }
        }
        // Also reached when opportunities is null, in which case null is passed on to the adapter.
        adapter.setEntities(opportunities)
    }

    fun openOpportunityDetail(id: String) {
        if (PatchProxy.proxy(arrayOf(id), this,
                        patchRedirect, false, 1923).isSupported) {
            return
        }
        // The event is sent before navigation starts.
        EventTracker.newEvent("flyfish_app_opportunity_detail_from_leads").send()
        // Opens the route /sale/opportunity/detail with the id as the string extra
        // "opportunityId".
        ARouter.getInstance()
                .build("/sale/opportunity/detail")
                .withString("opportunityId", id)
                .navigation(context)
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOfNulls(0), this,
                patchRedirect, false, 1931).isSupported) {
            return
        }
        super.onDestroyView()
        // Empties cachedViews after the superclass has torn down the view.
        clearCache()
    }

    companion object {
        private var patchRedirect: ChangeQuickRedirect?=null
    }
}
