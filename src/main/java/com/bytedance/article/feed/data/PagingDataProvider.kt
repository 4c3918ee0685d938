/*
 * Drives a paged news feed: it starts pull-refresh, load-more and recommend-card queries through
 * TTFeedQueryManager, merges the results into the shared mData list, and publishes the outcome
 * through LiveData fields. Control runs from the paging entry points (loadInitial, loadMore) or
 * pullRefresh, through checkBeforeQuery, to the doX methods, which build a request and start a
 * query whose callback hops onto mQueryHandler before onPullRefreshReceived or onLoadMoreReceived
 * processes it. mIsLoading is set when a refresh or load-more query starts and cleared when its
 * result has been handled, so checkBeforeQuery rejects overlapping queries. A paging load callback
 * that cannot be served right away is parked in mLoadMoreCallback together with the
 * canCallbackReused flag, so retryLoadMore can replay it later.
 */
package com.bytedance.article.feed.data

import android.arch.lifecycle.MutableLiveData
import android.arch.paging.ItemKeyedDataSource
import android.os.Looper
import android.os.Message

import com.bytedance.android.feedayers.model.FeedStatus
import com.bytedance.android.feedayers.model.Status
import com.bytedance.android.query.feed.LocalDataInterceptor
import com.bytedance.android.query.feed.callback.FeedQueryCallback
import com.bytedance.android.query.feed.model.FeedRequestParams
import com.bytedance.android.query.feed.model.FeedResponseParams
import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.article.baseapp.settings.TtCoreDataTestSettingsManager
import com.bytedance.article.common.model.feed.CellConstants
import com.bytedance.article.common.model.feed.NotifyContent
import com.bytedance.article.common.model.feed.OtherCell
import com.bytedance.article.common.monitor.TLog
import com.bytedance.article.feed.LastReadDataManager
import com.bytedance.article.feed.category.CategoryViewInfoManager
import com.bytedance.article.feed.query.FeedMonitor
import com.bytedance.article.feed.query.TTFeedQueryManager
import com.bytedance.article.feed.query.model.TTFeedRequestParams
import com.bytedance.article.feed.query.model.TTFeedResponseParams
import com.bytedance.article.feed.util.CategoryHelper
import com.bytedance.article.feed.util.CategoryQualityStatHelper
import com.bytedance.article.feed.util.CellCardCache
import com.bytedance.article.feed.util.FeedPerformanceTracer
import com.bytedance.article.feed.util.FeedUtils
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.network.util.MockNetWorkUtils
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.services.ttfeed.settings.TTFeedSettingsManager
import com.bytedance.settings.BoostOptSettings
import com.ss.android.article.base.feature.feed.docker.FeedResponseContext
import com.ss.android.article.news.launch.LaunchMonitor
import com.ss.android.article.ttfeed.R
import com.ss.android.common.util.NetUtils

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Most of the state used here (mData, mListData, mQueryHandler, mFeedFlowStore, mIsLoading,
 * feedQueryManager and the stick and last-read fields) comes from BaseFeedDataProvider, and this
 * class drives it from the paging side.
 */
open class PagingDataProvider : BaseFeedDataProvider() {

    /**
     * 数据接收完成
     */
    override fun onArticleListReceived(success: Boolean, response: TTFeedResponseParams?) {
    }

    /**
     * Compares the main looper with the calling thread's looper; refreshList and other LiveData
     * writers use it to pick setValue, which must run on the main thread, or postValue, which may
     * run on any thread.
     */
    fun isMainThread(): Boolean {
        return Looper.getMainLooper() == Looper.myLooper()
    }

    /**
     * Ignores the requested key and size and hands paging a new ArrayList copy of mData, so later
     * changes to mData do not alter the list paging already holds; the pending full-refresh flag
     * is cleared through postValue so this works off the main thread.
     */
    fun loadInitial(params: ItemKeyedDataSource.LoadInitialParams<String>, callback: ItemKeyedDataSource.LoadInitialCallback<CellRef>) {
        mNeedRefreshALl.postValue(false)
        callback.onResult(ArrayList(mData))
    }

    fun loadMore(params: ItemKeyedDataSource.LoadParams<String>, callback: ItemKeyedDataSource.LoadCallback<CellRef>) {
        // When offline and the list already has items or no local data remains, no query is made:
        // the user sees the network notice, the flow store gets the load-more error action, and
        // the callback is parked for retryLoadMore without being answered. Offline with an empty
        // list and local data left falls through, so the local data can still be read.
        if (MockNetWorkUtils.getNetworkType() == NetworkUtils.NetworkType.NONE && (!isDataEmpty() || !mListData.get().mLocalHasMore)) { //pull up more
            mNotifyContent.set(NotifyContent.from(getString(R.string.network_unavailable)))
            mFeedFlowStore.dispatch(FeedFlowAction(mFeedStatus, 6, "error_type_load _more"))
            mLoadMoreCallback = callback
            canCallbackReused.set(true)
            return
        } else {
            // The "pre_load_more" origin makes doLoadMore skip the load_more category event; the
            // Boolean result of the overload is ignored here.
            if (mListData.get().mHasMore) { //pull up more
                val queryParams = FeedQueryParams.loadMore(0, "pre_load_more", false, true, true)
                TLog.i(TAG, "queryData() mFeedDataProvider.loadMore")
                loadMore(queryParams, callback)
            } else {
                // Nothing more on the server, so the callback is parked unanswered and paging
                // stays in its loading state until retryLoadMore succeeds.
                mLoadMoreCallback = callback
                canCallbackReused.set(true)
                return
            }
        }
    }

    /**
     * compareAndSet consumes the parked callback at most once, so two racing retries cannot both
     * start a query. It also fails after a pull refresh or a delivered result has cleared the
     * flag, and a retry that checkBeforeQuery then rejects reports NO_MORE_CONTENT with the flag
     * already cleared.
     */
    fun retryLoadMore(queryParams: FeedQueryParams) {
        if (mListData.get().mHasMore && MockNetWorkUtils.getNetworkType() != NetworkUtils.NetworkType.NONE && canCallbackReused.compareAndSet(true, false)) {
            mFeedFlowStore.dispatch(FeedFlowAction(mFeedStatus, 2))
            TLog.i(TAG, "queryData() mFeedDataProvider.loadMore")
            val isSuccess = loadMore(queryParams, mLoadMoreCallback)
            if (!isSuccess){
                mFeedStatus.postValue(FeedStatus.NO_MORE_CONTENT)
            }
        }
    }

    /**
     * Builds a type-2 request bounded by the neighbours of insertPosition: the minimum behot time
     * comes from the cell at insertPosition and the maximum from the cell before it. Example:
     * position 3 in a 10-item list gives min = mData[3].behotTime and max = mData[2].behotTime.
     * Position 1 sets only min, because 1 - 1 = 0 fails the "> 0" test, and a position at or past
     * the end sets neither bound.
     */
    fun queryRecommendCard(insertPosition: Int, queryParams: FeedQueryParams, callback: FeedQueryCallback<TTFeedResponseParams>?) {
        addClientExtraParams(queryParams)
        // The click id is added only when present, after the shared client extras.
        queryParams.clickGid?.let {
            queryParams.addClientExtraParams("click_gid", queryParams.clickGid)
        }
        val request = createRequest(queryParams, 2)
        if (insertPosition < mData.size) {
            request.mMinBehotTime = mData[insertPosition].behotTime
            insertPosition.let {
                if (it - 1 > 0) {
                    request.mMaxBehotTime = mData[it - 1].behotTime
                }
            }
        }
        // The response is not merged here; onRecommendCardReceived hands it to the caller, which
        // can insert it with insertRecommendCard.
        doQueryRecommendCard(request, callback)
        FeedUtils.reportFeedLoadType(FeedUtils.INSERT_RECOMMEND)
    }

    /**
     * 下拉刷新
     */
    override fun pullRefresh(queryParams: FeedQueryParams, force: Boolean) {
        // Rejected refreshes are recorded as quality errors only when a user asked for them;
        // preload attempts are just logged.
        if (!checkBeforeQuery(true, queryParams.mPreload)) {
            val isNetworkError = MockNetWorkUtils.getNetworkType() == NetworkUtils.NetworkType.NONE
            TLog.i(TAG, "ttquality checkBeforeQuery, " + " category=" + mFeedDataArguments.mCategoryName
                    + ", preload=" + queryParams.mPreload + ", force=" + force
                    + ", isNetworkError=" + isNetworkError)
            if (!queryParams.mPreload) {
                CategoryQualityStatHelper.statEndWithError(mFeedDataArguments.mCategoryName, isNetworkError, "pull_refresh_error")
            }
            return
        }
        if (queryParams.mPreload) {
            LaunchMonitor.addMonitorDuration("enter-pullRefresh", System.currentTimeMillis(), false)
        }
        doPullRefresh(queryParams)
        FeedUtils.reportFeedLoadType(if (queryParams.isAdQuery) FeedUtils.TOPVIEW_AD_FORCE_REFRESH else FeedUtils.PULL_REFRESH)
    }

    /**
     * Ordering matters here: mIsLoading is set before the query starts, so a second refresh or
     * load more arriving meanwhile fails checkBeforeQuery. Clearing canCallbackReused stops
     * retryLoadMore from replaying a parked load-more callback while the list is being replaced. A
     * mRefreshFrom of 0 marks an enter refresh, which onQueryNetwork uses to decide whether to log
     * the enter-auto event.
     */
    override fun doPullRefresh(queryParams: FeedQueryParams) {
        if (queryParams.mPreload) {
            mPrefetchStartTime = System.currentTimeMillis()
        }
        val isMainCategory = "__all__" == mFeedDataArguments.mCategoryName
        canCallbackReused.set(false)
        if (mPendingRefresh) {
            mPendingRefresh = false
        }
        mIsLoading.set(true)
        mFeedFlowStore.dispatch(FeedFlowAction(mFeedStatus, 1))
        mIsEnterRefresh = queryParams.mRefreshFrom == 0
        // Source 4 logs an auto-refresh event, while source 5 logs both the tip-refresh and the
        // pull-refresh events.
        if (queryParams.mRefreshFrom == 4) {
            onCategoryEvent("refresh_auto", "auto", -1, true)
        } else if (queryParams.mRefreshFrom == 5) {
            onCategoryEvent("tip_refresh", "tip_refresh", -1, true)
            onCategoryEvent("refresh_pull", "pull", -1, true)
        }
        addClientExtraParams(queryParams)
        // beforeQuery runs before createRequest, so any change the processor makes to queryParams
        // is carried into the request.
        feedDataProcessor.beforeQuery(true, queryParams)
        val request = createRequest(queryParams, 1)
        // The cast requires this instance, through its base class or a subclass, to implement
        // LocalDataInterceptor, or it throws ClassCastException; this provider then acts as the
        // local-data hook for refreshes only, because load more passes null.
        val isLocal = queryPullRefresh(request, mFeedDataArguments.mShouldSaveData, this as LocalDataInterceptor<TTFeedResponseParams>)
        if (queryParams.mPreload && isMainCategory) {
            LaunchMonitor.addMonitorDuration("ArticleQueryThread-started", System.currentTimeMillis(), false)
        }
        // mIsFromLocal records whether this refresh is being served from local storage rather than
        // the network.
        mIsFromLocal.set(isLocal)
    }

    /**
     * Returns false when checkBeforeQuery rejects the load, which retryLoadMore turns into
     * NO_MORE_CONTENT, and true once a query has started. Action 2 is dispatched before the check,
     * so rejected attempts have dispatched it too.
     */
    fun loadMore(queryParams: FeedQueryParams, callback: ItemKeyedDataSource.LoadCallback<CellRef>?): Boolean {
        mFeedFlowStore.dispatch(FeedFlowAction(mFeedStatus, 2))
        if (!checkBeforeQuery(false, queryParams.mPreload)) {
            val isNetworkError = MockNetWorkUtils.getNetworkType() == NetworkUtils.NetworkType.NONE
            TLog.i(TAG, "ttquality checkBeforeQuery, " + " category=" + mFeedDataArguments.mCategoryName
                    + ", preload=" + queryParams.mPreload
                    + ", isNetworkError=" + isNetworkError)
            if (!queryParams.mPreload) {
                CategoryQualityStatHelper.statEndWithError(mFeedDataArguments.mCategoryName, isNetworkError, "load_more_error")
            }
            return false
        }
        doLoadMore(queryParams, callback)
        FeedUtils.reportFeedLoadType(if (queryParams.mIsPreLoadMore) FeedUtils.PRE_LOAD_MORE else FeedUtils.LOAD_MORE)
        return true
    }

    /**
     * Clearing mIsEnterRefresh stops onQueryNetwork from logging an enter-auto event for a load
     * more. The query gets no local interceptor, and the Boolean from queryLoadMore is discarded.
     */
    open fun doLoadMore(queryParams: FeedQueryParams, callback: ItemKeyedDataSource.LoadCallback<CellRef>?) {
        loadState.postValue(LoadMoreState(LOADING_MORE))
        mIsEnterRefresh = false
        mIsLoading.set(true)
        canCallbackReused.set(false)
        if ("pre_load_more" != queryParams.mFrom) {
            onCategoryEvent("load_more", "load_more", -1, true)
        }
        addClientExtraParams(queryParams)
        feedDataProcessor.beforeQuery(false, queryParams)
        queryLoadMore(createRequest(queryParams, 2), callback, mFeedDataArguments.mShouldSaveData, null)
    }


    /**
     * Does nothing when mQueryHandler is null, so the action is dropped. Bit 0x20 of
     * speedOptConfig selects a Message tagged with what = 10 instead of a plain post; both go to
     * the front of the queue, so results are handled ahead of other pending work. Example: a
     * config of 0x25 gives 0x25 and 0x20 = 0x20 and takes the message path, while 0x05 gives 0 and
     * takes the post path.
     */
    fun sendMessageAtFrontOfQueue(action: Runnable) {
        mQueryHandler?.let {
            val localSettings = SettingsManager.obtain(BoostOptSettings::class.java)
            val speedOptConfig = localSettings.speedOptConfig
            val lowerBoostFeedOptimizationEnable = (speedOptConfig and 0x20) != 0
            if (lowerBoostFeedOptimizationEnable) {
                val message = Message.obtain(it, action)
                message.what = 10
                it.sendMessageAtFrontOfQueue(message)
            } else {
                it.postAtFrontOfQueue(action)
            }
        }
    }

    /**
     * 真正执行拉取逻辑
     */
    open fun queryPullRefresh(request: TTFeedRequestParams?, shouldSaveData: Boolean, localDataInterceptor: LocalDataInterceptor<out FeedResponseParams<*, *>>?): Boolean {

        // The callback may arrive on another thread. It drops the result when the response or
        // mQueryHandler is null, and otherwise forwards it to onPullRefreshReceived on the
        // handler's thread.
        val queryBuilder = TTFeedQueryManager.create(request, getAppContext())
                .withCallback(object : FeedQueryCallback<TTFeedResponseParams> {
                    override fun onResult(success: Boolean, response: TTFeedResponseParams?) {
                        val realResponse = response ?: return
                        val realQueryHandler = mQueryHandler ?: return
                        val responseParams = realResponse.requestParams
                        // Only a successful preload served from local storage hands the query
                        // handler to LaunchMonitor.
                        if (success && responseParams.mPreload && feedQueryManager.fromLocal()) {
                            LaunchMonitor.setFeedDataHandler(realQueryHandler)
                        }

                        // The test delay applies only to successful results with a config present,
                        // and it is capped at 15000 ms. Example: a configured 20000 becomes 15000,
                        // 3000 stays 3000, and 0 or a negative value leaves it at 0, so the result
                        // goes to the front of the queue.
                        var feedResultDelay: Long = 0
                        // just delay success query feed result, for performance degradation feature
                        if (success && TtCoreDataTestSettingsManager.ttCoreDataTestConfig != null) {
                            val delay = TtCoreDataTestSettingsManager.ttCoreDataTestConfig.feedLoadDelayTime

                            if (delay > 0) {
                                feedResultDelay = TtCoreDataTestSettingsManager.ttCoreDataTestConfig.feedLoadDelayTime.toLong()
                                if (feedResultDelay > 15000) {
                                    feedResultDelay = 15000
                                }
                            }
                            TLog.i(TAG, "degradation feed load delay: $feedResultDelay")
                        }

                        if (feedResultDelay > 0) {
                            // A delayed result is posted normally after the wait, not at the front
                            // of the queue.
                            realQueryHandler.postDelayed({ onPullRefreshReceived(success, realResponse) }, feedResultDelay)
                        } else {
                            sendMessageAtFrontOfQueue(Runnable { onPullRefreshReceived(success, realResponse) })
                        }
                    }

                    override fun onQueryNetwork(request: FeedRequestParams) {
                        this@PagingDataProvider.onQueryNetwork(request as TTFeedRequestParams)
                    }
                })
                .shouldSaveData(shouldSaveData)
                .localDataInterceptor(localDataInterceptor)
                .start()
        // tryCancelPrevQuery runs before feedQueryManager is reassigned, so at that point the
        // field still refers to the previous query. The new query has already started by then.
        tryCancelPrevQuery()
        feedQueryManager = queryBuilder
        return queryBuilder.fromLocal()
    }

    /**
     * 真正执行loadmore逻辑
     */
    open fun queryLoadMore(request: TTFeedRequestParams?, callback: ItemKeyedDataSource.LoadCallback<CellRef>?, shouldSaveData: Boolean, localDataInterceptor: LocalDataInterceptor<out FeedResponseParams<*, *>>?): Boolean {
        // Same delivery path as queryPullRefresh. The paging callback is captured by the closure,
        // so the result reaches onLoadMoreReceived with the callback that asked for it.
        val queryBuilder = TTFeedQueryManager.create(request, getAppContext())
                .withCallback(object : FeedQueryCallback<TTFeedResponseParams> {
                    override fun onResult(success: Boolean, response: TTFeedResponseParams?) {
                        val realResponse = response ?: return
                        val realQueryHandler = mQueryHandler ?: return
                        val responseParams = realResponse.requestParams
                        if (success && responseParams.mPreload && feedQueryManager.fromLocal()) {
                            LaunchMonitor.setFeedDataHandler(realQueryHandler)
                        }

                        var feedResultDelay: Long = 0
                        // just delay success query feed result, for performance degradation feature
                        if (success && TtCoreDataTestSettingsManager.ttCoreDataTestConfig != null) {
                            val delay = TtCoreDataTestSettingsManager.ttCoreDataTestConfig.feedLoadDelayTime

                            if (delay > 0) {
                                feedResultDelay = TtCoreDataTestSettingsManager.ttCoreDataTestConfig.feedLoadDelayTime.toLong()
                                if (feedResultDelay > 15000) {
                                    feedResultDelay = 15000
                                }
                            }
                            TLog.i(TAG, "degradation feed load delay: $feedResultDelay")
                        }

                        if (feedResultDelay > 0) {
                            realQueryHandler.postDelayed({ onLoadMoreReceived(success, realResponse, callback) }, feedResultDelay)
                        } else {
                            sendMessageAtFrontOfQueue(Runnable { onLoadMoreReceived(success, realResponse, callback) })
                        }
                    }

                    override fun onQueryNetwork(request: FeedRequestParams) {
                        this@PagingDataProvider.onQueryNetwork(request as TTFeedRequestParams)
                    }

                })
                .shouldSaveData(shouldSaveData)
                .localDataInterceptor(localDataInterceptor)
                .start()
        tryCancelPrevQuery()
        feedQueryManager = queryBuilder
        return queryBuilder.fromLocal()
    }

    /**
     * 真正执行获取推荐卡片逻辑
     */
    open fun doQueryRecommendCard(request: TTFeedRequestParams?, callback: FeedQueryCallback<TTFeedResponseParams>?): Boolean {
        // Recommend-card results skip the test delay and local saving, and they always go to the
        // front of the queue. They still replace feedQueryManager, so starting one can cancel a
        // refresh or load more that is in flight.
        val queryBuilder = TTFeedQueryManager.create(request, getAppContext()).withCallback(object : FeedQueryCallback<TTFeedResponseParams> {
            override fun onResult(success: Boolean, response: TTFeedResponseParams?) {
                val realResponse = response ?: return
                sendMessageAtFrontOfQueue(Runnable {
                    onRecommendCardReceived(success, realResponse, callback)
                })
            }

            // Left empty, so recommend-card fetches do not post queryDataObj to the UI.
            override fun onQueryNetwork(request: FeedRequestParams) {

            }
        })
                .shouldSaveData(false)
                .localDataInterceptor(null)
                .start()
        tryCancelPrevQuery()
        feedQueryManager = queryBuilder
        return queryBuilder.fromLocal()
    }

    /**
     * 点击下拉刷新后，应该做的数据展示
     */
    fun onPullRefreshReceived(success: Boolean, response: TTFeedResponseParams) {
        // Handles a refresh result in order: stick actions, failure exit, reporting, deduplication
        // against mData, optional full replacement, the empty-result exit, prepending new cells,
        // flag updates, auto-refresh or red-dot handling, and finally the result broadcast. Every
        // exit path clears mIsLoading, either here or in handleQueryFailed or
        // handleFetchNoContent.
        TLog.i(TAG, "onPullRefreshReceived")
        val requestParams = response.requestParams
        LaunchMonitor.addMonitorDuration("onPullRefreshReceived-start", System.currentTimeMillis(), false)
        val isPreLoad = requestParams.mPreload
        // The preload flag is captured before being reset on the shared request, so later checks
        // on the same params see a normal request.
        requestParams.mPreload = false
        mListData.get().mLoadMoreSchema = response.mLoadMoreSchema
        mListData.get().mPStyle = response.mPStyle
        mListData.get().showLastRead = response.showLastRead
        // Stick actions are applied before the failure check, so a failed refresh still removes or
        // cancels the last stick cell; the result tells handleQueryFailed whether the list must be
        // redrawn.
        var isStickHandled = handleStickData(success, response)
        if (requestParams.mMaxBehotTime > 0) {
            statQueryResult(response)
        }
        statQueryResult(response)

        // Server last-read markers are removed before merging, so updateLastRead and the merge
        // work on a list without stale markers.
        delOldLastReadData()
        val type = if ("__all__" == mFeedDataArguments.mCategoryName) "newtab" else "category"
        if (!success) {
            handleQueryFailed(response, isStickHandled, type, "refresh")
            return
        }

        if (requestParams.mQueryOfflinePoolType == TTFeedRequestParams.QUERY_OFFLINE_POOL_TYPE_QUERY) {
            FeedUtils.reportFeedResult(FeedUtils.LOAD_OFFLINE_POOL_SUCCESS, response)
        } else {
            FeedUtils.reportFeedResult(FeedUtils.LOAD_SUCCESS, response)
        }
        onEvent(getAppContext(), "load_status", "${type}_refresh_done", 0, 0, FeedPerformanceTracer.buildLoadStatusExtraJson(getAppContext(), response))

        TLog.i(TAG, "sort by behotTime, " + TTFeedSettingsManager.getInstance().sortFeedByBehotTime())
        if (TTFeedSettingsManager.getInstance().sortFeedByBehotTime()) {
            CellCardCache.getInstance().getCachedCards(response)
        }
        // Local-first counts only when the data really came from local storage, and fetchLocal is
        // true if either local flag holds.
        val tryLocalFirst = requestParams.mTryLocalFirst && response.mDataFromLocal
        val fetchLocal = requestParams.mFetchLocal || tryLocalFirst
        // Captured before mData can be cleared below, because the later handlers need the state
        // from before this merge.
        val isListEmptyBeforeProcess = isDataEmpty()
        response.mData?.let {
            feedDataProcessor.onProcessSourceData(it)
        }
        val cellRefList = getItemCellRef(response.mData) ?: emptyList()
        val newCellRefList = ArrayList<CellRef>()

        mIsLastShowPlaceHolder = false
        updateLastRead(response, cellRefList)
        // Category view time and refresh count advance only for network responses, not for cached
        // ones.
        if (!response.mDataFromLocal) {
            CategoryViewInfoManager.setCategoryViewTime(mFeedDataArguments.mCategoryCity, System.currentTimeMillis())
        }

        var dataList = ArrayList<CellRef>()
        if (!response.mDataFromLocal) {
            CategoryHelper.increaseCategoryRefreshCount(mFeedDataArguments.mCategoryCity)
        }

        val showItemTip = isAutoRefresh(response, tryLocalFirst, isListEmptyBeforeProcess, cellRefList)
        var dataSetChanged = isStickHandled
        var updateCount = 0

        // && binds tighter than ||, so the old list is dropped when it and the response are both
        // non-empty and either this is a normal refresh (not a revert, min behot time ≤ 0) or a
        // network fetch whose server reports more. Example: a plain pull with min 0 clears mData
        // and shows only the new cells.
        if (!isDataEmpty() && !cellRefList.isEmpty() && ((!requestParams.isLoadMoreRevert && requestParams.mMinBehotTime <= 0 //非时间回溯，刷新下拉
                        || !requestParams.mFetchLocal && response.mHasMore))) { //时间回溯，刷新下拉
            // The update count is taken by cleaning against the old list before mData is cleared,
            // because after clearing the count would cover every fetched cell.
            val filterCellRefList = FeedListUtil.getCleanList(mData, cellRefList, false)
            updateCount = getUpdateCount(filterCellRefList)
            mData.clear()
            dataSetChanged = true
        }
        // When the list is empty, whether it started that way or was just cleared, the response is
        // used as it is and only login status is updated. Otherwise it is deduplicated against
        // mData and the update count is recomputed.
        if (isDataEmpty()) {
            dataList.clear()
            dataList.addAll(cellRefList)
            updateLoginStatus(response, fetchLocal)
        } else {
            // 1.get reallyDataList
            response.reportParams.mCleanDataStartTime = System.currentTimeMillis()
            val reallyDataList = FeedListUtil.getCleanList(mData, cellRefList, false)
            response.reportParams.mCleanDataEndTime = System.currentTimeMillis()
            // 2.add to dataList
            dataList.clear()
            dataList.addAll(reallyDataList)
            updateCount = getUpdateCount(dataList)
            // 3.update mListData's status
            mListData.get().updateStatus(response.mIsLogin)
            dataSetChanged = true
        }

        // A fetch count of zero or less ends processing in handleFetchNoContent, which also clears
        // mIsLoading and broadcasts an empty result.
        val fetchNumber = getFetchNumber(dataList)
        // Top time only ever moves forward.
        if (mListData.get().mTopTime < response.mTopTime) {
            mListData.get().mTopTime = response.mTopTime
        }
        if (fetchNumber <= 0) {
            handleFetchNoContent(success, response, isPreLoad, dataSetChanged, isListEmptyBeforeProcess)
            return
        }

        var stickFreshMore = false
        // An ad item on a non-revert refresh shows its own notice with the fetch count.
        // stickFreshMore is then passed as showItemTip, so handleUpdateCount does not overwrite
        // that notice with the "n updates" text.
        if (response.mAdsItem != null && !requestParams.isLoadMoreRevert) { //插顶
            val showTipText = NotifyContent.from(response.mAdsItem, fetchNumber)
            mNotifyContent.set(showTipText)
            stickFreshMore = true
        }

        // Keeps only the new cells for the broadcast, before the old ones are appended to
        // dataList.
        newCellRefList.addAll(dataList)
        clearLastRefreshData(dataList, requestParams.mCategory)
        // new data first, followed by the data already in the list
        dataList.addAll(mData)
        mData.clear()
        // Runs after mData is emptied but before it is refilled, so the flags it sets are in place
        // when the list is redrawn.
        handleUpdateCount(response, fetchLocal, isListEmptyBeforeProcess, stickFreshMore, updateCount, fetchNumber)
        val showRedDot = shouldForceAutoRefresh(showItemTip, response, FeedAutoRefreshParams.checkAutoRefresh(isPreLoad), cellRefList)
        if (!dataList.isEmpty()) {
            // Stick handling and doOnAddCleanData run on the combined list before it becomes mData
            // again. Reading dataList[0] relies on the non-empty check above.
            handleStickDataForPullRefresh(dataList, requestParams.mCategory)
            doOnAddCleanData(dataList)
            mData.addAll(dataList)
            FeedUtils.reportFeedFetchTime(response, isPreLoad)
            FeedMonitor.reportPullRefreshNoStickCell(dataList[0], requestParams.mCategory)
            mFeedFlowStore.dispatch(FeedFlowAction(mFeedStatus, 4))
            refreshList()
        } else {
            // Nothing to show: load-more timestamps are disabled and the list is redrawn in its
            // now-empty state.
            enableLoadMoreTimeStamp(false)
            refreshList()
        }

        // The list now holds real data, so the hide-local-on-auto-refresh state and the temporary
        // placeholders are reset.
        mIsHideLocalWhenAutoRefresh = false
        mTemShowPlaceHolder.clear()

        // Sub-entrances are replaced only when the response carries a list and does not ask to
        // keep the old ones.
        response.mSubEntranceList?.let { subEntranceList ->
            if (!response.mHoldOldEntrance) {
                mSubEntranceStyle = response.mSubEntranceStyle
                mSubEntranceData.clear()
                mSubEntranceData.addAll(subEntranceList)
            }
        }

        // mIsLoading is cleared only after mData and mListData are final, so a new query cannot
        // start against a half-merged list.
        mListData.notifyChange()
        mIsLoading.set(false)
        // A pending back-press refresh is consumed once: the flag is cleared in every case, but
        // the event is emitted only when online and a callbacks object is present.
        if (mIsPendingBackRefresh) {
            mIsPendingBackRefresh = false
            if (MockNetWorkUtils.getNetworkType() != NetworkUtils.NetworkType.NONE && mProviderCallbacks.get() != null) {
                tempLiveData.setValue(FeedTempDataStateObject.backPressObj)
            }
        }

        // An auto-refresh needs both the red-dot decision and a network connection; otherwise the
        // red dot is handled with the same decision.
        if (showRedDot && MockNetWorkUtils.getNetworkType() != NetworkUtils.NetworkType.NONE) {
            handleAutoRefresh(response)
        } else {
            handleRedDot(response, showRedDot)
        }

        TLog.i(TAG, "hideStickCount" + response.mHideStickCount)
        // hideTopCount is clamped to the range 0 to 5. Example: a server count of 8 becomes 5, -2
        // becomes 0, and 3 stays 3.
        postArticleListReceived(
                newData = newCellRefList,
                allData = mData,
                responseContext = FeedResponseContext(
                        isPullToRefresh = requestParams.mIsPullingRefresh,
                        isAutoRefresh = showRedDot,
                        isFromLocal = response.mDataFromLocal,
                        success = success,
                        hideTopCount = when (val hideCount = response.mHideStickCount) {
                            in 6..Int.MAX_VALUE -> 5
                            in Int.MIN_VALUE..-1 -> 0
                            else -> hideCount
                        }
                )
        )

        LaunchMonitor.addMonitorDuration("onPullRefreshReceived-end", System.currentTimeMillis(), false)
    }

    /**
     * 上拉加载完成后需要做的数据处理
     */
    fun onLoadMoreReceived(success: Boolean, response: TTFeedResponseParams, callback: ItemKeyedDataSource.LoadCallback<CellRef>?) {
        // Appends a page to the end of mData. Unlike pull refresh it never clears the list, it
        // always deduplicates, and it answers the paging callback with only the new cells when a
        // callback is given.
        TLog.i(TAG, "onLoadMoreReceived")
        val requestParams = response.requestParams
        LaunchMonitor.addMonitorDuration("onLoadMoreReceived-start", System.currentTimeMillis(), false)
        val isPreLoad = requestParams.mPreload
        requestParams.mPreload = false
        mListData.get().mLoadMoreSchema = response.mLoadMoreSchema
        mListData.get().mPStyle = response.mPStyle
        if (requestParams.mMaxBehotTime > 0) {
            statQueryResult(response)
        }
        // Load-more timestamps are enabled before the success check, so a failed load leaves them
        // enabled.
        enableLoadMoreTimeStamp(true)
        val cateString = if ("__all__" == mFeedDataArguments.mCategoryName) "newtab" else "category"
        // On failure the callback is parked through handleLoadMoreException, so retryLoadMore can
        // replay it; paging gets no answer for now.
        if (!success) {
            handleQueryFailed(response, false, cateString, "load_more")
            handleLoadMoreException(callback)
            return
        }

        if (requestParams.mQueryOfflinePoolType == TTFeedRequestParams.QUERY_OFFLINE_POOL_TYPE_QUERY) {
            FeedUtils.reportFeedResult(FeedUtils.LOAD_OFFLINE_POOL_SUCCESS, response)
        } else {
            FeedUtils.reportFeedResult(FeedUtils.LOAD_SUCCESS, response)
        }

        onEvent(getAppContext(), "load_status", "${cateString}_load_more_done", 0, 0, FeedPerformanceTracer.buildLoadStatusExtraJson(getAppContext(), response))

        TLog.i(TAG, "sort by behotTime, " + TTFeedSettingsManager.getInstance().sortFeedByBehotTime())
        if (TTFeedSettingsManager.getInstance().sortFeedByBehotTime()) {
            CellCardCache.getInstance().getCachedCards(response)
        }

        val tryLocalFirst = requestParams.mTryLocalFirst && response.mDataFromLocal
        // Only the request flag counts here, unlike pull refresh, which also treats a local-first
        // response as a local fetch.
        val fetchLocal = requestParams.mFetchLocal
        val isListEmptyBeforeProcess = isDataEmpty()

        response.mData?.let {
            feedDataProcessor.onProcessSourceData(it)
        }
        val cellRefList = getItemCellRef(response.mData) ?: emptyList()
        val newCellRefList = ArrayList<CellRef>()
        mIsLastShowPlaceHolder = false
        updateLastRead(response, cellRefList)

        var setDataChanged = false

        response.reportParams.mCleanDataStartTime = System.currentTimeMillis()
        val reallyDataList = FeedListUtil.getCleanList(mData, cellRefList, true)
        response.reportParams.mCleanDataEndTime = System.currentTimeMillis()
        newCellRefList.addAll(reallyDataList)

        // For local data, "has more" follows whether anything new arrived, and new cells mark the
        // list dirty. For network data, hasMore stays true on a revert even when the server says
        // otherwise, and the offset is stored for the next page.
        if (requestParams.mFetchLocal || response.mDataFromLocal) {
            setDataChanged = !reallyDataList.isEmpty()
            mListData.get().mLocalHasMore = setDataChanged
            if (setDataChanged) {
                mListData.get().mDirty = true
            }
        } else {
            setDataChanged = response.mHasMore || requestParams.isLoadMoreRevert
            mListData.get().mHasMore = setDataChanged
            mListData.get().updateStatus(response.mIsLogin)
            mOffsetRes = response.mOffsetRes
        }

        // A revert can only raise the top time; a normal load can only lower a positive bottom
        // time. Example: with a current bottom of 1000, a response of 900 sets 900, while 1100
        // leaves 1000.
        if (requestParams.isLoadMoreRevert) { //时间回溯，加载更多中，记录top time变化
            if (response.mTopTime > 0 && mListData.get().mTopTime < response.mTopTime) {
                mListData.get().mTopTime = response.mTopTime
            }
        } else {
            if (response.mBottomTime > 0 && mListData.get().mBottomTime > response.mBottomTime) {
                mListData.get().mBottomTime = response.mBottomTime
            }
        }

        val showItemTip = checkAutoRefresh(true, tryLocalFirst, isListEmptyBeforeProcess, cellRefList, response)
        val showRedDot = shouldForceAutoRefresh(showItemTip, response, FeedAutoRefreshParams.checkAutoRefresh(isPreLoad), cellRefList)
        // New cells go to the end of mData. A paging callback receives only those cells, and
        // without one the whole list is redrawn. Reading reallyDataList[0] relies on
        // newCellRefList being a copy of it.
        if (!newCellRefList.isEmpty()) {
            handleStickDataForLoadMore(reallyDataList, requestParams.mCategory)
            doOnAddCleanData(reallyDataList)
            mData.addAll(newCellRefList)

            FeedUtils.reportFeedFetchTime(response, isPreLoad)
            FeedMonitor.reportLoadMoreStickCell(reallyDataList[0], requestParams.mCategory)
            loadState.setValue(LoadMoreState(DATA_RECEIVED))
            if (callback != null) {
                callback.onResult(reallyDataList)
            } else {
                refreshList()
            }

            mFeedFlowStore.dispatch(FeedFlowAction(mFeedStatus, 5))

        } else {
            // When nothing new arrived, the paging callback is not invoked on this path, and the
            // timestamps follow whether more data remains.
            enableLoadMoreTimeStamp(setDataChanged)
            refreshList()
        }

        response.mSubEntranceList?.let { subEntranceList ->
            if (!response.mHoldOldEntrance) {
                mSubEntranceStyle = response.mSubEntranceStyle
                mSubEntranceData.clear()
                mSubEntranceData.addAll(subEntranceList)
            }
        }

        mListData.notifyChange()
        mIsLoading.set(false)
        if (mIsPendingBackRefresh) {
            mIsPendingBackRefresh = false
            if (MockNetWorkUtils.getNetworkType() != NetworkUtils.NetworkType.NONE && mProviderCallbacks.get() != null) {
                tempLiveData.setValue(FeedTempDataStateObject.backPressObj)
            }
        }

        if (showRedDot && MockNetWorkUtils.getNetworkType() != NetworkUtils.NetworkType.NONE) {
            handleAutoRefresh(response)
        } else {
            handleRedDot(response, showRedDot)
        }

        TLog.i(TAG, "hideStickCount" + response.mHideStickCount)
        // Same clamp as pull refresh: the hide count is kept between 0 and 5.
        postArticleListReceived(
                newData = newCellRefList,
                allData = mData,
                responseContext = FeedResponseContext(
                        isPullToRefresh = requestParams.mIsPullingRefresh,
                        isAutoRefresh = showRedDot,
                        isFromLocal = response.mDataFromLocal,
                        success = success,
                        hideTopCount = when (val hideCount = response.mHideStickCount) {
                            in 6..Int.MAX_VALUE -> 5
                            in Int.MIN_VALUE..-1 -> 0
                            else -> hideCount
                        }
                )
        )
        LaunchMonitor.addMonitorDuration("onLoadMoreReceived-end", System.currentTimeMillis(), false)
    }

    /**
     * 推荐卡片请求返回后的数据处理
     */
    fun onRecommendCardReceived(success: Boolean, response: TTFeedResponseParams, callback: FeedQueryCallback<TTFeedResponseParams>?) {
        // Query results are recorded before the success check. On failure the caller's callback is
        // never called; errors 12, 13 and 14 are counted as weak network. On success the response
        // is passed on unmerged, and the caller can insert it with insertRecommendCard.
        statQueryResult(response)
        val cateString = if ("__all__" == mFeedDataArguments.mCategoryName) "newtab" else "category"
        if (!success) {
            FeedUtils.reportFeedResult(response.mErrorStatus, response)
            val isWeakNet = response.mError == 12 || response.mError == 13 || response.mError == 14
            CategoryQualityStatHelper.statEndWithError(mFeedDataArguments.mCategoryName, isWeakNet,
                    FeedUtils.getQueryErrorLabel(response.mError) + "(" + response.mError + "," + response.mErrorStatus + ")")
            onEvent(getAppContext(), "load_status", "${cateString}_insert_${FeedUtils.getQueryErrorLabel(response.mError)}", response.mErrorStatus.toLong(), 0, FeedPerformanceTracer.buildLoadStatusExtraJson(getAppContext(), response))
            return
        }

        callback?.onResult(success, response)
        FeedUtils.reportFeedResult(FeedUtils.LOAD_SUCCESS, response)
        FeedUtils.reportFeedFetchTime(response, response.requestParams.mPreload)
        onEvent(getAppContext(), "load_status", "${cateString}_insert_done", 0, 0, FeedPerformanceTracer.buildLoadStatusExtraJson(getAppContext(), response))
    }

    /**
     * Returns true only when at least one deduplicated cell was inserted, which also requires
     * insertPosition to be below mData.size, so a card cannot be appended at the end. Example of
     * ranks: at position 4, with mData[3].insertCellRank = 2 and increaseRank set, three new cells
     * get ranks 3, 4 and 5. Position 1 fails the "- 1 > 0" test, so its cells get -1. Example of
     * truncation: 5 clean cells with mCount 3 keep the first 3, and mCount 0 leaves nothing to
     * insert, so the method returns false.
     */
    fun insertRecommendCard(insertPosition: Int, response: TTFeedResponseParams, increaseRank: Boolean): Boolean {
        if (TTFeedSettingsManager.getInstance().sortFeedByBehotTime()) {
            CellCardCache.getInstance().getCachedCards(response)
        }

        response.mData?.let {
            feedDataProcessor.onProcessSourceData(it)
        }
        val cellRefList = getItemCellRef(response.mData) ?: emptyList()
        var newCellRefList = FeedListUtil.getCleanList(mData, cellRefList, true)
        val requestParams = response.requestParams
        if (!newCellRefList.isEmpty() && insertPosition < mData.size) {
            doOnAddCleanData(newCellRefList)
            if (increaseRank && (insertPosition - 1 > 0)) {
                val gap = mData[insertPosition - 1].insertCellRank
                var rank = gap + 1
                newCellRefList.forEach {
                    it.insertCellRank = rank
                    rank++
                }
            } else {
                newCellRefList.forEach FOR@{
                    it.insertCellRank = -1
                }
            }
            if (newCellRefList.size > requestParams.mCount) {
                // keep request.mCount number data
                newCellRefList = newCellRefList.subList(0, requestParams.mCount)
            }
            if (!newCellRefList.isEmpty()) {
                mData.addAll(insertPosition, newCellRefList)
                return true
            }
        }
        return false
    }

    /**
     * Only the delete and cancel actions can report a changed list; the use action updates state
     * without changing the result. On success the stick list is replaced by the response's new
     * stick data, or emptied when there is none. On failure it is cleared only when some positive
     * action was requested.
     */
    override fun handleStickData(success: Boolean, response: TTFeedResponseParams): Boolean {
        var isListChanged = false
        var action = response.mActionToLastStick
        when (action) {
            TTFeedResponseParams.ACTION_DELETE_LAST_STICK -> isListChanged = handleDeleteLastStick()
            TTFeedResponseParams.ACTION_CANCEL_LAST_STICK -> isListChanged = handleCancelLastStick()
            TTFeedResponseParams.ACTION_USE_LAST_STICK -> handleUseLastStick(response, success)
        }

        if (success) {
            mStickDataList.clear()
            if (response.mNewStickData != null) {
                mStickDataList.addAll(response.mNewStickData)
            }
        } else if (action > 0) {
            mStickDataList.clear()
        }
        return isListChanged
    }

    /**
     * Shared failure path for refresh and load more. It restores temporarily hidden local data,
     * shows the API error, records quality stats for non-preload requests, sends the error action
     * that matches the flow store's current state, clears mIsLoading and broadcasts an empty
     * result so observers see the failure.
     */
    override fun handleQueryFailed(response: TTFeedResponseParams, dataSetChanged: Boolean, catePrefix: String?, action: String?) {
        val requestParams = response.requestParams
        if (mIsHideLocalWhenAutoRefresh) {
            mIsLastShowPlaceHolder = true
            restoreFromTemp()
            mIsHideLocalWhenAutoRefresh = false
        }

        // Error 19 shows no notice when the list already has items; any other error, or an empty
        // list, shows one.
        if (response.mError != 19 || isDataEmpty()) {
            mNotifyContent.set(NotifyContent.from(NetUtils.getApiErrorStringRes(response.mError)))
            if (isNewFeedPreLoadEnable() && !requestParams.mIsPullingRefresh) {
                mIsLoadFailed.set(true)
            }
        }

        FeedUtils.reportFeedResult(response.mErrorStatus, response)

        // Preloads and pre-load-mores are left out of the quality error stats.
        if (!requestParams.mPreload && !response.requestParams.mIsPreLoadMore) {
            val isWeakNet = response.mError == 12 || response.mError == 13 || response.mError == 14
            CategoryQualityStatHelper.statEndWithError(mFeedDataArguments.mCategoryName, isWeakNet,
                    FeedUtils.getQueryErrorLabel(response.mError) + "(" + response.mError + "," + response.mErrorStatus + ")")
        }

        if (mFeedFlowStore.state == Status.PULLING_REFRESH) {
            mFeedFlowStore.dispatch(FeedFlowAction(mFeedStatus, 6, "error_type_pull_refresh"))
        } else if (mFeedFlowStore.state == Status.LOADING_MORE) {
            mFeedFlowStore.dispatch(FeedFlowAction(mFeedStatus, 6, "error_type_load _more"))
        }

        onEvent(getAppContext(), "load_status", "${catePrefix}_${action}_${FeedUtils.getQueryErrorLabel(response.mError)}", response.mErrorStatus.toLong(), 0, FeedPerformanceTracer.buildLoadStatusExtraJson(getAppContext(), response))
        // The list is redrawn only when the caller reports a change, such as a removed stick cell.
        if (dataSetChanged) {
            refreshList()
        }
        mIsLoading.set(false)
        val responseContext = FeedResponseContext(
                isPullToRefresh = requestParams.mIsPullingRefresh,
                isAutoRefresh = false,
                isFromLocal = response.mDataFromLocal,
                success = false)
        val emptyList = ArrayList<CellRef>()
        sendMonitorLog(response, emptyList, mData, responseContext)

        postArticleListReceived(
                newData = emptyList,
                allData = mData,
                responseContext = responseContext)
    }

    /**
     * Does nothing for a null or empty page. Cached data keeps the response's last query time,
     * while network data uses the current time. For a refresh-type request (min behot time > 0, or
     * both bounds 0) with last-read enabled, the previous max becomes the last-read time and the
     * current time becomes the new max. Example: with a stored 1000 and a current time of 2000,
     * mLastReadTime becomes 1000 and mLastMaxBehotTime becomes 2000.
     */
    override fun updateLastRead(response: TTFeedResponseParams, data: List<CellRef>?) {
        if (data != null && !data.isEmpty()) {
            var lastViewTime = response.mLastQueryTime
            if (!response.mDataFromLocal) {
                lastViewTime = System.currentTimeMillis()
                if (response.requestParams.mMinBehotTime > 0 ||
                        response.requestParams.mMinBehotTime == 0L && response.requestParams.mMaxBehotTime == 0L) {
                    if (isLastReadEnable()) {
                        if (mLastMaxBehotTime > 0L) {
                            mLastReadTime = mLastMaxBehotTime
                        }
                        mLastMaxBehotTime = lastViewTime
                        LastReadDataManager.getInstance().clearLastReadCell(mFeedDataArguments.mCategoryName)
                        LastReadDataManager.getInstance().setLastReadCell(mFeedDataArguments.mCategoryName, mLastReadTime,
                                response.mOutHasMoreDataToRefresh, response.requestParams.mMinBehotTime, mLastMaxBehotTime, response.requestParams.cursor)
                    }
                }
            }
            if (lastViewTime > 0) {
                CategoryViewInfoManager.setCategoryViewTime(mFeedDataArguments.mCategoryCity, lastViewTime)
            }
        }
    }

    /**
     * Removes items through the iterator, which avoids ConcurrentModificationException. Only
     * server last-read cells that are OtherCell instances with a non-zero lastReadTime are
     * removed.
     */
    override fun delOldLastReadData() {
        if (mData.size == 0) return
        val iterator = mData.iterator()
        while (iterator.hasNext()) {
            val cell = iterator.next()
            if (cell.cellType == CellConstants.TYPE_LAST_READ_NOTIFY_VIEW_FROM_SERVER && cell is OtherCell && cell.lastReadTime != 0L) {
                iterator.remove()
            }
        }
    }

    /**
     * Clears canCallbackReused, so once any result is delivered retryLoadMore can no longer replay
     * a parked callback. postValue works from any thread, but several posts made before the main
     * thread runs collapse into the last one.
     */
    override fun postArticleListReceived(newData: List<CellRef>, allData: List<CellRef>, responseContext: FeedResponseContext) {
        canCallbackReused.set(false)
        receivedData.postValue(TempReceivedData(newData, allData, responseContext))
    }

    /**
     * A null callback keeps the previously parked one; either way the retry is enabled and loading
     * ends.
     */
    fun handleLoadMoreException(callback: ItemKeyedDataSource.LoadCallback<CellRef>?) {
        if (callback != null) {
            mLoadMoreCallback = callback
        }
        canCallbackReused.set(true)
        mIsLoading.set(false)
    }

    override fun refreshList() {
        if (isMainThread()) {
            tempLiveData.setValue(FeedTempDataStateObject.refreshAllObj)
        } else {
            tempLiveData.postValue(FeedTempDataStateObject.refreshAllObj)
        }
    }

    /**
     * Local data marks the list dirty when it already had items or the response is not clean, and
     * marks both local and remote as having more. For network data, an out-of-range update count
     * is replaced by the fetch count. Example: with fetchNumber 8, -1 or 12 becomes 8, while 5
     * stays 5. The "n updates" tip shows only for a positive count, with no item tip and no
     * revert. A positive bottom time always overwrites the stored one.
     */
    override fun handleUpdateCount(response: TTFeedResponseParams, localData: Boolean, currentEmpty: Boolean, showItemTip: Boolean, updateCount: Int, fetchNumber: Int) {
        var tempUpdateCount = updateCount
        if (localData) {
            mListData.get().mDirty = !currentEmpty || !response.mClean
            mListData.get().mLocalHasMore = true
            mListData.get().mHasMore = true
        } else {
            if (tempUpdateCount < 0 || tempUpdateCount > fetchNumber) {
                tempUpdateCount = fetchNumber
            }
            if (tempUpdateCount > 0 && !showItemTip && !response.requestParams.isLoadMoreRevert) {
                val text = String.format(getString(R.string.pattern_update), tempUpdateCount)
                val showTipText = NotifyContent.from(text)
                mNotifyContent.set(showTipText)
            }
            if (response.mHasMore) {
                mListData.get().mDirty = false
                mListData.get().mLocalHasMore = true
                mListData.get().mHasMore = true
            }
        }
        if (response.mBottomTime > 0) {
            mListData.get().mBottomTime = response.mBottomTime
        }
    }

    /**
     * Ends a refresh that produced nothing new. A local fetch into an empty list marks the local
     * data as exhausted, while a network fetch shows the ad notice or the no-update notice unless
     * it is a revert. The list is redrawn when it changed or a placeholder was showing, and the
     * empty state is shown when online with no data. A preload then falls back to loading from the
     * server.
     */
    override fun handleFetchNoContent(success: Boolean, response: TTFeedResponseParams, preload: Boolean, dataSetChanged: Boolean, currentEmpty: Boolean) {
        if (currentEmpty && response.mBottomTime > 0) {
            mListData.get().mBottomTime = response.mBottomTime
        }

        if (response.requestParams.mFetchLocal) {
            if (currentEmpty) {
                mListData.get().mLocalHasMore = false
            }
        } else {
            if (!response.requestParams.isLoadMoreRevert) {
                if (response.mAdsItem != null) {
                    mNotifyContent.set(NotifyContent.from(response.mAdsItem))
                } else {
                    mNotifyContent.set(NotifyContent.from(null, true))
                }
            }
        }

        if (dataSetChanged || mIsLastShowPlaceHolder) {
            refreshList()
        }

        if (isDataEmpty() && MockNetWorkUtils.getNetworkType() != NetworkUtils.NetworkType.NONE) {
            if (isMainThread()) {
                tempLiveData.setValue(FeedTempDataStateObject.showNoDataObj)
            } else {
                tempLiveData.postValue(FeedTempDataStateObject.showNoDataObj)
            }
        }

        mListData.notifyChange()
        mIsLoading.set(false)
        if (preload && MockNetWorkUtils.getNetworkType() != NetworkUtils.NetworkType.NONE) {
            autoLoadFromServer(response.requestParams.isAdQuery)
        }

        postArticleListReceived(
                newData = ArrayList<CellRef>(),
                allData = mData,
                responseContext = FeedResponseContext(
                        isPullToRefresh = response.requestParams.mIsPullingRefresh,
                        isAutoRefresh = false,
                        isFromLocal = response.mDataFromLocal,
                        success = success))

        // The category top time, in seconds, advances only after a network fetch.
        if (!response.requestParams.mFetchLocal) {
            CategoryViewInfoManager.setCategoryTopTime(mFeedDataArguments.mCategoryCity, System.currentTimeMillis() / 1000)
        }
    }

    /**
     * Tells the UI that a network query has begun, and logs an enter-auto event only for a
     * user-entered refresh in a category other than "__all__".
     */
    override fun onQueryNetwork(query: TTFeedRequestParams) {
        if (isMainThread()) {
            tempLiveData.setValue(FeedTempDataStateObject.queryDataObj)
        } else {
            tempLiveData.postValue(FeedTempDataStateObject.queryDataObj)
        }
        if (mIsEnterRefresh && !query.isAutoQuery && "__all__" != mFeedDataArguments.mCategoryName) {
            onCategoryEvent("refresh_enter_auto_" + mFeedDataArguments.mCategoryName, "enter_auto", 1, false)
        }
    }

    /**
     * Decision table: no arguments or a query already loading means false, with a loading hint
     * only for user pull refreshes. Offline pull refresh is refused when the list has items or no
     * local data remains, so an empty list with local data can still read it. Offline load more
     * needs local data left, online load more needs mHasMore, and an online pull refresh always
     * passes.
     */
    override fun checkBeforeQuery(isPullRefresh: Boolean, preload: Boolean): Boolean {
        if (mFeedDataArguments == null) {
            return false
        }
        if (mIsLoading.get()) {
            if (!preload && isPullRefresh) {
                mNotifyContent.set(NotifyContent.from(getString(R.string.ss_hint_loading)))
                FeedMonitor.reportFeedIsLoading()
            }
            return false
        }
        if (MockNetWorkUtils.getNetworkType() == NetworkUtils.NetworkType.NONE) {
            if (isPullRefresh) {
                if (!isDataEmpty() || !mListData.get().mLocalHasMore) {
                    // Observers of mIsLoading are notified without its value changing.
                    mIsLoading.notifyChange()
                    if (!preload) {
                        mNotifyContent.set(NotifyContent.from(getString(R.string.network_unavailable)))
                    }
                    mFeedFlowStore.dispatch(FeedFlowAction(mFeedStatus, 6, "error_type_pull_refresh"))
                    return false
                }
            } else {
                if (!mListData.get().mLocalHasMore) {
                    return false
                }
            }
        } else {
            if (!isPullRefresh) {
                if (!mListData.get().mHasMore) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Mutable wrapper for the load-more state codes declared in the companion object; loadState
     * carries it.
     */
    data class LoadMoreState(var state: Int)

    /**
     * Single channel for UI commands such as refresh-all, show-no-data, query-started and
     * back-press, written with setValue or postValue depending on the thread.
     */
    var tempLiveData = MutableLiveData<FeedTempDataStateObject>()
    var sourceData = MutableLiveData<List<CellRef>>()
    /**
     * Carries new cells, the full list and the response context to observers; only
     * postArticleListReceived writes it.
     */
    var receivedData = MutableLiveData<TempReceivedData>()
    val loadState = MutableLiveData<LoadMoreState>()
    /**
     * Paging callback kept for retryLoadMore; it is meaningful only while canCallbackReused is
     * true.
     */
    protected var mLoadMoreCallback: ItemKeyedDataSource.LoadCallback<CellRef>? = null
    /**
     * True while a parked callback may be replayed. The load-more parking paths and
     * handleLoadMoreException set it; doPullRefresh, doLoadMore, postArticleListReceived and the
     * compareAndSet in retryLoadMore clear it.
     */
    private var canCallbackReused = AtomicBoolean(false)
    /**
     * Created on first use by beforeQuery or onProcessSourceData; Kotlin's default lazy is
     * synchronized, so concurrent first calls share one instance.
     */
    val feedDataProcessor by lazy { FeedDataProcessor() }

    companion object {
        const val TAG = "PagingDataProvider"
        @JvmField
        val LOADING_MORE = 0
        @JvmField
        var DATA_RECEIVED = 1
        @JvmField
        val LOADED_MORE = 2
    }

}
