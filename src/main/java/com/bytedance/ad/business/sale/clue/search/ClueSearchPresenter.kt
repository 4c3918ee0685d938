/*
 * Keeps one page counter shared by every loadClues call: a fresh search resets it to 1, a load
 * more advances it before the request goes out, and a failed load more steps it back so the next
 * try asks for the same page. Rows and errors go to the activity. The history lives in
 * SearchHistory under its own prefs name and is read fresh on each access.
 */
package com.bytedance.ad.business.sale.clue.search

import com.bytedance.ad.business.sale.SaleApi
import com.bytedance.ad.business.sale.base.SearchHistory
import com.bytedance.ad.business.sale.entity.ClueEntity
import com.bytedance.ad.network.callback.NetworkCallback
import com.bytedance.ad.network.entity.BaseResponse
import com.google.gson.JsonObject

/**
 * Searches the user's clues by name or phone, page by page, and keeps the last searched words.
 */
class ClueSearchPresenter(private val activity: ClueSearchActivity) {
    private val searchHistory = SearchHistory(activity, PREFS)
    private var page = 1

    val history: List<String>
        get() = searchHistory.words

    /** Puts the word first in the history and returns it. */
    fun getHistoryMatches(searchWord: String): List<String> = searchHistory.add(searchWord)

    fun clearHistory() {
        searchHistory.clear()
    }

    fun loadClues(isLoadMore: Boolean, keyword: String) {
        // The counter moves before sending, so two quick load mores from page 1 ask for pages 2
        // and 3, not 2 twice.
        page = if (isLoadMore) page + 1 else 1
        val params = mapOf<String, Any>("page" to page, "page_size" to PAGE_SIZE, "multisearch_key" to keyword)
        // Captures the page this request asked for, because page may have moved by the time a
        // callback runs.
        val requestPage = page
        SaleApi.request(SaleApi.service.getPrivateClueList(params), JsonObject::class.java,
                object : NetworkCallback<JsonObject>() {
                    override fun onSuccess(response: BaseResponse<JsonObject>) {
                        val data = response.data
                        val (list, hasMore) = SaleApi.readPage(data, ClueEntity::class.java, requestPage, PAGE_SIZE)
                        activity.showClues(list, isLoadMore, hasMore)
                    }

                    override fun onFail(response: BaseResponse<JsonObject>?, message: String?) {
                        // Steps back only if no later call moved page. A failed load more at 4
                        // returns it to 3, but after a refresh set it to 1 it stays 1.
                        if (isLoadMore && page == requestPage) page = requestPage - 1
                        activity.showToast(if (message.isNullOrEmpty()) "搜索失败，请稍后重试" else message)
                    }

                    override fun onError(throwable: Throwable?) {
                        if (isLoadMore && page == requestPage) page = requestPage - 1
                        activity.showToast("网络错误，请稍后重试")
                    }
                })
    }

    companion object {
        /**
         * Kept apart from the customer search's name, so the two histories never mix.
         */
        private const val PREFS = "sale_clue_search"
        private const val PAGE_SIZE = 20
    }
}
