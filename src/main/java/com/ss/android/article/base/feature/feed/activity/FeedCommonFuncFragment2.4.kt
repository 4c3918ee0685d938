package com.ss.android.article.base.feature.feed.activity

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.bytedance.android.feedayers.fragment.FeedListFragment2
import com.bytedance.android.feedayers.view.FeedRecyclerView
import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.article.common.audio.SoundPoolHelper
import com.bytedance.article.common.pinterface.feed.MainContext
import com.bytedance.article.common.pinterface.other.IMainTabFragment
import com.bytedance.article.common.ui.FeedListFooter
import com.bytedance.article.feed.data.FeedQueryParams
import com.bytedance.article.feed.query.FeedMonitor
import com.bytedance.common.databinding.OnDataChangedCallback
import com.bytedance.common.databinding.ViewDataBinding
import com.bytedance.common.utility.TTNetworkUtils
import com.bytedance.common.utility.collection.WeakHandler
import com.bytedance.common.utility.concurrent.TTExecutors
import com.bytedance.services.feed.api.DislikeController
import com.bytedance.services.ttfeed.settings.TTFeedAppSettings
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.recyclerview.OverScrollListener
import com.ss.android.article.base.feature.feed.adapter.FeedCommonFuncListAdapter2
import com.ss.android.article.base.feature.feed.docker.FeedController
import com.ss.android.article.base.feature.feed.docker.FeedDispatcher
import com.ss.android.article.base.feature.feed.docker.contextcontroller.IDislikePopIconController
import com.ss.android.article.base.feature.feed.docker.contextcontroller.IFeedListImpressionController
import com.ss.android.article.base.feature.feed.manager.PersonalityChannelManager
import com.ss.android.article.base.feature.feed.utils.expendview.FeedExpendViewManager
import com.ss.android.article.base.ui.PullUpLoadingLayout
import com.ss.android.article.base.ui.multidigg.OnMultiDiggChangeListener
import com.ss.android.article.base.utils.TraceUtil
import com.ss.android.article.ttfeed.R
import com.ss.android.common.app.AbsApplication
import kotlin.jvm.JvmField

abstract class FeedCommonFuncFragment2<ADAPTER : FeedCommonFuncListAdapter2> : FeedListFragment2<CellRef, ADAPTER>(), IDislikePopIconController, DislikeController, FeedController, PullToRefreshBase.OnRefreshListener2<FeedRecyclerView>, PullToRefreshBase.StatisticsListener, OverScrollListener, IMainTabFragment, IFeedListImpressionController, OnMultiDiggChangeListener, WeakHandler.IHandler {

    @JvmField
    protected var mCategoryName: String? = null
    @JvmField
    protected var mWendaReferType = -1

    @JvmField
    protected var mIsPullingToRefresh: Boolean = false
    @JvmField
    protected var mPullUpLayout: PullUpLoadingLayout? = null
    private val expendViewManager = FeedExpendViewManager()

    protected lateinit var model: FeedCommonViewModel
    @JvmField
    protected var mDataBinding: ViewDataBinding? = null

    @JvmField
    protected var mShowBlueStripe = true
    @JvmField
    protected var mCurrentRefreshFrom = -1

    @JvmField
    protected var mLastAdapterCount: Int = 0
    @JvmField
    protected var disablePullRefresh: Boolean = false

    @JvmField
    protected var mFeedDispatcher: FeedDispatcher? = null
    protected lateinit var footer: ResultFooter

    /**
     * This forwards the footer's load-more tap to the fragment.
     */
    inner class ResultFooter constructor(context: Context, parent: ViewGroup, contentResId: Int) : FeedListFooter(context, parent, contentResId) {

        override fun loadMore() {
            onLoadMoreClick()
        }
    }

    protected val isNetworkOn: Boolean
        get() = TTNetworkUtils.isNetworkAvailable(AbsApplication.getAppContext())

    protected open val isFeedExperimentEnable: Boolean
        get() {
            val config = TTFeedAppSettings.getFeedRefreshConfigModel()
            // Kotlin's && binds tighter than ||. The "__all__" category is always enabled; any
            // other category needs both settings flags.
            return "__all__" == mCategoryName || config.mFeedTopRefreshEnable && config.mFeedLoadMoreNewData
        }

    /**
     * Clears the refresh header, turns off pull modes and overscroll glow, and disables the
     * refresh notify.
     */
    protected fun disablePullToRefresh() {
        getPullToRefreshRecyclerView()?.run {
            headerLoadingView?.removeAllViews()
            mode = PullToRefreshBase.Mode.DISABLED
        }

        recyclerView?.run {
            overScrollMode = View.OVER_SCROLL_NEVER
        }

        setEnableShowNotify(false)
    }

    /**
     * 如果要overrider这个做全局数据bing，请先调用super.beginDataBinding
     */
    protected open fun beginDataBinding() {
        mDataBinding = ViewDataBinding.getBinding(view)

        // Callbacks must be bound between startBinding and commitBinding, which is why overrides
        // have to call super first.
        mDataBinding?.startBinding()
        bindDataCallbacks()
        mDataBinding?.commitBinding()

        view?.viewTreeObserver?.run {
            addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    view?.let {
                        if (Build.VERSION.SDK_INT >= 16) {
                            // The listener removes itself on the first layout pass, so
                            // onViewGlobalLayout runs once per binding. Before API 16 the removal
                            // method had a different name.
                            it.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        } else {
                            it.viewTreeObserver.removeGlobalOnLayoutListener(this)
                        }
                    }
                    this@FeedCommonFuncFragment2.onViewGlobalLayout()
                }
            })
        }
    }

    protected open fun bindDataCallbacks() {
        mDataBinding?.run {

            // 处理 Loading 状态 UI 更新
            bind(object : OnDataChangedCallback() {
                override fun onDataChanged(o: Any, i: Int) {
                    onLoadingStatusChanged()
                }
            }, model.isLoadingObservable())


            // 处理 上拉加载更多 Loading 状态 UI 更新
            bind(object : OnDataChangedCallback() {
                override fun onDataChanged(o: Any, i: Int) {
                    onLoadingOrRefreshStatusChanged()
                }
            }, model.isLoadingObservable())

            // 处理 列表数据发生变化
            bind(object : OnDataChangedCallback() {
                override fun onDataChanged(o: Any, i: Int) {
                    onListDataChanged()
                }
            }, model.getListDataObservable())

            // 处理 加载错误
            bind(object : OnDataChangedCallback() {
                override fun onDataChanged(o: Any, i: Int) {
                    // The flag is reset right after handling, so each failure shows the "more"
                    // footer once. The reset fires this callback again, but get() is then false,
                    // so nothing repeats.
                    if (isViewValid && model.getLoadFailedObservable().get()) {
                        footer.showMore()
                        model.getLoadFailedObservable().set(false)
                    }
                }
            }, model.getLoadFailedObservable())


            bind(object : OnDataChangedCallback() {
                override fun onDataChanged(o: Any, i: Int) {
                    onNotifyContentChanged()
                }
            }, model.getNotifyObservable())
        }
    }

    protected open fun onLoadingStatusChanged() {
        if (!isViewValid) {
            return
        }

        updateLoadingStatus()

        if (model.isLoading()) {
            hideNoDataView()
            hideNoNetView()
        } else {
            // Loading has ended, so any pull-to-refresh header is closed.
            getPullToRefreshRecyclerView()?.onRefreshComplete()
            // The no-network view appears only when there is nothing to show. A list that still
            // has items keeps them.
            if (isDataEmpty && !isNetworkOn) {
                showNoNetView()
            }
        }
    }

    protected open fun onLoadingOrRefreshStatusChanged() {
        if (!isViewValid) {
            return
        }

        if (model.isLoading()) {
            // During loading, an empty list hides the footer, since the full-page loading state
            // covers that case. A non-empty list shows the footer spinner instead.
            if (data!!.isEmpty()) {
                footer.hide()
            } else {
                footer.showLoading()
                PersonalityChannelManager.getInstance().recordRefreshCount()
                val config2 = TTFeedAppSettings.getFeedRefreshConfigModel()
                if (isFeedExperimentEnable && config2.mFeedLoadMoreNewData) {
                    footer.setLoadingText(R.string.loading_more_new_data_label)
                } else {
                    footer.setLoadingText(R.string.loading_article_label)
                }
            }
        }
    }


    protected open fun onListDataChanged() {
        if (isViewValid && !model.isLoading() && !isDataEmpty) {
            val listData = listData

            if (!listData.mHasMore) {
                FeedMonitor.reportNoDataWhenLoadMore()
            }

            if (!listData.mHasMore && !listData.mLocalHasMore && footer != null && mWendaReferType != -1) {
                if (isNetworkOn) {
                    footer.showText(R.string.no_more_content)
                }
            }

            getPullToRefreshRecyclerView()?.let {
                if (showSpecialPullUp()) {
                    it.mode = PullToRefreshBase.Mode.BOTH
                    if (showSpecialPullUp()) {
                        // When a load-more schema is present, the footer layout must be a
                        // PullUpLoadingLayout, or this cast throws.
                        mPullUpLayout = it.footerLayout as PullUpLoadingLayout
                        mPullUpLayout?.setPullUpEvent(object : PullUpLoadingLayout.PullUpEventListener {
                            override fun onPullToRefresh() {
                                pullToLoadFooter.onPullToRefresh()
                            }

                            override fun onReleaseToRefresh() {
                                pullToLoadFooter.onReleaseToRefresh()
                            }

                            override fun onPullUp(value: Float) {
                                pullToLoadFooter.onPullUp(value)
                            }

                            override fun onReset(toMax: Boolean) {
                                pullToLoadFooter.onReset(toMax)
                            }
                        })
                    }
                } else {
                    // With pull refresh disabled, the mode stays where disablePullToRefresh left
                    // it.
                    if (!disablePullRefresh) {
                        it.mode = PullToRefreshBase.Mode.PULL_FROM_START
                    }
                }
            }
        }

        // This runs even when the view is invalid or still loading. It records 0 when there is no
        // adapter.
        mLastAdapterCount = (adapter as FeedCommonFuncListAdapter2?)?.itemCount ?: 0
    }

    protected open fun onNotifyContentChanged() {
        if (!isViewValid) {
            return
        }

        val observableField = model.getNotifyObservable()
        if (observableField.get() == null) {
            return
        }
        mFeedDispatcher?.onRefreshCompleted()

        // 频道不用显示上次刷新多少条新信息，就不用往下走了。
        if (!mShowBlueStripe) {
            return
        }

        // 占位内容已展示完成时，这几种刷新来源不再显示提示
        if (model.isShowPlaceHolderComplete() && (mCurrentRefreshFrom == 0
                        || mCurrentRefreshFrom == -1 || mCurrentRefreshFrom == 4)) {
            return
        }

        if (observableField.get().mAdsAppItem != null) {
            //app 类内容
            if (shouldShowAdNotify()) {
                var fetchNumber = observableField.get().mFetchNumber
                SoundPoolHelper.inst().playOnThread(2)
                // A non-positive fetch count is passed as -1 and reported as a failed refresh with
                // code 1. The error branch below reports code 2.
                showNotify(observableField.get().mAdsAppItem, false, if (fetchNumber > 0) fetchNumber else -1)
                if (fetchNumber <= 0) {
                    FeedMonitor.reportCanNotRefresh(1)
                }
            }
        } else if (observableField.get().mErrorString != null) {
            var errorString = observableField.get().mErrorString
            showNotify(errorString)
            FeedMonitor.reportCanNotRefresh(2)
        } else {
            //普通内容
            showNotify(observableField.get().mAdsAppItem, observableField.get().mIsEmpty)
        }

        // Clearing the value means a later callback with no new result returns at the null check.
        // The early returns above leave it set.
        observableField.set(null)
    }

    protected open fun updateLoadingStatus() {
        val activity = activity
        if (activity is MainContext) {
            (activity as MainContext).onLoadingStatusChanged(this)
        }

        // MainContext is notified for every page, but the loading animation is driven only on the
        // primary page.
        if (!isPrimaryPage) {
            return
        }

        // Every path below reaches endSection, so the trace section is always closed.
        TraceUtil.beginSection("updateLoadingStatus")

        if (shouldShowLoadingAnim()) {
            expendViewManager.emptyViewShow()
            showLoadingAnim()
        } else {
            stopLoadingAnim()
        }

        TraceUtil.endSection()
    }

    protected open fun shouldShowLoadingAnim(): Boolean {
        // The animation shows only for a first load into an empty list. Loads with data already
        // present use the footer instead.
        return isLoading() && isDataEmpty
    }

    protected fun showSpecialPullUp(): Boolean {
        // TextUtils.isEmpty treats null as empty, so a missing schema means no special pull-up.
        return !TextUtils.isEmpty(listData.mLoadMoreSchema)
    }

    private fun onViewGlobalLayout() {
        if (!isViewValid) {
            return
        }

        if (!isDataEmpty) {
            refreshList()
        }

        // An automatic refresh starts only if one is pending, nothing is loading, and the network
        // is up, so it never overlaps a running load.
        if (model.hasPendingServerRefresh()
                && !model.isLoading() && isNetworkOn) {
            val config2 = TTFeedAppSettings.getFeedRefreshConfigModel()
            // This is false only when the experiment is enabled and top refresh is off in
            // settings.
            mIsPullingToRefresh = !isFeedExperimentEnable || config2.mFeedTopRefreshEnable
            val params = FeedQueryParams.pullRefresh(0,
                    "enter_auto",
                    0)
            requestPullingToRefresh(params)
        }
    }

    protected fun reduceMemory() {
        // The GC request is made off the calling thread on the normal executor.
        TTExecutors.getNormalExecutor().execute { System.gc() }
    }
}
