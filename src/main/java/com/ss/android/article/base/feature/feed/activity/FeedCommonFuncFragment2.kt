package com.ss.android.article.base.feature.feed.activity

import android.arch.lifecycle.LifecycleObserver
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.ViewGroup

import com.bytedance.android.feedayers.docker.IDockerContext
import com.bytedance.android.feedayers.fragment.FeedListFragment2
import com.bytedance.android.feedayers.view.FeedRecyclerView
import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.android.ttdocker.manager.TTDockerManager
import com.bytedance.article.common.helper.NotifyViewHelper
import com.bytedance.article.common.impression.ImpressionGroup
import com.bytedance.article.common.model.feed.FeedDataArguments
import com.bytedance.article.common.pinterface.feed.IArticleMainActivity
import com.bytedance.article.common.pinterface.other.IMainTabFragment
import com.bytedance.article.common.ui.FeedListFooter
import com.bytedance.common.databinding.ViewDataBinding
import com.bytedance.common.utility.collection.WeakHandler
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.account.api.IAccountService
import com.bytedance.services.account.api.SpipeDataService
import com.bytedance.services.feed.api.DislikeController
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
import com.ss.android.article.base.feature.feed.docker.contextcontroller.IDislikePopIconController
import com.ss.android.article.base.feature.feed.docker.contextcontroller.IFeedListImpressionController
import com.ss.android.article.base.feature.feed.helper.FeedOptimizeHelper
import com.ss.android.article.base.feature.feed.impression.FeedImpressionEvent
import com.ss.android.article.base.feature.feed.impression.TTFeedImpressionManager
import com.ss.android.article.base.feature.feed.utils.expendview.BaseNotifyView
import com.ss.android.article.base.feature.feed.utils.expendview.FeedExpendViewManager
import com.ss.android.article.base.feature.feed.view.FeedListRecyclerListener
import com.ss.android.article.base.feature.feed.view.PullToJumpListFooter
import com.ss.android.article.base.feature.feed.view.SimpleItemDecoration
import com.ss.android.article.base.ui.PullUpLoadingLayout
import com.ss.android.article.base.ui.SSLoadingLayout
import com.ss.android.article.base.ui.multidigg.OnMultiDiggChangeListener
import com.ss.android.article.dislike.IDislikeResultCallback
import com.ss.android.messagebus.BusProvider

import kotlin.jvm.JvmField

/**
 * Base feed list fragment that wires dislike, pull-to-refresh, impressions and notify views around
 * a FeedCommonFuncListAdapter2.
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
    @JvmField
    protected var mImpressionManager: TTFeedImpressionManager? = null
    @JvmField
    protected var mDataBinding: ViewDataBinding? = null
    @JvmField
    protected var mCategoryName: String? = null

    protected val expendViewManager: FeedExpendViewManager = FeedExpendViewManager()

    /**
     * Assigned in initDockerListContext during onCreate.
     */
    protected lateinit var dockerListContext: DockerListContext
    @JvmField
    protected var mFeedDispatcher: FeedDispatcher? = null

    protected var feedDataArguments: FeedDataArguments? = null
    @JvmField
    protected var mFeedDataArguments: FeedDataArguments? = null
    //Feed的流程类
    protected lateinit var model: FeedCommonViewModel

    @JvmField
    protected var mSectionHeight: Int = 0

    protected var mShouldReportLoading: Boolean = false

    private var mCancelPosition = -1

    private var mSyncPositionRunnable: Runnable? = null


    /**
     * Footer whose load-more action is routed to onLoadMoreClick.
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
         * Stored as the notify view's tag and read back through notifyAction.
         */
        protected const val NOTIFY_ACTION_NONE = 0
        protected const val NOTIFY_ACTION_ADS_TIP = 1
        protected const val NOTIFY_ACTION_DISLIKE = 2

        /**
         * Handler message ids for this fragment. 103 and 102 must stay distinct.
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
         * Runs once when the class is first loaded, so every instance shares this spipeData. The
         * non-null cast throws if the account service is not registered.
         */
        init {
            spipeData = (ServiceManager.getService(IAccountService::class.java) as IAccountService).spipeData
        }
    }

    @JvmField
    protected var disablePullRefresh: Boolean = false
    private var mLastFirstVisible: Int = 0
    protected lateinit var footer: ResultFooter

    protected lateinit var pullToLoadFooter: PullToJumpListFooter
    @JvmField
    protected var mIsReportLoadEvent: Boolean = true

    @JvmField
    protected var mLastAdapterCount: Int = 0
    @JvmField
    protected var mPullUpLayout: PullUpLoadingLayout? = null
    @JvmField
    protected var notifyViewHelper: NotifyViewHelper? = null
    @JvmField
    protected var mForce: Boolean = false
    @JvmField
    protected var mInitialized: Boolean = false
    @JvmField
    protected var mLastReadLocalEnable: Boolean = false
    @JvmField
    var mSfl: Int = 0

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

    @JvmField
    protected var shouldScrollToTop: Boolean = false
    /**
     * 是否从dislike的后台接口回调中刷新
     */
    protected var isRefreshFromDislike: Boolean = false

    /**
     * Messages are handled on the main thread through this fragment's handleMsg, and the fragment
     * is held only weakly.
     */
    protected var handler: WeakHandler = WeakHandler(Looper.getMainLooper(), this)
    protected var isNightMode: Boolean = false
    @JvmField
    protected var mFeedImpressionGroup: ImpressionGroup? = null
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
    private var mQuestionnaireItem: CellRef? = null

    // 按通知视图当前的动作类型隐藏通知
    private var hideNotifyTask: Runnable = Runnable {
        // notifyAction is read when the task runs, not when it is posted, so it hides whatever
        // action the notify view carries at that moment.
        doHideNotify(notifyAction)
    }

    /**
     * 负反馈后提示用的相关
     */
    private val notifyCallback: BaseNotifyView.INotifyCallback = NotifyCallback(this)

    /**
     * 通知视图tag中保存的动作类型，没有时为NOTIFY_ACTION_NONE
     */
    protected val notifyAction: Int
        get() {
            // With no notify view, or a tag that is not an Int, the action is NOTIFY_ACTION_NONE.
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
            // getLocationOnScreen fills [x, y], so a new array is built from the y value. For
            // example, y = 200 and height = 1500 gives [200, 1700]. Without a recyclerView the
            // result is [0, 0].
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
    @JvmField
    protected var mRefreshFrom = -1

    @JvmField
    protected var mHideStickPosition: Int = -1
    @JvmField
    protected var mUserId: Long = -1
    @JvmField
    protected var mCurrentRefreshFrom: Int = -1
    @JvmField
    protected var mShowBlueStripe: Boolean = true
    protected var blueStripeEnhanced: Boolean = false

    protected var storedPendingItem: CellRef? = null

    protected var lastDislikedItem: CellRef? = null


    private var enableShowNotify: Boolean = true

    @JvmField
    protected var mHideStickOffset: Int = 0
    @JvmField
    protected var mHoldDecoration: SimpleItemDecoration? = null
    @JvmField
    protected var mIsLoadMoreVisibleToUser: Boolean = false;
    @JvmField
    protected var mIsPullRefreshManual: Boolean = false

    @JvmField
    protected var mLastSaveImpressionVisiblePosition: Int = 0
    @JvmField
    protected var mIsSmoothScrolling: Boolean = false

    @JvmField
    protected var mIsPullingToRefresh: Boolean = false

    @JvmField
    protected var mRecyclerListener: FeedListRecyclerListener = FeedListRecyclerListener()

    @JvmField
    protected var mFirstResume: Boolean = true
    @JvmField
    protected var mPendingDetailResult: Boolean = false
    @JvmField
    protected var mWendaReferType: Int = -1

    @JvmField
    protected var mFeedAutoRefreshType: Int = 0

    @JvmField
    protected var mNeedSendPrimary: Boolean = false

    /**
     * Starts as automatic loading. LOAD_MORE_FROM_CLICK marks loads started from the footer.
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
        // The event is posted first, with clearRecorder matching withClear. withClear chooses
        // between packing with or without clearing. The result is null when there is no impression
        // manager.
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
     * With no arguments bundle, the category is null and only referType is set, using the current
     * mReferType (initially 1). refer_type defaults to 1, should_save_data to true, and
     * wenda_refer_type to -1 before mapping.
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

            mWendaReferType = Constants.getWendaReferType(it.getInt("wenda_refer_type", -1))
            argument.wendaReferType(mWendaReferType)
        }
        // This is set outside the bundle block, so referType is applied even when there are no
        // arguments.
        argument.referType(mReferType)///帖子卡片 文章卡片 等统计时选取这个字段
        return argument
    }

    /**
     * Order matters here. Arguments are built before the view model and the docker context, and
     * the dispatcher is built from components created with that context.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reading local data is enabled only when the host activity implements
        // IArticleMainActivity.
        mLastReadLocalEnable = activity is IArticleMainActivity
        feedDataArguments = initArguments()
        model = getViewModel()
        mImpressionManager = initImpressionManager()
        initDockerListContext(activity)
        // dockerListContext and model are lateinit and are set just above. Moving this block
        // earlier throws UninitializedPropertyAccessException.
        val list = TTDockerManager.getInstance().createFeedComponents(dockerListContext as IDockerContext, FeedComponent::class.java) as MutableList<FeedComponent>
        mFeedDispatcher = FeedDispatcher(list)
        //FeedDataProcessor
        model.feedDataProcessor.creatorComponents()
        // Registering the dispatcher on the fragment lifecycle lets it receive the lifecycle
        // events that follow onCreate.
        lifecycle.addObserver(mFeedDispatcher!! as LifecycleObserver)
        // A primary-page request that arrived before the dispatcher existed is replayed here once,
        // then cleared so it is not sent again.
        if (mNeedSendPrimary) {
            mFeedDispatcher!!.onSetAsPrimaryPage(true)
            mNeedSendPrimary = false
        }
    }
}
