package com.ss.android.article.base.feature.feed.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.RecyclerView
import android.view.View
import com.bytedance.android.feedayers.fragment.FeedListFragment2
import com.bytedance.android.feedayers.view.FeedRecyclerView
import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.article.common.helper.NotifyViewHelper
import com.bytedance.article.common.monitor.TLog
import com.bytedance.article.common.pinterface.other.IMainTabFragment
import com.bytedance.article.feed.data.FeedQueryParams
import com.bytedance.article.feed.query.FeedMonitor
import com.bytedance.article.feed.util.CategoryQualityStatHelper
import com.bytedance.common.utility.UIUtils
import com.bytedance.common.utility.collection.WeakHandler
import com.bytedance.common.utility.concurrent.TTExecutors
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.account.api.IAccountService
import com.bytedance.services.feed.api.DislikeController
import com.bytedance.services.feed.api.IFeedFragmentService
import com.bytedance.services.ttfeed.settings.TTFeedSettingsManager
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.recyclerview.OverScrollListener
import com.ss.android.article.base.feature.feed.adapter.FeedCommonFuncListAdapter2
import com.ss.android.article.base.feature.feed.docker.FeedController
import com.ss.android.article.base.feature.feed.docker.FeedDispatcher
import com.ss.android.article.base.feature.feed.docker.FeedResponseContext
import com.ss.android.article.base.feature.feed.docker.contextcontroller.IDislikePopIconController
import com.ss.android.article.base.feature.feed.docker.contextcontroller.IFeedListImpressionController
import com.ss.android.article.base.feature.feed.helper.FeedOptimizeHelper
import com.ss.android.article.base.feature.feed.impression.FeedImpressionEvent
import com.ss.android.article.base.feature.feed.impression.TTFeedImpressionManager
import com.ss.android.article.base.feature.feed.utils.FeedRefreshEvent
import com.ss.android.article.base.feature.feed.utils.expendview.FeedExpendViewManager
import com.ss.android.article.base.feature.feed.widget.FeedListSlideStatus
import com.ss.android.article.base.ui.multidigg.OnMultiDiggChangeListener
import com.ss.android.article.news.launch.boost.utils.LaunchBoostExecutor
import com.ss.android.article.ttfeed.R
import com.ss.android.common.lib.MobClickCombiner
import com.ss.android.messagebus.BusProvider

import kotlin.jvm.JvmField

abstract class FeedCommonFuncFragment2<ADAPTER : FeedCommonFuncListAdapter2> : FeedListFragment2<CellRef, ADAPTER>(), IDislikePopIconController, DislikeController, FeedController, PullToRefreshBase.OnRefreshListener2<FeedRecyclerView>, PullToRefreshBase.StatisticsListener, OverScrollListener, IMainTabFragment, WeakHandler.IHandler, IFeedListImpressionController, OnMultiDiggChangeListener {

    @JvmField
    protected var mCategoryName: String? = null
    protected lateinit var model : FeedCommonViewModel
    @JvmField
    protected var mInitialized = false
    @JvmField
    protected var mRefreshFrom = -1
    @JvmField
    protected var mFeedOptimizeHelper: FeedOptimizeHelper? = null
    private var mDislikeItem: CellRef? = null
    private var mIsDislikeShowing: Boolean = false
    /**
     * -1 means no cancelled position to return to.
     */
    private var mCancelPosition: Int = -1
    @JvmField
    protected var mFeedDispatcher: FeedDispatcher? = null
    @JvmField
    protected var mImpressionManager: TTFeedImpressionManager? = null
    private var mSyncPositionRunnable: Runnable? = null
    @JvmField
    protected var mPendingDetailResult: Boolean = false
    @JvmField
    protected var mForce: Boolean = false
    /**
     * Bound to the main looper, so posted sync runnables and messages run on the UI thread.
     */
    private var handler: WeakHandler = WeakHandler(Looper.getMainLooper(), this)
    @JvmField
    protected var mIsPullingToRefresh = false
    @JvmField
    protected var mIsPullRefreshManual = false
    private val expendViewManager: FeedExpendViewManager = FeedExpendViewManager()
    @JvmField
    protected var notifyViewHelper: NotifyViewHelper? = null
    @JvmField
    protected var mIsLoadMoreVisibleToUser: Boolean = false
    /**
     * -1 means no held sticky position. Every list response resets it with the offset.
     */
    @JvmField
    protected var mHideStickPosition: Int = -1
    @JvmField
    protected var mHideStickOffset: Int = 0
    @JvmField
    protected var mIsReportLoadEvent: Boolean = true

    override fun onResume() {
        super.onResume()
        tryRefreshTheme()
        ensureInitialized()
        LaunchBoostExecutor.boost(ResumeBoostTask)
        stopHideStickHold()
        val imp = mImpressionManager
        // Ad impressions are tagged "return" and resumed only for the primary page.
        if (imp != null && isPrimaryPage) {
            imp.setFeedAdImpressionScene("return")
            imp.resumeImpressions()
        }
        val event = FeedImpressionEvent()
        event.impressionEventType = 1
        BusProvider.post(event)
    }

    override fun onStop() {
        super.onStop()
        expendViewManager.noNetViewOnStop()
        val helper = notifyViewHelper
        if (helper != null) {
            // Collapses the notify placeholder to zero height and hides it, so a stale notice is
            // not shown when the page comes back.
            UIUtils.updateLayout(helper.generateNotifyPlaceHolderView(), -3, 0)
            UIUtils.setViewVisibility(helper.generateNotifyPlaceHolderView(), View.GONE)
        }
        UIUtils.setViewVisibility(expendViewManager.notifyView, View.GONE)
        // The dislike stop task runs off the main thread, and only with the new dislike display
        // enabled and an item being disliked.
        if (TTFeedSettingsManager.getInstance().newDislikeShow && mDislikeItem != null) {
            TTExecutors.getNormalExecutor().execute(DislikeItemStopTask(this))
        }
    }


    override fun onDestroy() {
        if (TTFeedSettingsManager.getInstance().newDislikeShow) {
            dislikeClose(true)
        }
        notifyViewHelper?.onDestroy()
        // Drops every pending message and runnable, including the self-reposting sync loop, so
        // nothing runs on this fragment after destroy.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            110 -> {
                // Only a RESULT_OK reply to request 110 marks a pending detail result. Other
                // request codes go to the superclass.
                if (resultCode != Activity.RESULT_OK) return
                mPendingDetailResult = true
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun setItemAnimator() {
        val feedFragmentService = ServiceManager.getService(IFeedFragmentService::class.java)
        val itemAnimator = object : DefaultItemAnimator() {
            override fun onAddFinished(item: RecyclerView.ViewHolder?) {
                super.onAddFinished(item)
                // Once the list is idle, scroll back to the disliked item or to the cancelled position.
                val recyclerView = recyclerView
                if (recyclerView?.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    val view = pullToRefreshRecyclerView
                    if (view != null && !view.isRefreshing) {
                        if (mDislikeItem != null && mIsDislikeShowing) {
                            val position = adapter?.getItemIndex(mDislikeItem) ?: 0
                            val emptyHeaderCount = recyclerView?.headerViewsCount ?: 0
                            val target_position = position + emptyHeaderCount
                            // Positions are shifted by the header count. A target outside the
                            // header-inclusive item range is skipped rather than scrolled to.
                            if (target_position >= 0 && target_position < adapter!!.itemCount + emptyHeaderCount) {
                                recyclerView?.smoothScrollToPositionFromTopWithSpeed(target_position, 1f)
                            }
                            // Cleared even when the target was out of range, so the scroll-back to
                            // a disliked item is attempted at most once.
                            mIsDislikeShowing = false
                        } else if (mCancelPosition != -1) {
                            val emptyHeaderCount = recyclerView?.headerViewsCount ?: 0
                            val target_position = mCancelPosition + emptyHeaderCount
                            if (target_position >= 0 && target_position < adapter!!.itemCount + emptyHeaderCount) {
                                recyclerView?.smoothScrollToPositionFromTopWithSpeed(target_position, 1f)
                            }
                            // -1 marks "no cancelled position", so the next finished add does not
                            // scroll again.
                            mCancelPosition = -1
                        }
                    }
                }
                // Cancels a pending sync once an add finishes, even when no scroll-back happened.
                handler.removeCallbacks(mSyncPositionRunnable)
            }

            override fun onRemoveStarting(item: RecyclerView.ViewHolder?) {
                // Posting before super lets the position sync start with the first removal
                // animation. The runnable is assigned before this animator is installed on the
                // list, so it is set by the time a removal starts.
                handler.post(mSyncPositionRunnable)
                super.onRemoveStarting(item)
            }
        }
        // Keeps docker positions in sync for as long as the animator runs.
        mSyncPositionRunnable = object : Runnable {
            override fun run() {
                if (itemAnimator.isRunning) {
                    feedFragmentService.syncPosition(dockerListContext)
                    handler.post(this)
                }
            }
        }
        recyclerView?.itemAnimator = itemAnimator
        recyclerView!!.itemAnimator
                .addDuration = 100
        recyclerView!!.itemAnimator
                .removeDuration = 100
    }

    protected fun ensureInitialized() {
        // Runs at most once, and only once a context exists. The flag is set before the callbacks
        // so a re-entrant call returns early.
        if (mInitialized || context == null) return
        mInitialized = true
        doOnViewCreated(rootView)
        doOnActivityCreated()
    }


    private fun checkBeforeQuery(force: Boolean): Boolean {
        TLog.i("FeedCommonFuncFragment2", "queryData() mIsPullingToRefresh $mIsPullingToRefresh")
        // A forced request skips the "already loading" hint. Any request fails while the fragment
        // is detached from its activity.
        if (model.isLoading && !force) {
            showNotify(R.string.ss_hint_loading)
            FeedMonitor.reportFeedIsLoading()
            return false
        }
        return activity != null
    }

    private fun requestPullingToRefresh(params: FeedQueryParams) {
        if (checkBeforeQuery(params.mForceRequest)) {
            // A refresh with source 0 posts neither the slide status nor the refresh event.
            if (params.mRefreshFrom != 0 && shouldSendListSlideStatus()) {
                BusProvider.post(FeedListSlideStatus(2))
                BusProvider.post(FeedRefreshEvent(mCategoryName))
            }
            TLog.i("FeedCommonFuncFragment2", "queryData() mIsPullingToRefresh mFeedDataProvider.pullRefresh")
            model.pullRefresh(params, params.mForceRequest)
            mFeedDispatcher?.onQueryData()
        }
    }

    private fun requestLoadMore(params: FeedQueryParams) {
        if (checkBeforeQuery(params.mForceRequest)) {
            TLog.i("FeedCommonFuncFragment2", "queryData() mFeedDataProvider.loadMore")
            model.loadMore(params)
            mFeedDispatcher?.onQueryData()
        }
    }

    open fun onArticleListReceived(newData: List<CellRef>, allData: List<CellRef>, responseContext: FeedResponseContext) {
        if (!isViewValid) return
        CategoryQualityStatHelper.statLoadEnd(categoryName, "")
        if (responseContext.success) {
            mFeedOptimizeHelper?.resetFeedPreLoadOption()
        }
        // Per-request state is reset on every response, including failed and empty ones.
        mIsReportLoadEvent = false
        mIsLoadMoreVisibleToUser = false
        mHideStickPosition = -1
        mHideStickOffset = 0
        mFeedDispatcher?.onArticleListReceived(newData, allData, responseContext)

        // A response has arrived, so a queued refresh animation is no longer wanted.
        handler.removeMessages(MSG_SHOW_REFRESH_ANIM)

        // Empty results return before scroll-to-top and the category tip.
        if (newData.isEmpty()) {
            onReceiveEmpty(responseContext)
            return
        }
        if (responseContext.isPullToRefresh) {
            scrollToTop(allData, responseContext)
        }

        if (hasNoData()) {
            return
        }
        // An auto refresh with the network up shows no category tip.
        if (responseContext.isAutoRefresh && isNetworkOn()) {
            return
        }
        if (!isPrimaryPage) {
            return
        }
        tryShowCategoryTip(responseContext)
    }

    override fun onPullDownToRefresh(refreshView: PullToRefreshBase<FeedRecyclerView>?) {
        // Forced, yet a pull still runs into interceptPullRefresh first, which stops it while the
        // model is loading.
        val params = FeedQueryParams.pullRefresh(7, null, 0)
        params.mForceRequest = true
        doPullToRefresh(params)
    }

    open fun doPullToRefresh(queryParams: FeedQueryParams) {
        doHideNotify()
        gotoTopWithoutScroll()
        doPullDownToRefreshInternal(queryParams)
        reduceMemory()
    }

    protected open fun scrollToTop(allData: List<CellRef>, responseContext: FeedResponseContext) {
        gotoTopWithoutScroll()
    }

    protected open fun doPullDownToRefreshInternal(params: FeedQueryParams): Boolean {
        CategoryQualityStatHelper.statLoadStart(categoryName, "pull_refresh")
        onPullRefresh(params)
        // Returns false on the first pull of this fragment's life and true on every later one.
        if (!mIsPullRefreshManual) {
            mIsPullRefreshManual = true
            return false
        }
        return true
    }

    open fun onPullRefresh(params: FeedQueryParams) {
        TLog.i("FeedCommonFuncFragment2", "onPullRefresh")
        if (interceptPullRefresh()) return
        doRealPullRefresh(params)
    }

    protected open fun doRealPullRefresh(params: FeedQueryParams) {
        // Clears the shown list before refreshing. mStatus becomes 0 when logged in and 1
        // otherwise. A missing account service counts as logged out.
        if (checkLoginStatus() && !isDataEmpty()) {
            val data = data
            data!!.clear()
            listData.reset()
            refreshList()
            val iAccountService = ServiceManager.getService(IAccountService::class.java)
            val islogin = if (iAccountService != null) {
                iAccountService.spipeData.isLogin
            } else {
                TLog.e("FeedCommonFuncFragment2", "iAccountService == null")
                false
            }
            if (islogin) {
                listData.mStatus = 0
            } else {
                listData.mStatus = 1
            }
        }
        mForce = true
        requestPullingToRefresh(params)
        stopHideStickHold()
        mFeedDispatcher?.onPullRefresh()
    }

    protected open fun interceptPullRefresh(): Boolean {
        if (model.isLoading) {
            showNotify(R.string.ss_hint_loading)
            // Ends the pull UI right away so the spinner does not stay up for a refresh that never
            // starts.
            pullToRefreshRecyclerView?.onRefreshComplete()
            mRefreshFrom = -1
            FeedMonitor.reportFeedIsLoading()
            return true
        }
        return false
    }


    override fun onMoveStart() {
        val layout = pullToRefreshRecyclerView
        // Ignored while a refresh is running, so one pull is counted and forwarded only once.
        if (layout == null || layout.isRefreshing) return
        val context = activity
        MobClickCombiner.onEvent(context, PULL_REFRESH, PULL_REFRESH_COUNT)
        model.onPullRefresh()
    }

    override fun onStartRefreshing() {
        model.onPullRefreshRefreshing()
    }


    override fun overScrollVerticallyBy(deltaY: Int) {
        val layout = recyclerView ?: return
        // Only overscroll past the bottom counts. Requiring a first visible position above 0 keeps
        // a list that fits on one screen from loading more.
        if (deltaY <= 0) return
        if (layout.isAtBottom && layout.firstVisiblePosition > 0) {
            if (!isDataEmpty()) {
                onScrollBottom(false, false)
            }
        }
    }

    protected fun gotoTopWithoutScroll() {
        recyclerView?.scrollToPosition(0)
    }


    protected open fun isDataEmpty(): Boolean {
        return model.isDataEmpty
    }

    protected fun hasNoData(): Boolean {
        return model.hasNoData()
    }
}
