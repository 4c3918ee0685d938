package com.ss.android.article.base.feature.feed.activity

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.bytedance.android.feedayers.fragment.FeedListFragment2
import com.bytedance.android.feedayers.view.FeedRecyclerView
import com.bytedance.android.feedayers.view.RecyclerViewPoolProvider
import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.article.common.impression.ImpressionGroup
import com.bytedance.article.common.model.feed.ArticleListData
import com.bytedance.article.common.model.feed.NotifyContent
import com.bytedance.article.common.monitor.MonitorToutiao
import com.bytedance.article.common.monitor.TLog
import com.bytedance.article.common.pinterface.other.IMainTabFragment
import com.bytedance.article.common.ui.FeedListFooter
import com.bytedance.article.feed.data.FeedQueryParams
import com.bytedance.article.feed.query.FeedMonitor
import com.bytedance.article.feed.util.CategoryQualityStatHelper
import com.bytedance.common.utility.StringUtils
import com.bytedance.common.utility.collection.WeakHandler
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.account.api.IAccountService
import com.bytedance.services.account.api.SpipeDataService
import com.bytedance.services.feed.api.DislikeController
import com.bytedance.services.ttfeed.settings.TTFeedAppSettings
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.recyclerview.OverScrollListener
import com.ss.android.article.base.feature.feed.adapter.FeedCommonFuncListAdapter2
import com.ss.android.article.base.feature.feed.docker.DockerListContext
import com.ss.android.article.base.feature.feed.docker.FeedController
import com.ss.android.article.base.feature.feed.docker.FeedDispatcher
import com.ss.android.article.base.feature.feed.docker.contextcontroller.IDislikePopIconController
import com.ss.android.article.base.feature.feed.docker.contextcontroller.IFeedListImpressionController
import com.ss.android.article.base.feature.feed.helper.FeedOptimizeHelper
import com.ss.android.article.base.feature.feed.widget.FeedListSlideStatus
import com.ss.android.article.base.ui.multidigg.OnMultiDiggChangeListener
import com.ss.android.article.base.utils.TraceUtil
import com.ss.android.article.ttfeed.R
import com.ss.android.messagebus.BusProvider

// This file holds part 6 of 9 of the FeedCommonFuncFragment2 class: the list scroll handling,
// the resume and refresh flow, login-change handling, and the footer and impression helpers.
// Members declared in other parts that this part uses:
//   LOAD_MORE_FROM_AUTO: Int
//   requestPullingToRefresh(params: FeedQueryParams)
//   requestLoadMore(params: FeedQueryParams)
//   doPullToRefresh(queryParams: FeedQueryParams)
//   doPullDownToRefreshInternal(params: FeedQueryParams): Boolean
//   gotoTopWithoutScroll()
//   hasNoData(): Boolean
//   isNetworkOn(): Boolean
//   isFeedExperimentEnable(): Boolean
//   updateLoadingStatus()
//   onScrollBottom(force: Boolean, preLoad: Boolean)
//   feedSetSelectionFromTop(index: Int)
//   feedSetSelectionFromTop(index: Int, offset: Int)
//   checkLoginStatus(): Boolean
//   makeImpressionGroup(): ImpressionGroup
//   isPrimaryPage(): Boolean
//   shouldAutoRefresh(lastFirstResume: Boolean): Boolean
//   doAutoRefresh()
//   addDataCache(listDataCache: ArticleListData)
//   stopHideStickHold()
//   notifyAdapterListScroll()
//   checkCategoryTip(tryRefresh: Boolean, skipCheckTime: Boolean)
//   clearListData()
//   getArticleListDataFromAppData(): ArticleListData?
//   getPendingChoseCityResult(): Boolean
//   getSearchSuggestionInterval(): Int
//   isLocalNotRecognized(): Boolean
//   isNeedRefresh(): Boolean
//   shouldSendListSlideStatus(): Boolean
//   tryLoadMoreSearchText()
abstract class FeedCommonFuncFragment2<ADAPTER : FeedCommonFuncListAdapter2> : FeedListFragment2<CellRef, ADAPTER>(), IDislikePopIconController, DislikeController, FeedController, PullToRefreshBase.OnRefreshListener2<FeedRecyclerView>, PullToRefreshBase.StatisticsListener, OverScrollListener, IMainTabFragment, IFeedListImpressionController, OnMultiDiggChangeListener, WeakHandler.IHandler {

    @JvmField
    protected var mCategoryName: String? = null
    @JvmField
    protected var mLoadMoreFrom = LOAD_MORE_FROM_AUTO
    private var mLastFirstVisible: Int = 0

    protected lateinit var model: FeedCommonViewModel
    @JvmField
    protected var mFeedDispatcher: FeedDispatcher? = null
    protected lateinit var dockerListContext: DockerListContext
    @JvmField
    protected var mFeedImpressionGroup: ImpressionGroup? = null
    @JvmField
    protected var mFeedOptimizeHelper: FeedOptimizeHelper? = null

    companion object {
        protected lateinit var spipeData: SpipeDataService
        @JvmField
        protected var LOAD_MORE_FROM_CLICK = 0
        protected lateinit var PRE_LOAD_MORE: String
    }

    override fun isLoading() = model.isLoading

    override fun getConcernId() = model.concernId

    /**
     * Decides on each resume whether to redraw, restore a position or start a refresh. Auto
     * refresh is tried only when no earlier step has already requested a load, redrawn the list or
     * reset the position.
     */
    protected open fun resumeToRefresh() {
        val lastFirstResume = mFirstResume
        // whether an automatic refresh may still follow this resume
        var tryAutoRefresh: Boolean

        if (mFirstResume) {
            mFirstResume = false
            updateLoadingStatus()
            tryAutoRefresh = false
        } else {
            tryAutoRefresh = true
        }
        // A pending detail result is handled only while no load is running. Otherwise it is
        // dropped when the flag is reset below.
        val shouldRefreshListData = mPendingDetailResult && !model.isLoading

        // true once the list has already been redrawn, so the final redraw is skipped
        var listRefreshed = false
        var topPosition = -1//需要滑动到指定的position

        if (shouldRefreshListData) {
            val detailResultTopCell: ArticleListData? = getArticleListDataFromAppData()// 上一次进详情后，返回刷新的顶部Cell
            if (detailResultTopCell != null && detailResultTopCell.mData != null) {
                // Cached data is accepted only if it has at most one cell fewer than the current
                // list. For example, a 20-cell list needs at least 19 cached cells. getData() must
                // be non-null here.
                if (detailResultTopCell.mData.size >= getData()!!.size - 1) {
                    topPosition = detailResultTopCell.mIndex
                    val isLogin = ServiceManager.getService(IAccountService::class.java).spipeData.isLogin
                    // The cache is applied only if its status matches the current login state, so
                    // a login change while in detail is never shown with stale cells.
                    if (detailResultTopCell.mData.size >= getData()!!.size - 1 && detailResultTopCell.isStatusMatch(detailResultTopCell.mData, isLogin)){
                        addDataCache(detailResultTopCell)
                        if (adapter != null) {
                            refreshListAll()
                            listRefreshed = true
                        }
                    }
                }
            }
            if (detailResultTopCell != null && detailResultTopCell.mDirty) {
                // 已经无效了
            }
            // Runs for every handled detail result, whether or not the cache was applied, and
            // blocks the auto refresh.
            MonitorToutiao.monitorStatusRate("clear_list_return_detail", 0, null)
            clearListData()
            tryAutoRefresh = false
        }

        // An empty list on resume leads to an "enter_auto" pull refresh only on the primary page.
        // Other pages simply skip auto refresh.
        if (getData() != null && hasNoData() && !model.isLoading && !pendingChoseCityResult) {
            if (isPrimaryPage) {
                val params = FeedQueryParams.pullRefresh(0, "enter_auto", 0)
                requestPullingToRefresh(params)
            }
            tryAutoRefresh = false
        } else if (pendingChoseCityResult) {
            tryAutoRefresh = false
            listRefreshed = true
            topPosition = -1
        }

        if (isPrimaryPage) {
            // Checked only when the list has data and the network is on, so an empty list is left
            // to the "enter_auto" path above.
            if (checkLoginStatus() && !model.isLoading && !hasNoData() && isNetworkOn) {
                val iAccountService = ServiceManager.getService(IAccountService::class.java)
                val isLogin: Boolean
                // A missing account service counts as logged out. Status 0 marks logged in and 1
                // marks logged out.
                if (iAccountService == null) {
                    TLog.e("FeedCommonFuncFragment2", "iAccountService == null")
                    isLogin = false
                } else {
                    isLogin = spipeData.isLogin
                }
                if (isLogin) {
                    getListData().mStatus = 0
                } else {
                    getListData().mStatus = 1
                }
                if(!isLocalNotRecognized){
                    val feedTopRefreshEnable = TTFeedAppSettings.getFeedRefreshConfigModel().mFeedTopRefreshEnable
                    // The pulling flag stays on unless the feed experiment is enabled and top
                    // refresh is disabled in settings.
                    mIsPullingToRefresh = !isFeedExperimentEnable || feedTopRefreshEnable//是否允许刷新当前数据
                    val params = FeedQueryParams.pullRefresh(-1, "account_changed", 0)
                    requestPullingToRefresh(params)
                }
                tryAutoRefresh = false
                listRefreshed = true
                topPosition = -1
            }
        } else {
            tryAutoRefresh = false
        }
        // Cleared so the same detail result is not handled again on the next resume.
        mPendingDetailResult = false// reset
        // update listView
        if (!listRefreshed) {
            if (mFirstOnResume) {
                refreshListAll()
            } else{
                refreshListAll()
            }
        }

        // topPosition stays -1 unless a cached top cell was accepted and no later branch reset it.
        feedSetSelectionFromTop(topPosition)

        // Never runs on the first resume, because tryAutoRefresh was set false in that branch.
        if (tryAutoRefresh && shouldAutoRefresh(lastFirstResume)) {
            doAutoRefresh()
        }
    }

    protected override fun getLayoutId(): Int {
        return R.layout.tt_feed_list
    }

    protected lateinit var footer: ResultFooter
    @JvmField
    protected var mPendingDetailResult: Boolean = false
    @JvmField
    protected var mFirstResume = true
    @JvmField
    protected var mFirstOnResume = true
    @JvmField
    protected var mIsLoadMoreVisibleToUser = false

    @JvmField
    protected var mHideStickPosition = -1
    @JvmField
    protected var mHideStickOffset = 0
    @JvmField
    protected var mIsPullingToRefresh = false
    @JvmField
    protected var mIsSmoothScrolling = false
    @JvmField
    protected var shouldScrollToTop = false
    private var mShouldReportLoading = false



    /**
     * Begin and end trace sections must stay paired. The pool is consumed only when the activity
     * provides one.
     */
    protected open fun resumeOptimize() {
        TraceUtil.beginSection("recyclerViewPool.consumePreloaded")
        if (activity is RecyclerViewPoolProvider) {
            (activity as RecyclerViewPoolProvider).getRecyclerViewPool(true).consumePreloaded()
        }
        TraceUtil.endSection()
    }


    /**
     * True only while a load runs and that load is a pull refresh, not a load more.
     */
    override val isPullingToRefresh: Boolean
        get() = model.isLoading && model.isPullingRefreshObservable.get()

    fun onProcessSourceData(sourceData: MutableList<CellRef>) {
        mFeedDispatcher?.onProcessSourceData(sourceData)
     }


    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (isAdded && shouldSendListSlideStatus()){
            val context = context
            if (context != null) {
                // Positive dy means the content moved up. Every scroll event posts one status: 1
                // past the up threshold, 2 past the down threshold, 0 otherwise.
                if (dy  > context.resources.getDimensionPixelSize(R.dimen.up_scroll_threshold)){
                    BusProvider.post(FeedListSlideStatus(1))
                } else if (-dy > context.resources.getDimensionPixelSize(R.dimen.down_scroll_threshold)) {
                    BusProvider.post(FeedListSlideStatus(2))
                } else {
                    BusProvider.post(FeedListSlideStatus(0))
                }
            }
        }

        super.onScrolled(recyclerView, dx, dy)
        doOnScrolled(recyclerView, dx, dy)
    }

    protected open fun doOnScrolled(view: RecyclerView, dx: Int, dy: Int) {
        val recyclerView = recyclerView
        recyclerView ?: return
        val firstVisibleItem = recyclerView.firstVisiblePosition
        val visibleItemCount: Int = recyclerView.childCount
        val adapter = recyclerView.adapter
        val totalItemCount =  adapter.itemCount
        val searchSuggestionInterval = searchSuggestionInterval
        // While shouldScrollToTop is set, each scroll jumps back to the top. The flag clears once
        // the first visible item is 0.
        if (firstVisibleItem != 0 && shouldScrollToTop) {
            this.gotoTopWithoutScroll()
        } else {
            shouldScrollToTop = false
        }

        getData() ?: return

        // Example: first visible 10, 5 visible, preload count 3 gives 18. With 18 adapter items
        // this triggers a preload. The item count must be at least 2 and cover all data cells.
        val preLoadBottom = firstVisibleItem + visibleItemCount + mFeedOptimizeHelper!!.getPreLoadNum()
        if ((2 <= totalItemCount && preLoadBottom >= totalItemCount && totalItemCount >= getData()!!.size)){
            // Skipped during smooth scrolling. The position is recorded so the search text
            // interval is measured from here.
            if (!mIsSmoothScrolling) {
                mLastFirstVisible = firstVisibleItem
                onScrollBottom(false, true)
            }
        } else if (searchSuggestionInterval > 0 && Math.abs(firstVisibleItem - mLastFirstVisible) >= searchSuggestionInterval) {
            tryLoadMoreSearchText()
            mLastFirstVisible = firstVisibleItem
        }

        if (isFeedExperimentEnable != model.isFeedExpEnable) {
            model.setFeedExperimentEnable(isFeedExperimentEnable)
        }

        mFeedDispatcher?.onListScroll(view,  dx, dy)
        notifyAdapterListScroll()
        // Example: hold position 5 with offset 12 stops the hold once the first visible item is
        // below 4.
        if (firstVisibleItem < mHideStickPosition - if (mHideStickOffset > 0) 1 else 0) {
            stopHideStickHold()
        }

        if (recyclerView.isFooter(recyclerView.lastVisiblePosition)) {
            // The load start stat fires once per load-more display. The loading report fires once
            // until another scroll re-arms it.
            if (footer.status == 6) {
                if (!mIsLoadMoreVisibleToUser) {
                    mIsLoadMoreVisibleToUser = true
                    CategoryQualityStatHelper.statLoadStart(getCategoryName(), "load_more")
                }
                if (mShouldReportLoading) {
                    FeedMonitor.reportFeedIsLoading()
                    mShouldReportLoading = false
                }
                return
            }
        }
        // Re-arms the loading report for the next time the footer reaches status 6.
        mShouldReportLoading = true
    }


    override fun onLoadMoreClick() {
        CategoryQualityStatHelper.statLoadStart(getCategoryName(), "load_more_click")
        mIsLoadMoreVisibleToUser = true
        // Marks the next load as user-initiated rather than automatic.
        mLoadMoreFrom = LOAD_MORE_FROM_CLICK
        mIsPullingToRefresh = false
        if (isNetworkOn) {
            val queryParams = FeedQueryParams.loadMore(LOAD_MORE_FROM_CLICK, PRE_LOAD_MORE, false, false, true)
            requestLoadMore(queryParams)
        } else {
            // Without network no request is made, and the visibility flag is reset so a later
            // display logs the start again.
            mIsLoadMoreVisibleToUser = false
            model.notifyObservable.set(NotifyContent.from(getString(R.string.network_unavailable)))
            CategoryQualityStatHelper.statEndWithError(getCategoryName(), true, "network_unavailable")
        }
    }

    override fun getListData(): ArticleListData {
        // Never null. When the model holds no data, a new instance is returned that the model does
        // not hold.
        return model.listDataObservable.get() ?: ArticleListData()
    }

    override fun startRefresh(params: FeedQueryParams) {
        gotoTopWithoutScroll()
        model.onClickRefresh()
        val pullToRefreshRecyclerView = pullToRefreshRecyclerView
        pullToRefreshRecyclerView?.setRefreshingWithoutListener()
        // Forced so a manual refresh always sends a request.
        params.mForceRequest = true
        doPullToRefresh(params)
    }

    override fun getData(): ArrayList<CellRef>? {
        return model.feedData
    }

    override fun feedGetFirstVisiblePosition(): Int {
        // Positions exclude header views. Returns 0 when there is no recycler view.
        return recyclerView?.let {
            it.firstVisiblePosition - it.headerViewsCount
        } ?: 0
    }

    override fun getImpressionGroup(): ImpressionGroup {
        // The group made here is not stored in the field, so each call while the field is null
        // makes and registers a new one.
        return mFeedImpressionGroup ?:  makeImpressionGroup().apply {
            dockerListContext.setImpressionGroup(this)
        }
    }



    /**
     * Returns false when a refresh was started, and true when the current list is kept.
     */
    protected fun tryRefresh(): Boolean {
        val needRefresh = getData() == null || hasNoData() || (!StringUtils.isEmpty(mCategoryName) && isNeedRefresh())
        if (needRefresh) {// tryRefresh
            gotoTopWithoutScroll()
            val params = FeedQueryParams.pullRefresh(0, "account_changed", 0)
            doPullDownToRefreshInternal(params)
            return false
        }
        return true
    }

    /**
     * Old cells and list state are cleared before the request, so nothing from the previous
     * account stays on screen.
     */
    protected fun onLoginStatusChanged() {
        if(getData() != null) {
            getData()!!.clear()
        }

        getListData().reset()
        val iAccountService = ServiceManager.getService(IAccountService::class.java)
        val isLogin: Boolean
        if (iAccountService != null) {
            isLogin = iAccountService.spipeData.isLogin
        } else {
            TLog.e("FeedCommonFuncFragment2", "iAccountService == null")
            isLogin = false
        }

        if (isLogin) {
            getListData().mStatus = 0
        } else {
            getListData().mStatus = 1
        }
        val params = FeedQueryParams.pullRefresh(-1, null, 0)
        requestPullingToRefresh(params)
    }

    override fun hideFooter() {
        footer.hide()
    }

    override fun showFooterLoading() {
        footer.showLoading()
    }

    protected fun checkCategoryTip() {
        checkCategoryTip(true)
    }

    protected fun checkCategoryTip(tryRefresh: Boolean) {
        checkCategoryTip(tryRefresh, false)
    }

    inner class ResultFooter(context: Context, parent: ViewGroup, contentResId: Int) : FeedListFooter(context, parent, contentResId) {
        /**
         * Taps on the footer use the same path as a load-more click.
         */
        override fun loadMore() {
             onLoadMoreClick()
        }
    }
}
