package com.ss.android.article.base.feature.feed.activity

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.android.feedayers.fragment.FeedListFragment2
import com.bytedance.android.feedayers.view.FeedRecyclerView
import com.bytedance.android.gaia.util.PadActionHelper
import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.article.common.helper.NotifyViewHelper
import com.bytedance.article.common.monitor.TLog
import com.bytedance.article.common.pinterface.feed.MainContext
import com.bytedance.article.common.pinterface.other.IMainTabFragment
import com.bytedance.article.common.ui.FeedListFooter
import com.bytedance.common.databinding.ViewDataBinding
import com.bytedance.common.utility.collection.WeakHandler
import com.bytedance.common.utility.concurrent.TTExecutors
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.account.api.IAccountService
import com.bytedance.services.account.api.SpipeDataService
import com.bytedance.services.feed.api.DislikeController
import com.bytedance.services.ttfeed.settings.TTFeedSettingsManager
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.recyclerview.OverScrollListener
import com.ss.android.action.impression.ImpressionHelper
import com.ss.android.article.base.feature.feed.adapter.FeedCommonFuncListAdapter2
import com.ss.android.article.base.feature.feed.docker.FeedController
import com.ss.android.article.base.feature.feed.docker.FeedDispatcher
import com.ss.android.article.base.feature.feed.docker.contextcontroller.IDislikePopIconController
import com.ss.android.article.base.feature.feed.docker.contextcontroller.IFeedListImpressionController
import com.ss.android.article.base.feature.feed.helper.FeedOptimizeHelper
import com.ss.android.article.base.feature.feed.impression.FeedImpressionEvent
import com.ss.android.article.base.feature.feed.impression.TTFeedImpressionManager
import com.ss.android.article.base.feature.feed.utils.expendview.BaseNotifyView
import com.ss.android.article.base.feature.feed.utils.expendview.FeedExpendViewManager
import com.ss.android.article.base.feature.feed.view.FeedListRecyclerListener
import com.ss.android.article.base.feature.feed.view.PullToJumpListFooter
import com.ss.android.article.base.ui.SSLoadingLayout
import com.ss.android.article.base.ui.multidigg.OnMultiDiggChangeListener
import com.ss.android.article.ttfeed.R
import com.ss.android.messagebus.BusProvider
import kotlin.jvm.JvmField

abstract class FeedCommonFuncFragment2<ADAPTER : FeedCommonFuncListAdapter2?>
    : FeedListFragment2<CellRef, ADAPTER?>(),
        IDislikePopIconController,
        DislikeController,
        FeedController,
        PullToRefreshBase.OnRefreshListener2<FeedRecyclerView?>,
        PullToRefreshBase.StatisticsListener,
        OverScrollListener, IMainTabFragment, IFeedListImpressionController,
        OnMultiDiggChangeListener, WeakHandler.IHandler {
    @JvmField
    protected var mFeedOptimizeHelper: FeedOptimizeHelper? = null
    @JvmField
    protected var mRefreshFrom = -1
    /**
     * Messages are delivered on the main thread. The fragment is held weakly, so pending messages
     * do not keep it alive.
     */
    private var handler: WeakHandler = WeakHandler(Looper.getMainLooper(), this)
    protected lateinit var footer: ResultFooter
    protected lateinit var pullToLoadFooter: PullToJumpListFooter
    private val expendViewManager: FeedExpendViewManager = FeedExpendViewManager()

    @JvmField
    protected var disablePullRefresh = false
    
    private var adHeader: SSLoadingLayout? = null
    private var adRecyclerViewHeader: SSLoadingLayout? = null

    @JvmField
    protected var mImpressionManager: TTFeedImpressionManager? = null
    @JvmField
    protected var mDataBinding: ViewDataBinding? = null
    @JvmField
    protected var mInitialized = false
    // 记录当前的状态: 是否切换成夜间模式
    private var isNightMode = false

    @JvmField
    protected var mSectionHeight = 0

    @JvmField
    protected var mUserId: Long = -1

    @JvmField
    protected var mRecyclerListener: FeedListRecyclerListener = FeedListRecyclerListener()

    @JvmField
    protected var notifyViewHelper: NotifyViewHelper? = null

    @JvmField
    protected var mFeedDispatcher: FeedDispatcher? = null

    /**
     * The list placeholder follows the notify view. Its size is truncated to whole pixels, so
     * 120.7 x 48.9 becomes 120 x 48.
     */
    private val notifyCallback: BaseNotifyView.INotifyCallback = object : BaseNotifyView.INotifyCallback {
        override fun onNotifyViewShow(x: Float, y: Float, width: Float, height: Float, noticeText: String?) {
            if (notifyViewHelper != null) {
                notifyViewHelper!!.insertNotifyPlaceHolderView(width.toInt(), height.toInt())
            }
        }

        override fun onNotifyViewDismiss() {
            if (notifyViewHelper != null) {
                notifyViewHelper!!.removeNotifyPlaceHolderViewDelayed()
            }

        }

        override fun onNotifyViewClick() {}
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (mFeedDispatcher != null) {
            mFeedDispatcher!!.onSetUserVisibleHint(isVisibleToUser)
        }
        if (mImpressionManager != null) {
            // The scene is set before resuming, so impressions resumed by a channel switch carry
            // "change_channel".
            if (isVisibleToUser) {
                mImpressionManager!!.setFeedAdImpressionScene("change_channel")
                mImpressionManager!!.resumeImpressions()
            } else {
                mImpressionManager!!.pauseImpressions()
            }
        }
        if (isVisibleToUser) {
            stopHideStickHold()
        }
    }

    /**
     * Impressions are paused before packing, so nothing new is recorded between the pause and the
     * save.
     */
    override fun onPause() {
        super.onPause()
        if (mImpressionManager != null) {
            mImpressionManager!!.pauseImpressions()
            // With more-impression enabled, impressions are saved and cleared on every pause.
            // Otherwise they are saved only in onDestroyView. Exactly one of the two paths saves,
            // depending on the setting.
            if (TTFeedSettingsManager.getInstance().isMoreImpressionEnabled()) {
                ImpressionHelper.getInstance().saveImpressionData(mImpressionManager!!.packAndClearImpressions())
            }
        }
        // This event is posted on every pause, even when there is no impression manager.
        val feedImpressionEvent = FeedImpressionEvent()
        feedImpressionEvent.impressionEventType = 2
        BusProvider.post(feedImpressionEvent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (mFeedDispatcher != null) {
            mFeedDispatcher!!.onDestroyView()
        }
        if (mDataBinding != null) {
            mDataBinding!!.unbind()
        }
        // This pairs with the registration at the end of doOnViewCreated, so the callback lives
        // only as long as the view.
        ImpressionHelper.getInstance().unregisterOnPackImpressionsCallback(mOnPackImpressionsCallback)
        // This is the counterpart of onPause: it saves only when the setting is off, so one pack
        // is never saved by both paths.
        if (mImpressionManager != null) {
            val moreImpressionEnabled = TTFeedSettingsManager.getInstance().isMoreImpressionEnabled()
            if (!moreImpressionEnabled) {
                ImpressionHelper.getInstance().saveImpressionData(mImpressionManager!!.packAndClearImpressions())
            }
        }
    }

    override fun onUnsetAsPrimaryPage(mode: Int) {
        if (TTFeedSettingsManager.getInstance().getNewDislikeShow()) {
            dislikeClose(true)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)

        if (mFeedDispatcher != null) {
            // This throws if newConfig is null while a dispatcher is set.
            mFeedDispatcher!!.onConfigurationChanged(newConfig!!)
        }
        // On pads, every visible item is rebound after a configuration change.
        if (adapter is FeedCommonFuncListAdapter2 && PadActionHelper.isPad(context)) {
            (adapter as FeedCommonFuncListAdapter2).notifyDataSetChanged()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun doOnViewCreated(view: View) {
        super.doOnViewCreated(view)
        if ("__all__" == categoryName) {
            val recyclerView = recyclerView
            recyclerView?.setPoolParent()
        }
        val recyclerView = recyclerView
        // Returning false leaves the fling unconsumed, so RecyclerView still runs its own default
        // fling.
        recyclerView?.setOnFlingListener(object : RecyclerView.OnFlingListener() {
            override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                return false
            }
        })

        expendViewManager.emptyViewCreate()
        expendViewManager.notifyViewCreate(notifyCallback)
        if (pullToRefreshRecyclerView != null) {
            pullToRefreshRecyclerView!!.setOnPullEventListener(this)
        }
        if (pullToRefreshRecyclerView != null) {
            pullToRefreshRecyclerView!!.setOnViewScrollListener(this)
        }
        // The helper must exist before its placeholder view is added as a list header.
        notifyViewHelper = NotifyViewHelper(rootView.context, handler)
        if (recyclerView != null) {
            recyclerView!!.addHeaderView(notifyViewHelper!!.generateNotifyPlaceHolderView())
        }

        // This falls back to storedActivity when the fragment is detached. If both are null, no
        // footer is built.
        var context: Activity? = activity
        if (context == null && storedActivity != null) {
            context = storedActivity
        }

        if (context != null) {
            //添加底部loading条
            val llRecyclerFooter = FrameLayout(context!!)
            val isShowNewFeedStyle = TTFeedSettingsManager.getInstance().getTextBoldNewStyle() != 0
            val footerLayoutId = if (isShowNewFeedStyle) {
                TLog.i("FeedCommonFuncFragment2", "NewFeedStyle: new_list_footer_content")
                R.layout.new_list_footer_content
            } else {
                TLog.i("FeedCommonFuncFragment2", "NewFeedStyle: list_footer_content")
                R.layout.list_footer_content
            }
            // footer is assigned only here, inside the context check. doOnActivityCreated uses it
            // unconditionally and throws if this branch was skipped.
            footer = ResultFooter(context!!, llRecyclerFooter, footerLayoutId)
            TLog.i("FeedCommonFuncFragment2", "NewFeedStyle: mIsShowNewFeedStyle = $isShowNewFeedStyle")
            footer.setIsShowNewStyle(isShowNewFeedStyle)

            //上滑加载更多footer
            pullToLoadFooter = PullToJumpListFooter(activity, llRecyclerFooter, pullToRefreshRecyclerView, handler)

            val recyclerView = this.recyclerView
            recyclerView?.addFooterView(llRecyclerFooter, null, false)
            // The footer starts hidden once it is attached to the list.
            footer.hide()
        }
        if (mFeedDispatcher != null) {
            mFeedDispatcher!!.onCreateView()
        }
        mFeedOptimizeHelper = FeedOptimizeHelper()
        // This registration is undone in onDestroyView.
        ImpressionHelper.getInstance().registerOnPackImpressionsCallback(mOnPackImpressionsCallback)
    }

    override fun doOnActivityCreated() {
        super.doOnActivityCreated()
        // The night-mode flag is reset to false each time the activity is created.
        isNightMode = false
        if (pullToRefreshRecyclerView?.headerLayout is SSLoadingLayout) {
            adHeader = pullToRefreshRecyclerView?.headerLayout as SSLoadingLayout
            adHeader?.setCategoryName(categoryName)
            adHeader?.setOnTouchHook()
            adHeader?.setLinearLayoutHeaderImpl()
        }
        if (pullToRefreshRecyclerView?.headerLoadingView is SSLoadingLayout) {
            adRecyclerViewHeader = pullToRefreshRecyclerView?.headerLoadingView as SSLoadingLayout
            adRecyclerViewHeader?.setCategoryName(categoryName)
            adRecyclerViewHeader?.setListHeaderImpl()
        }
        // mRefreshFrom goes from -1 to 0 here, alongside mInitialized.
        mInitialized = true
        val resources = context?.resources
        // mSectionHeight is 0 when the fragment has no context.
        mSectionHeight = if (resources != null) resources.getDimensionPixelSize(R.dimen.section_height) else 0
        mRefreshFrom = 0

        // disablePullRefresh must be set before this point to take effect.
        if (disablePullRefresh) {
            disablePullToRefresh()
        }
        beginDataBinding()
        val iAccountService = ServiceManager.getService(IAccountService::class.java)
        if (iAccountService != null) {
            // mUserId stays -1 when the account service is unavailable.
            mUserId = iAccountService.spipeData.userId
        } else {
            TLog.e("FeedCommonFuncFragment2", "iAccountService == null")
        }
        val recyclerView = recyclerView
        recyclerView?.setRecyclerListener(mRecyclerListener)
        pullToRefreshRecyclerView?.setOnRefreshListener(this)
        pullToRefreshRecyclerView?.setStatisticsListener(this)
        // With the new dislike display, the item animator is set on a background executor.
        // Otherwise item animations are turned off.
        if (TTFeedSettingsManager.getInstance().getNewDislikeShow()) {
            TTExecutors.getNormalExecutor().execute(object : Runnable {
                override fun run() {
                    setItemAnimator()
                }
            })
        } else {
            val recyclerView = recyclerView
            recyclerView?.setItemAnimator(null)
        }

        val recyclerView1 = recyclerView
        recyclerView1?.linearLayoutManager?.addOverScrollListener(this)

        footer.setLoadMoreText(R.string.label_load_more_article)
        pullToRefreshRecyclerView?.loadingLayoutProxy?.setRefreshingLabel(getString(R.string.loading_article_label))
        reduceMemory()
        pullToRefreshRecyclerView?.loadingLayoutProxy?.setPullLabel(getString(R.string.label_pull_to_refresh_pull))
        pullToRefreshRecyclerView?.loadingLayoutProxy?.setReleaseLabel(getString(R.string.label_pull_to_refresh_release))
        if (mFeedDispatcher != null) {
            mFeedDispatcher!!.onActivityCreated()
        }
        if (activity is MainContext) {
            (activity as MainContext).addIRecentFragment(this)
        }
    }

    /**
     * This is an inner class, so a load-more tap is routed to this fragment's onLoadMoreClick.
     */
    inner class ResultFooter(context: Context, parent: ViewGroup, contentResId: Int)
        : FeedListFooter(context, parent, contentResId) {
        override fun loadMore() {
            onLoadMoreClick()
        }
    }

    companion object {

        /**
         * This field belongs to the companion object, so it is shared by all instances of this
         * fragment.
         */
        @JvmField
        protected var spipeData: SpipeDataService? = null
    }
}
