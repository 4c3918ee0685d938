/*
 * Drives a feed list screen. FeedCommonViewModel is built in getViewModel from the fragment
 * arguments and a TTFeedRepository, and is tied to a pull-to-refresh RecyclerView. Lifecycle,
 * scroll, query, notify and dislike events go to a FeedDispatcher built from docker components.
 * Model state reaches the UI through ViewDataBinding callbacks registered in beginDataBinding,
 * which update the loading view, footer, pull-up mode and notify bar. Queries go through
 * requestPullingToRefresh or requestLoadMore, which refuse to start while the model is loading
 * unless forced. onCreate must run before the view callbacks because it sets model,
 * dockerListContext and mFeedDispatcher; ensureInitialized replays view and activity setup if
 * those callbacks have not run. Dislikes swap the chosen cell for a placeholder cell in the
 * model's shared list and put it back on cancel.
 */
package com.ss.android.article.base.feature.feed.activity

import android.app.Activity
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.bytedance.android.feedayers.docker.IDockerContext
import com.bytedance.android.feedayers.docker.IDockerItem
import com.bytedance.android.feedayers.fragment.FeedListFragment2
import com.bytedance.android.feedayers.view.FeedRecyclerView
import com.bytedance.android.feedayers.view.RecyclerViewPoolProvider
import com.bytedance.android.gaia.util.PadActionHelper
import com.bytedance.android.query.feed.callback.FeedQueryCallback
import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.android.ttdocker.manager.CellManager
import com.bytedance.android.ttdocker.manager.TTDockerManager
import com.bytedance.article.common.audio.SoundPoolHelper
import com.bytedance.article.common.helper.NotifyViewHelper
import com.bytedance.article.common.impression.ImpressionGroup
import com.bytedance.article.common.model.feed.ArticleListData
import com.bytedance.article.common.model.feed.FeedDataArguments
import com.bytedance.article.common.model.feed.NotifyContent
import com.bytedance.article.common.monitor.MonitorToutiao
import com.bytedance.article.common.monitor.TLog
import com.bytedance.article.common.pinterface.feed.IArticleMainActivity
import com.bytedance.article.common.pinterface.feed.MainContext
import com.bytedance.article.common.pinterface.other.IMainTabFragment
import com.bytedance.article.common.ui.FeedListFooter
import com.bytedance.article.feed.data.FeedDataProcessor
import com.bytedance.article.feed.data.FeedListUtil
import com.bytedance.article.feed.data.FeedQueryParams
import com.bytedance.article.feed.query.FeedMonitor
import com.bytedance.article.feed.query.model.TTFeedResponseParams
import com.bytedance.article.feed.util.CategoryQualityStatHelper
import com.bytedance.common.databinding.OnDataChangedCallback
import com.bytedance.common.databinding.ViewDataBinding
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.StringUtils
import com.bytedance.common.utility.TTNetworkUtils
import com.bytedance.common.utility.UIUtils
import com.bytedance.common.utility.collection.CollectionUtils
import com.bytedance.common.utility.collection.WeakHandler
import com.bytedance.common.utility.concurrent.TTExecutors
import com.bytedance.network.util.MockNetWorkUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.account.api.IAccountService
import com.bytedance.services.account.api.SpipeDataService
import com.bytedance.services.feed.api.DislikeController
import com.bytedance.services.feed.api.IFeedFragmentService
import com.bytedance.services.ttfeed.settings.TTFeedAppSettings
import com.bytedance.services.ttfeed.settings.TTFeedSettingsManager
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.recyclerview.OverScrollListener
import com.ss.android.action.impression.ImpressionHelper
import com.ss.android.action.impression.ImpressionSaveData
import com.ss.android.ad.model.AdsAppItem
import com.ss.android.article.base.feature.app.constant.Constants
import com.ss.android.article.base.feature.feed.adapter.FeedCommonFuncListAdapter2
import com.ss.android.article.base.feature.feed.docker.DockerListContext
import com.ss.android.article.base.feature.feed.docker.FeedComponent
import com.ss.android.article.base.feature.feed.docker.FeedController
import com.ss.android.article.base.feature.feed.docker.FeedDispatcher
import com.ss.android.article.base.feature.feed.docker.FeedResponseContext
import com.ss.android.article.base.feature.feed.docker.contextcontroller.IDislikePopIconController
import com.ss.android.article.base.feature.feed.docker.contextcontroller.IFeedListImpressionController
import com.ss.android.article.base.feature.feed.helper.FeedOptimizeHelper
import com.ss.android.article.base.feature.feed.impression.FeedImpressionEvent
import com.ss.android.article.base.feature.feed.impression.TTFeedImpressionManager
import com.ss.android.article.base.feature.feed.manager.PersonalityChannelManager
import com.ss.android.article.base.feature.feed.repository.TTFeedRepository
import com.ss.android.article.base.feature.feed.utils.FeedRefreshEvent
import com.ss.android.article.base.feature.feed.utils.expendview.BaseNotifyView
import com.ss.android.article.base.feature.feed.utils.expendview.FeedExpendViewManager
import com.ss.android.article.base.feature.feed.view.FeedListRecyclerListener
import com.ss.android.article.base.feature.feed.view.PullToJumpListFooter
import com.ss.android.article.base.feature.feed.view.SimpleItemDecoration
import com.ss.android.article.base.feature.feed.widget.FeedListSlideStatus
import com.ss.android.article.base.ui.PullUpLoadingLayout
import com.ss.android.article.base.ui.SSLoadingLayout
import com.ss.android.article.base.ui.multidigg.OnMultiDiggChangeListener
import com.alvabex.utility.JsonBuilder
import com.ss.android.article.base.utils.TraceUtil
import com.ss.android.article.dislike.IDislikeResultCallback
import com.ss.android.article.dislike.helper.DislikeResultHelper
import com.ss.android.article.dislike.model.DislikeDialogCallback
import com.ss.android.article.news.launch.boost.utils.LaunchBoostExecutor
import com.ss.android.article.ttfeed.R
import com.bytedance.services.app.common.context.api.AppCommonContext
import com.ss.android.common.lib.MobClickCombiner
import com.ss.android.flow.MobileFlowManager
import com.ss.android.messagebus.BusProvider
import com.ss.android.night.NightModeManager
import kotlin.jvm.JvmField
import kotlin.math.abs
import org.json.JSONObject

/**
 * Generic over the adapter so subclasses bring their own FeedCommonFuncListAdapter2. The fragment
 * implements the listener interfaces itself, so the pull view, layout manager, dislike flow and
 * WeakHandler all call back into this one instance.
 */
abstract class FeedCommonFuncFragment2<ADAPTER : FeedCommonFuncListAdapter2> :
        FeedListFragment2<CellRef, ADAPTER>(),
        IDislikePopIconController,
        DislikeController,
        FeedController,
        PullToRefreshBase.OnRefreshListener2<FeedRecyclerView>,
        PullToRefreshBase.StatisticsListener,
        OverScrollListener,
        IMainTabFragment,
        IFeedListImpressionController,
        OnMultiDiggChangeListener,//点赞
        WeakHandler.IHandler {
    /**
     * Built by the subclass in initImpressionManager during onCreate and handed to
     * dockerListContext. It is paused and resumed with visibility and resume, and its packed
     * impressions are saved on pause, on destroy-view, or after enough scrolling, depending on
     * settings.
     */
    @JvmField
    protected var mImpressionManager: TTFeedImpressionManager? = null
    /**
     * Holds the bindings made in beginDataBinding; onDestroyView unbinds it so model observables
     * stop calling into a dead view.
     */
    @JvmField
    protected var mDataBinding: ViewDataBinding? = null
    @JvmField
    protected var mCategoryName: String? = null

    /**
     * Owns the empty, no-net, no-data and notify views; created here so doOnViewCreated can set
     * them up before any callback shows them.
     */
    internal val expendViewManager: FeedExpendViewManager = FeedExpendViewManager()

    protected lateinit var dockerListContext: DockerListContext
    @JvmField
    protected var mFeedDispatcher: FeedDispatcher? = null

    /**
     * Filled by initArguments in onCreate; the view model factory falls back to initArguments only
     * when this is still null.
     */
    protected var feedDataArguments: FeedDataArguments? = null
    @JvmField
    protected var mFeedDataArguments: FeedDataArguments? = null
    //Feed的流程类
    protected lateinit var model: FeedCommonViewModel

    /**
     * Pixel size of R.dimen.section_height, read in doOnActivityCreated and 0 when resources are
     * missing; it is the default top offset used by feedSetSelectionFromTop(index).
     */
    @JvmField
    protected var mSectionHeight: Int = 0

    /**
     * Set on every scroll pass that does not end with the footer on screen in status 6, and
     * cleared after one report, so FeedMonitor.reportFeedIsLoading fires at most once each time
     * that footer comes into view.
     */
    protected var mShouldReportLoading: Boolean = false

    /**
     * Data index where dislikeCancel put the item back; the add-finished hook in setItemAnimator
     * scrolls there once and then resets it to -1.
     */
    private var mCancelPosition = -1

    /**
     * Built in setItemAnimator; it is posted when a removal animation starts and removed when an
     * add animation finishes.
     */
    private var mSyncPositionRunnable: Runnable? = null


    /**
     * Footer whose load-more tap is routed to onLoadMoreClick; being an inner class gives it
     * access to the fragment.
     */
    inner class ResultFooter(context: Context, parent: ViewGroup, contentResId: Int) :
            FeedListFooter(context, parent, contentResId) {
        override fun loadMore() {
            onLoadMoreClick()
        }
    }

    companion object {
        /**
         * feedList底部加载更多的来源
         *
         *
         * 自动
         */
        @JvmField
        protected val LOAD_MORE_FROM_AUTO = 0
        /**
         * feedList底部加载更多的来源
         *
         *
         * 点击footer
         */
        @JvmField
        protected var LOAD_MORE_FROM_CLICK = 1
        @JvmField
        protected val PRELOAD_MORE_NUMBER_OUT_SCREEN = 3

        /**
         * Action types that doShowNotify stores in the notify view's tag and notifyAction reads
         * back: plain text tips use 0, ad tips 1, dislike tips 2.
         */
        protected const val NOTIFY_ACTION_NONE = 0
        protected const val NOTIFY_ACTION_ADS_TIP = 1
        protected const val NOTIFY_ACTION_DISLIKE = 2

        /**
         * Pending messages with this id are removed from handler whenever a list response arrives
         * in onArticleListReceived.
         */
        @JvmField
        var MSG_SHOW_REFRESH_ANIM = 103
        const val MSG_REFRESH_TIPS = 102

        private const val TAG = "FeedCommonFuncFragment2"

        @JvmField
        protected var PRE_LOAD_MORE = "pre_load_more"
        @JvmField
        protected var PULL_REFRESH = "pull_refresh"
        @JvmField
        protected var PULL_REFRESH_COUNT = "pull_refresh_count"

        @JvmField
        protected var spipeData: SpipeDataService? = null

        /**
         * Resolved once when the class loads and shared by every instance; resumeToRefresh reads
         * the login state through it.
         */
        init {
            spipeData = (ServiceManager.getService(IAccountService::class.java) as IAccountService).spipeData
        }

		/**
		 * Item-count threshold for smoothScrollToBottom: when the last visible item is further
		 * than this from the end, the list jumps first and then scrolls the rest smoothly.
		 */
		private const val FEED_LARGE_SCROLL_DELTA = 6
    }

    @JvmField
    protected var disablePullRefresh: Boolean = false
    /**
     * First visible position at the last preload trigger or search text request; doOnScrolled
     * compares the current position against it using getSearchSuggestionInterval.
     */
    private var mLastFirstVisible: Int = 0
    /**
     * Assigned in doOnViewCreated only when an activity or storedActivity exists.
     * doOnActivityCreated, onScrollBottom, the load-failed binding and the theme code use it
     * directly, so they rely on that setup having run.
     */
    protected lateinit var footer: ResultFooter

    /**
     * Shares the footer's FrameLayout container; it takes over the bottom when
     * listData.mLoadMoreSchema is set and is fed pull-up progress from PullUpLoadingLayout.
     */
    protected lateinit var pullToLoadFooter: PullToJumpListFooter
    @JvmField
    protected var mIsReportLoadEvent: Boolean = true

    /**
     * Adapter item count recorded at the end of each onListDataChanged; 0 when there is no
     * adapter.
     */
    @JvmField
    protected var mLastAdapterCount: Int = 0
    @JvmField
    protected var mPullUpLayout: PullUpLoadingLayout? = null
    @JvmField
    protected var notifyViewHelper: NotifyViewHelper? = null
    /**
     * Set true by every doRealPullRefresh and passed as the force flag of each later automatic
     * load more in doLoadMoreFromNet.
     */
    @JvmField
    protected var mForce: Boolean = false
    /**
     * Makes view and activity setup run once; ensureInitialized and doOnActivityCreated set it,
     * and onRefreshClick refuses to act while it is false.
     */
    @JvmField
    protected var mInitialized: Boolean = false
    /**
     * Set in onCreate from whether the host is an IArticleMainActivity, before getViewModel runs,
     * because the factory copies it into the arguments.
     */
    @JvmField
    protected var mLastReadLocalEnable: Boolean = false
    @JvmField
    var mSfl: Int = 0

    /**
     * Filled lazily with R.string.ss_have_a_rest in showNotify and reused as the fallback tip
     * whenever no count is available.
     */
    protected var defaultAds: String = ""
    /**
     * label广告：类型跳转
     */
    protected var adsAppItem: AdsAppItem? = null
    /**
     * label广告：用以展示广告内容
     */
    protected var adHeader: SSLoadingLayout? = null
    /**
     * label广告的副框
     *
     */
    protected var adRecyclerViewHeader: SSLoadingLayout? = null

    /**
     * While true, each scroll callback that sees a non-zero first visible item jumps back to the
     * top; a drag or reaching the top clears it.
     */
    @JvmField
    protected var shouldScrollToTop: Boolean = false
    /**
     * 是否从dislike的后台接口回调中刷新
     */
    protected var isRefreshFromDislike: Boolean = false

    /**
     * Main-looper WeakHandler with this fragment as IHandler. It carries the notify auto-hide, the
     * posted animator setup, the no-more-content footer text and the position sync loop, and
     * onDestroy clears all of them.
     */
    internal var handler: WeakHandler = WeakHandler(Looper.getMainLooper(), this)
    /**
     * Reset to false in doOnActivityCreated, so the first tryRefreshTheme after setup applies the
     * night theme if night mode is active.
     */
    protected var isNightMode: Boolean = false
    /**
     * getImpressionGroup returns this when set; otherwise it builds a group with
     * makeImpressionGroup and stores it on dockerListContext.
     */
    @JvmField
    protected var mFeedImpressionGroup: ImpressionGroup? = null
    /**
     * Created in doOnViewCreated; it supplies preLoadNum and the preload switch. Scroll code
     * dereferences it with !!, so scroll handling relies on the view having been created first.
     */
    @JvmField
    protected var mFeedOptimizeHelper: FeedOptimizeHelper? = null

    ////dislike
    /**
     * 负反馈的结果回调
     */
    private var mDislikeResultCallback: IDislikeResultCallback? = null
    /**
     * 是否在现实负反馈列表
     */
    private var mIsDislikeShowing: Boolean = false
    /**
     * 负反馈对应的实体
     */
    private var mDislikeItem: CellRef? = null
    /**
     * Questionnaire cell that followed a removed or disliked item; it is removed together with
     * that item and put back right after it by dislikeCancel.
     */
    private var mQuestionnaireItem: CellRef? = null

    // 按通知视图当前的动作类型隐藏通知
    private var hideNotifyTask: Runnable = Runnable {
        // The tag is read when the task runs, not when it is posted, so the hide uses whatever
        // notify is on screen at that moment.
        doHideNotify(notifyAction)
    }

    /**
     * 负反馈后提示用的相关
     */
    private val notifyCallback: BaseNotifyView.INotifyCallback = FeedNotifyCallback(this)

    /**
     * 通知视图tag中保存的动作类型，没有时为NOTIFY_ACTION_NONE
     */
    internal val notifyAction: Int
        get() {
            // Before the notify view is inflated there is no action to report.
            val notifyView = expendViewManager.notifyView ?: return NOTIFY_ACTION_NONE

            val tag = notifyView.tag
            return if (tag is Int) {
                tag
            } else {
                NOTIFY_ACTION_NONE
            }
        }

    /**
     * 返回feedList相对屏幕的y取值坐标范围
     * [0]为top的坐标，[1]为bottom的坐标
     */
    protected val listViewYRange: IntArray
        get() {
            // getLocationOnScreen fills [x, y] and only y is used, so a list at y 200 that is 1600
            // tall gives [200, 1800]. Without a recycler view the unfilled [0, 0] array is
            // returned.
            val rect = IntArray(2)
            if (recyclerView != null) {
                recyclerView!!.getLocationOnScreen(rect)
                return intArrayOf(rect[1],
                        (rect[1] + recyclerView?.height!!))}
            return rect
        }

    ///帖子卡片 文章卡片 等统计时选取这个字段
    @JvmField
    protected var mReferType: Int = 1
    @JvmField
    protected var mRefreshFromString: String? = null
    /**
     * Set to 0 in doOnActivityCreated and to -1 when interceptPullRefresh ends a pull because a
     * load is running.
     */
    @JvmField
    protected var mRefreshFrom = -1

    /**
     * Adapter position held in place by mHoldDecoration while a notify is showing, or -1 for no
     * hold; cleared when a list arrives and by stopHideStickHold.
     */
    @JvmField
    protected var mHideStickPosition: Int = -1
    /**
     * Last account user id seen, or -1 when logged out; checkLoginStatus compares against it to
     * detect a login change.
     */
    @JvmField
    protected var mUserId: Long = -1
    /**
     * Refresh source used by onNotifyContentChanged: when the placeholder content is complete,
     * sources 0, -1 and 4 show no tip.
     */
    @JvmField
    protected var mCurrentRefreshFrom: Int = -1
    /**
     * onQueryNetwork sets this to false when the list is empty as a query starts;
     * onNotifyContentChanged then shows no refresh result tip.
     */
    @JvmField
    protected var mShowBlueStripe: Boolean = true
    protected var blueStripeEnhanced: Boolean = false

    /**
     * Cell whose dislike menu was opened; showDislikeNew swaps it for the placeholder,
     * dislikeCancel restores it and clears this field.
     */
    protected var storedPendingItem: CellRef? = null

    /**
     * Last cell a dislike tip was shown for, recorded by showDislikeNotify.
     */
    protected var lastDislikedItem: CellRef? = null


    /**
     * Gate checked by doShowNotify; disablePullToRefresh turns it off, so a list without pull
     * refresh shows no notify bar.
     */
    private var enableShowNotify: Boolean = true

    /**
     * When positive, doOnScrolled releases the hold one row earlier than mHideStickPosition.
     */
    @JvmField
    protected var mHideStickOffset: Int = 0
    /**
     * Item decoration created by onShowNotify to keep the held item below the notify bar; its top
     * margin shrinks with the hide animation.
     */
    @JvmField
    protected var mHoldDecoration: SimpleItemDecoration? = null
    /**
     * Makes the load_more quality stat start only once per load; cleared when a list arrives or an
     * offline click fails.
     */
    @JvmField
    protected var mIsLoadMoreVisibleToUser: Boolean = false;
    /**
     * False until the first doPullDownToRefreshInternal, which returns false for that first call
     * and true for every later one.
     */
    @JvmField
    protected var mIsPullRefreshManual: Boolean = false

    /**
     * Last-visible data index at the last impression save; onScrollStateChanged saves again once
     * the list has moved far enough from it.
     */
    @JvmField
    protected var mLastSaveImpressionVisiblePosition: Int = 0
    /**
     * True while smoothScrollToBottom is running. It suppresses the preload in doOnScrolled, and
     * when scrolling goes idle it triggers a forced onScrollBottom before being cleared.
     */
    @JvmField
    protected var mIsSmoothScrolling: Boolean = false

    @JvmField
    protected var mIsPullingToRefresh: Boolean = false

    /**
     * Set as the recycler listener in doOnActivityCreated.
     */
    @JvmField
    protected var mRecyclerListener: FeedListRecyclerListener = FeedListRecyclerListener()

    /**
     * True until the first resumeToRefresh, which only updates loading status and never
     * auto-refreshes on that pass.
     */
    @JvmField
    protected var mFirstResume: Boolean = true
    /**
     * Set when request code 110 returns RESULT_OK; the next resumeToRefresh tries the cached list
     * and clears the flag.
     */
    @JvmField
    protected var mPendingDetailResult: Boolean = false
    @JvmField
    protected var mWendaReferType: Int = -1

    @JvmField
    protected var mFeedAutoRefreshType: Int = 0

    /**
     * Records a primary-page signal that arrived before mFeedDispatcher existed; onCreate replays
     * it once the dispatcher is built.
     */
    @JvmField
    protected var mNeedSendPrimary: Boolean = false

    /**
     * Source of the last load more; onLoadMoreClick sets it to LOAD_MORE_FROM_CLICK.
     */
    @JvmField
    protected var mLoadMoreFrom: Int = LOAD_MORE_FROM_AUTO
    @JvmField
    protected var mFirstOnResume: Boolean = true

    /**
     * 向impression manager请求数据
     */
    @JvmField
    protected var mOnPackImpressionsCallback: ImpressionHelper.OnPackImpressionsCallback = object : ImpressionHelper.OnPackImpressionsCallback {
        // Posts a type-0 FeedImpressionEvent with the clear flag so other listeners can flush too,
        // then returns this fragment's packed impressions, cleared when withClear. Without an
        // impression manager it returns null.
        override fun onPackImpressions(fromServiceType: Long, withClear: Boolean): List<ImpressionSaveData>? {
            val event = FeedImpressionEvent()
            event.impressionEventType = 0
            event.clearRecorder = withClear
            BusProvider.post(event)
            var item: List<ImpressionSaveData>? = null
            mImpressionManager?.run {
                item = if (withClear) {
                    packAndClearImpressions()
                } else {
                    packImpressions()
                }
            }

            return item
        }
    }


    /**
     * Copies the fragment arguments into a FeedDataArguments and, as side effects, sets
     * mCategoryName, mReferType, disablePullRefresh and mWendaReferType. With no arguments the
     * category is null and the refer type stays 1.
     */
    protected open fun initArguments(): FeedDataArguments {
        val bundle = arguments
        mCategoryName = bundle?.getString("category")
        val argument = FeedDataArguments(mCategoryName)
        bundle?.let {
            mReferType = it.getInt("refer_type", 1)
            disablePullRefresh = it.getBoolean("disable_pull_to_refresh")
            argument.businessData(it.getString("business_data"))
            argument.extra(it.getString("extra"))
            argument.apiParam(it.getString("api_param"))
            argument.ignoreLocal(it.getBoolean("ignore_local_data"))
            argument.shouldSaveData(it.getBoolean("should_save_data", true))

            // The raw value defaults to -1 before mapping; onListDataChanged shows the
            // no-more-content footer only when the mapped value is not -1.
            mWendaReferType = Constants.getWendaReferType(it.getInt("wenda_refer_type", -1))
            argument.wendaReferType(mWendaReferType)
        }
        argument.referType(mReferType)///帖子卡片 文章卡片 等统计时选取这个字段
        return argument
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must be set before getViewModel, because the factory copies it into the arguments.
        mLastReadLocalEnable = activity is IArticleMainActivity
        feedDataArguments = initArguments()
        // ViewModelProviders keeps one model per fragment across configuration changes, so the
        // factory and its repository run only when none exists yet.
        model = getViewModel()
        mImpressionManager = initImpressionManager()
        // The docker context takes mImpressionManager, so it has to be built after
        // initImpressionManager.
        initDockerListContext(activity)
        // Components are created against the docker context, which is why the context is built
        // first.
        val list = TTDockerManager.getInstance().createFeedComponents(dockerListContext as IDockerContext, FeedComponent::class.java) as MutableList<FeedComponent>
        mFeedDispatcher = FeedDispatcher(list)
        //FeedDataProcessor
        model.getFeedDataProcessor().creatorComponents()
        // Registering the dispatcher as a lifecycle observer lets its components receive the
        // fragment's lifecycle events.
        lifecycle.addObserver(mFeedDispatcher!! as LifecycleObserver)
        // Replays an onSetAsPrimaryPage that ran before the dispatcher existed, then clears the
        // flag so it is sent once.
        if (mNeedSendPrimary) {
            mFeedDispatcher!!.onSetAsPrimaryPage(true)
            mNeedSendPrimary = false
        }
    }


    /**
     * The pager can call this before onCreate, hence the null checks. Becoming visible resumes
     * impressions under the change_channel scene and drops any hold decoration; becoming hidden
     * pauses impressions.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (mFeedDispatcher != null) {
            mFeedDispatcher!!.onSetUserVisibleHint(isVisibleToUser)
        }
        if (mImpressionManager != null) {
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


    override fun onPause() {
        super.onPause()
        if (mImpressionManager != null) {
            mImpressionManager!!.pauseImpressions()
            // With more-impression mode on, impressions are saved on every pause; with it off they
            // are saved only in onDestroyView.
            if (TTFeedSettingsManager.getInstance().isMoreImpressionEnabled()) {
                ImpressionHelper.getInstance().saveImpressionData(mImpressionManager!!.packAndClearImpressions())
            }
        }
        val feedImpressionEvent = FeedImpressionEvent()
        // Pause posts type 2, onResume posts type 1, and onPackImpressions posts type 0.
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
        // Matches the registration at the end of doOnViewCreated, so the callback never outlives
        // its view.
        ImpressionHelper.getInstance().unregisterOnPackImpressionsCallback(mOnPackImpressionsCallback)
        if (mImpressionManager != null) {
            val moreImpressionEnabled = TTFeedSettingsManager.getInstance().isMoreImpressionEnabled()
            if (!moreImpressionEnabled) {
                ImpressionHelper.getInstance().saveImpressionData(mImpressionManager!!.packAndClearImpressions())
            }
        }
    }


    /**
     * Leaving the primary page removes any dislike placeholder and reports the close under the new
     * dislike display.
     */
    override fun onUnsetAsPrimaryPage(mode: Int) {
        if (TTFeedSettingsManager.getInstance().getNewDislikeShow()) {
            dislikeClose(true)
        }
    }


    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)

        if (mFeedDispatcher != null) {
            mFeedDispatcher!!.onConfigurationChanged(newConfig!!)
        }
        // On pads the whole adapter is rebound so item layouts pick up the new configuration.
        if (adapter is FeedCommonFuncListAdapter2 && PadActionHelper.isPad(context)) {
            (adapter as FeedCommonFuncListAdapter2).notifyDataSetChanged()
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }


    override fun doOnViewCreated(view: View) {
        super.doOnViewCreated(view)
        // Only the __all__ category hooks its recycler view to the pool parent.
        if ("__all__" == categoryName) {
            val recyclerView = recyclerView
            recyclerView?.setPoolParent()
        }
        val recyclerView = recyclerView
        recyclerView?.setOnFlingListener(object : RecyclerView.OnFlingListener() {
            // Returning false leaves every fling to RecyclerView's default handling.
            override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                return false
            }
        })

        expendViewManager.emptyViewCreate()
        // The notify view is wired to notifyCallback here, before any tip can be shown.
        expendViewManager.notifyViewCreate(notifyCallback)
        if (pullToRefreshRecyclerView != null) {
            pullToRefreshRecyclerView!!.setOnPullEventListener(this)
        }
        if (pullToRefreshRecyclerView != null) {
            pullToRefreshRecyclerView!!.setOnViewScrollListener(this)
        }
        // The placeholder is added as a header here, so headerViewsCount includes it; index code
        // elsewhere adds headerViewsCount to data indexes.
        notifyViewHelper = NotifyViewHelper(rootView.context, handler)
        if (recyclerView != null) {
            recyclerView!!.addHeaderView(notifyViewHelper!!.generateNotifyPlaceHolderView())
        }

        var context: Activity? = activity
        // storedActivity covers a detached fragment; with neither available, footer and
        // pullToLoadFooter stay unset.
        if (context == null && storedActivity != null) {
            context = storedActivity
        }

        if (context != null) {
            //添加底部loading条
            val llRecyclerFooter = FrameLayout(context!!)
            // Any non-zero text bold style value picks the new footer layout.
            val isShowNewFeedStyle = TTFeedSettingsManager.getInstance().getTextBoldNewStyle() != 0
            val footerLayoutId = if (isShowNewFeedStyle) {
                TLog.i("FeedCommonFuncFragment2", "NewFeedStyle: new_list_footer_content")
                R.layout.new_list_footer_content
            } else {
                TLog.i("FeedCommonFuncFragment2", "NewFeedStyle: list_footer_content")
                R.layout.list_footer_content
            }
            footer = ResultFooter(context!!, llRecyclerFooter, footerLayoutId)
            TLog.i("FeedCommonFuncFragment2", "NewFeedStyle: mIsShowNewFeedStyle = $isShowNewFeedStyle")
            footer.setIsShowNewStyle(isShowNewFeedStyle)

            //上滑加载更多footer
            pullToLoadFooter = PullToJumpListFooter(activity, llRecyclerFooter, pullToRefreshRecyclerView, handler)

            val recyclerView = this.recyclerView
            // The container is added as a non-selectable footer and the footer starts hidden until
            // a load begins.
            recyclerView?.addFooterView(llRecyclerFooter, null, false)
            footer.hide()
        }
        if (mFeedDispatcher != null) {
            mFeedDispatcher!!.onCreateView()
        }
        mFeedOptimizeHelper = FeedOptimizeHelper()
        // Registered last, after the footer and helper objects exist, and undone in onDestroyView.
        ImpressionHelper.getInstance().registerOnPackImpressionsCallback(mOnPackImpressionsCallback)
    }


    override fun doOnActivityCreated() {
        super.doOnActivityCreated()
        isNightMode = false
        // SSLoadingLayout headers get the category and their touch and layout hooks; doShowNotify
        // hides all of adHeader's views whenever a tip appears.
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
        mInitialized = true
        val resources = context?.resources
        // Falls back to 0 when the fragment has no context.
        mSectionHeight = if (resources != null) resources.getDimensionPixelSize(R.dimen.section_height) else 0
        mRefreshFrom = 0

        // Applied here rather than in onCreate because it needs the pull view and recycler view.
        if (disablePullRefresh) {
            disablePullToRefresh()
        }
        // Binding starts only after the pull view, footer and header are set up, because the first
        // callbacks can touch them.
        beginDataBinding()
        // Seeds mUserId so the first checkLoginStatus reports a change only if the account really
        // changes later.
        val iAccountService = ServiceManager.getService(IAccountService::class.java)
        if (iAccountService != null) {
            mUserId = iAccountService.spipeData.userId
        } else {
            TLog.e("FeedCommonFuncFragment2", "iAccountService == null")
        }
        val recyclerView = recyclerView
        recyclerView?.setRecyclerListener(mRecyclerListener)
        pullToRefreshRecyclerView?.setOnRefreshListener(this)
        pullToRefreshRecyclerView?.setStatisticsListener(this)
        // With the new dislike display, the item animator is set in a task posted to the main
        // thread. Otherwise item animations are turned off.
        if (TTFeedSettingsManager.getInstance().getNewDislikeShow()) {
            handler.post(object : Runnable {
                override fun run() {
                    setItemAnimator()
                }
            })
        } else {
            val recyclerView = recyclerView
            recyclerView?.setItemAnimator(null)
        }

        val recyclerView1 = recyclerView
        // Feeds overScrollVerticallyBy, which loads more when the list is pulled past its bottom.
        recyclerView1?.linearLayoutManager?.addOverScrollListener(this)

        footer.setLoadMoreText(R.string.label_load_more_article)
        pullToRefreshRecyclerView?.loadingLayoutProxy?.setRefreshingLabel(getString(R.string.loading_article_label))
        reduceMemory()
        pullToRefreshRecyclerView?.loadingLayoutProxy?.setPullLabel(getString(R.string.label_pull_to_refresh_pull))
        pullToRefreshRecyclerView?.loadingLayoutProxy?.setReleaseLabel(getString(R.string.label_pull_to_refresh_release))
        if (mFeedDispatcher != null) {
            mFeedDispatcher!!.onActivityCreated()
        }
        // Registers with the host so it can query loading status and primary state.
        if (activity is MainContext) {
            (activity as MainContext).addIRecentFragment(this)
        }
    }


    override fun onResume() {
        super.onResume()
        // Theme is applied before setup so views created by ensureInitialized are not left in the
        // old theme.
        tryRefreshTheme()
        ensureInitialized()
        LaunchBoostExecutor.boost(SoundPoolInitRunnable)
        stopHideStickHold()
        val imp = mImpressionManager
        // Impressions resume only on the primary tab; other tabs stay paused from
        // setUserVisibleHint.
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
            // Collapses the notify placeholder to height 0 and hides it together with the notify
            // view, so no old tip is left on return.
            UIUtils.updateLayout(helper.generateNotifyPlaceHolderView(), -3, 0)
            UIUtils.setViewVisibility(helper.generateNotifyPlaceHolderView(), View.GONE)
        }
        UIUtils.setViewVisibility(expendViewManager.notifyView, View.GONE)
        // A dislike placeholder still in the list is handed to FeedOnStopRunnable on a background
        // executor.
        if (TTFeedSettingsManager.getInstance().newDislikeShow && mDislikeItem != null) {
            TTExecutors.getNormalExecutor().execute(FeedOnStopRunnable(this))
        }
    }



    override fun onDestroy() {
        if (TTFeedSettingsManager.getInstance().newDislikeShow) {
            dislikeClose(true)
        }
        notifyViewHelper?.onDestroy()
        // Drops pending notify hides, posted animator setup and the position sync loop so none of
        // them run after destroy.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            110 -> {
                // Only a successful result is recorded, and only for request code 110; other codes
                // go to the base class.
                if (resultCode != Activity.RESULT_OK) return
                mPendingDetailResult = true
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }


    /**
     * Installs a DefaultItemAnimator with 100 ms adds and removes. A starting removal posts
     * mSyncPositionRunnable, which reposts itself each loop while the animator runs and asks
     * IFeedFragmentService to resync docker positions. A finished add stops that loop and, if the
     * list is idle and not refreshing, scrolls once to the placeholder or the cancel position.
     */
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
                            // Data index plus header count gives the adapter position, so a
                            // placeholder at index 5 with 2 headers scrolls to 7.
                            val position = adapter?.getItemIndex(mDislikeItem) ?: 0
                            val emptyHeaderCount = recyclerView?.headerViewsCount ?: 0
                            val target_position = position + emptyHeaderCount
                            // Skips the scroll when the item is no longer in the adapter, where
                            // getItemIndex yields a negative index.
                            if (target_position >= 0 && target_position < adapter!!.itemCount + emptyHeaderCount) {
                                recyclerView?.smoothScrollToPositionFromTopWithSpeed(target_position, 1f)
                            }
                            // Cleared after one attempt so later add animations do not scroll
                            // again.
                            mIsDislikeShowing = false
                        } else if (mCancelPosition != -1) {
                            val emptyHeaderCount = recyclerView?.headerViewsCount ?: 0
                            // Same conversion for the restored item: cancel index 3 with 1 header
                            // scrolls to 4.
                            val target_position = mCancelPosition + emptyHeaderCount
                            if (target_position >= 0 && target_position < adapter!!.itemCount + emptyHeaderCount) {
                                recyclerView?.smoothScrollToPositionFromTopWithSpeed(target_position, 1f)
                            }
                            mCancelPosition = -1
                        }
                    }
                }
                // Each finished add stops the sync loop; the next removal restarts it.
                handler.removeCallbacks(mSyncPositionRunnable)
            }

            override fun onRemoveStarting(item: RecyclerView.ViewHolder?) {
                // Posted before the removal animation begins so positions are resynced while items
                // move.
                handler.post(mSyncPositionRunnable)
                super.onRemoveStarting(item)
            }
        }
        // Keeps docker positions in sync for as long as the animator runs.
        mSyncPositionRunnable = object : Runnable {
            override fun run() {
                // Once the animator stops, the runnable does not repost, which ends the loop.
                if (itemAnimator.isRunning) {
                    feedFragmentService.syncPosition(dockerListContext)
                    handler.post(this)
                }
            }
        }
        recyclerView?.itemAnimator = itemAnimator
        recyclerView!!.itemAnimator!!
                .addDuration = 100
        recyclerView!!.itemAnimator!!
                .removeDuration = 100
    }


    /**
     * Lets onResume or onSetAsPrimaryPage complete setup when the normal view and activity
     * callbacks have not run. The flag is set first, so a second call, or one made from inside
     * these two methods, returns at once.
     */
    protected fun ensureInitialized() {
        if (mInitialized || context == null) return
        mInitialized = true
        doOnViewCreated(rootView)
        doOnActivityCreated()
    }



    /**
     * A non-forced query during a load is refused with the loading hint and a monitor report;
     * otherwise the query goes ahead only while the fragment has an activity.
     */
    private fun checkBeforeQuery(force: Boolean): Boolean {
        TLog.i("FeedCommonFuncFragment2", "queryData() mIsPullingToRefresh $mIsPullingToRefresh")
        if (model.isLoading() && !force) {
            showNotify(R.string.ss_hint_loading)
            FeedMonitor.reportFeedIsLoading()
            return false
        }
        return activity != null
    }


    private fun requestPullingToRefresh(params: FeedQueryParams) {
        if (checkBeforeQuery(params.mForceRequest)) {
            // Refreshes with source 0 post nothing; every other source posts slide status 2 and a
            // FeedRefreshEvent when shouldSendListSlideStatus allows it.
            if (params.mRefreshFrom != 0 && shouldSendListSlideStatus()) {
                BusProvider.post(FeedListSlideStatus(2))
                BusProvider.post(FeedRefreshEvent(mCategoryName))
            }
            TLog.i("FeedCommonFuncFragment2", "queryData() mIsPullingToRefresh mFeedDataProvider.pullRefresh")
            // The same force flag that passed checkBeforeQuery is handed to the model.
            model.pullRefresh(params, params.mForceRequest)
            mFeedDispatcher?.onQueryData()
        }
    }


    private fun requestLoadMore(params: FeedQueryParams) {
        if (checkBeforeQuery(params.mForceRequest)) {
            TLog.i("FeedCommonFuncFragment2", "queryData() mFeedDataProvider.loadMore")
            // Load more is not forced by the click path, so it is refused while a load runs.
            model.loadMore(params)
            mFeedDispatcher?.onQueryData()
        }
    }


    /**
     * Receives the new page and the whole list. It resets per-load state and forwards both lists
     * to the dispatcher, then stops at the first of: empty new data (onReceiveEmpty), no data at
     * all, auto refresh with network, or not primary. Only otherwise does the subclass get to show
     * a category tip.
     */
    open fun onArticleListReceived(newData: List<CellRef>, allData: List<CellRef>, responseContext: FeedResponseContext) {
        if (!isViewValid) return
        CategoryQualityStatHelper.statLoadEnd(categoryName, "")
        if (responseContext.success) {
            mFeedOptimizeHelper?.resetFeedPreLoadOption()
        }
        mIsReportLoadEvent = false
        mIsLoadMoreVisibleToUser = false
        mHideStickPosition = -1
        mHideStickOffset = 0
        mFeedDispatcher?.onArticleListReceived(newData, allData, responseContext)

        // A response makes any queued refresh animation message obsolete.
        handler.removeMessages(MSG_SHOW_REFRESH_ANIM)

        if (newData.isEmpty()) {
            onReceiveEmpty(responseContext)
            return
        }
        if (responseContext.isPullToRefresh) {
            // Pull refresh results go to the top before the other checks so new items are visible.
            scrollToTop(allData, responseContext)
        }

        if (hasNoData()) {
            return
        }
        if (responseContext.isAutoRefresh && isNetworkOn) {
            return
        }
        if (!isPrimaryPage) {
            return
        }
        tryShowCategoryTip(responseContext)
    }


    override fun onPullDownToRefresh(refreshView: PullToRefreshBase<FeedRecyclerView>?) {
        // User pulls use source 7 and are forced past checkBeforeQuery; interceptPullRefresh still
        // ends the gesture while the model is loading.
        val params = FeedQueryParams.pullRefresh(7, null, 0)
        params.mForceRequest = true
        doPullToRefresh(params)
    }


    open fun doPullToRefresh(queryParams: FeedQueryParams) {
        // The old tip is hidden and the list reset to the top before the query, so the response's
        // tip and items show from the top.
        doHideNotify()
        gotoTopWithoutScroll()
        doPullDownToRefreshInternal(queryParams)
        reduceMemory()
    }


    protected open fun scrollToTop(allData: List<CellRef>, responseContext: FeedResponseContext) {
        gotoTopWithoutScroll()
    }


    /**
     * Starts the quality stat, runs the pull, and reports whether a manual pull had already
     * happened before: false for the first call, true after.
     */
    protected open fun doPullDownToRefreshInternal(params: FeedQueryParams): Boolean {
        CategoryQualityStatHelper.statLoadStart(categoryName, "pull_refresh")
        onPullRefresh(params)
        if (!mIsPullRefreshManual) {
            mIsPullRefreshManual = true
            return false
        }
        return true
    }


    open fun onPullRefresh(params: FeedQueryParams) {
        TLog.i("FeedCommonFuncFragment2", "onPullRefresh")
        // A running load ends the pull here; nothing is queried.
        if (interceptPullRefresh()) return
        doRealPullRefresh(params)
    }


    protected open fun doRealPullRefresh(params: FeedQueryParams) {
        // On a login change with data present, the old list and listData are reset and the status
        // set to 0 for logged in or 1 for logged out before the request.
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
        // Makes later automatic load-more requests forced.
        mForce = true
        requestPullingToRefresh(params)
        stopHideStickHold()
        mFeedDispatcher?.onPullRefresh()
    }


    protected open fun interceptPullRefresh(): Boolean {
        if (model.isLoading()) {
            showNotify(R.string.ss_hint_loading)
            // Closes the spinner the gesture opened, since no query follows.
            pullToRefreshRecyclerView?.onRefreshComplete()
            mRefreshFrom = -1
            FeedMonitor.reportFeedIsLoading()
            return true
        }
        return false
    }



    override fun onMoveStart() {
        val layout = pullToRefreshRecyclerView
        // A pull that starts while already refreshing is not counted again.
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
        // Only positive deltas, meaning a pull past the bottom, count; firstVisiblePosition > 0
        // requires the list to have scrolled off its first position.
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
        return model.isDataEmpty()
    }


    protected fun hasNoData(): Boolean {
        return model.hasNoData()
    }


    protected val isNetworkOn: Boolean
        get() = TTNetworkUtils.isNetworkAvailable(ServiceManager.getService(AppCommonContext::class.java).context)


    /**
     * __all__ always counts. Other categories need both top refresh and load-more-new-data on,
     * since && binds tighter than ||.
     */
    protected open val isFeedExperimentEnable: Boolean
        get() {
            val config = TTFeedAppSettings.feedRefreshConfigModel
            return "__all__" == mCategoryName || config.mFeedTopRefreshEnable && config.mFeedLoadMoreNewData
        }


    protected fun disablePullToRefresh() {
        // Removes the header content and disables pulling, turns off overscroll glow and disables
        // tips.
        pullToRefreshRecyclerView?.run {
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
        // Callbacks registered between startBinding and commitBinding are committed together.
        mDataBinding = ViewDataBinding.getBinding(view)

        mDataBinding?.startBinding()
        bindDataCallbacks()
        mDataBinding?.commitBinding()

        // One-shot listener: on the first layout it removes itself (the pre-16 name on old
        // devices) and runs onViewGlobalLayout, so the first laid-out view refreshes the list and
        // may start a pending server refresh.
        view?.viewTreeObserver?.run {
            addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    view?.let {
                        if (Build.VERSION.SDK_INT >= 16) {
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
        // Two callbacks watch isLoadingObservable: the first drives the full-screen loading and
        // no-net views, the second the footer.
        mDataBinding?.run {

            // 处理 Loading 状态 UI 更新
            bind(object : OnDataChangedCallback() {
                override fun onDataChanged(o: Any, i: Int) {
                    onLoadingStatusChanged()
                }
            }, model.isLoadingObservable)


            // 处理 上拉加载更多 Loading 状态 UI 更新
            bind(object : OnDataChangedCallback() {
                override fun onDataChanged(o: Any, i: Int) {
                    onLoadingOrRefreshStatusChanged()
                }
            }, model.isLoadingObservable)

            // 处理 列表数据发生变化
            bind(object : OnDataChangedCallback() {
                override fun onDataChanged(o: Any, i: Int) {
                    onListDataChanged()
                }
            }, model.listDataObservable)

            // 处理 加载错误
            bind(object : OnDataChangedCallback() {
                override fun onDataChanged(o: Any, i: Int) {
                    // The field is reset after showing the retry footer so each failure is handled
                    // once; the get() check makes a reset to false do nothing.
                    if (isViewValid && model.loadFailedObservable.get()) {
                        footer.showMore()
                        model.loadFailedObservable.set(false)
                    }
                }
            }, model.loadFailedObservable)


            bind(object : OnDataChangedCallback() {
                override fun onDataChanged(o: Any, i: Int) {
                    onNotifyContentChanged()
                }
            }, model.notifyObservable)
        }
    }


    protected open fun onLoadingStatusChanged() {
        if (!isViewValid) {
            return
        }

        // Loading status is pushed to the host and the loading animation before the empty-state
        // views change.
        updateLoadingStatus()

        if (model.isLoading()) {
            hideNoDataView()
            hideNoNetView()
        } else {
            // When loading ends, the pull header closes, and an empty list with no network shows
            // the no-net view.
            pullToRefreshRecyclerView?.onRefreshComplete()
            if (isDataEmpty() && !isNetworkOn) {
                showNoNetView()
            }
        }
    }


    protected open fun onLoadingOrRefreshStatusChanged() {
        if (!isViewValid) {
            return
        }

        // Reacts only when loading starts: an empty list hides the footer, otherwise the footer
        // shows loading with text chosen by the experiment flags. Stopping is left to other
        // callbacks.
        if (model.isLoading()) {
            if (data!!.isEmpty()) {
                footer.hide()
            } else {
                footer.showLoading()
                PersonalityChannelManager.getInstance().recordRefreshCount()
                val config2 = TTFeedAppSettings.feedRefreshConfigModel
                if (isFeedExperimentEnable && config2.mFeedLoadMoreNewData) {
                    footer.setLoadingText(R.string.loading_more_new_data_label)
                } else {
                    footer.setLoadingText(R.string.loading_article_label)
                }
            }
        }
    }



    protected open fun onListDataChanged() {
        if (isViewValid && !model.isLoading() && !isDataEmpty()) {
            val listData = listData

            // Runs only when idle with data; a list without more server data is reported.
            if (!listData.mHasMore) {
                FeedMonitor.reportNoDataWhenLoadMore()
            }

            if (!listData.mHasMore && !listData.mLocalHasMore && footer != null && mWendaReferType != -1) {
                if (isNetworkOn) {
                    footer.showText(R.string.no_more_content)
                }
            }

            // A non-empty mLoadMoreSchema switches the pull view to BOTH and routes pull-up
            // progress to pullToLoadFooter. Otherwise the mode goes back to start-only unless pull
            // refresh was disabled.
            pullToRefreshRecyclerView?.let {
                if (showSpecialPullUp()) {
                    it.mode = PullToRefreshBase.Mode.BOTH
                    if (showSpecialPullUp()) {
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
                    if (!disablePullRefresh) {
                        it.mode = PullToRefreshBase.Mode.PULL_FROM_START
                    }
                }
            }
        }

        mLastAdapterCount = (adapter as FeedCommonFuncListAdapter2?)?.itemCount ?: 0
    }


    /**
     * Consumes one NotifyContent: ad items first, then error strings, else the plain tip.
     */
    protected open fun onNotifyContentChanged() {
        if (!isViewValid) {
            return
        }

        val observableField = model.notifyObservable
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

        // An ad item tip plays sound index 2 and uses the fetch count; error strings show as text;
        // anything else uses the two-argument showNotify, whose tipCount -1 always ends in the
        // default rest tip.
        if (observableField.get().mAdsAppItem != null) {
            //app 类内容
            if (shouldShowAdNotify()) {
                // A count of 0 or less becomes -1, so showNotify falls back to the default tip and
                // the failure is reported.
                var fetchNumber = observableField.get().mFetchNumber
                SoundPoolHelper.inst().playOnThread(2)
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

        // Cleared only after a tip was handled; the early returns above leave the content in
        // place.
        observableField.set(null)
    }


    protected open fun updateLoadingStatus() {
        val activity = activity
        // The host is told about every change, but the loading animation only runs on the primary
        // page.
        if (activity is MainContext) {
            (activity as MainContext).onLoadingStatusChanged(this)
        }

        if (!isPrimaryPage) {
            return
        }

        TraceUtil.beginSection("updateLoadingStatus")

        // The loading view shows only for an empty list that is loading.
        if (shouldShowLoadingAnim()) {
            expendViewManager.emptyViewShow()
            showLoadingAnim()
        } else {
            stopLoadingAnim()
        }

        TraceUtil.endSection()
    }


    protected open fun shouldShowLoadingAnim(): Boolean {
        return isLoading() && isDataEmpty()
    }


    protected fun showSpecialPullUp(): Boolean {
        return !TextUtils.isEmpty(listData.mLoadMoreSchema)
    }


    /**
     * Runs once after the first layout; it refreshes the adapter if data is present and starts a
     * pending server refresh when idle with network.
     */
    private fun onViewGlobalLayout() {
        if (!isViewValid) {
            return
        }

        if (!isDataEmpty()) {
            refreshList()
        }

        if (model.hasPendingServerRefresh()
                && !model.isLoading() && isNetworkOn) {
            val config2 = TTFeedAppSettings.feedRefreshConfigModel
            // Pulling state is on unless the experiment is enabled without top refresh.
            mIsPullingToRefresh = !isFeedExperimentEnable || config2.mFeedTopRefreshEnable
            // Source 0 with enter_auto and no force, so checkBeforeQuery refuses it if a load has
            // started meanwhile.
            val params = FeedQueryParams.pullRefresh(0,
                    "enter_auto",
                    0)
            requestPullingToRefresh(params)
        }
    }


    protected fun reduceMemory() {
        // Runs System.gc on a background executor; the call is only a request to the VM.
        TTExecutors.getNormalExecutor().execute { System.gc() }
    }


	/**
	 * Does nothing while loading or empty. With neither server nor local data left it hides the
	 * footer; with a load-more schema it shows the pull-to-jump footer instead. Otherwise it loads
	 * from the network: always for a normal bottom hit, and for a preload only when
	 * FeedOptimizeHelper allows it. With no network and local data left it posts a
	 * network-unavailable tip. When no network load started, the dispatcher gets onScrollBottom.
	 */
	protected fun onScrollBottom(force: Boolean, preLoad: Boolean) {
		if (isLoading()) return
		if (isDataEmpty()) {
			return
		}
		if (!this.listData.mHasMore && !this.listData.mLocalHasMore) {
			this.footer.hide()
		} else {
			if (showSpecialPullUp()) {
				this.footer.hide()
				this.pullToLoadFooter.initView()
				return
			}
			// The pull-to-jump footer is torn down whenever the normal footer path is taken.
			this.pullToLoadFooter.destroy()
			if (isNetworkOn) {
				if (!preLoad) {
					this.loadMoreFromNet(preLoad)
					return
				}

				if(mFeedOptimizeHelper?.feedPreLoadEnable() == true) {
					this.loadMoreFromNet(preLoad)
					return
				}
			}

			if (!isNetworkOn) {
				if (this.listData.mLocalHasMore) {
					model.notifyObservable.set(NotifyContent.from(getString(R.string.network_unavailable)))
				}
			}

			mFeedDispatcher?.onScrollBottom(force)
		}
	}


	protected fun loadMoreFromNet(preLoad: Boolean) {
		// Only local data is left in the else branch; the no-more text is posted to run after the
		// current call.
		if (this.listData.mHasMore) {
			if (this.isActive()) {
				this.doLoadMoreFromNet(preLoad)
			}
		} else {
			handler.post(object : Runnable {
				override fun run() {
					footer.showText(R.string.no_more_content)
				}
			})
		}
	}


	protected fun doLoadMoreFromNet(preLoad: Boolean) {
		val s = if (preLoad) "pre_load_more" else "load_more"
		// Goes straight to model.retryLoadMore, so checkBeforeQuery does not run; onScrollBottom
		// has already returned while loading.
		val params = FeedQueryParams.loadMore(LOAD_MORE_FROM_AUTO, s, false, this.mForce, preLoad)
		model.retryLoadMore(params)
	}


	fun queryRecommendCard(position: Int, queryParams: FeedQueryParams, callback: FeedQueryCallback<TTFeedResponseParams>) {
		var pos = position
		// Position 0 means: use the last completely visible item
		if (pos == 0) {
			val layoutManager = this.recyclerView?.getLayoutManager()
			if (layoutManager is LinearLayoutManager) {
				pos = (this.recyclerView!!.getLayoutManager() as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
			}
		}

		// Positions of 0 or less, including -1 and non-linear layouts, query nothing.
		if (pos > 0) {
			model.queryRecommendCard(pos, queryParams, callback)
		}
	}


	fun insertRecommendCard(position: Int, response: TTFeedResponseParams, increaseRank: Boolean): Boolean {
		var pos = position
		// Same position rule as queryRecommendCard; the method returns false when no valid
		// position remains.
		if (pos == 0) {
			val layoutManager = this.recyclerView?.getLayoutManager()
			if (layoutManager is LinearLayoutManager) {
				pos = (this.recyclerView!!.getLayoutManager() as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
			}
		}

		return if (pos > 0) {
			model.insertRecommendCard(pos, response, increaseRank)
		} else {
			false
		}
	}


	open fun onQueryNetwork() {
		if (!isViewValid()) {
			return
		}
		val dataEmpty = isDataEmpty()
		// An empty list at query time suppresses the later refresh result tip.
		mShowBlueStripe = !dataEmpty
		val isPullingRefresh = model.isPullingRefreshObservable.get()
		if (!isPullingRefresh) {
			return
		}
		// A pull refresh still loading over existing data puts the header into refreshing state on
		// the primary page via setRefreshingWithoutListener.
		if (model.isLoading()) {
			val pullRefreshLayout = pullToRefreshRecyclerView
			if ((pullRefreshLayout != null) && (!pullRefreshLayout.isRefreshing())
					&& (!dataEmpty)) {
				if (isPrimaryPage) {
					pullToRefreshRecyclerView?.setRefreshingWithoutListener()
				}
			}
		}
	}


	fun onBackPressRefresh() {
		// Back press uses trigger 5, which takes the plain refresh path when idle.
		onRefreshClick(5)
	}


	/**
	 * While loading, triggers 4 and 10 queue a back refresh and others are dropped. When idle,
	 * triggers other than 10 and 11 call model.onClickRefresh and return true. Triggers 10 and 11
	 * with data fire onBackPressRefreshEvent, show footer loading if more exists and scroll to the
	 * bottom, returning false; without data they refresh instead.
	 */
	protected open fun onRefreshClick(triggerType: Int): Boolean {
		if (!isViewValid() || !mInitialized) {
			TLog.e(TAG, "handleRefreshClick cancel $mInitialized")
			return false
		}
		if (this.model.isLoading()) {
			if (triggerType == 4 || triggerType == 10) {
				model.setPendingBackRefresh(true)
			}
		} else {
			if (triggerType != 10 && triggerType != 11) {
				model.onClickRefresh()
				return true
			}
			if (recyclerView != null && !this.isDataEmpty()) {
				this.onBackPressRefreshEvent(this.activity as Activity, mCategoryName, triggerType, mReferType, model.getConcernId())
				if (listData.mHasMore || listData.mLocalHasMore) {
					this.footer.showLoading()
				}
				smoothScrollToBottom()
			} else {
				model.onClickRefresh()
				return true
			}
		}
		return false
	}


	private fun smoothScrollToBottom() {
		val recyclerView = recyclerView
		if (recyclerView == null || isDataEmpty()) {
			return
		}
		// Both values are data indexes: last visible minus header count.
		val listSize: Int = this.data!!.size - 1
		val lastVisiblePosition: Int = recyclerView.getLastVisiblePosition() - recyclerView.getHeaderViewsCount()

		mIsSmoothScrolling = true

		// With 30 items and last visible data index 10, 29 - 10 = 19 > 6, so the list jumps to
		// index 24 with offset 0 and SmoothScrollToBottomRunnable scrolls the rest.
		if (listSize - lastVisiblePosition > FEED_LARGE_SCROLL_DELTA) {
			// Jump close to the end first, then scroll the rest smoothly
			this.feedSetSelectionFromTop(this.data!!.size - FEED_LARGE_SCROLL_DELTA, 0)
			recyclerView.post(SmoothScrollToBottomRunnable(recyclerView, this))
		} else {
			// Close to the end, a smooth scroll to the last adapter position is enough: 30 items,
			// 1 header and 1 footer target 31.
			recyclerView.smoothScrollToPositionFromTopWithSpeed(this.data!!.size + recyclerView.getHeaderViewsCount() + recyclerView.getFooterViewsCount() - 1, 4.0f)
		}
	}


	protected fun feedSetSelectionFromTop(index: Int) {
		this.feedSetSelectionFromTop(index, mSectionHeight)
	}


	/**
	 * Takes a data index and converts it with the header count. Indexes outside the data, such as
	 * -1 from resumeToRefresh, do nothing; a target already between the first and last visible
	 * item is also skipped.
	 */
	protected fun feedSetSelectionFromTop(index: Int, offset: Int) {
		if (adapter == null || index < 0 || index >= this.data!!.size) {
			return
		}
		val recyclerView = recyclerView
		if (recyclerView != null) {
			val sel: Int = index + recyclerView.getHeaderViewsCount()
			val first = recyclerView.getFirstVisiblePosition()
			val last = recyclerView.getLastVisiblePosition()

			if (sel >= first && (sel <= last || sel >= recyclerView.getCount())) {
				return
			}
			TLog.i(TAG, " FeedCommonFuncFragment2 feedSetSelectionFromTop, pos: $sel, offset: $offset")
			TLog.i(TAG, "ListData index: ${this.getArticleListDataFromAppData().mIndex}, header count: ${recyclerView.getHeaderViewsCount()}")
			recyclerView.setSelectionFromTop(sel, offset)
		}
	}


	/**
	 * Returns true on a change and records the new id: logged in under a different id, or logged
	 * out while a positive id was stored. The call consumes the change, so only the first caller
	 * sees true; with mUserId 42 and now logged out, the first call sets -1 and returns true, the
	 * next returns false.
	 */
	protected fun checkLoginStatus(): Boolean {

		val iAccountService = ServiceManager.getService(IAccountService::class.java)
		val isLogin: Boolean
		val userId: Long
		if (iAccountService != null) {
			isLogin = iAccountService.getSpipeData().isLogin()
			userId = iAccountService.getSpipeData().getUserId()
		} else {
			isLogin = false
			userId = 0
			TLog.e(TAG, "iAccountService == null")
		}
		if (isLogin) {
			if (mUserId != userId) {
				mUserId = userId
				return true
			}
		} else if (mUserId > 0) {
			mUserId = -1
			return true
		}
		return false
	}


	/**
	 * The four cell edits change the model's shared list directly; callers call refreshList
	 * afterward to update the adapter.
	 */
	override fun removeCellRef(cellRef: CellRef) {
		data?.remove(cellRef)
	}


	override fun addCellRef(cellRef: CellRef) {
		data?.add(cellRef)
	}


	override fun changeCellRef(fromCellRef: CellRef, toCellRef: CellRef, isCancel: Boolean) {
		// Replaces in place: the new cell goes in at index, pushing the old one to index + 1,
		// which is then removed.
		val index: Int = this.data!!.indexOf(fromCellRef)
		if (index >= 0) {
			data?.add(index, toCellRef)
			data?.removeAt(index + 1)
		}
	}


	override fun addCellRef(position: Int, cellRef: CellRef) {
		// Negative positions, such as an indexOf miss, are ignored.
		if (position >= 0) {
			data?.add(position, cellRef)
		}
	}


	override fun onViewStateRestored(savedInstanceState: Bundle?) {
		super.onViewStateRestored(savedInstanceState)

		val pullRefreshView = pullToRefreshRecyclerView
		// Closes a refreshing header restored with the view state.
		if (pullRefreshView != null && pullRefreshView.isRefreshing()) {
			pullRefreshView.onRefreshComplete()
		}
	}


	/**
	 * For refer type 1 the key is the category name and the extra carries concern_id when
	 * positive; for other refer types the key is the concern id and the extra carries category_id
	 * when present. Both always carry refer.
	 */
	protected open fun makeImpressionGroup(): ImpressionGroup {
		return object : ImpressionGroup {
			override fun getKeyName(): String? {
				return if (mReferType == 1) this@FeedCommonFuncFragment2.getImpressionKeyName() else this@FeedCommonFuncFragment2.model.getConcernId().toString()
			}

			override fun getListType(): Int {
				return 1
			}

			override fun getExtra(): JSONObject {
				val jsonBuilder: JsonBuilder = JsonBuilder().put("refer", mReferType)
				if (mReferType == 1) {
					val mConcernId: Long = this@FeedCommonFuncFragment2.model.getConcernId()
					if (mConcernId > 0) {
						jsonBuilder.put("concern_id", mConcernId.toString())
					}
				} else if (!StringUtils.isEmpty(mCategoryName)) {
					jsonBuilder.put("category_id", mCategoryName)
				}
				return jsonBuilder.create()
			}
		}
	}


	override val isPrimaryPage: Boolean get() {
		val activity: FragmentActivity? = getActivity()
		// Outside a MainContext host the fragment always counts as primary.
		return if (activity is MainContext) (activity as MainContext).isPrimaryPage(this) else true
	}


	protected open fun shouldAutoRefresh(lastFirstResume: Boolean): Boolean {
		// Auto refresh needs an idle model, existing data, a MainContext host and network.
		return !model.isLoading() && data != null && !hasNoData() && getActivity() is MainContext && isNetworkOn
	}


	protected open fun doAutoRefresh() {
		// Source 4 and not forced, so checkBeforeQuery refuses it during a load.
		val params = FeedQueryParams.pullRefresh(4, null, 0)
		params.mForceRequest = false
		this.requestPullingToRefresh(params)
	}


	protected open fun addDataCache(listDataCache: ArticleListData) {
		// List state is copied first, then the shared list's items are replaced with the cached
		// ones.
		this.listData.copyList(listDataCache)
		this.data?.clear()
		this.data?.addAll(listDataCache.mData)
	}


    override fun isLoading() = model.isLoading()


    override val concernId get() = model.getConcernId()


    /**
     * Decides what a resume does, in order: use a cached list after a detail page, refresh an
     * empty list, refresh after a login change, redraw the list, restore the top position, and
     * finally maybe auto refresh. Each earlier step that acts turns the auto refresh off.
     */
    protected open fun resumeToRefresh() {
        val lastFirstResume = mFirstResume
        // whether an automatic refresh may still follow this resume
        var tryAutoRefresh: Boolean

        // The first resume only updates the loading status and never auto-refreshes.
        if (mFirstResume) {
            mFirstResume = false
            updateLoadingStatus()
            tryAutoRefresh = false
        } else {
            tryAutoRefresh = true
        }
        // Only a successful detail return while idle brings in the cached list.
        val shouldRefreshListData = mPendingDetailResult && !model.isLoading()

        // true once the list has already been redrawn, so the final redraw is skipped
        var listRefreshed = false
        var topPosition = -1//需要滑动到指定的position

        if (shouldRefreshListData) {
            val detailResultTopCell: ArticleListData? = getArticleListDataFromAppData()// 上一次进详情后，返回刷新的顶部Cell
            if (detailResultTopCell != null && detailResultTopCell.mData != null) {
                // The cache must hold at least the current size minus one: 20 items now need 19 or
                // more cached.
                if (detailResultTopCell.mData.size >= data!!.size - 1) {
                    // The cached index becomes the scroll target even when the status check below
                    // rejects the data.
                    topPosition = detailResultTopCell.mIndex
                    val isLogin = ServiceManager.getService(IAccountService::class.java).spipeData.isLogin
                    // Cached data is used only when its status matches the current login state.
                    if (detailResultTopCell.mData.size >= data!!.size - 1 && detailResultTopCell.isStatusMatch(detailResultTopCell.mData, isLogin)){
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
            MonitorToutiao.monitorStatusRate("clear_list_return_detail", 0, null)
            // After any detail return the subclass clears its list data and auto refresh is
            // skipped.
            clearListData()
            tryAutoRefresh = false
        }

        // An empty list on return starts an enter_auto refresh with source 0, only on the primary
        // page.
        if (data != null && hasNoData() && !model.isLoading() && !getPendingChoseCityResult()) {
            if (isPrimaryPage) {
                val params = FeedQueryParams.pullRefresh(0, "enter_auto", 0)
                requestPullingToRefresh(params)
            }
            tryAutoRefresh = false
        } else if (getPendingChoseCityResult()) {
            tryAutoRefresh = false
            listRefreshed = true
            topPosition = -1
        }

        if (isPrimaryPage) {
            // checkLoginStatus runs first and records the new id even when the later conditions
            // fail, so a skipped refresh is not retried on the next resume.
            if (checkLoginStatus() && !model.isLoading() && !hasNoData() && isNetworkOn) {
                val iAccountService = ServiceManager.getService(IAccountService::class.java)
                val isLogin: Boolean
                if (iAccountService == null) {
                    TLog.e("FeedCommonFuncFragment2", "iAccountService == null")
                    isLogin = false
                } else {
                    // Read through the shared companion field, not the service fetched above.
                    isLogin = spipeData!!.isLogin
                }
                if (isLogin) {
                    listData.mStatus = 0
                } else {
                    listData.mStatus = 1
                }
                if(!isLocalNotRecognized()){
                    val feedTopRefreshEnable = TTFeedAppSettings.feedRefreshConfigModel.mFeedTopRefreshEnable
                    // Pulling state is on unless the experiment is enabled without top refresh.
                    mIsPullingToRefresh = !isFeedExperimentEnable || feedTopRefreshEnable//是否允许刷新当前数据
                    // Source -1 with account_changed, not forced.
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
        // Cleared whatever path ran, so a detail result is handled once.
        mPendingDetailResult = false// reset
        // update listView
        if (!listRefreshed) {
            if (mFirstOnResume) {
                refreshListAll()
            } else{
                refreshListAll()
            }
        }

        // topPosition -1 makes feedSetSelectionFromTop do nothing.
        feedSetSelectionFromTop(topPosition)

        // Uses the first-resume flag captured at the start, before it was cleared.
        if (tryAutoRefresh && shouldAutoRefresh(lastFirstResume)) {
            doAutoRefresh()
        }
    }


    protected override fun getLayoutId(): Int {
        return R.layout.tt_feed_list
    }




    protected open fun resumeOptimize() {
        TraceUtil.beginSection("recyclerViewPool.consumePreloaded")
        // Hosts that provide a RecyclerView pool get their preloaded views consumed.
        if (activity is RecyclerViewPoolProvider) {
            (activity as RecyclerViewPoolProvider).getRecyclerViewPool(true).consumePreloaded()
        }
        TraceUtil.endSection()
    }



    /**
     * True only while a load that began as a pull refresh is running.
     */
    override fun isPullingToRefresh(): Boolean =
         model.isLoading() && model.isPullingRefreshObservable.get()


    fun onProcessSourceData(sourceData: MutableList<CellRef>) {
        mFeedDispatcher?.onProcessSourceData(sourceData)
     }



    /**
     * Positive dy means scrolling down the list. A move above the up threshold posts slide status
     * 1, an upward move past the down threshold posts 2, anything smaller posts 0.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (isAdded && shouldSendListSlideStatus()){
            val context = context
            if (context != null) {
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
        val totalItemCount =  adapter!!.itemCount
        val searchSuggestionInterval = getSearchSuggestionInterval()
        // Keeps jumping to the top while the flag is set and the list is not there yet.
        if (firstVisibleItem != 0 && shouldScrollToTop) {
            this.gotoTopWithoutScroll()
        } else {
            shouldScrollToTop = false
        }

        // Nothing below runs until the model has a list.
        data ?: return

        // With first visible 10, 5 children and preLoadNum 3, the bottom mark is 18; an adapter of
        // 18 items, not smaller than the data list, triggers a preload.
        val preLoadBottom = firstVisibleItem + visibleItemCount + mFeedOptimizeHelper!!.preLoadNum
        // Requiring the adapter to hold at least as many items as the data skips passes where it
        // has not caught up.
        if ((2 <= totalItemCount && preLoadBottom >= totalItemCount && totalItemCount >= data!!.size)){
            if (!mIsSmoothScrolling) {
                mLastFirstVisible = firstVisibleItem
                onScrollBottom(false, true)
            }
        } else if (searchSuggestionInterval > 0 && Math.abs(firstVisibleItem - mLastFirstVisible) >= searchSuggestionInterval) {
            tryLoadMoreSearchText()
            mLastFirstVisible = firstVisibleItem
        }

        // Keeps the model's experiment flag in step with the current settings.
        if (isFeedExperimentEnable != model.isFeedExpEnable()) {
            model.setFeedExperimentEnable(isFeedExperimentEnable)
        }

        mFeedDispatcher?.onListScroll(view,  dx, dy)
        notifyAdapterListScroll()
        // The hold is released once the list scrolls above the held row, one row earlier with an
        // offset: position 5 with offset releases when first visible is below 4.
        if (firstVisibleItem < mHideStickPosition - if (mHideStickOffset > 0) 1 else 0) {
            stopHideStickHold()
        }

        if (recyclerView.isFooter(recyclerView.lastVisiblePosition)) {
            // With the footer on screen in status 6, the load stat starts once and a single
            // loading report is sent.
            if (footer.status == 6) {
                if (!mIsLoadMoreVisibleToUser) {
                    mIsLoadMoreVisibleToUser = true
                    CategoryQualityStatHelper.statLoadStart(categoryName, "load_more")
                }
                if (mShouldReportLoading) {
                    FeedMonitor.reportFeedIsLoading()
                    mShouldReportLoading = false
                }
                return
            }
        }
        // Any other pass arms the next loading report.
        mShouldReportLoading = true
    }



    /**
     * Click loads go through requestLoadMore with source LOAD_MORE_FROM_CLICK and the
     * pre_load_more label, not forced. Offline, a network-unavailable tip is posted and the stat
     * ends with an error instead.
     */
    override fun onLoadMoreClick() {
        CategoryQualityStatHelper.statLoadStart(categoryName, "load_more_click")
        mIsLoadMoreVisibleToUser = true
        mLoadMoreFrom = LOAD_MORE_FROM_CLICK
        mIsPullingToRefresh = false
        if (isNetworkOn) {
            val queryParams = FeedQueryParams.loadMore(LOAD_MORE_FROM_CLICK, PRE_LOAD_MORE, false, false, true)
            requestLoadMore(queryParams)
        } else {
            mIsLoadMoreVisibleToUser = false
            model.notifyObservable.set(NotifyContent.from(getString(R.string.network_unavailable)))
            CategoryQualityStatHelper.statEndWithError(categoryName, true, "network_unavailable")
        }
    }


    override val listData: ArticleListData get() {
        // Callers never get null; when the model has none, a new ArticleListData is returned that
        // is not stored in the model.
        return model.listDataObservable.get() ?: ArticleListData()
    }


    override fun startRefresh(params: FeedQueryParams) {
        // Goes to the top and shows the refresh header without its listener, then forces the pull
        // through doPullToRefresh.
        gotoTopWithoutScroll()
        model.onClickRefresh()
        val pullToRefreshRecyclerView = pullToRefreshRecyclerView
        pullToRefreshRecyclerView?.setRefreshingWithoutListener()
        params.mForceRequest = true
        doPullToRefresh(params)
    }


    override val data: ArrayList<CellRef>? get() {
        return model.getFeedData()
    }


    override fun feedGetFirstVisiblePosition(): Int {
        return recyclerView?.let {
            // Returns a data index: first visible 3 with 2 headers gives 1, and a visible header
            // can make it negative.
            it.firstVisiblePosition - it.headerViewsCount
        } ?: 0
    }


    override fun getImpressionGroup(): ImpressionGroup {
        // Without a stored group, a new one is built and set on dockerListContext.
        return mFeedImpressionGroup ?:  makeImpressionGroup().apply {
            dockerListContext.impressionGroup = this
        }
    }




    /**
     * Returns false when it started a refresh, true when none was needed. A missing list, no data,
     * or a subclass isNeedRefresh for a named category each trigger one.
     */
    protected fun tryRefresh(): Boolean {
        val needRefresh = data == null || hasNoData() || (!StringUtils.isEmpty(mCategoryName) && isNeedRefresh())
        if (needRefresh) {// tryRefresh
            gotoTopWithoutScroll()
            val params = FeedQueryParams.pullRefresh(0, "account_changed", 0)
            doPullDownToRefreshInternal(params)
            return false
        }
        return true
    }


    protected fun onLoginStatusChanged() {
        // Clears the list and resets listData with status 0 for logged in or 1 for logged out,
        // then refreshes with source -1.
        if(data != null) {
            data!!.clear()
        }

        listData.reset()
        val iAccountService = ServiceManager.getService(IAccountService::class.java)
        val isLogin: Boolean
        if (iAccountService != null) {
            isLogin = iAccountService.spipeData.isLogin
        } else {
            TLog.e("FeedCommonFuncFragment2", "iAccountService == null")
            isLogin = false
        }

        if (isLogin) {
            listData.mStatus = 0
        } else {
            listData.mStatus = 1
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


    /**
     * The chain ends in checkCategoryTip(true, false).
     */
    protected fun checkCategoryTip() {
        checkCategoryTip(true)
    }


    protected fun checkCategoryTip(tryRefresh: Boolean) {
        checkCategoryTip(tryRefresh, false)
    }


    /**
     * ensureInitialized runs first so the dispatcher and views exist. Mode 1 also forces the
     * user-visible hint. A running load only checks the tip without refreshing; otherwise the
     * adapter is told and a refresh may follow.
     */
    override fun onSetAsPrimaryPage(mode: Int) {
        ensureInitialized()
        mFeedDispatcher?.onSetAsPrimaryPage(true)
        if (mFeedDispatcher == null) {
            mNeedSendPrimary = true
        }

        if (mode == 1 && !userVisibleHint) {
            userVisibleHint = true
        }
        if (!isViewValid) {
            TLog.v("FeedCommonFuncFragment2", "onSetAsPrimaryPage !viewValid $mCategoryName")
            return
        }
        TLog.v("FeedCommonFuncFragment2", "onSetAsPrimaryPage $mCategoryName ${model.isLoading()}")
        updateLoadingStatus()
        // Captured once here because checkLoginStatus consumes the change.
        val loginStateChanged = checkLoginStatus()
        if (model.isLoading()) {
            checkCategoryTip(false)
            return
        }
        adapter?.onSetAsPrimaryPage(true)

        tryRefreshAndShowTip(loginStateChanged)
    }



    /**
     * A login change with data and network reloads the list and checks the tip without refreshing;
     * otherwise tryRefresh decides, and its result picks the tip check.
     */
    protected fun tryRefreshAndShowTip(loginStateChanged: Boolean) {
        val needCheckTip: Boolean
        if (loginStateChanged && data != null && !hasNoData() && isNetworkOn) {
            onLoginStatusChanged()
            needCheckTip = false
        } else {
            needCheckTip = tryRefresh()
        }

        if (needCheckTip) {
            checkCategoryTip()
        } else {
            checkCategoryTip(false)
        }
    }


    /**
     * stop refresh cell hold
     */
    private fun stopHideStickHold() {
        // With no recycler view the hold state is kept, so a later call can still remove it.
        if (mHideStickPosition != -1) {
            TLog.d("FeedCommonFuncFragment2", "stopHideStickHold")
            val rv = recyclerView
            if (rv != null) {
                rv.removeItemDecoration(mHoldDecoration!!)
                mHideStickPosition = -1
                mHideStickOffset = 0
                rv.invalidateItemDecorations()
            }
        }
    }


    override fun removeNotifyTask() {
        // Stops a pending auto-hide so the current tip stays.
        handler.removeCallbacks(hideNotifyTask)
    }


    protected fun tryRefreshTheme() {
        val activity = activity
        if (activity == null || !isViewValid) {
            return
        }
        // The theme is rebuilt only when night mode differs from the last applied value.
        val night = NightModeManager.isNightMode()
        if (isNightMode != night) {
            isNightMode = night
            val res = activity.resources
            onDayNightThemeChanged(res, night)
        }
    }


    protected open fun onDayNightThemeChanged(res: Resources, isNightMode: Boolean) {
        // Application resources are switched too, so colors read below match the mode.
        updateConfig(activity, if (NightModeManager.isNightMode()) Configuration.UI_MODE_NIGHT_YES else Configuration.UI_MODE_NIGHT_NO)
        pullToRefreshRecyclerView?.loadingLayoutProxy?.setTextColor(res.getColor(R.color.ssxinzi3))

        pullToRefreshRecyclerView?.loadingLayoutProxy?.setTheme(isNightMode)

        expendViewManager.noNetViewNightModeChanged()
        expendViewManager.noDataViewNightModeChanged()
        expendViewManager.notifyViewNightModeChanged()

        footer.setLoadingTextColor(res.getColor(R.color.list_foot_loading))
        pullToLoadFooter.refreshTheme(res)

        // The dispatcher is told last, after the fragment's own views are themed.
        mFeedDispatcher?.onNightModeChanged(isNightMode)
    }


    private fun updateConfig(activity: Activity?, uiMode: Int) {
        if (activity == null){
            return
        }
        val config = activity.applicationContext.resources.configuration
        val newConfig = Configuration(config)
        // Clears only the night bits and keeps the rest: uiMode 0x21 switched to NIGHT_NO becomes
        // 0x11.
        newConfig.uiMode = newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()
        newConfig.uiMode = newConfig.uiMode or uiMode
        // Changes the application context's resources in place, which affects everything reading
        // them afterward.
        activity.applicationContext.resources.updateConfiguration(newConfig, null)
    }


    protected open fun initDockerListContext(context: Context?) {
        // Uses the impression manager from onCreate, so it must run after initImpressionManager.
        dockerListContext = DockerListContext(context, this)
        dockerListContext.categoryName = categoryName
        dockerListContext.listType = 1
        dockerListContext.impressionManager = mImpressionManager
        dockerListContext.shareCategoryName  = mCategoryName
        dockerListContext.shareEnterFrom  = ""
    }


    override fun onItemClick(pos: Int, dockerItem: IDockerItem) {
        // Docker items that are not CellRef are ignored.
        if (dockerItem !is CellRef) {
            return
        }
        mFeedDispatcher?.onItemClick(pos,dockerItem)
    }


    protected open fun handleDislikeDirect(showTips: Boolean) {
        // Falls back to storedActivity; without any activity the dislike is dropped and logged.
        var activity: Activity? = activity
        if (activity == null) {
            activity = storedActivity
        }
        if (activity == null) {
            TLog.i("FeedCommonFuncFragment2", " handleDislikeDirect , activity is null ")
            return
        }
        // Direct dislikes pass no anchor or dialog callback.
        mFeedDispatcher?.handleDislikeClick(activity, true, showTips, listViewYRange, null, null)
    }


    protected open fun handleDislikeWithDialog(anchor: View, itemRef: CellRef?, callback: DislikeDialogCallback) {
        var activity: Activity? = activity
        if (activity == null) {
            activity = storedActivity
        }
        if (activity == null) {
            TLog.i("FeedCommonFuncFragment2", " handleDislikeWithDialog , activity is null ")
            return
        }
        mFeedDispatcher?.handleDislikeClick(activity, false, false, listViewYRange, anchor, callback)
    }


    override fun handleDockerPopIconClick(anchor: View, itemRef: CellRef?, position: Int,
                                          skipPopupDialog: Boolean, callback: DislikeDialogCallback) {

        // Any placeholder from an earlier dislike is closed first, so at most one exists.
        if (TTFeedSettingsManager.getInstance().newDislikeShow){
            dislikeClose(true)
        }

        storedPendingItem = itemRef
        // A pending auto-hide is cancelled so the tip stays while the dialog is open.
        handler.removeCallbacks(hideNotifyTask)
        handleDislikeWithDialog(anchor, itemRef, callback)
    }


    /**
     * Swaps storedPendingItem for a placeholder cell at the same index. The placeholder takes the
     * item's behot time and divider flags, and a questionnaire right after the item is removed
     * too. It returns early when data or the pending item is null; an item missing from the list
     * gives index -1, and the insert is then skipped.
     */
    override fun showDislikeNew(ref: CellRef?, showTips: Boolean, dislikeResultCallback: IDislikeResultCallback) {
        if (adapter != null) {
            if (showTips) {
                playDislikeSound()
                showDislikeNotify(this.storedPendingItem)
            }
            // Recorded before the list changes so refresh code can tell this refresh came from a
            // dislike.
            isRefreshFromDislike = containsHasMoreRefreshCell()
            val index = data?.indexOf(this.storedPendingItem)?:return
            if (index + 1 < data!!.size) {
                mQuestionnaireItem = data?.get(index + 1)
                if (FeedListUtil.isQuestionnaire(mQuestionnaireItem)) {
                    mQuestionnaireItem?.let { removeCellRef(it) }
                }
            }

            // The questionnaire after the item is removed first, so index still points at the item
            // and then at the placeholder's slot.
            this.storedPendingItem?.let { removeCellRef(it) }
            mDislikeResultCallback = dislikeResultCallback
            val jsonObject = JSONObject()
            // placeholder cell shown in place of the disliked item
            mDislikeItem = CellManager.parseCell(600, jsonObject, categoryName,
                    this.storedPendingItem?.behotTime?:return, null)
            mDislikeItem?.hideBottomDivider = this.storedPendingItem?.hideBottomDivider?:return
            mDislikeItem?.hideBottomPadding = this.storedPendingItem?.hideBottomPadding?:return
            mDislikeItem?.let { addCellRef(index, it) }
            refreshList()
            // Arms the add-finished hook to scroll to the placeholder once.
            mIsDislikeShowing = true
        }
    }


    /**
     * Reverses showDislikeNew: the placeholder's index is found through the adapter, the item goes
     * back there with dislike cleared and the questionnaire at index + 1. mCancelPosition then
     * lets the animator scroll back.
     */
    override fun dislikeCancel() {
        if (storedPendingItem == null || mDislikeItem == null) {
            return
        }
        val index = adapter?.getItemIndex(mDislikeItem)?:return
        mDislikeItem?.let { removeCellRef(it) }
        storedPendingItem?.let { addCellRef(index, it) }
        storedPendingItem?.dislike = false
        if (FeedListUtil.isQuestionnaire(mQuestionnaireItem)) {
            mQuestionnaireItem?.let {
                addCellRef(index+1,it)
                mQuestionnaireItem = null
            }
        }
        refreshList()
        mCancelPosition = index
        mDislikeItem = null
        // Clearing the pending item makes a second cancel do nothing.
        updatePendingItem(null)
    }


    /**
     * Removes the placeholder and keeps the item out; the close is reported through
     * DislikeResultHelper only when isNeedReport is set. Without a placeholder nothing happens.
     */
    override fun dislikeClose(isNeedReport: Boolean) {
        if (mDislikeItem != null) {
            val index = adapter?.getItemIndex(mDislikeItem)?:return
            mDislikeItem?.let { removeCellRef(it) }
            if (isNeedReport) {
                DislikeResultHelper.onDislikeClose(context, mDislikeResultCallback)
            }
            refreshList()
            mDislikeItem = null
            mQuestionnaireItem = null
        }
    }



    override fun getDislikeResultCallback(): IDislikeResultCallback? {
        return this.mDislikeResultCallback
    }



    override fun getDislikeItem(): CellRef? {
        return mDislikeItem
    }


    protected fun doHideNotify() {
        doHideNotify(0)
    }


    /**
     * Cancels the auto-hide and any pending placeholder show, then animates the view out in the
     * new or old top bar style; both report progress and the end back to this fragment.
     */
    internal open fun doHideNotify(action : Int) {
        val notifyView = expendViewManager.notifyView
        if (!isViewValid || notifyView == null) return
        handler.removeCallbacks(hideNotifyTask)
        notifyViewHelper?.removeShowPlaceHolderRunnable()
        if (TTFeedSettingsManager.getInstance().topBarNewStyle != 0) {
            notifyViewHelper?.newHideNotifyWithAnimWithListenerForSync(notifyView, object : NotifyViewHelper.AnimationListener {
                override fun onAnimationEnd() {
                    this@FeedCommonFuncFragment2.onNotifyHideAnimationEnd()
                }

                override fun onAnimationUpdate(interpolatedTime: Float) {
                    this@FeedCommonFuncFragment2.onNotifyHideAnimationUpdate(interpolatedTime)
                }
            })
        } else {
            notifyViewHelper?.hideNotifyWithAnimWithListener(notifyView, object : NotifyViewHelper.AnimationListener {
                override fun onAnimationEnd() {
                    this@FeedCommonFuncFragment2.onNotifyHideAnimationEnd()
                }

                override fun onAnimationUpdate(interpolatedTime: Float) {
                    this@FeedCommonFuncFragment2.onNotifyHideAnimationUpdate(interpolatedTime)
                }
            })
        }
    }


    protected open fun onNotifyHideAnimationEnd() {
        val notifyView = expendViewManager.notifyView
        // Restores full alpha the hide may have left, so the next show starts opaque.
        if (notifyView != null && notifyView.alpha != 1f) {
            notifyView.alpha = 1f
        }
        notifyAdapterListScroll()
        if (mHideStickPosition >= 0 && mHoldDecoration != null) {
            stopHideStickHold()
        }
    }


    protected open fun onNotifyHideAnimationUpdate(interpolatedTime: Float) {
        notifyAdapterListScroll()
        if (mHideStickPosition >= 0 && mHoldDecoration != null) {
            if (notifyViewHelper != null && mHoldDecoration != null) {
                // The margin shrinks with the hide: a 120 px notify at interpolated time 0.25
                // gives 90.
                mHoldDecoration?.setMargnTop((notifyViewHelper!!.mNotifyViewHeight * (1 - interpolatedTime)).toInt())
            }
            val rv = recyclerView
            rv?.invalidateItemDecorations()
        }
    }


    override fun dislikeRefreshList(dislike: Boolean, showTips: Boolean, processDislikeInfoForMonitor: Boolean) {
        // Refreshes only for a real dislike with an adapter; with tips on, the sound and notify
        // come first.
        if (dislike && adapter != null) {
            if (showTips) {
                playDislikeSound()
                showDislikeNotify(storedPendingItem)
            }
            isRefreshFromDislike = containsHasMoreRefreshCell()
            refreshList()
        }
    }


    protected open fun playDislikeSound() {
        SoundPoolHelper.inst().playOnThread(0)
    }


    protected fun showDislikeNotify(ref: CellRef?) {
        if (!isViewValid || ref == null) return
        lastDislikedItem = ref
        // Dislike tips use action 2 and hide after 5000 ms; the text id comes from
        // IFeedFragmentService.
        doShowNotify(2, getDislikeNotifyText(ref), (ServiceManager.getService(IFeedFragmentService::class.java) as IFeedFragmentService).getDislikeNotifyTextId(), true, 5000, false)
    }


    /**
     * Inflates the stub on first use. Shows nothing unless the view is valid, a view or stub
     * exists and tips are enabled, and also nothing without text or a positive textId. The action
     * goes into the tag for hideNotifyTask, and auto-hide reposts that task after time ms,
     * replacing any earlier post.
     */
    protected open fun doShowNotify(action: Int, text: String?, textId: Int, autoHide: Boolean, time: Long, showCancel: Boolean) {
        if (action == 2 && showCancel) {
            Logger.alertErrorInfo("Dislike Cellref with cancel button should not be available anymore.")
        }
        var notifyView = expendViewManager.notifyView
        var notifyStubView = expendViewManager.notifyStubView
        var tvNotifyText = expendViewManager.notifyTextView
        if (isViewValid && (notifyView != null || notifyStubView != null) && enableShowNotify) {
            if (notifyView == null) {
                notifyStubView?.inflate()
                notifyView = expendViewManager.notifyView
                tvNotifyText = expendViewManager.notifyTextView
            }
            if (text == null && textId <= 0) return
            // Ad header content is hidden so it does not overlap the tip.
            adHeader?.setAllViewsGone()
            notifyView?.tag = action
            handler.removeCallbacks(hideNotifyTask)
            if (text != null) {
                tvNotifyText.text = text
            } else {
                tvNotifyText.setText(textId)
            }

            if (TTFeedSettingsManager.getInstance().topBarNewStyle != 0) {
                expendViewManager.setNotifyViewTextNewStyle()
            }
            notifyViewHelper?.showNotifyWithAnim(notifyView, tvNotifyText, true)
            onShowNotify()
            if (autoHide) {
                handler.postDelayed(hideNotifyTask, time)
            }
        }
    }


    protected open fun onShowNotify() {
        if (mHideStickPosition >= 0) {
            // The decoration is created lazily and removed before being added so the list never
            // holds it twice.
            if (mHoldDecoration == null) {
                mHoldDecoration = SimpleItemDecoration()
            }
            notifyViewHelper?.let {
                mHoldDecoration?.setMargnTop(it.mNotifyViewHeight)
            }
            mHoldDecoration?.setTargetPosition(mHideStickPosition)
            recyclerView?.removeItemDecoration(mHoldDecoration!!)
            recyclerView?.addItemDecoration(mHoldDecoration!!)
        }
    }


    /**
     * Plain text tips use action 0 and hide after 2000 ms unless autoHide is false.
     */
    protected fun showNotify(textId: Int) {
        showNotify(textId, true)
    }


    protected fun showNotify(textId: Int, autoHide: Boolean) {
        doShowNotify(0, null, textId, autoHide, 2000L, false)
    }


    protected fun showNotify(text: String) {
        showNotify(text, true)
    }


    protected fun showNotify(text: String, autoHide : Boolean) {
        doShowNotify(0, text, 0, autoHide, 2000L, false)
    }


    protected fun showNotify(adsAppItem: AdsAppItem?, isEmpty: Boolean) {
        showNotify(adsAppItem, isEmpty, -1)
    }


    /**
     * Hides the current tip first. An empty result or tipCount 0 or less shows the default rest
     * text for 4 s. Otherwise rebackInfo with %s replaced by the count is used, so "%s new" with 8
     * gives "8 new", falling back to displayInfo. The tip is shown for displayDuration seconds.
     */
    protected fun showNotify(adsAppItem: AdsAppItem?, isEmpty: Boolean, tipCount: Int) {
        if (!isViewValid) return
        val notifyView = expendViewManager.notifyView
        if (notifyView != null) {
            notifyView.visibility = View.GONE
            handler.removeCallbacks(hideNotifyTask)
        }
        if (StringUtils.isEmpty(defaultAds)) {
            defaultAds = getString(R.string.ss_have_a_rest)
        }
        if (isEmpty || tipCount <= 0) {
            doShowNotify(0, defaultAds, 0, true, 4000L, false)
            return
        }
        val activity = activity
        if (activity == null || adsAppItem == null)
            return
        this.adsAppItem = adsAppItem
        var appAds = ""
        if (!StringUtils.isEmpty(adsAppItem.rebackInfo)) {
            appAds = adsAppItem.rebackInfo.replace("%s", tipCount.toString())
        } else if (!StringUtils.isEmpty(adsAppItem.displayInfo)) {
            appAds = adsAppItem.displayInfo
        }
        if (!StringUtils.isEmpty(appAds)) {
            // On mobile data with active, ordered flow and some left, the traffic prefix is added.
            if (MockNetWorkUtils.isMobileNetwork() && MobileFlowManager.getInstance().isEnable && MobileFlowManager.getInstance().isOrderFlow && MobileFlowManager.getInstance().remainFlow > 0L) {
                appAds = activity.resources.getString(R.string.mobile_traffic_pre) + appAds
            }
            (ServiceManager.getService(IFeedFragmentService::class.java) as IFeedFragmentService).feedLeadEvent(categoryName, "category_enter_bar_show", this.adsAppItem!!.openUrl)
            if (TTFeedSettingsManager.getInstance().textBoldNewStyle != 0) {
                // The new bold text style shortens the ad tip to 1 s.
                adsAppItem.displayDuration = 1L
            }
            doShowNotify(1, appAds, 0, true, adsAppItem.displayDuration * 1000, false)
        }
    }


    protected fun setEnableShowNotify(enable: Boolean) {
        this.enableShowNotify = enable
    }


    protected fun containsHasMoreRefreshCell(): Boolean {
        val data = data
        if (data != null && data.size > 0) {
            for (cellRef in data) {
                // Types -1 and 1000 are the ones this check looks for.
                if (cellRef.cellType == -1 || cellRef.cellType == 1000) {
                    return true
                }
            }
        }
        return false
    }


    override fun onPreDislikeClick() {
        if (mFeedDispatcher != null) {
            mFeedDispatcher!!.onDislikeClick(true, pendingItem)
        }
    }


    override fun onDislikeResult() {
        if (mFeedDispatcher != null) {
            mFeedDispatcher!!.onDislikeClick(false, null)
        }
    }


    override val pendingItem: CellRef? get() {
        return storedPendingItem
    }


    override fun onScrollStateChanged(view: RecyclerView, scrollState: Int) {
        super.onScrollStateChanged(view, scrollState)

        // Any scroll state change hides a visible tip.
        hideNotify()

        if (mFeedDispatcher != null) {
            mFeedDispatcher!!.onNotifyFeedScrollState(view as FeedRecyclerView, scrollState)
        }
        adapter?.updateFlingStatus(scrollState, view)

        if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // A user drag cancels a pending jump to the top.
            shouldScrollToTop = false
        }
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            // With invisible-delete on, a placeholder scrolled off screen is closed and reported
            // when scrolling stops.
            if (TTFeedSettingsManager.getInstance().newDislikeShow && TTFeedSettingsManager.getInstance().isDislikeInvisibleDelete && mDislikeItem != null) {
                val first = getFirstVisiblePosition()
                val last = getLastVisiblePosition()
                val position: Int = (adapter?.getItemIndex(mDislikeItem!!) ?: 0) + (recyclerView?.headerViewsCount ?: 0)
                if (position < first || position > last) {
                    dislikeClose(true)
                }
            }

            val rv = recyclerView
            if (rv != null) {
                // Last visible item as a data index.
                val count = rv.lastVisiblePosition - rv.headerViewsCount

                val data = data ?: return
                if (mIsSmoothScrolling && count > 0) {
                    // After a smooth scroll to the bottom, ending within preLoadNum of the end
                    // forces a load: 40 items, preLoadNum 3 and last index 38 gives 38 >= 37.
                    if (count >= data.size - mFeedOptimizeHelper!!.preLoadNum) {
                        onScrollBottom(true, false)
                    }
                }

                if (mImpressionManager != null && TTFeedSettingsManager.getInstance().isMoreImpressionEnabled && TTFeedSettingsManager.getInstance().moreImpressionScrollItemCount > 0) {
                    val changeCount = abs(count - mLastSaveImpressionVisiblePosition)
                    // Saves every N rows scrolled: N 10, last saved at 5 and now at 16 gives 11 >=
                    // 10, so it saves and records 16.
                    if (changeCount >= TTFeedSettingsManager.getInstance().moreImpressionScrollItemCount) {
                        ImpressionHelper.getInstance().saveImpressionData(mImpressionManager!!.packAndClearImpressions())
                        mLastSaveImpressionVisiblePosition = count
                    }
                }
            }
            // Cleared on every idle, so the forced load above happens once per smooth scroll.
            mIsSmoothScrolling = false
        }
    }


    private fun hideNotify() {
        if (expendViewManager.notifyView == null) return
        if (shouldHideNotify()) {
            hideNotifyTask.run()
        }
    }


    protected open fun shouldHideNotify(): Boolean {
        // Only a visible tip is hidden by scrolling.
        return expendViewManager.notifyView.visibility == View.VISIBLE
    }

    
    override fun onViewScrollChanged(l: Int, t: Int, oldL: Int, oldT: Int) {
        super.onViewScrollChanged(l, t, oldL, oldT)
        if (notifyViewHelper != null) {
            // The helper gets the pull view's scroll so the tip can follow it, then adapters are
            // told the notify state.
            notifyViewHelper!!.handleViewScroll(pullToRefreshRecyclerView, l, t, oldL, oldT)
        }
        notifyAdapterListScroll()
    }


    abstract fun onCategoryEvent(label: String?, refreshType: String?)


    protected open fun shouldShowAdNotify(): Boolean {
        return true
    }


    protected open fun shouldSendListSlideStatus(): Boolean {
        return true
    }


    internal open fun onClickNotifyText(action: Int) {

    }


    protected open fun getDislikeNotifyText(ref: CellRef?): String {
        return ""
    }


    protected open fun disableShowNotify(): Boolean {
        return false
    }


    fun notifyAdapterListScroll() {
        // Reports a tip as shown unless the helper says the view is gone or no adapter exists.
        var notifyShown = true
        if (notifyViewHelper?.isNotifyViewGone == true || adapter == null) {
            notifyShown = false
        }
        mFeedDispatcher?.onNotifyAdapterListScroll(notifyShown)
    }


    override val isRecyclerView: Boolean get() {
        return true
    }


    protected open fun getListType(): Int {
        return 1
    }


    override fun overScrollHorizontallyBy(deltaX: Int) {}


    override fun onPullUpToRefresh(refreshView: PullToRefreshBase<FeedRecyclerView>?) {}


    protected open fun onReceiveEmpty(responseContext: FeedResponseContext) {
    }


    protected abstract fun onBackPressRefreshEvent(
            activity: Activity?,
            mCategoryName: String?,
            type: Int,
            mReferType: Int,
            concernId: Long
    )


    override fun onCancel(cancelDistance: Float) {}


    override fun onPullEvent(
            refreshView: PullToRefreshBase<FeedRecyclerView>,
            state: PullToRefreshBase.State,
            direction: PullToRefreshBase.Mode
    ) {
        super.onPullEvent(refreshView, state, direction)
        // Starting a pull from the top hides the current tip.
        if (refreshView == pullToRefreshRecyclerView && state === PullToRefreshBase.State.PULL_TO_REFRESH && direction === PullToRefreshBase.Mode.PULL_FROM_START) {
            doHideNotify()
        }
    }


    protected abstract fun checkCategoryTip(tryRefresh: Boolean, skipCheckTime: Boolean)


    protected abstract fun getArticleListDataFromAppData(): ArticleListData


    protected abstract fun getFrom(refreshFrom: Int): String?


    protected abstract fun getNewSubEntranceOffset(): Int


    protected abstract fun getSearchSuggestionInterval(): Int


    protected abstract fun initImpressionManager(): TTFeedImpressionManager?


    protected abstract fun tryLoadMoreSearchText()


    protected abstract fun tryShowCategoryTip(responseContext: FeedResponseContext)


    protected fun getImpressionKeyName():String? {
        return mCategoryName
    }


    protected abstract fun clearListData()


    override fun setDislikeResultCallback(callback: IDislikeResultCallback?) {}


    protected abstract fun isNeedRefresh(): Boolean


    protected abstract fun shouldRefreshList(): Boolean


    protected open fun showLoadingAnim() {
        // The empty view is shown and started; stopLoadingAnim stops it.
        TraceUtil.beginSection("showLoadingAnim")
        expendViewManager.emptyViewShow()
        expendViewManager.emptyViewStart()
        TraceUtil.endSection()
    }


    protected open fun stopLoadingAnim() {
        expendViewManager.emptyViewStop()
    }


    protected open fun hideNoNetView() {
        expendViewManager.noNetViewHide()
    }


    protected open fun hideNoDataView() {
        expendViewManager.noDataViewHide()

    }

    override fun hideNoContentView() {
    }


    fun showNoDataView() {
        expendViewManager.noDataViewShow()
    }


    protected open fun showNoNetView() {
        expendViewManager.noNetViewShow()
    }


    override fun isMultiDiggEnable(): Boolean {
        // Multi-digg is delegated to the context when it implements OnMultiDiggChangeListener;
        // otherwise it is off and events are not consumed.
        return if (context is OnMultiDiggChangeListener) (context as OnMultiDiggChangeListener).isMultiDiggEnable else false
    }


    override fun onMultiDiggEvent(target: View?, isLikeState: Boolean, event: MotionEvent?): Boolean {
        return if (context is OnMultiDiggChangeListener) {
            (context as OnMultiDiggChangeListener).onMultiDiggEvent(target, isLikeState, event)
        } else false
    }


    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {

        return if (context is OnMultiDiggChangeListener) {
            (context as OnMultiDiggChangeListener).dispatchTouchEvent(ev)
        } else false
    }


    open fun getViewModel(): FeedCommonViewModel {
        // The factory reads concern_id (0 without arguments) and runs only when no model exists
        // for this fragment.
        return ViewModelProviders.of(this, object: ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                var feedDataArguments = this@FeedCommonFuncFragment2.feedDataArguments
                if(feedDataArguments == null){
                    feedDataArguments = initArguments()
                }
                feedDataArguments.lastReadLocalEnable(mLastReadLocalEnable)
                val concernId = arguments?.getLong("concern_id") ?: 0L
                val repository = TTFeedRepository(feedDataArguments, concernId)
                return FeedCommonViewModel(repository, getFeedConfig()) as T
            }
        }).get(FeedCommonViewModel::class.java)
    }


    /**
     * When the data did not change, current children are tagged for reuse. Reported, removed and
     * disliked cells are then purged before the dispatcher is told.
     */
    override fun beforeRefreshList(changed: Boolean) {
        if (!changed) {
            setItemViewReuseTag()
        }
        if (data == null) {
            return
        } else {
            tryRemoveData(true)
            mFeedDispatcher?.onRefreshList()
        }
    }

    fun refreshList(index: Int): Int {
        return refreshList(-1, true)
    }

    override fun afterRefreshList(changed: Boolean) {
        // The dislike flag set before a refresh is cleared after it.
        isRefreshFromDislike = false
        if (this.data?.isNotEmpty() == true) {
            expendViewManager.emptyViewHide()
        }

        // An empty list without network shows the no-net view; otherwise that view is hidden.
        if (CollectionUtils.isEmpty(data) && !TTNetworkUtils.isNetworkAvailable(activity as Context)) {
            showNoNetView()
        } else {
            hideNoNetView()
        }
    }


    protected fun setItemViewReuseTag() {
        val recyclerView = recyclerView
        if (recyclerView != null) {
            // Tags every attached child with item_reuse_tag set to true.
            for (i in 0 until recyclerView.childCount) {
                val child = this.recyclerView?.getChildAt(i)
                child?.setTag(R.id.item_reuse_tag, true)
            }
        }
    }


    override fun onUGCDislikeClick(showTips: Boolean, shouldSendAction: Boolean) {
        handleDislikeDirect(showTips)
    }


    protected open fun onCategoryEvent(label: String?) {
        val tag = if (this.categoryName == "weitoutiao") "weitoutiao" else "new_tab"
        MobClickCombiner.onEvent(this.activity, tag, label)
    }


    /**
     * Walks the shared list once and removes reported cells, cells whose removed check says so,
     * and disliked cells that are type 42 or support dislike. A questionnaire directly after a
     * removed cell is removed too and kept in mQuestionnaireItem: [A reported, Q, B] keeps only B.
     */
    protected fun tryRemoveData(removeDislike: Boolean): Boolean {
        var modified = false
        var isPreviousRemoved = false
        val iterator = data?.iterator()

        if (iterator != null) {
            while (iterator.hasNext()) {
                val now = iterator.next()
                if (isPreviousRemoved && FeedListUtil.isQuestionnaire(now)) {
                    // 此处保存删除Questionnaire的引用
                    mQuestionnaireItem = now
                    iterator.remove()
                    continue
                } else {
                    isPreviousRemoved = false
                }


                if (now.report) {
                    iterator.remove()
                    isPreviousRemoved = true
                    modified = true
                    continue
                }
                val ctx = context
                // The callback shows a dislike tip for type 0 cells when its flag is true.
                if (ctx != null && now.removed<CellRef>(iterator, ctx, removeDislike) { cellRef, b ->
                            if (b != null && b && cellRef.cellType == 0) {
                                showDislikeNotify(cellRef)
                            }
                            null
                        }) {
                    isPreviousRemoved = true
                    modified = true
                    continue
                }
                // Cells that are neither type 42 nor dislike-capable are kept even if marked
                // disliked.
                if (now.cellType != 42 && !now.isSupportDislike) {
                    continue
                }
                if (now.dislike) {
                    iterator.remove()
                    isPreviousRemoved = true
                    modified = true
                }
            }
        }
        return modified
    }


    override val adapterData: List<CellRef>? get() {
        return adapter?.dataList
    }


    override val feedDataProcessor: FeedDataProcessor? get() {
        return model.getFeedDataProcessor()
    }

    protected fun getPendingChoseCityResult(): Boolean {
        return false
    }


    protected fun isImmerse(): Boolean {
        return false
    }


    protected fun isLocalNotRecognized(): Boolean {
        return false
    }


    override fun setDislikeItem(item: CellRef?) {

    }



    /**
     * Also called with null by dislikeCancel to end the dislike.
     */
    override fun updatePendingItem(ref: CellRef?) {
        storedPendingItem = ref
    }
}
