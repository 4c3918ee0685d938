/*
 * Exposes a feed's paging state and actions to the UI by forwarding to the PagingDataProvider held
 * by a TTFeedRepository. Construction reads the repository's live data and the provider's
 * observables once into fields, so views bind to those objects. The methods act on the same
 * provider that those objects come from, for example pullRefresh, loadMore and retryLoadMore.
 * Every getter and action below reads or calls that provider directly, and the view model keeps no
 * feed state of its own beyond the fields captured at construction.
 */
package com.ss.android.article.base.feature.feed.activity

import android.arch.lifecycle.MutableLiveData
import android.content.Context

import com.bytedance.android.feedayers.model.FeedConfig
import com.bytedance.android.feedayers.model.FeedViewModel
import com.bytedance.android.query.feed.callback.FeedQueryCallback
import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.article.common.model.feed.ArticleListData
import com.bytedance.article.common.model.feed.NotifyContent
import com.bytedance.article.common.model.feed.SubEntranceItem
import com.bytedance.article.feed.data.FeedDataProcessor
import com.bytedance.article.feed.data.FeedQueryParams
import com.bytedance.article.feed.data.FeedTempDataStateObject
import com.bytedance.article.feed.data.PagingDataProvider
import com.bytedance.article.feed.data.TempReceivedData
import com.bytedance.article.feed.flow.FlowStore
import com.bytedance.article.feed.query.model.TTFeedResponseParams
import com.bytedance.common.databinding.ObservableArrayList
import com.bytedance.common.databinding.ObservableBoolean
import com.bytedance.common.databinding.ObservableField
import com.ss.android.article.base.feature.feed.repository.TTFeedRepository

import java.util.ArrayList

open class FeedCommonViewModel(private val feedRepository: TTFeedRepository,
    private val feedConfig: FeedConfig) : FeedViewModel<CellRef>(feedRepository, feedConfig) {

    /**
     * Fetched from the repository on first access. That access happens in the init block when
     * flowStore is assigned, and lazy caches the result, so every later call uses that one
     * provider instance.
     */
    private val dataProvider : PagingDataProvider by lazy {
        feedRepository.dataProvider
    }

    val tempLiveData : MutableLiveData<FeedTempDataStateObject>

    val sourceLiveData : MutableLiveData<List<CellRef>>

    @JvmField
    val flowStore : FlowStore?

    val receivedLiveData: MutableLiveData<TempReceivedData>

    val isLoadingObservable: ObservableBoolean

    val isPullingRefreshObservable: ObservableBoolean
    val listDataObservable: ObservableField<ArticleListData>
    val loadFailedObservable: ObservableBoolean
    val notifyObservable: ObservableField<NotifyContent>
    @JvmField
    val subEntranceStyle: Int
    @JvmField
    val subEntranceData: ObservableArrayList<SubEntranceItem>
    @JvmField
    val loadStateLiveData: MutableLiveData<PagingDataProvider.LoadMoreState>

    /**
     * These fields are assigned only here, so each keeps the object the repository or provider
     * returned at construction time.
     */
    init {
        tempLiveData = feedRepository.getTempListData()
        sourceLiveData = feedRepository.sourceLiveData

        receivedLiveData = feedRepository.getReceivedLiveData()

        flowStore = dataProvider.mFeedFlowStore
        isLoadingObservable = dataProvider.getmIsLoading()
        isPullingRefreshObservable = dataProvider.mIsPullingToRefresh
        listDataObservable = dataProvider.mListData
        loadFailedObservable = dataProvider.mIsLoadFailed
        notifyObservable = dataProvider.mNotifyContent
        // Copied as a plain Int, so a later change to the provider's style is not seen through
        // this field. The observable fields around it can still report later changes to their
        // contents.
        subEntranceStyle = dataProvider.mSubEntranceStyle
        subEntranceData = dataProvider.mSubEntranceData
        loadStateLiveData = dataProvider.loadState
    }

    fun getConcernId(): Long {
        return dataProvider.concernId
    }

    fun getMinBehotTime(): Long {
        return dataProvider.minBehotTime
    }

    fun getListCount(): Int {
        return dataProvider.listCount
    }

    fun getStickData(): ArrayList<CellRef> {
        return dataProvider.stickDatas
    }

    fun isLoading(): Boolean {
        return dataProvider.isLoading
    }

    /**
     * Hands queryParams to the provider unchanged; loadMore below does the same but returns the
     * provider's Boolean result.
     */
    fun retryLoadMore(queryParams: FeedQueryParams) {
        dataProvider.retryLoadMore(queryParams)
    }

    /**
     * Asks the provider to query a recommendation card for insertPosition. The nullable callback
     * is passed through as given.
     */
    fun queryRecommendCard(insertPosition: Int,
        queryParams: FeedQueryParams,
        callback: FeedQueryCallback<TTFeedResponseParams>?) {
        dataProvider.queryRecommendCard(insertPosition, queryParams,
            callback)
    }

    /**
     * Inserts an already obtained response at insertPosition. increaseRank is passed to the
     * provider unchanged, and the provider's Boolean result is returned.
     */
    fun insertRecommendCard(
        insertPosition: Int, response: TTFeedResponseParams,
        increaseRank: Boolean): Boolean {
        return dataProvider.insertRecommendCard(insertPosition, response, increaseRank)
    }

    fun isFeedExpEnable(): Boolean {
        return dataProvider.isFeedExpEnable
    }

    fun setFeedExperimentEnable(enable: Boolean) {
        dataProvider.setFeedExperimentEnable(enable)
    }

    fun getFeedData(): ArrayList<CellRef> {
        return dataProvider.mData
    }

    fun hasNoData(): Boolean {
        return dataProvider.hasNoData()
    }

    fun isDataEmpty(): Boolean {
        return dataProvider.isDataEmpty()
    }

    /**
     * onPullRefresh, onClickRefresh and onPullRefreshRefreshing each call the provider method of
     * the same name, with no work of their own.
     */
    fun onPullRefresh() {
        dataProvider.onPullRefresh()
    }

    fun onClickRefresh() {
        dataProvider.onClickRefresh()
    }

    fun onPullRefreshRefreshing() {
        dataProvider.onPullRefreshRefreshing()
    }

    fun isShowPlaceHolderComplete(): Boolean {
        return dataProvider.isShowPlaceHolderComplete
    }

    /**
     * Only records the flag in the provider; hasPendingServerRefresh below reports a separate
     * provider query.
     */
    fun setPendingBackRefresh(isPendingRefresh: Boolean) {
        dataProvider.setPendingBackRefresh(isPendingRefresh)
    }

    fun hasPendingServerRefresh(): Boolean {
        return dataProvider.hasPendingServerRefresh()
    }

    /**
     * Always passes null as the provider's second argument, so callers of this view model cannot
     * supply that value. The Boolean returned is the provider's own result.
     */
    fun loadMore(queryParams: FeedQueryParams): Boolean {
        return dataProvider.loadMore(queryParams, null)
    }

    fun pullRefresh(queryParams: FeedQueryParams, force: Boolean) {
        dataProvider.pullRefresh(queryParams, force)
    }

    fun setCategoryCity(categoryCity: String) {
        dataProvider.setCategoryCity(categoryCity)
    }

    /**
     * context and categoryName may be null and are forwarded as they are.
     */
    fun extractSubEntrance(context: Context?, categoryName: String?) {
        dataProvider.extractSubEntrance(context, categoryName)
    }

    fun moveMoreToTail(context: Context?): Boolean {
        return dataProvider.moveMoreToTail(context)
    }

    fun getFeedDataProcessor(): FeedDataProcessor {
        return dataProvider.feedDataProcessor
    }

}
