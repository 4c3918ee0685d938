/*
 * start and loadData are separate requests: one brings the activity its stages, the other its
 * result pages. Unlike the clue search, page moves only when a page arrives, so a failed load more
 * needs no rollback and the next try asks for the same page. The history lives in SearchHistory
 * under its own prefs name and is read fresh on each access.
 */
package com.bytedance.ad.business.sale.customer.search

import com.bytedance.ad.business.sale.SaleApi
import com.bytedance.ad.business.sale.base.SearchHistory
import com.bytedance.ad.business.sale.entity.CustomerLifeCycleWrapper
import com.bytedance.ad.business.sale.entity.CustomerListEntity
import com.bytedance.ad.network.callback.NetworkCallback
import com.bytedance.ad.network.entity.BaseResponse
import com.google.gson.JsonObject

/**
 * Searches customers by name, company or phone, page by page, and keeps the last searched words;
 * start() loads the life cycle stages the rows are named by.
 */
class CustomerSearchPresenter(private val activity: CustomerSearchActivity) {
    private val searchHistory = SearchHistory(activity, PREFS)
    /**
     * The last page shown; a fresh search that succeeds sets it back to 1.
     */
    private var page = 1

    val history: List<String>
        get() = searchHistory.words

    fun start() {
        SaleApi.request(SaleApi.service.getLifeCycleSettings(), CustomerLifeCycleWrapper::class.java,
                object : NetworkCallback<CustomerLifeCycleWrapper>() {
                    override fun onSuccess(response: BaseResponse<CustomerLifeCycleWrapper>) {
                        // Only success is handled; without data or a stage list the activity gets
                        // nothing.
                        response.data?.lifeCycleList?.let { activity.setLifeCycleList(it) }
                    }
                })
    }

    /** Puts the word first in the history and returns it. */
    fun search(searchWord: String): List<String> = searchHistory.add(searchWord)

    fun clearHistory() {
        searchHistory.clear()
    }

    fun loadData(isLoadMore: Boolean, keyword: String) {
        // Example: with page 2 shown, a load more asks for 3, and the field stays 2 until that
        // reply arrives.
        val requestPage = if (isLoadMore) page + 1 else 1
        val params = mapOf<String, Any>("page" to requestPage, "page_size" to PAGE_SIZE, "multisearch_key" to keyword)
        SaleApi.request(SaleApi.service.getCustomerList(params), JsonObject::class.java,
                object : NetworkCallback<JsonObject>() {
                    override fun onSuccess(response: BaseResponse<JsonObject>) {
                        // Because page changes only here, two load mores sent before either
                        // answers both ask for the same page.
                        page = requestPage
                        val data = response.data
                        val (list, hasMore) = SaleApi.readPage(data, CustomerListEntity::class.java, requestPage, PAGE_SIZE)
                        activity.showData(list, isLoadMore, hasMore)
                    }

                    override fun onFail(response: BaseResponse<JsonObject>?, message: String?) {
                        // A server message comes first; a fixed search-failed text is used when it
                        // is null or empty.
                        activity.showToast(if (message.isNullOrEmpty()) "搜索失败，请稍后重试" else message)
                    }

                    override fun onError(throwable: Throwable?) {
                        activity.showToast("网络错误，请稍后重试")
                    }
                })
    }

    companion object {
        /**
         * Differs from the clue search's name, so the two histories stay apart.
         */
        private const val PREFS = "sale_customer_search"
        private const val PAGE_SIZE = 20
    }
}
