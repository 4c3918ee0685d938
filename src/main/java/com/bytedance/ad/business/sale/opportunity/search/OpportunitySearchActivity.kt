/*
 * Shows keyword search results for opportunities in an OpportunityListAdapter, handing loading and
 * search history to OpportunitySearchPresenter, which reports back through showOpportunities,
 * showStages and showToast. Two lists hold the shared state: listEntities has the results found so
 * far, and stageEntities has the stage code/name pairs. Each result gets a stage name only once
 * the stage pairs are known, so showStages also relabels any results that arrived first. The
 * presenter is created in initContent, so it must run before any search, load-more or history
 * call.
 */
package com.bytedance.ad.business.sale.opportunity.search

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.ad.axb.OpportunityActionDialog
import com.bytedance.ad.business.base.CommonAdapter
import com.bytedance.ad.business.sale.base.BaseSearchActivity
import com.bytedance.ad.business.sale.base.ClueActionListener
import com.bytedance.ad.business.sale.entity.OpportunityEntity
import com.bytedance.ad.business.sale.entity.OpportunityListEntity
import com.bytedance.ad.business.sale.entity.OpportunityStageWrapper
import com.bytedance.ad.business.sale.opportunity.list.OpportunityListAdapter
import com.bytedance.ad.widget.toast.ToastUtils
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent

class OpportunitySearchActivity : BaseSearchActivity<OpportunityListAdapter>(), ClueActionListener {

    /**
     * Results for the current keyword; later pages are added to it, and showStages relabels it
     * once stages load.
     */
    private var listEntities: MutableList<OpportunityListEntity>? = null
    /**
     * Stage lookup built by showStages; while it is null, bindStages leaves items unlabeled.
     */
    private var stageEntities: MutableList<OpportunityEntity>? = null
    /**
     * Set in initContent; using it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var presenter: OpportunitySearchPresenter

    override fun getEmptyTexts(): Array<String> {
        return arrayOf("创建新商机", "未找到相关信息，您可创建新商机")
    }

    override fun onEmptyButtonClick() {
        ARouter.getInstance().build("/sale/opportunity/create").navigation(mContext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.bytedance.ad.business.sale.opportunity.search.OpportunitySearchActivity", "onCreate", true)
        super.onCreate(savedInstanceState)
        ActivityAgent.onTrace("com.bytedance.ad.business.sale.opportunity.search.OpportunitySearchActivity", "onCreate", false)
    }

    override fun onTelephoneClick(phone: String?, id: String, name: String, isOldCustomer: Boolean) {
        OpportunityActionDialog(this, phone, id, name, 6).show(isOldCustomer)
    }

    override fun updateCheckedCount(count: Int) {

    }

    override fun onResume() {
        ActivityAgent.onTrace("com.bytedance.ad.business.sale.opportunity.search.OpportunitySearchActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.bytedance.ad.business.sale.opportunity.search.OpportunitySearchActivity", "onResume", false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.bytedance.ad.business.sale.opportunity.search.OpportunitySearchActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

    override fun getSearchHint(): String {
        return "请输入商机名称"
    }

    override fun resetSearchState() {
        (adapter as OpportunityListAdapter).setEntities(null)
    }

    override fun onClearHistory() {
        presenter.clearHistory()
    }

    override fun createAdapter(): OpportunityListAdapter {
        return updateKeyboardState()
    }

    /**
     * createAdapter delegates here; the second argument is a fixed source tag passed to the
     * adapter.
     */
    fun updateKeyboardState(): OpportunityListAdapter {
        return OpportunityListAdapter(this, "flyfish_app_opportunity_detail_from_search")
    }

    override fun initContent(savedInstanceState: Bundle?) {
        super.initContent(savedInstanceState)
        // The presenter must be created and initialised before its history is read for the history
        // list below.
        presenter = OpportunitySearchPresenter(this)
        presenter.init()
        showHistory(presenter.history)

    }

    override fun performSearch(kw: String) {
        showResultContainer()
        // false asks for a fresh first page, and the history area then shows suggestions matching
        // the same keyword.
        presenter.search(false, kw)
        showHistory(presenter.getSuggestions(kw))
    }

    override fun onLoadMore() {
        val keyword = getSearchKeyword()
        // With no current keyword, no next page is requested.
        if (keyword != null) {
            presenter.search(true, keyword)
        }

    }

    /**
     * Merges one page into listEntities and the adapter. For example, with 20 items held and a
     * 10-item page appended, itemCount is 20 and appended is 10, so replaceEntities gets the
     * 30-item list plus the range start 20 and count 10.
     */
    fun showOpportunities(list: MutableList<OpportunityListEntity>, isAppend: Boolean, hasMore: Boolean) {

        showRecyclerResults()
        val itemCount: Int
        (adapter as OpportunityListAdapter).hasMore = hasMore
        var entities: MutableList<OpportunityListEntity>? = bindStages(list)
        // Stages are not loaded yet, so the raw page is stored without labels; appended pages only
        // extend listEntities, and showStages later pushes the labeled list to the adapter.
        if (entities == null) {
            val previous = listEntities
            if (isAppend && previous != null) {
                previous.addAll(list)
                return
            }
            listEntities = list
            (adapter as OpportunityListAdapter).setEntities(null)
            return
        }
        if (isAppend) {
            val searched = listEntities
            if (searched != null) {
                itemCount = searched.size
                val appended = entities!!.size
                searched.addAll(entities)
                entities = searched
                (adapter as OpportunityListAdapter).replaceEntities(entities, itemCount, appended)
                return
            }
        }
        // A fresh search, or an append with nothing held yet, replaces the list as a whole.
        listEntities = entities
        (adapter as OpportunityListAdapter).setEntities(listEntities)
    }

    // Returns null while the stage list has not been loaded yet; the caller then keeps the raw list
    private fun bindStages(entities: MutableList<OpportunityListEntity>): MutableList<OpportunityListEntity>? {
        val stages = stageEntities ?: return null
        // The list is changed in place: each item takes the name of the first stage whose code
        // matches its schedule, and items with no match keep their earlier description.
        for (item in entities) {
            for (stage in stages) {
                if (item.opportunitySchedule == stage.code) {
                    item.opportunityScheduleDesc = stage.stateName
                    break
                }
            }
        }
        return entities
    }

    fun showToast(msg: String) {
        ToastUtils.showToast(mContext, msg)
        // After the message, the error view replaces whatever was showing.
        showErrorView()
    }

    override fun hideEmpty() {
        super.hideEmptyView()
    }

    override fun showEmpty() {
        super.showEmptyView()
    }

    fun showStages(stageWrapper: OpportunityStageWrapper) {
        // The last stageList entry is dropped before extraList is added; for example, stageList
        // [A, B, C] with extraList [X] gives [A, B, X]. An empty or null stageList drops nothing.
        val entities = mutableListOf<OpportunityEntity>()
        stageWrapper.stageList?.apply {
            entities.addAll(this)
        }
        if (entities.isNotEmpty()) {
            entities.removeAt(entities.size - 1)
        }
        stageWrapper.extraList?.apply {
            entities.addAll(this)
        }
        stageEntities = entities
        // Results that arrived before the stages are labeled now, and the adapter is refreshed
        // with them.
        listEntities?.apply {
            listEntities = bindStages(this)
            (adapter as OpportunityListAdapter).setEntities(listEntities)
        }
    }

}
