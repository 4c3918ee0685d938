/*
 * Backs OpportunitySearchActivity with three things. SearchHistory keeps the searched words under
 * the PREFS name. OpportunityListPresenterImpl.loadStages supplies the stages. Its loadPage pages
 * the name searches. page holds the last page shown: a new search asks for 1 and a load-more for
 * page + 1, and page changes only when rows arrive.
 */
package com.bytedance.ad.business.sale.opportunity.search

import com.bytedance.ad.business.sale.SaleApi
import com.bytedance.ad.business.sale.base.SearchHistory
import com.bytedance.ad.business.sale.entity.OpportunityListEntity
import com.bytedance.ad.business.sale.entity.OpportunityStageWrapper
import com.bytedance.ad.business.sale.opportunity.list.OpportunityListPresenterImpl
import com.bytedance.ad.network.callback.NetworkCallback
import com.bytedance.ad.network.entity.BaseResponse

/**
 * Searches opportunities by name, page by page, and keeps the last searched words; init() loads
 * the stages the rows are named by.
 */
class OpportunitySearchPresenter(private val activity: OpportunitySearchActivity) {
    private val searchHistory = SearchHistory(activity, PREFS)
    /**
     * Last page delivered; a failed load-more leaves it, so the next attempt asks again for the
     * same page.
     */
    private var page = 1

    val history: List<String>
        get() = searchHistory.words

    fun init() {
        OpportunityListPresenterImpl.loadStages(object : NetworkCallback<OpportunityStageWrapper>() {
            override fun onSuccess(response: BaseResponse<OpportunityStageWrapper>) {
                response.data?.let { activity.showStages(it) }
            }
        })
    }

    /** Puts the word first in the history and returns it. */
    fun getSuggestions(keyword: String): List<String> = searchHistory.add(keyword)

    fun clearHistory() {
        searchHistory.clear()
    }

    fun search(isLoadMore: Boolean, keyword: String) {
        val requestPage = if (isLoadMore) page + 1 else 1
        // Unlike the list, search sends a plain map of page, size and name, with no sort or
        // filters.
        val params = mapOf<String, Any>("page" to requestPage, "page_size" to OpportunityListPresenterImpl.PAGE_SIZE,
                "name" to keyword)
        OpportunityListPresenterImpl.loadPage(SaleApi.service.searchOpportunityList(params), isLoadMore, requestPage,
                object : OpportunityListPresenterImpl.PageCallback {
                    override fun onPage(list: MutableList<OpportunityListEntity>, hasMore: Boolean) {
                        // Set only on success, after which the activity receives the rows.
                        page = requestPage
                        activity.showOpportunities(list, isLoadMore, hasMore)
                    }

                    override fun onFailed(message: String?) {
                        // Failures are shown as a toast, with a fixed text when the message is
                        // empty or null.
                        activity.showToast(if (message.isNullOrEmpty()) "搜索失败，请稍后重试" else message)
                    }
                })
    }

    companion object {
        private const val PREFS = "sale_opportunity_search"
    }
}
