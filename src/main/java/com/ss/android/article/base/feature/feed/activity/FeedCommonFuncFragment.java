/*
 * Drives a pull-to-refresh feed list: it builds a dispatcher of feed components, a data provider
 * that runs the queries, and a data binding that turns the provider's observable fields into
 * footer, loading, empty-view and notify-bar updates. A refresh or load-more request first sets
 * the one-shot fields mRefreshFrom, mForce, mLoadMoreFrom and mRefreshFromString. queryData then
 * reads and resets them, and doQueryData asks the provider for a pull refresh or a load more.
 * Results come back through onArticleListReceived and the bound callbacks. Setup must run in
 * order: onCreate, then doOnViewCreated, then doOnActivityCreated, because each step uses objects
 * made by the one before.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.android.feedayers.docker.IDockerItem;
import com.bytedance.android.feedayers.fragment.FeedListFragment;
import com.bytedance.android.feedayers.view.FeedRecyclerView;
import com.bytedance.android.feedayers.view.RecyclerViewPoolProvider;
import com.bytedance.android.gaia.util.PadActionHelper;
import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.android.ttdocker.manager.CellManager;
import com.bytedance.android.ttdocker.manager.TTDockerManager;
import com.bytedance.article.baseapp.common.AppDataManager;
import com.bytedance.article.common.audio.SoundPoolHelper;
import com.bytedance.article.common.helper.NotifyViewHelper;
import com.bytedance.article.common.helper.ValueAnimatorHelper;
import com.bytedance.article.common.impression.ImpressionGroup;
import com.bytedance.article.common.model.feed.ArticleListData;
import com.bytedance.article.common.model.feed.FeedDataArguments;
import com.bytedance.article.common.model.feed.NotifyContent;
import com.bytedance.article.common.monitor.MonitorToutiao;
import com.bytedance.article.common.monitor.TLog;
import com.bytedance.article.common.pinterface.feed.IArticleMainActivity;
import com.bytedance.article.common.pinterface.feed.MainContext;
import com.bytedance.article.common.pinterface.other.IMainTabFragment;
import com.bytedance.article.common.ui.FeedListFooter;
import com.bytedance.article.feed.data.BaseFeedDataProvider;
import com.bytedance.article.feed.data.FeedDataCallbacks;
import com.bytedance.article.feed.data.FeedDataProcessor;
import com.bytedance.article.feed.data.FeedListUtil;
import com.bytedance.article.feed.data.FeedQueryParams;
import com.bytedance.article.feed.query.FeedMonitor;
import com.bytedance.article.feed.util.CategoryQualityStatHelper;
import com.bytedance.common.databinding.OnDataChangedCallback;
import com.bytedance.common.databinding.ViewDataBinding;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.TTNetworkUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.concurrent.TTExecutors;
import com.bytedance.network.util.MockNetWorkUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.account.api.IAccountService;
import com.bytedance.services.account.api.SpipeDataService;
import com.bytedance.services.feed.api.DislikeController;
import com.bytedance.services.feed.api.IFeedFragmentService;
import com.bytedance.services.ttfeed.settings.TTFeedAppSettings;
import com.bytedance.services.ttfeed.settings.TTFeedSettingsManager;
import com.bytedance.services.ttfeed.settings.model.FeedRefreshConfigModel;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.recyclerview.OverScrollListener;
import com.ss.android.action.impression.ImpressionHelper;
import com.ss.android.action.impression.ImpressionSaveData;
import com.ss.android.ad.model.AdsAppItem;
import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.article.base.feature.feed.adapter.FeedCommonFuncListAdapter;
import com.ss.android.article.base.feature.feed.docker.DockerListContext;
import com.ss.android.article.base.feature.feed.docker.FeedComponent;
import com.ss.android.article.base.feature.feed.docker.FeedController;
import com.ss.android.article.base.feature.feed.docker.FeedDispatcher;
import com.ss.android.article.base.feature.feed.docker.FeedResponseContext;
import com.ss.android.article.base.feature.feed.docker.contextcontroller.IDislikePopIconController;
import com.ss.android.article.base.feature.feed.docker.contextcontroller.IFeedListImpressionController;
import com.ss.android.article.base.feature.feed.helper.FeedOptimizeHelper;
import com.ss.android.article.base.feature.feed.impression.FeedImpressionEvent;
import com.ss.android.article.base.feature.feed.impression.TTFeedImpressionManager;
import com.ss.android.article.base.feature.feed.manager.PersonalityChannelManager;
import com.ss.android.article.base.feature.feed.utils.FeedRefreshEvent;
import com.ss.android.article.base.feature.feed.utils.expendview.BaseNotifyView;
import com.ss.android.article.base.feature.feed.utils.expendview.FeedExpendViewManager;
import com.ss.android.article.base.feature.feed.view.FeedListRecyclerListener;
import com.ss.android.article.base.feature.feed.view.PullToJumpListFooter;
import com.ss.android.article.base.feature.feed.view.SimpleItemDecoration;
import com.ss.android.article.base.feature.feed.widget.FeedListSlideStatus;
import com.ss.android.article.base.ui.PullUpLoadingLayout;
import com.ss.android.article.base.ui.SSLoadingLayout;
import com.ss.android.article.base.ui.multidigg.OnMultiDiggChangeListener;
import com.alvabex.utility.JsonBuilder;
import com.ss.android.article.base.utils.TraceUtil;
import com.ss.android.article.dislike.IDislikeResultCallback;
import com.ss.android.article.dislike.helper.DislikeResultHelper;
import com.ss.android.article.dislike.model.DislikeDialogCallback;
import com.ss.android.article.feed.IFeedListFragment;
import com.ss.android.article.news.launch.LaunchMonitor;
import com.ss.android.article.news.launch.boost.utils.LaunchBoostExecutor;
import com.ss.android.article.ttfeed.R;
import com.ss.android.common.lib.MobClickCombiner;
import com.ss.android.flow.MobileFlowManager;
import com.ss.android.image.FrescoUtils;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.night.NightModeManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * Abstract base for feed list fragments. Subclasses supply the impression manager, the
 * category-tip logic, search-text loading, access to the cached list in app data, the mapping from
 * a refresh-origin code to the query's source label, and whether a list refresh may run at all.
 */
public abstract class FeedCommonFuncFragment extends FeedListFragment<CellRef, FeedCommonFuncListAdapter> implements IDislikePopIconController, DislikeController, FeedController, FeedDataCallbacks, OnMultiDiggChangeListener, WeakHandler.IHandler, PullToRefreshBase.OnRefreshListener2<FeedRecyclerView>, PullToRefreshBase.StatisticsListener, OverScrollListener, IFeedListFragment, IMainTabFragment, IFeedListImpressionController {

    private static final String TAG = "FeedCommonFuncFragment";
    protected static final String PULL_REFRESH = "pull_refresh";
    protected static final String PULL_REFRESH_COUNT = "pull_refresh_count";
    protected static final String PRE_LOAD_MORE = "pre_load_more";
    public static final int MSG_REFRESH_TIPS = 102;
    public static final int MSG_SHOW_REFRESH_ANIM = 103;
    /**
     * Resolved once, when the class loads, from whichever account service is registered at that
     * moment, and shared by every instance.
     */
    static protected SpipeDataService spipeData = ServiceManager.getService(IAccountService.class).getSpipeData();
    /**
     * Action codes that doShowNotify stores as the notify view's tag. getNotifyAction reads the
     * tag back, so a click or an auto-hide knows which kind of banner was showing.
     */
    protected static final int NOTIFY_ACTION_NONE = 0;
    protected static final int NOTIFY_ACTION_ADS_TIP = 1;
    protected static final int NOTIFY_ACTION_DISLIKE = 2;
    /**
     * Static, so it is shared by every instance in the process. Only the first list delivery after
     * launch may ask LaunchMonitor to move the frame work.
     */
    private static boolean mFirstOnArticleListReceived = true;
    /**
     * Passed into the pull-refresh query parameters by doQueryData and reset to 0 after every
     * query, so a value set here affects one query only.
     */
    public int mSfl;
    /**
     * Duration in milliseconds of the row-collapse animation used by dislikeRefreshList.
     */
    protected final int mAnimationTime = 200;

    /**
     * 是否禁用下拉刷新
     */
    protected boolean disablePullRefresh;
    /**
     * 标记拉取列表时使用
     */
    protected boolean mIsPullingToRefresh;

    /**
     * One-shot source label. When it is non-empty, queryData uses it in place of
     * getFrom(mRefreshFrom) and then clears it. doLoadMoreFromNet sets it before each load more.
     */
    protected String mRefreshFromString;
    /**
     * Values for mLoadMoreFrom. onLoadMoreClick sets the click value, and queryData passes it to
     * the query and then resets the field to the auto value.
     */
    protected static final int LOAD_MORE_FROM_AUTO = 0;
    protected static final int LOAD_MORE_FROM_CLICK = 1;
    /**
     * One-shot flag that lets queryData go ahead while the provider is still loading.
     * doRealPullRefresh sets it, and queryData clears it whether or not the query runs.
     */
    protected boolean mForce;
    /**
     * Stays false until the first call to doPullDownToRefreshInternal, whose return value tells
     * that first call apart from later ones.
     */
    protected boolean mIsPullRefreshManual;
    /**
     * mFirstResume makes resumeToRefresh skip auto refresh on the first resume. mFirstOnResume
     * forces a full list refresh in resumeToRefresh and is cleared by resumeOptimize.
     */
    protected boolean mFirstResume;
    protected boolean mFirstOnResume;
    /**
     * Set by onActivityResult when request 110 returns RESULT_OK. resumeToRefresh consumes it to
     * restore the cached list from app data and then always clears it.
     */
    protected boolean mPendingDetailResult;

    /**
     * While true, every scroll callback jumps the list back to the top until the first visible
     * position reaches 0. A user drag clears it.
     */
    protected boolean shouldScrollToTop;
    /**
     * True when the host activity implements IArticleMainActivity. Copied into the query arguments
     * in doOnActivityCreated.
     */
    protected boolean mLastReadLocalEnable;
    protected String mCategoryName;
    protected int mReferType;
    /**
     * Mapped through Constants from the "wenda_refer_type" argument. onListDataChanged shows the
     * "no more content" footer only when this is not -1.
     */
    protected int mWendaReferType;

    protected NotifyViewHelper mNotifyViewHelper;
    protected FeedOptimizeHelper mFeedOptimizeHelper;
    protected PullUpLoadingLayout mPullUpLayout;
    protected SSLoadingLayout mAdHeader;
    protected SSLoadingLayout mAdRecyclerViewHeader;
    /**
     * Pixel offset used by the one-argument feedSetSelectionFromTop. Read from the section_height
     * dimension in doOnActivityCreated.
     */
    protected int mSectionHeight;
    protected boolean mBlueStripeEnhanced;
    /**
     * Default banner text for ad notifications. Filled in lazily with the "have a rest" string the
     * first time it is needed empty.
     */
    protected String mDefaultAds;
    protected AdsAppItem mAdsAppItem;
    protected boolean mIsNightMode;

    protected long mUserId;
    /**
     * mRefreshFrom is the origin code of the next query. queryData moves it into
     * mCurrentRefreshFrom and resets it to -1, and onNotifyContentChanged later reads
     * mCurrentRefreshFrom to decide whether to show the result banner.
     */
    protected int mRefreshFrom;
    protected int mLoadMoreFrom = LOAD_MORE_FROM_AUTO;
    protected int mCurrentRefreshFrom;
    /**
     * When this equals 3, doQueryData marks the pull-refresh query as an ad query.
     */
    protected int mFeedAutoRefreshType = 0;

    /**
     * Bound to the main looper. It runs the delayed notify hide, the item-animator sync runnable
     * and various deferred steps, and onDestroy clears all of its callbacks and messages.
     */
    protected WeakHandler mHandler = new WeakHandler(Looper.getMainLooper(), this);
    protected ResultFooter mFooter;
    protected PullToJumpListFooter mPullToLoadFooter;
    /**
     * Owns the empty, no-network, no-data and notify views. Every show or hide of those views goes
     * through it.
     */
    protected FeedExpendViewManager mExpendViewManager = new FeedExpendViewManager();
    protected FeedListRecyclerListener mRecyclerListener = new FeedListRecyclerListener();
    /**
     * Set when onSetAsPrimaryPage arrives before onCreate has built the dispatcher. onCreate
     * replays the primary-page signal and clears this flag.
     */
    protected boolean mNeedSendPrimary;
    protected ViewDataBinding mDataBinding;
    protected boolean mShowBlueStripe;
    /**
     * Set by doOnActivityCreated and ensureInitialized so setup runs only once. onRefreshClick
     * refuses to run until it is true.
     */
    protected boolean mInitialized;
    /**
     * True from smoothScrollToBottom until the next idle scroll state. While true, doOnScrolled
     * does not preload, and the idle handler may load more once the end is near.
     */
    protected boolean mIsSmoothScrolling;
    /**
     * mHideStickPosition is the adapter position of a held item, or -1 when nothing is held. While
     * a notify bar shows, mHoldDecoration adds a top margin at that position, and
     * stopHideStickHold removes it and resets both fields.
     */
    protected SimpleItemDecoration mHoldDecoration;
    protected int mHideStickPosition;
    protected int mHideStickOffset;
    protected final ArrayList<CellRef> mData = new ArrayList<>();
    protected TTFeedImpressionManager mImpressionManager;
    protected ImpressionGroup mFeedImpressionGroup;
    /**
     * Last visible data index at which impressions were packed on a scroll-idle. The next pack
     * happens only after the list has moved the configured number of items away from it.
     */
    protected int mLastSaveImpressionVisiblePosition;

    /**
     * Cell the current dislike flow acts on. handleDockerPopIconClick sets it and
     * updatePendingItem clears it, and the dislike and cancel paths read it.
     */
    protected CellRef mPendingItem = null;
    protected CellRef mLastDislikedItem = null;
    /**
     * Placeholder cell that takes the pending cell's slot in the new dislike style. While
     * non-null, onScrollStateChanged, onStop and onDestroy may close it.
     */
    private CellRef mDislikeItem;

    protected FeedDispatcher mFeedDispatcher;
    protected BaseFeedDataProvider mFeedDataProvider;
    protected DockerListContext mDockerListContext;
    /**
     * The cell right after the pending one. It is taken out while the dislike placeholder shows
     * and put back by dislikeCancel only if it is a questionnaire.
     */
    private CellRef mQuestionnaireItem;
    protected FeedDataArguments mFeedDataArguments;
    /**
     * Set just before refreshes triggered by dislike, from containsHasMoreRefreshCell.
     * afterRefreshList resets it after every refresh.
     */
    protected boolean mRefreshFromDislike;
    /**
     * Adapter item count at the end of the previous onListDataChanged. The "load more" footer is
     * shown only when this was non-zero, so the first data change never shows it.
     */
    protected int mLastAdapterCount;
    /**
     * Cleared by disablePullToRefresh, after which doShowNotify shows no banner.
     */
    private boolean enableShowNotify = true;
    private IDislikeResultCallback mDislikeResultCallback;
    /**
     * Created in setItemAnimator. It re-posts itself on every main-loop turn while the item
     * animator runs, keeping positions synced during remove animations.
     */
    private Runnable mSyncPositionRunnable;

    /**
     * Sets the defaults that the rest of the class tests for: -1 means "unset" for the refresh
     * origin, the held position, the user id and the wenda refer type, and refer type 1 is the
     * default list kind.
     */
    public FeedCommonFuncFragment() {
        mIsNightMode = false;
        mFirstResume = true;
        mFirstOnResume = true;
        mIsSmoothScrolling = false;
        mHideStickPosition = -1;
        mHideStickOffset = 0;
        mCurrentRefreshFrom = -1;
        shouldScrollToTop = false;
        mIsPullingToRefresh = false;
        mSfl = 0;
        mShowBlueStripe = true;
        mInitialized = false;
        mReferType = 1;
        mRefreshFrom = -1;
        mSectionHeight = 0;
        mUserId = -1L;
        mForce = false;
        mIsPullRefreshManual = false;
        mPendingDetailResult = false;
        mWendaReferType = -1;
        mLastSaveImpressionVisiblePosition = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the impression manager must exist before getDockerListContext stores it,
        // and initArguments must set mCategoryName before the context copies it as the share
        // category.
        mImpressionManager = initImpressionManager();
        mFeedDataArguments = initArguments();
        mDockerListContext = getDockerListContext(getActivity());
        // The dispatcher wraps the feed components created for this context and observes the
        // fragment lifecycle, so those components get lifecycle events without explicit calls.
        mFeedDispatcher = new FeedDispatcher(TTDockerManager.getInstance().createFeedComponents(mDockerListContext, FeedComponent.class));
        getLifecycle().addObserver(mFeedDispatcher);
        // Replays a primary-page signal that arrived before the dispatcher existed.
        if (mNeedSendPrimary) {
            mFeedDispatcher.onSetAsPrimaryPage(true);
            mNeedSendPrimary = false;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tt_feed_list;
    }

    /**
     * Reads the fragment arguments into query arguments. With a null bundle the category is null,
     * the refer type stays 1 and the wenda type stays -1, but the refer type is still copied at
     * the end. "should_save_data" defaults to true when absent, while the other boolean flags
     * default to false.
     */
    protected FeedDataArguments initArguments() {
        Bundle args = getArguments();

        mCategoryName = args != null ? args.getString("category") : null;

        FeedDataArguments arguments = new FeedDataArguments(mCategoryName);
        if (args != null) {
            mReferType = args.getInt("refer_type", 1);
            disablePullRefresh = args.getBoolean("disable_pull_to_refresh");
            arguments.businessData(args.getString("business_data"));
            arguments.extra(args.getString("extra"));
            arguments.apiParam(args.getString("api_param"));
            arguments.ignoreLocal(args.getBoolean("ignore_local_data"));
            arguments.shouldSaveData(args.getBoolean("should_save_data", true));

            mWendaReferType = Constants.getWendaReferType(args.getInt("wenda_refer_type", -1));
            arguments.wendaReferType(mWendaReferType);
        }
        arguments.referType(mReferType);
        return arguments;
    }

    /**
     * Built lazily on the first call and cached. Later calls return the same instance and ignore
     * the context they are given.
     */
    protected DockerListContext getDockerListContext(Context context) {
        if (mDockerListContext == null) {
            mDockerListContext = new DockerListContext(context, this);
            mDockerListContext.setCategoryName(getCategoryName());
            mDockerListContext.setListType(1);
            mDockerListContext.setImpressionManager(mImpressionManager);
            mDockerListContext.setShareCategoryName(mCategoryName);
            mDockerListContext.setShareEnterFrom("");
        }
        return mDockerListContext;
    }

    protected int getListType() {
        return 1;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mFeedDispatcher != null) mFeedDispatcher.onSetUserVisibleHint(isVisibleToUser);
        if (mImpressionManager != null) {
            if (isVisibleToUser) {
                mImpressionManager.setFeedAdImpressionScene("change_channel");
                mImpressionManager.resumeImpressions();
            } else {
                mImpressionManager.pauseImpressions();
            }
        }
        if (isVisibleToUser) {
            stopHideStickHold();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mImpressionManager != null) {
            mImpressionManager.pauseImpressions();
            if (TTFeedSettingsManager.getInstance().isMoreImpressionEnabled()) {
                ImpressionHelper.getInstance().saveImpressionData(mImpressionManager.packAndClearImpressions());
            }
        }
        // Impression event type 2 is posted on pause, type 1 on resume and type 0 from the pack
        // callback.
        FeedImpressionEvent feedImpressionEvent = new FeedImpressionEvent();
        feedImpressionEvent.impressionEventType = 2;
        BusProvider.post(feedImpressionEvent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mFeedDispatcher.onDestroyView();

        if (mDataBinding != null) {
            mDataBinding.unbind();
        }

        ImpressionHelper.getInstance().unregisterOnPackImpressionsCallback(mOnPackImpressionsCallback);
        if (mImpressionManager != null && !TTFeedSettingsManager.getInstance().isMoreImpressionEnabled()) {
            ImpressionHelper.getInstance().saveImpressionData(mImpressionManager.packAndClearImpressions());
        }
    }

    @Override
    public void onUnsetAsPrimaryPage(int triggerType) {
        if (TTFeedSettingsManager.getInstance().getNewDislikeShow()) {
            dislikeClose(true);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mFeedDispatcher.onConfigurationChanged(newConfig);
        if (PadActionHelper.isPad(getContext())) {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void beforeRefreshList() {
        if (getData() == null) {
            return;
        }
        mFeedDispatcher.onRefreshList();
    }

    @Override
    protected void queryData() {
        TLog.i(TAG, "queryData() mIsPullingToRefresh " + mIsPullingToRefresh);
        int refreFrom = mRefreshFrom;
        int loadMoreFrom = mLoadMoreFrom;
        boolean force = mForce;
        mForce = false;
        mLoadMoreFrom = LOAD_MORE_FROM_AUTO;
        mCurrentRefreshFrom = refreFrom;
        mRefreshFrom = -1;
        // An explicit label set by doLoadMoreFromNet wins. Otherwise the subclass maps the origin
        // code to a label.
        String from = !TextUtils.isEmpty(mRefreshFromString) ? mRefreshFromString : getFrom(refreFrom);
        mRefreshFromString = null;
        // If a load is already running and this request is not forced, the user sees a "loading"
        // hint and the busy state is reported instead of a second query being started.
        if (mFeedDataProvider.isLoading() && !force) {
            showNotify(R.string.ss_hint_loading);
            FeedMonitor.reportFeedIsLoading();
            return;
        }

        if (getActivity() == null) {
            return;
        }
        doQueryData(refreFrom, loadMoreFrom, force, from);
    }

    /**
     * Default reaction to a pull-refresh result: jump to the top without animation. Subclasses can
     * override this to use the stick list.
     */
    protected void scrollToTop(@NonNull List<CellRef> data, @NonNull FeedResponseContext context) {
        gotoTopWithoutScroll();
    }

    /**
     * Hook for subclasses when a result holds no cells. The common handling stops after calling
     * it.
     */
    protected void onReceiveEmpty(@NonNull FeedResponseContext context) {
    }

    protected abstract void tryShowCategoryTip(@NonNull FeedResponseContext context);

    @Override
    public void onArticleListReceived(@NonNull List<CellRef> data, @NonNull List<CellRef> stickList, @NonNull FeedResponseContext context) {
        if (!isViewValid()) {
            return;
        }

        CategoryQualityStatHelper.statLoadEnd(getCategoryName(), "");
        if (context.getSuccess()) {
            mFeedOptimizeHelper.resetFeedPreLoadOption();
        }

        // Cleared so doOnScrolled reports a load start again the next time the load-more footer
        // appears.
        mIsLoadMoreVisibleToUser = false;
        // Any held item is dropped because the list contents have just changed.
        mHideStickPosition = -1;
        mHideStickOffset = 0;
        mFeedDispatcher.onArticleListReceived(data, stickList, context);
        mHandler.removeMessages(MSG_SHOW_REFRESH_ANIM);
        if (data.isEmpty()) {
            onReceiveEmpty(context);
            return;
        } else {
            if (context.isPullToRefresh()) {
                scrollToTop(stickList, context);
            }

            // The category tip is considered only when there is data and this is the primary page,
            // and only for results that are not auto refreshes, unless the device is offline.
            if (!hasNoData() && (!context.isAutoRefresh() || !isNetworkOn()) && isPrimaryPage()) {
                // 有数据才检查tip
                tryShowCategoryTip(context);
            }
        }

        // mFirstOnArticleListReceived is static, so only the first delivery in the whole process
        // can trigger this, and it is cleared even when the monitor declines.
        if (mFirstOnArticleListReceived && LaunchMonitor.shouldOpenForceSchedule()) {
            LaunchMonitor.checkAndMoveDoFrameToFirst(true);
        }
        mFirstOnArticleListReceived = false;
    }

    @Override
    public boolean isFragmentActive() {
        return isActive();
    }

    @Override
    public void hideFooter() {
        mFooter.hide();
    }

    @Override
    public void hideNoContentView() {
    }

    @Override
    public void showFooterLoading() {
        mFooter.showLoading();
    }

    @Override
    public void refreshListAll() {
        refreshList();
    }

    @Override
    public void onItemClick(int position, @NotNull IDockerItem item) {
        if (!(item instanceof CellRef)) {
            return;
        }
        CellRef cellRef = (CellRef) item;

        mFeedDispatcher.onItemClick(position, cellRef);
    }

    /**
     * Falls back to the stored activity when the fragment is detached, and gives up with a log
     * line if neither exists. The list's on-screen vertical range goes to the dispatcher for the
     * direct dislike path, with no anchor view or callback.
     */
    protected void handleDislikeDirect(boolean isDirectCall) {
        Activity mActivity = getActivity();
        if (mActivity == null) {
            mActivity = getStoreActivity();
        }
        if (mActivity == null) {
            TLog.i(TAG, " handleDislikeDirect , activity is null ");
            return;
        }
        mFeedDispatcher.handleDislikeClick(mActivity, true, isDirectCall, getListViewYRange(), null, null);
    }

    /**
     * Same activity fallback as handleDislikeDirect, but it asks the dispatcher for the dialog
     * path, with the anchor view and callback.
     */
    protected void handleDislikeWithDialog(View view, CellRef cellRef, final DislikeDialogCallback callback) {
        Activity mActivity = getActivity();
        if (mActivity == null) {
            mActivity = getStoreActivity();
        }
        if (mActivity == null) {
            TLog.i(TAG, " handleDislikeWithDialog , activity is null ");
            return;
        }
        mFeedDispatcher.handleDislikeClick(mActivity, false, false, getListViewYRange(), view, callback);
    }

    @Override
    public void handleDockerPopIconClick(View view, CellRef cellRef, final int position, boolean isDirectCall, final DislikeDialogCallback callback) {
        if (TTFeedSettingsManager.getInstance().getNewDislikeShow() && mDislikeItem != null) {
            dislikeClose(true);
        }
        mPendingItem = cellRef;
        mHandler.removeCallbacks(mHideNotifyTask);

        handleDislikeWithDialog(view, cellRef, callback);
    }

    @Override
    public void showDislikeNew(CellRef itemCell, boolean animate, IDislikeResultCallback callback) {
        if (mAdapter != null) {
            if (animate) {
                playDislikeSound();
                showDislikeNotify(mPendingItem);
            }

            mRefreshFromDislike = containsHasMoreRefreshCell();

            int position = mAdapter.getItemIndex(mPendingItem);
            // mQuestionnaireItem is set to whatever follows, even a normal cell. It is removed
            // only when it is a questionnaire, and dislikeCancel checks the same test before
            // putting it back.
            if (position + 1 < mAdapter.getItemCount()) {
                mQuestionnaireItem = mAdapter.getItem(position + 1);
                if (FeedListUtil.isQuestionnaire(mQuestionnaireItem)) {
                    removeCellRef(mQuestionnaireItem);
                    if (mAdapter != null) {
                        mAdapter.removeItem(mQuestionnaireItem);
                    }
                }
            }

            mDislikeResultCallback = callback;

            // A pending cell of type -3 never gets a placeholder.
            if (mPendingItem != null && mPendingItem.getCellType() != -3) {
                // The placeholder takes the pending cell's behot time, so it keeps the same place
                // in time order.
                mDislikeItem = CellManager.parseCell(600, new JSONObject(), getCategoryName(), mPendingItem.getBehotTime(), null /*listener*/);
                // A position of -1 means the pending cell is not in the adapter. mDislikeItem is
                // then set but never swapped in, and mIsDislikeShowing stays false.
                boolean goToIndex = position >= 0;
                if (goToIndex && mDislikeItem != null) {
                    mDislikeItem.hideBottomDivider = mPendingItem.hideBottomDivider;
                    mDislikeItem.hideBottomPadding = mPendingItem.hideBottomPadding;
                    beforeRefreshList();
                    changeCellRef(mPendingItem, mDislikeItem, false);
                    afterRefreshList(true);
                    // This flag tells the item animator to scroll the placeholder into view once
                    // its add animation ends.
                    mIsDislikeShowing = true;
                }
            }
        }
    }

    private boolean mIsDislikeShowing;

    @Override
    public void dislikeClose(boolean needHandleCallback) {
        if (mDislikeItem != null) {
            mAdapter.getItemIndex(mDislikeItem);
            removeCellRef(mDislikeItem);
            if (mAdapter != null) {
                mAdapter.removeItem(mDislikeItem);
            }
            if (needHandleCallback) {
                DislikeResultHelper.onDislikeClose(mContext, mDislikeResultCallback);
            }
            mQuestionnaireItem = null;
            mDislikeItem = null;
            updatePendingItem(null);
        }
    }

    private int mCancelPosition = -1;

    @Override
    public void dislikeCancel() {
        if (mPendingItem != null && mDislikeItem != null) {
            int reachIndex = mAdapter.getItemRealIndex(mDislikeItem);

            int position = mAdapter.getItemIndex(mDislikeItem);
            CellRef nextItem = null;
            if (position + 1 < mAdapter.getItemCount()) {
                nextItem = mAdapter.getItem(position + 1);
            }
            if (FeedListUtil.isQuestionnaire(mQuestionnaireItem)) {
                addCellRef(position + 1, mQuestionnaireItem);
            }

            mPendingItem.dislike = false;
            changeCellRef(mDislikeItem, mPendingItem, true);

            // mCancelPosition is the real index just before the following cell, which is where the
            // restored cell sits, or the last item when nothing follows. Example: placeholder at
            // index 5, next cell at 6, so the restored cell is at 5. The item animator scrolls
            // there once the add animation ends.
            if (nextItem == null) {
                mCancelPosition = mAdapter.getItemCount() - 1;
            } else {
                mCancelPosition = mAdapter.getItemRealIndex(nextItem) - 1;
            }

            // When the computed position is already within the visible range, the placeholder's
            // old real index is used instead.
            int headerViewsCount = mRecyclerView.getHeaderViewsCount();
            if (mCancelPosition >= mRecyclerView.getFirstVisiblePosition() - headerViewsCount && mCancelPosition <= mRecyclerView.getLastVisiblePosition() - headerViewsCount) {
                mCancelPosition = reachIndex;
            }

            mDislikeItem = null;
            updatePendingItem(null);
        }
    }

    @Override
    public IDislikeResultCallback getDislikeResultCallback() {
        return mDislikeResultCallback;
    }

    @Override
    public CellRef getDislikeItem() {
        return mDislikeItem;
    }

    @Override
    public void setDislikeResultCallback(IDislikeResultCallback callback) {
    }

    @Override
    public void setDislikeItem(CellRef cellRef) {
    }

    /**
     * Returns the list's top and bottom in screen coordinates. Example: top at y=200 and height
     * 1600 give {200, 1800}.
     */
    protected int[] getListViewYRange() {
        int[] location = new int[2];
        mRecyclerView.getLocationOnScreen(location);
        return new int[]{location[1], location[1] + mRecyclerView.getHeight()};
    }

    @Override
    public void dislikeRefreshList(boolean dismissOnDislike, boolean showTips, boolean playAnim) {
        boolean needRefreshList = true;
        boolean handled = false;
        if (dismissOnDislike && mAdapter != null) {
            if (showTips) {
                playDislikeSound();
                showDislikeNotify(mPendingItem);
            }
            int position = mAdapter.getItemIndex(mPendingItem);
            int firstVisibleItemPosition = mRecyclerView.getFirstVisiblePosition();
            int lastVisibleItemPosition = mRecyclerView.getLastVisiblePosition();

            if (position < 0 || (position < firstVisibleItemPosition || position > lastVisibleItemPosition)) {
                ServiceManager.getService(IFeedFragmentService.class).monitorDislikeNotWorkInfo(this, mAdapter, playAnim, "dismissOnDislike:" + true);
            } else {
                // Converts the adapter position into a child index: position minus the first
                // visible position, plus the header count. Example: position 7, first visible 5
                // and one header give child 3.
                int visibleItemIndex = position - firstVisibleItemPosition;
                int childCount = mRecyclerView.getChildCount();
                visibleItemIndex += mRecyclerView.getHeaderViewsCount();

                if (visibleItemIndex >= 0 && visibleItemIndex < childCount) {
                    View itemView = mRecyclerView.getChildAt(visibleItemIndex);
                    needRefreshList = false;
                    // The row's height is animated from its full height down to 1 over
                    // mAnimationTime. mOnRemoveAnmatorFinishListener then posts the real removal.
                    ValueAnimator va = ValueAnimator.ofInt(itemView.getHeight(), 1).setDuration(mAnimationTime);
                    va.addListener(new ValueAnimatorHelper.RemoveViewAnimatorListenerAdapter(itemView, mOnRemoveAnmatorFinishListener));
                    va.addUpdateListener(new ValueAnimatorHelper.RemoveViewAnimatorUpdateListener(itemView));
                    va.start();
                    mAdapter.onDismissAnimStart(itemView, va);
                    handled = true;
                }
            }

            // A questionnaire right after the disliked cell is removed at once from both the
            // adapter list and the data. When the row is still animating, the list is refreshed
            // now so the questionnaire disappears without waiting.
            if (position + 1 < mAdapter.getItemCount()) {
                CellRef nextItem = mAdapter.getItem(position + 1);
                if (FeedListUtil.isQuestionnaire(nextItem)) {
                    ((FeedCommonFuncListAdapter) mAdapter).getList().remove(nextItem);
                    removeCellRef(nextItem);

                    if (!needRefreshList) {
                        refreshList();
                    }
                }
            }

            if (needRefreshList) {
                mRefreshFromDislike = containsHasMoreRefreshCell();

                // Type -3 cells stay in the data, matching showDislikeNew, which gives them no
                // placeholder.
                if (mPendingItem.getCellType() != -3) {
                    removeCellRef(mPendingItem);
                }
                refreshList();
                handled = true;
            }
        }
        if (!handled && mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    protected void playDislikeSound() {
        SoundPoolHelper.inst().playOnThread(0);
    }

    /**
     * True when any non-null cell has type -1 or 1000. A null or empty list gives false.
     */
    protected boolean containsHasMoreRefreshCell() {
        if (getData() != null && getData().size() > 0) {
            for (CellRef cell : getData()) {
                if (cell != null) {
                    if (cell.getCellType() == -1 || cell.getCellType() == 1000) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Once the notify view has been created, its text gets a click listener. The listener hides
     * the bar using the action stored in its tag, then passes that action to onClickNotifyText for
     * subclasses.
     */
    private BaseNotifyView.INotifyCallback mNotifyCallback = new BaseNotifyView.INotifyCallback() {
        @Override
        public void createFinish() {
            mExpendViewManager.getNotifyTextView().setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    if (mExpendViewManager.getNotifyView() == null) {
                        return;
                    }
                    int action = getNotifyAction();
                    doHideNotify(action);
                    onClickNotifyText(action);
                }
            });
        }
    };

    protected void onClickNotifyText(int action) {
    }

    @Override
    public void onPreDislikeClick() {
        mFeedDispatcher.onDislikeClick(true, mPendingItem);
    }

    @Override
    public void onDislikeResult() {
        mFeedDispatcher.onDislikeClick(false, null);
    }

    /**
     * Reads the Integer tag that doShowNotify stored. It falls back to NOTIFY_ACTION_NONE when the
     * view does not exist yet or the tag is not an Integer.
     */
    protected int getNotifyAction() {
        View notifyView = mExpendViewManager.getNotifyView();
        if (notifyView != null) {
            Object actionObj = notifyView.getTag();
            if (actionObj instanceof Integer) {
                int action = ((Integer) actionObj).intValue();
                return action;
            }
        }
        return NOTIFY_ACTION_NONE;
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }


    @Override
    protected void doOnViewCreated(View view) {
        super.doOnViewCreated(view);
        // Only the "__all__" category puts its list in the shared view-holder pool.
        if ("__all__".equals(getCategoryName())) {
            mRecyclerView.setPoolParent();
        }

        if (TTFeedSettingsManager.getInstance().getNewDislikeShow()) {
            // Posted to the handler, so the custom item animator is installed on the next
            // main-loop turn instead of during view creation.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    setItemAnimator();
                }
            });
        }

        // 快速滑动时暂停图片加载
        mRecyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                // A vertical fling faster than 10000 px/s pauses the image pipeline. Returning
                // false lets the list perform the fling normally.
                if (Math.abs(velocityY) > 10000) {
                    Fresco.getImagePipeline().pause();
                }
                return false;
            }
        });

        mExpendViewManager.emptyViewCreate();
        mExpendViewManager.notifyViewCreate(mNotifyCallback);
        mPullRefreshRecyclerView.setOnPullEventListener(this);
        mPullRefreshRecyclerView.setOnViewScrollListener(this);

        mNotifyViewHelper = new NotifyViewHelper(mRootView.getContext(), mHandler);
        mRecyclerView.addHeaderView(mNotifyViewHelper.generateNotifyPlaceHolderView());
        FrameLayout footer = new FrameLayout(getActivity());
        // The text-bold style setting picks the footer layout, and the footer is told which style
        // it got.
        boolean mIsShowNewFeedStyle = TTFeedSettingsManager.getInstance().getTextBoldNewStyle() != 0;
        if (mIsShowNewFeedStyle) {
        	TLog.i(TAG,"NewFeedStyle: new_list_footer_content");
            mFooter = new ResultFooter(getActivity(), footer, R.layout.new_list_footer_content);
        } else {
        	TLog.i(TAG,"NewFeedStyle: list_footer_content");
            mFooter = new ResultFooter(getActivity(), footer, R.layout.list_footer_content);
        }

        TLog.i(TAG,"NewFeedStyle: mIsShowNewFeedStyle = "+String.valueOf(mIsShowNewFeedStyle));
        mFooter.setIsShowNewStyle(mIsShowNewFeedStyle);

        mPullToLoadFooter = new PullToJumpListFooter(getActivity(), footer, mPullRefreshRecyclerView, mHandler);
        // The footer is added as a footer view and hidden until a load or a result asks for it.
        mRecyclerView.addFooterView(footer, null, false);
        mFooter.hide();

        mFeedDispatcher.onCreateView();
        mFeedOptimizeHelper = new FeedOptimizeHelper();

        // Paired with the unregister call in onDestroyView.
        ImpressionHelper.getInstance().registerOnPackImpressionsCallback(mOnPackImpressionsCallback);
    }

    @Override
    protected void doOnActivityCreated() {
        super.doOnActivityCreated();

        // 注册recycleView的生命周期监听
        registerLifeCycleMonitor(mAdapter);

        mIsNightMode = false;
        // Only loading layouts of the SSLoadingLayout type get the category name and header setup.
        // Other header types are left alone.
        if (mPullRefreshRecyclerView.getHeaderLayout() instanceof SSLoadingLayout) {
            mAdHeader = (SSLoadingLayout) mPullRefreshRecyclerView.getHeaderLayout();
            mAdHeader.setCategoryName(getCategoryName());
            mAdHeader.setOnTouchHook();
            mAdHeader.setLinearLayoutHeaderImpl();
        }

        if (mPullRefreshRecyclerView.getHeaderLoadingView() instanceof SSLoadingLayout) {
            mAdRecyclerViewHeader = (SSLoadingLayout) mPullRefreshRecyclerView.getHeaderLoadingView();
            mAdRecyclerViewHeader.setCategoryName(getCategoryName());
            mAdRecyclerViewHeader.setListHeaderImpl();
        }

        mFeedDataProvider = initFeedDataProvider();

        mFeedDataProvider.setFeedExperimentEnable(isFeedExperimentEnable());

        mLastReadLocalEnable = getActivity() instanceof IArticleMainActivity;
        mFeedDataArguments.lastReadLocalEnable(mLastReadLocalEnable);

        mInitialized = true;

        mSectionHeight = mContext.getResources().getDimensionPixelSize(R.dimen.section_height);

        mRefreshFrom = 0;

        if (disablePullRefresh) {
            disablePullToRefresh();
        }

        beginDataBinding();

        IAccountService iAccountService = ServiceManager.getService(IAccountService.class);
        if (iAccountService != null) {
            mUserId = iAccountService.getSpipeData().getUserId();
        } else {
            TLog.e(TAG, "iAccountService == null");
        }

        mRecyclerView.setRecyclerListener(mRecyclerListener);
        mPullRefreshRecyclerView.setOnRefreshListener(this);
        mPullRefreshRecyclerView.setStatisticsListener(this);
        mRecyclerView.getLinearLayoutManager().addOverScrollListener(this);

        mFooter.setLoadMoreText(R.string.label_load_more_article);

        mPullRefreshRecyclerView.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.loading_article_label));

        reduceMemory();
        mPullRefreshRecyclerView.getLoadingLayoutProxy().setPullLabel(getString(R.string.label_pull_to_refresh_pull));
        mPullRefreshRecyclerView.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.label_pull_to_refresh_release));
        mFeedDispatcher.onActivityCreated();

        Activity activity = getActivity();
        // Hosts that implement MainContext are told about this fragment so they can track it.
        if (activity instanceof MainContext) {
            ((MainContext) activity).addIRecentFragment(this);
        }
    }

    private void setItemAnimator() {
        // Installs an item animator for the new dislike style. After an add animation ends on an
        // idle, non-refreshing list, it scrolls once to the new placeholder, or else to
        // mCancelPosition, and then resets that marker. Both targets are checked to lie within [0,
        // item count + header count).
        final IFeedFragmentService feedFragmentService = ServiceManager.getService(IFeedFragmentService.class);
        final RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator() {
            @Override
            public void onAddFinished(RecyclerView.ViewHolder item) {
                super.onAddFinished(item);
                if (mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !mPullRefreshRecyclerView.isRefreshing()) {
                    if (mDislikeItem != null && mIsDislikeShowing) {
                        int position = ((FeedCommonFuncListAdapter) mAdapter).getItemRealIndex(mDislikeItem);
                        int headerViewsCount = mRecyclerView.getHeaderViewsCount();
                        int itemCount = position + headerViewsCount;
                        if (itemCount >= 0 && itemCount < ((FeedCommonFuncListAdapter) mAdapter).getItemCount() + headerViewsCount) {
                            mRecyclerView.smoothScrollToPositionFromTopWithSpeed(itemCount, 1.0f);
                        }
                        mIsDislikeShowing = false;
                    } else if (mCancelPosition != -1) {
                        int headerViewsCount = mRecyclerView.getHeaderViewsCount();
                        int itemCount = mCancelPosition + headerViewsCount;
                        if (itemCount >= 0 && itemCount < ((FeedCommonFuncListAdapter) mAdapter).getItemCount() + headerViewsCount) {
                            mRecyclerView.smoothScrollToPositionFromTopWithSpeed(itemCount, 1.0f);
                        }
                        mCancelPosition = -1;
                    }
                }
                mHandler.removeCallbacks(mSyncPositionRunnable);
            }

            // A starting remove animation begins the sync loop, and a finished add animation stops
            // it.
            @Override
            public void onRemoveStarting(RecyclerView.ViewHolder item) {
                mHandler.post(mSyncPositionRunnable);
                super.onRemoveStarting(item);
            }
        };

        // Re-posts itself on every main-loop turn for as long as the animator runs, asking the
        // feed service to sync positions in the docker context.
        mSyncPositionRunnable = new Runnable() {
            @Override
            public void run() {
                if (itemAnimator.isRunning()) {
                    feedFragmentService.syncPosition(mDockerListContext);
                    mHandler.post(this);
                }
            }
        };

        mRecyclerView.setItemAnimator(itemAnimator);
        // Add and remove animations both take 100 ms.
        getRecyclerView().getItemAnimator().setAddDuration(100);
        getRecyclerView().getItemAnimator().setRemoveDuration(100);
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<FeedRecyclerView> refreshView) {
        doHideNotify();

        doPullDownToRefreshInternal();
        gotoTopWithoutScroll();
        reduceMemory();

        if (refreshView != null && refreshView.getState() == PullToRefreshBase.State.REFRESHING) {
            Activity activity = getActivity();
            if (activity instanceof MainContext) {
                ((MainContext) activity).onUserPullToRefresh();
            }
        }
    }

    @Override
    public void onMoveStart() {
        if (mPullRefreshRecyclerView.isRefreshing()) {
            return;
        }

        MobClickCombiner.onEvent(getActivity(), PULL_REFRESH, PULL_REFRESH_COUNT);
        mFeedDataProvider.onPullRefresh();
    }

    @Override
    public void onStartRefreshing() {
        mFeedDataProvider.onPullRefreshRefreshing();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<FeedRecyclerView> refreshView) {

    }

    @Override
    public void overScrollHorizontallyBy(int distance) {
    }

    @Override
    public void overScrollVerticallyBy(int distance) {
        if (distance > 0 && mRecyclerView != null && mRecyclerView.isAtBottom() && mRecyclerView.getFirstVisiblePosition() > 0 && !isDataEmpty()) {
            onScrollBottom(false, false);
        }
    }

    /**
     * Decides what reaching the bottom does. Nothing happens while loading or with no data. The
     * footer is hidden when neither remote nor local data has more. A load-more schema switches to
     * the pull-to-jump footer. Online, a load from the network starts, except for a preload when
     * preload is off. Offline with more local data, a "network unavailable" notice is posted. Only
     * the paths that reach the end notify the dispatcher.
     */
    protected void onScrollBottom(boolean smoothToBottomScroll, boolean fromPreload) {
        if (isLoading()) {
            return;
        }
        if (isDataEmpty()) {
            return;
        }
        if (!getListData().mHasMore && !getListData().mLocalHasMore) {
            mFooter.hide();
            return;
        } else if (showSpecialPullUp()) {
            mFooter.hide();
            mPullToLoadFooter.initView();
            return;
        }
        mPullToLoadFooter.destroy();
        if (isNetworkOn() && (!fromPreload || mFeedOptimizeHelper.feedPreLoadEnable())) {
            loadMoreFromNet(fromPreload);
            return;
        } else if (!isNetworkOn() && getListData().mLocalHasMore) {
            mFooter.hide();
            // Setting the provider's notify content triggers onNotifyContentChanged through the
            // data binding, which shows the text.
            mFeedDataProvider.mNotifyContent.set(NotifyContent.from(getString(R.string.network_unavailable)));
        }
        mFeedDispatcher.onScrollBottom(smoothToBottomScroll);
    }

    /**
     * Loads from the network only when the server reports more data and the fragment is active.
     * When it reports none, the footer shows "no more content" on the next main-loop turn.
     */
    protected void loadMoreFromNet(boolean fromPreload) {
        if (getListData().mHasMore) {
            if (isActive()) {
                doLoadMoreFromNet(fromPreload);
            }
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mFooter.showText(R.string.no_more_content);
                }
            });
        }
    }

    /**
     * Binding callbacks are registered between startBinding and commitBinding. A one-shot global
     * layout listener removes itself, using the method name that suits the API level, and then
     * runs onViewGlobalLayout after the first layout.
     */
    protected void beginDataBinding() {
        mDataBinding = ViewDataBinding.getBinding(getView());
        mDataBinding.startBinding();
        bindDataCallbacks();
        mDataBinding.commitBinding();
        getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getView() != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        getView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
                onViewGlobalLayout();
            }
        });
    }

    /**
     * After the first layout, shows any data the provider already holds and starts a server
     * refresh it has pending, but only when the provider is idle and online.
     */
    private void onViewGlobalLayout() {
        if (!isViewValid()) {
            return;
        }
        if (!mFeedDataProvider.mData.isEmpty()) {
            refreshList();
        }
        if (mFeedDataProvider.hasPendingServerRefresh() && !mFeedDataProvider.isLoading() && isNetworkOn()) {
            mRefreshFrom = 0;
            boolean feedTopRefreshEnable = TTFeedAppSettings.Companion.getFeedRefreshConfigModel().mFeedTopRefreshEnable;
            // This is a pull refresh unless the feed experiment is on and top refresh is off. For
            // example, the "__all__" category with top refresh disabled gives false, so the query
            // goes down the load-more path.
            mIsPullingToRefresh = (!isFeedExperimentEnable()) || feedTopRefreshEnable;
            queryData();
        }
    }

    /**
     * Clears image memory caches on a background executor, so the main thread does not wait for
     * it.
     */
    protected void reduceMemory() {
        TTExecutors.getNormalExecutor().execute(new Runnable() {
            @Override
            public void run() {
                FrescoUtils.clearMemoryCaches();
            }
        });
    }

    /**
     * Cancels a pull when a load is already running: it shows the loading hint, ends the refresh
     * indicator, clears the origin code and reports the busy state. Returns true when it
     * cancelled.
     */
    protected boolean interceptPullRefresh() {
        if (mFeedDataProvider.isLoading()) {
            showNotify(R.string.ss_hint_loading);
            mPullRefreshRecyclerView.onRefreshComplete();
            mRefreshFrom = -1;
            FeedMonitor.reportFeedIsLoading();
            return true;
        }
        return false;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (isAdded() && shouldSendListSlideStatus()) {
            if (dy > getContext().getResources().getDimensionPixelSize(R.dimen.up_scroll_threshold)) {// 上滑
                BusProvider.post(new FeedListSlideStatus(1));
            } else if (-dy > getContext().getResources().getDimensionPixelSize(R.dimen.down_scroll_threshold)) { // 下滑
                BusProvider.post(new FeedListSlideStatus(2));
            } else { // 停止
                BusProvider.post(new FeedListSlideStatus(0));
            }
        }
        super.onScrolled(recyclerView, dx, dy);
        doOnScrolled(recyclerView, dx, dy);
    }

    protected boolean shouldSendListSlideStatus() {
        return true;
    }

    /**
     * Looks at the last visible row's on-screen rectangle. With no holder for that position it
     * returns false.
     */
    private boolean isRecycleViewHasEnoughItem() {
        int last = mRecyclerView.getLastVisiblePosition();
        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForLayoutPosition(last);
        if (viewHolder == null || viewHolder.itemView == null) {
            return false;
        }
        Rect rect = new Rect();
        viewHolder.itemView.getGlobalVisibleRect(rect);
        if (rect.bottom >= UIUtils.getScreenWidth(getContext())) {
            return true;
        }
        return false;
    }

    /**
     * Handles each scroll. It keeps the scroll-to-top hold, starts a preload near the end, asks
     * for search text every searchInterval items, keeps the provider's experiment flag in sync,
     * notifies the dispatcher and adapter, releases the held item, and reports load-more
     * visibility.
     */
    protected void doOnScrolled(RecyclerView recyclerView, int dx, int dy) {
        int first = mRecyclerView.getFirstVisiblePosition();
        int visibleCount = mRecyclerView.getChildCount();
        int totalCount = mRecyclerView.getAdapter().getItemCount();

        int searchInterval = getSearchSuggestionInterval();
        if (first == 0 || !shouldScrollToTop) {
            shouldScrollToTop = false;
        } else {
            gotoTopWithoutScroll();
        }

        if (getData() == null) {
            return;
        }

        // Preload window. Example: first visible 10, 8 children and a preload count of 3 give 21,
        // so an adapter count of 21 or less (counting headers and footers, and at least the data
        // size) starts a preload.
        int lastVisible = first + visibleCount + mFeedOptimizeHelper.getPreLoadNum();
        boolean judgePullUpInfo = true;
        // When a pull-up count is set, a preload also requires the first visible position to reach
        // it, unless isRecycleViewHasEnoughItem returns false.
        if (mFeedOptimizeHelper.getPreLoadPullUpCount() > 0) {
            judgePullUpInfo = (first >= mFeedOptimizeHelper.getPreLoadPullUpCount() || !isRecycleViewHasEnoughItem()) && judgePullUpInfo;
        }
        if (totalCount > 1 && totalCount <= lastVisible && totalCount >= getData().size() && judgePullUpInfo) {
            // During smoothScrollToBottom, the idle handler loads instead of this, so a second
            // request is not started.
            if (!mIsSmoothScrolling) {
                mLastFirstVisible = first;
                onScrollBottom(false, true);
            }
        } else if (searchInterval > 0 && Math.abs(first - mLastFirstVisible) >= searchInterval) {
            tryLoadMoreSearchText();
            mLastFirstVisible = first;
        }

        // The experiment setting can change while the list lives, so the provider's copy is
        // updated on the next scroll.
        if (isFeedExperimentEnable() != mFeedDataProvider.isFeedExpEnable()) {
            mFeedDataProvider.setFeedExperimentEnable(isFeedExperimentEnable());
        }

        mFeedDispatcher.onListScroll(recyclerView, dx, dy);
        notifyAdapterListScroll();
        // Scrolling above the held item, or one item further when it has an offset, ends the hold.
        if (first < mHideStickPosition - (mHideStickOffset > 0 ? 1 : 0)) {
            stopHideStickHold();
        }
        // While the footer is visible in status 6, the load start is reported once per page and
        // the loading state once per appearance. mShouldReportLoading is re-armed when the footer
        // leaves the screen.
        if (mRecyclerView.isFooter(mRecyclerView.getLastVisiblePosition()) && mFooter.getStatus() == 6) {
            if (!mIsLoadMoreVisibleToUser) {
                mIsLoadMoreVisibleToUser = true;
                CategoryQualityStatHelper.statLoadStart(getCategoryName(), "load_more");
            }
            if (mShouldReportLoading) {
                FeedMonitor.reportFeedIsLoading();
                mShouldReportLoading = false;
            }
        } else {
            mShouldReportLoading = true;
        }
    }

    public void notifyAdapterListScroll() {
        // Tells the dispatcher whether a notify bar is on screen, which needs both the helper's
        // view not to be gone and an adapter to exist.
        boolean hasNotify = (mNotifyViewHelper == null ? false : !mNotifyViewHelper.isNotifyViewGone()) && mAdapter != null;
        mFeedDispatcher.onNotifyAdapterListScroll(hasNotify);
    }

    private int mLastFirstVisible;
    protected boolean mIsLoadMoreVisibleToUser;
    protected boolean mShouldReportLoading;

    /**
     * Does nothing when no item is held. Otherwise it removes the margin decoration, resets the
     * held position and offset, and redraws the decorations.
     */
    public void stopHideStickHold() {
        if (mHideStickPosition != -1) {
            TLog.d(TAG, "stopHideStickHold");
            mRecyclerView.removeItemDecoration(mHoldDecoration);

            mHideStickPosition = -1;
            mHideStickOffset = 0;
            mRecyclerView.invalidateItemDecorations();
        }
    }

    // 返回当前fragment内的数据是否为空
    protected boolean isDataEmpty() {
        // Both isDataEmpty and hasNoData report true before the provider exists.
        if (mFeedDataProvider != null) {
            return mFeedDataProvider.isDataEmpty();
        }
        return true;
    }

    protected boolean hasNoData() {
        if (mFeedDataProvider != null) {
            return mFeedDataProvider.hasNoData();
        }
        return true;
    }

    /**
     * Runs a pull refresh unless a load is already in progress, in which case interceptPullRefresh
     * cancels it.
     */
    public void onPullRefresh() {
        TLog.i(TAG, "onPullRefresh");
        if (interceptPullRefresh()) {
            return;
        }

        doRealPullRefresh();
    }

    protected void doRealPullRefresh() {
        // When the login identity changed and there is data, the list is wiped first and its
        // status is set to 0 when logged in or 1 when logged out. The query is always forced, so
        // it runs even while another load is active.
        mIsPullingToRefresh = true;
        if (checkLoginStatus() && !isDataEmpty()) {
            getData().clear();
            getListData().reset();
            refreshList();
            boolean hasLogin = false;
            IAccountService iAccountService = ServiceManager.getService(IAccountService.class);
            if (iAccountService != null) {
                hasLogin = iAccountService.getSpipeData().isLogin();
            } else {
                TLog.e(TAG, "iAccountService == null");
            }

            if (hasLogin) {
                getListData().mStatus = 0;
            } else {
                getListData().mStatus = 1;
            }
        }
        mForce = true;
        queryData();
        stopHideStickHold();
        mFeedDispatcher.onPullRefresh();
    }

    /**
     * Records a load start for the category and then runs the pull. Returns false on the first
     * call for this fragment and true afterwards.
     */
    protected boolean doPullDownToRefreshInternal() {
        CategoryQualityStatHelper.statLoadStart(getCategoryName(), "pull_refresh");
        onPullRefresh();
        if (!mIsPullRefreshManual) {
            mIsPullRefreshManual = true;
            return false;
        } else {
            return true;
        }
    }

    protected void gotoTopWithoutScroll() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * True when the list data carries a non-empty load-more schema. The bottom of the list then
     * offers pull-to-jump in place of loading more.
     */
    protected boolean showSpecialPullUp() {
        return !TextUtils.isEmpty(getListData().mLoadMoreSchema);
    }

    @Override
    public void onPullEvent(final PullToRefreshBase<FeedRecyclerView> refreshView, PullToRefreshBase.State state, final PullToRefreshBase.Mode direction) {
        if (refreshView == mPullRefreshRecyclerView && state == PullToRefreshBase.State.PULL_TO_REFRESH && direction == PullToRefreshBase.Mode.PULL_FROM_START) {
            doHideNotify();
        }
    }

    public void showLoadingAnim() {
        TraceUtil.beginSection("showLoadingAnim");
        mExpendViewManager.emptyViewShow();
        mExpendViewManager.emptyViewStart();
        TraceUtil.endSection();
    }

    public void stopLoadingAnim() {
        mExpendViewManager.emptyViewStop();
    }

    public void hideNoNetView() {
        mExpendViewManager.noNetViewHide();
    }

    public void showNoNetView() {
        mExpendViewManager.noNetViewShow();
    }

    public void hideNoDataView() {
        mExpendViewManager.noDataViewHide();
    }

    @Override
    public void showNoDataView() {
        mExpendViewManager.noDataViewShow();
    }

    @Override
    protected void afterRefreshList(boolean justEmptyView) {
        mRefreshFromDislike = false;
        if (justEmptyView) {
            mExpendViewManager.emptyViewHide();
        }
        if (CollectionUtils.isEmpty(getData()) && !TTNetworkUtils.isNetworkAvailable(getActivity())) {
            showNoNetView();
        } else {
            hideNoNetView();
        }
    }

    //-----implements OnMultiDiggChangeListener
    @Override
    public boolean isMultiDiggEnable() {
        if (getContext() instanceof OnMultiDiggChangeListener) {
            return ((OnMultiDiggChangeListener) getContext()).isMultiDiggEnable();
        }
        return false;
    }

    @Override
    public boolean onMultiDiggEvent(View v, boolean like, MotionEvent event) {
        if (getContext() instanceof OnMultiDiggChangeListener) {
            return ((OnMultiDiggChangeListener) getContext()).onMultiDiggEvent(v, like, event);
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (getContext() instanceof OnMultiDiggChangeListener) {
            return ((OnMultiDiggChangeListener) getContext()).dispatchTouchEvent(event);
        }
        return false;
    }

    /**
     * Marks every current child view with the reuse tag. refreshList calls this before non-forced
     * refreshes.
     */
    public void setItemViewReuseTag() {
        if (mRecyclerView == null) {
            return;
        }
        final int childCount = mRecyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            mRecyclerView.getChildAt(i).setTag(R.id.item_reuse_tag, Boolean.TRUE);
        }
    }

    @Override
    public void onUGCDislikeClick(boolean isDirectCall, boolean isFromPgc) {
        handleDislikeDirect(isDirectCall);
    }

    public abstract void onCategoryEvent(String label, String aLabel);

    /**
     * Sends the event under "weitoutiao" for that category and "new_tab" for every other one.
     */
    protected void onCategoryEvent(String prefix) {
        String categoryStr;
        if (getCategoryName().equals("weitoutiao")) {
            categoryStr = "weitoutiao";
        } else {
            categoryStr = "new_tab";
        }
        MobClickCombiner.onEvent(getActivity(), categoryStr, prefix);
    }

    @Override
    public final int refreshList(int position, boolean force) {
        if (!shouldRefreshList()) {
            return position;
        }

        if (getData() == null) {
            return position;
        }
        if (!force) {
            setItemViewReuseTag();
        }

        CellRef itemCell = null;
        if (position >= 0 && position < getData().size()) {
            itemCell = getData().get(position);
        }

        if (tryRemoveData(true)) {
            // 有数据刷新
            force = true;

            if (itemCell != null) {
                int newPosition = getData().indexOf(itemCell);
                if (newPosition >= 0) {
                    position = newPosition;
                }
            }
        }

        return super.refreshList(position, force);
    }

    protected abstract boolean shouldRefreshList();

    /**
     * Walks the data with an iterator and removes reported cells, cells whose own removed() check
     * takes them out, and disliked cells that have type 42 or support dislike. Null entries are
     * skipped. Returns true if anything was removed. For removed cells of type 0, the callback
     * shows the dislike banner.
     */
    private boolean tryRemoveData(boolean filter) {
        Iterator<CellRef> iterator = getData().iterator();
        boolean hasRemove = false;
        boolean removed;
        while (iterator.hasNext()) {
            CellRef cell = iterator.next();
            if (cell == null) {
                continue;
            }
            removed = false;
            if (cell.report) {
                removed = true;
                iterator.remove();
            } else if (cell.removed(iterator, mContext, filter, new Function2<CellRef, Boolean, Object>() {
                @Override
                public Object invoke(CellRef itemCell, Boolean removed) {
                    if (removed != null && removed && itemCell.getCellType() == 0) {
                        showDislikeNotify(itemCell);
                    }
                    return null;
                }
            })) {
                removed = true;
            } else if ((cell.getCellType() == 42 || cell.isSupportDislike()) && cell.dislike) {
                removed = true;
                iterator.remove();
            }

            if (!hasRemove && removed) {
                hasRemove = true;
            }
        }
        return hasRemove;
    }

    protected boolean getPendingChoseCityResult() {
        return false;
    }

    /**
     * Records the last disliked cell and shows the dislike banner for 5000 ms. The resource id
     * from the feed service is used only when getDislikeNotifyText returns null.
     */
    protected void showDislikeNotify(CellRef dislikeItem) {
        if (!isViewValid()) {
            return;
        }
        if (dislikeItem == null) {
            return;
        }
        mLastDislikedItem = dislikeItem;
        int resId = ServiceManager.getService(IFeedFragmentService.class).getDislikeNotifyTextId();
        doShowNotify(NOTIFY_ACTION_DISLIKE, getDislikeNotifyText(dislikeItem), resId, true, 5000, false);
    }

    protected String getDislikeNotifyText(CellRef dislikeItem) {
        return "";
    }

    /**
     * Refreshes the list, which drops the disliked cell through tryRemoveData.
     */
    private void deleteDismissedItem() {
        if (isViewValid()) {
            refreshList();
        }
    }

    /**
     * Runs when a row's collapse animation ends. A cancelled animation changes nothing. Otherwise
     * the adapter ends its dismiss state and the real data removal is posted to the next main-loop
     * turn.
     */
    protected ValueAnimatorHelper.OnViewRemoveAnimatorFinishListener mOnRemoveAnmatorFinishListener = new ValueAnimatorHelper.OnViewRemoveAnimatorFinishListener() {
        @Override
        public void onRemoveAnimatorFinish(View removeView, Animator animation, boolean isCanceled) {
            if (isCanceled) {
                return;
            }

            if (mAdapter != null) {
                ((FeedCommonFuncListAdapter) mAdapter).onDismissAnimEnd(removeView);
            }
            mRefreshFromDislike = containsHasMoreRefreshCell();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    deleteDismissedItem();
                }
            });
        }

        @Override
        public void onRemoveAnimationStart() {

        }
    };

    @Override
    public void onViewScrollChanged(int left, int top, int oldLeft, int oldTop) {
        if (mNotifyViewHelper != null) {
            mNotifyViewHelper.handleViewScroll(mPullRefreshRecyclerView, left, top, oldLeft, oldTop);
        }
        notifyAdapterListScroll();
    }

    /**
     * Shrinks the held item's extra margin as the bar hides. Example: a bar height of 96 px at
     * fraction 0.25 leaves a 72 px margin.
     */
    protected void onNotifyHideAnimationUpdate(float animatedFraction) {
        notifyAdapterListScroll();
        if (mHideStickPosition >= 0 && mHoldDecoration != null) {
            int height = (int) (mNotifyViewHelper.mNotifyViewHeight * (1.0f - animatedFraction));
            mHoldDecoration.setMargnTop(height);
            mRecyclerView.invalidateItemDecorations();
        }
    }

    /**
     * Restores full opacity for the next show and ends any hold once the bar is gone.
     */
    protected void onNotifyHideAnimationEnd() {
        View notifyView = mExpendViewManager.getNotifyView();
        if (notifyView != null && notifyView.getAlpha() != 1.0f) {
            notifyView.setAlpha(1.0f);
        }

        notifyAdapterListScroll();
        if (mHideStickPosition >= 0 && mHoldDecoration != null) {
            stopHideStickHold();
        }
    }

    @Override
    public void removeNotifyTask() {
        mHandler.removeCallbacks(mHideNotifyTask);
    }

    /**
     * Runs the hide task right away, but only when the notify view exists and is visible.
     */
    private void hideNotify() {
        if (mExpendViewManager.getNotifyView() == null) {
            return;
        }
        if (shouldHideNotify()) {
            mHideNotifyTask.run();
        }
    }

    public boolean shouldHideNotify() {
        return mExpendViewManager.getNotifyView().getVisibility() == View.VISIBLE;
    }

    /**
     * Posted with a delay by doShowNotify. It hides the bar using the action that was stored when
     * the bar was shown.
     */
    protected Runnable mHideNotifyTask = new Runnable() {
        @Override
        public void run() {
            int action = getNotifyAction();
            doHideNotify(action);
        }
    };

    protected void doHideNotify() {
        doHideNotify(NOTIFY_ACTION_NONE);
    }

    protected void doHideNotify(final int action) {
        // Does nothing without a valid view or a created notify view. Otherwise it cancels the
        // scheduled hide and the pending placeholder show, then animates the bar away with the
        // style chosen by the top-bar setting. Both animations call the same update and end hooks.
        final View notifyView = mExpendViewManager.getNotifyView();
        if (!isViewValid() || notifyView == null) {
            return;
        }
        mHandler.removeCallbacks(mHideNotifyTask);
        mNotifyViewHelper.removeShowPlaceHolderRunnable();
        if (TTFeedSettingsManager.getInstance().getTopBarNewStyle() != 0) {
            mNotifyViewHelper.newHideNotifyWithAnimWithListenerForSync(notifyView, new NotifyViewHelper.AnimationListener() {

                @Override
                public void onAnimationEnd() {
                    onNotifyHideAnimationEnd();
                }

                @Override
                public void onAnimationUpdate(float animatedFraction) {
                    onNotifyHideAnimationUpdate(animatedFraction);
                }
            });
        } else {
            mNotifyViewHelper.hideNotifyWithAnimWithListener(notifyView, new NotifyViewHelper.AnimationListener() {

                @Override
                public void onAnimationEnd() {
                    onNotifyHideAnimationEnd();
                }

                @Override
                public void onAnimationUpdate(float animatedFraction) {
                    onNotifyHideAnimationUpdate(animatedFraction);
                }
            });
        }
    }

    protected void doShowNotify(int action, String notifyText, int resId, boolean hideAfterDelay, long delay, boolean showCancel) {
        // The dislike banner with a cancel button is logged as an error but still shown.
        if (action == NOTIFY_ACTION_DISLIKE && showCancel) {
            Logger.alertErrorInfo("Dislike Cellref with cancel button should not be available anymore.");
        }

        View notifyView = mExpendViewManager.getNotifyView();
        ViewStub notifyStubView = mExpendViewManager.getNotifyStubView();
        TextView notifyTextView = mExpendViewManager.getNotifyTextView();

        // Nothing is shown when the view is invalid, when neither the notify view nor its stub
        // exists, or when notifications are disabled.
        if (!isViewValid() || (notifyView == null && notifyStubView == null)) {
            return;
        }
        if (!enableShowNotify) {
            return;
        }

        // The stub is inflated on first use, and the view references are fetched again after
        // inflation.
        if (notifyView == null) { // 没有创建过
            notifyStubView.inflate();
            notifyView = mExpendViewManager.getNotifyView();
            notifyTextView = mExpendViewManager.getNotifyTextView();
        }
        // The view may have been inflated before this check returns, so a call with no text and no
        // resource still creates the view.
        if (notifyText == null && resId <= 0) {
            return;
        }
        if (mAdHeader != null) {
            mAdHeader.setAllViewsGone();
        }
        // Stores the action so a later click or auto-hide can read it through getNotifyAction.
        notifyView.setTag(action);

        // Any previous hide timer is cancelled so it cannot cut the new banner short. Text is used
        // when given, and the resource id otherwise.
        mHandler.removeCallbacks(mHideNotifyTask);
        if (notifyText != null) {
            notifyTextView.setText(notifyText);
        } else {
            notifyTextView.setText(resId);
        }

        ServiceManager.getService(IFeedFragmentService.class).handlePersonalChannelConfig();

        if (TTFeedSettingsManager.getInstance().getTopBarNewStyle() != 0) {
            mExpendViewManager.setNotifyViewTextNewStyle();
        }
        mNotifyViewHelper.showNotifyWithAnim(notifyView, notifyTextView, true);
        onShowNotify();
        // When hideAfterDelay is true, the bar hides itself after delay milliseconds through
        // mHideNotifyTask.
        if (hideAfterDelay) {
            mHandler.postDelayed(mHideNotifyTask, delay);
        }
    }

    /**
     * When an item is held, a decoration gives it a top margin equal to the bar height. It is
     * removed before being added so it is never registered twice.
     */
    protected void onShowNotify() {
        // 如果有悬停item，抵消其下推效果
        if (mHideStickPosition >= 0) {
            if (mHoldDecoration == null) {
                mHoldDecoration = new SimpleItemDecoration();
            }
            mHoldDecoration.setMargnTop(mNotifyViewHelper.mNotifyViewHeight);
            mHoldDecoration.setTargetPosition(mHideStickPosition);

            mRecyclerView.removeItemDecoration(mHoldDecoration);
            mRecyclerView.addItemDecoration(mHoldDecoration);
        }
    }

    /**
     * Plain-text and resource banners use action NONE and hide after 2000 ms unless told to stay.
     */
    protected void showNotify(int resId) {
        showNotify(resId, true);
    }

    protected void showNotify(int resId, boolean hideAfterDelay) {
        doShowNotify(NOTIFY_ACTION_NONE, null, resId, hideAfterDelay, 2000, false);
    }

    protected void showNotify(String text) {
        showNotify(text, true);
    }

    protected void showNotify(String text, boolean hideAfterDelay) {
        doShowNotify(NOTIFY_ACTION_NONE, text, 0, hideAfterDelay, 2000, false);
    }

    protected void setEnableShowNotify(boolean enable) {
        enableShowNotify = enable;
    }

    protected void showNotify(AdsAppItem ad, boolean isEmpty) {
        showNotify(ad, isEmpty, -1);
    }

    /**
     * 显示广告提示框
     */
    protected void showNotify(AdsAppItem ad, boolean isEmpty, int adNum) {
        if (!isViewValid()) {
            return;
        }
        mAdsAppItem = ad;
        View notifyView = mExpendViewManager.getNotifyView();
        if (notifyView != null) {
            notifyView.setVisibility(View.GONE);
            mHandler.removeCallbacks(mHideNotifyTask);
        }

        if (StringUtils.isEmpty(mDefaultAds)) {
            mDefaultAds = getString(R.string.ss_have_a_rest);
        }

        if (isEmpty || adNum <= 0) {
            doShowNotify(NOTIFY_ACTION_NONE, mDefaultAds, 0, true, 4000, false);
            return;
        }

        if (getActivity() == null || ad == null) {
            return;
        }

        String text = "";
        if (!StringUtils.isEmpty(ad.rebackInfo)) {
            text = ad.rebackInfo.replace("%s", String.valueOf(adNum));
        } else if (!StringUtils.isEmpty(ad.displayInfo)) {
            text = ad.displayInfo;
        }

        if (!StringUtils.isEmpty(text)) {
            if (MockNetWorkUtils.isMobileNetwork() && MobileFlowManager.getInstance().isEnable() && MobileFlowManager.getInstance().isOrderFlow()
                    && MobileFlowManager.getInstance().getRemainFlow() > 0) {
                text = mContext.getResources().getString(R.string.mobile_traffic_pre) + text;
            }
            ServiceManager.getService(IFeedFragmentService.class).feedLeadEvent(getCategoryName(), "category_enter_bar_show", mAdsAppItem.openUrl);
            // The new bold style forces this ad's display time to 1 s, and the change stays on the
            // ad object.
            if (TTFeedSettingsManager.getInstance().getTextBoldNewStyle() != 0) {
                ad.displayDuration = 1L;
            }

            // displayDuration is in seconds. Example: 3 gives a 3000 ms delay.
            doShowNotify(NOTIFY_ACTION_ADS_TIP, text, 0, true, (ad.displayDuration) * 1000, false);//时间单位秒
        }
    }

    protected boolean shouldShowAdNotify() {
        return true;
    }

    protected abstract void tryLoadMoreSearchText();

    protected abstract int getSearchSuggestionInterval();


    @Override
    protected void onScrollStateChanged(RecyclerView view, int state) {
        super.onScrollStateChanged(view, state);
        hideNotify();
        mFeedDispatcher.onNotifyFeedScrollState((FeedRecyclerView) view, state);
        mAdapter.updateFlingStatus(state, view);
        if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
            shouldScrollToTop = false;
        }
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            if (TTFeedSettingsManager.getInstance().getNewDislikeShow() && mDislikeItem != null) {
                int firstItem = getFirstVisiblePosition();
                int lastItem = getLastVisiblePosition();
                // The placeholder's list position is its real index plus the header count. When
                // that lies outside the visible range, the placeholder is closed.
                int reachIndex = mAdapter.getItemRealIndex(mDislikeItem) + mRecyclerView.getHeaderViewsCount();
                if (reachIndex < firstItem || reachIndex > lastItem) {
                    dislikeClose(true);
                }
            }
            int lastVisibleIndex = mRecyclerView.getLastVisiblePosition() - mRecyclerView.getHeaderViewsCount();
            List<CellRef> datas = getData();
            if (datas == null) {
                return;
            }
            // Ends a smooth scroll to the bottom with a load more once the last visible data index
            // is within the preload count of the end. Example: 40 items and preload 3 start a load
            // at index 37 or later.
            if (mIsSmoothScrolling && lastVisibleIndex > 0 &&
                    lastVisibleIndex >= datas.size() - mFeedOptimizeHelper.getPreLoadNum()) {
                onScrollBottom(true, false);
            }

            if (mImpressionManager != null && TTFeedSettingsManager.getInstance().isMoreImpressionEnabled()) {
                int maxMoreNum = TTFeedSettingsManager.getInstance().getMoreImpressionScrollItemCount();
                // Impressions are packed and saved each time the list settles at least maxMoreNum
                // items from the last save. Example: last save at 18, now at 30, max 10 gives 12,
                // which is at least 10, so a pack happens.
                if ((maxMoreNum > 0) && (Math.abs(lastVisibleIndex - mLastSaveImpressionVisiblePosition) >= maxMoreNum)) {
                    List<ImpressionSaveData>  saveData = mImpressionManager.packAndClearImpressions();
                    ImpressionHelper.getInstance().saveImpressionData(saveData);
                    mLastSaveImpressionVisiblePosition = lastVisibleIndex;
                }
            }

            mIsSmoothScrolling = false;
            if (mRecyclerView == null || mAdapter == null || isViewValid()) {
                return;
            }
        }
    }

    protected void checkCategoryTip() {
        checkCategoryTip(true);
    }

    protected void checkCategoryTip(boolean force) {
        checkCategoryTip(force, false);
    }

    protected abstract void checkCategoryTip(boolean force, boolean filterMore);

    /**
     * An auto refresh needs an idle provider, existing data, a MainContext host and a network
     * connection.
     */
    protected boolean shouldAutoRefresh(boolean fromOnresume) {
        return !mFeedDataProvider.isLoading() && getData() != null && !hasNoData() && getActivity() instanceof MainContext && isNetworkOn();
    }

    /**
     * Refreshes when there is no data, or when the category is set and the subclass says a refresh
     * is needed. Returns false after a refresh, so the caller checks the tip without forcing it.
     */
    protected boolean tryRefresh() {
        boolean needCheckCategoryTip = true;
        if (getData() == null || hasNoData() || (!StringUtils.isEmpty(mCategoryName) && isNeedRefresh())) {
            gotoTopWithoutScroll();
            doPullDownToRefreshInternal();
            needCheckCategoryTip = false;
        }
        return needCheckCategoryTip;
    }

    /**
     * Compares the current account with mUserId and stores the new value, so only the first caller
     * after a change sees true. Example: stored -1, logged in as 42 gives true and stores 42.
     * Logged out with 42 stored gives true and stores -1. Logged out with -1 stored gives false.
     */
    protected boolean checkLoginStatus() {
        IAccountService iAccountService = ServiceManager.getService(IAccountService.class);
        boolean hasLogin = false;
        long newUserId = 0;
        if (iAccountService != null) {
            hasLogin = iAccountService.getSpipeData().isLogin();
            newUserId = iAccountService.getSpipeData().getUserId();
        } else {
            TLog.e(TAG, "iAccountService == null");
        }

        if (hasLogin) {
            if (mUserId != newUserId) {
                mUserId = newUserId;
                return true;
            }
        } else {
            if (mUserId > 0) {
                mUserId = -1;
                return true;
            }
        }

        return false;
    }

    /**
     * Same wipe as in doRealPullRefresh, but the query is not forced, so it is skipped with a hint
     * while a load is in progress.
     */
    protected void onLoginStatusChanged() {
        getData().clear();
        getListData().reset();
        refreshList();
        boolean hasLogin = false;
        IAccountService iAccountService = ServiceManager.getService(IAccountService.class);
        if (iAccountService != null) {
            hasLogin = iAccountService.getSpipeData().isLogin();
        } else {
            TLog.e(TAG, "iAccountService == null");
        }
        if (hasLogin) {
            getListData().mStatus = 0;
        } else {
            getListData().mStatus = 1;
        }
        queryData();
    }

    /**
     * Queries with origin code 4 and uses the same pull-or-load-more rule as onViewGlobalLayout.
     */
    protected void doAutoRefresh() {
        mRefreshFrom = 4;
        boolean feedTopRefreshEnable = TTFeedAppSettings.Companion.getFeedRefreshConfigModel().mFeedTopRefreshEnable;
        mIsPullingToRefresh = (!isFeedExperimentEnable()) || feedTopRefreshEnable;
        queryData();
    }

    /**
     * Copies the cached list's state first, then replaces the items.
     */
    protected void addDataCache(ArticleListData listData) {
        getListData().copyList(listData);
        getData().clear();
        getData().addAll(listData.mData);
    }

    /**
     * Decides what a resume shows. The first resume never auto refreshes. Returning from detail
     * restores the cached list and consumes mPendingDetailResult. An empty list is queried, and a
     * login change on the primary page reloads it. If none of these refreshed the list, it is
     * refreshed here, forced on the first onResume. Finally the selection is restored and, if
     * still needed, an auto refresh starts.
     */
    protected void resumeToRefresh() {
        boolean firstResume = mFirstResume;
        boolean needAutoRefresh;
        if (firstResume) {
            mFirstResume = false;
            updateLoadingStatus();
            needAutoRefresh = false;
        } else {
            needAutoRefresh = true;
        }
        boolean forceRefresh;
        boolean listRefreshed;
        int position;
        if (mPendingDetailResult && !mFeedDataProvider.isLoading()) {
            ArticleListData cachedListData = getArticleListDataFromAppData();
            // The cache is accepted if it has at most one item fewer than the current data.
            // Example: 20 items here and 19 cached is accepted, 18 is not. Its status must also
            // match the login state.
            if (cachedListData != null && cachedListData.mData != null
                    && cachedListData.mData.size() >= getData().size() - 1) {
                position = cachedListData.mIndex;
                boolean hasLogin = ServiceManager.getService(IAccountService.class).getSpipeData().isLogin();
                if (cachedListData.mData.size() >= getData().size() - 1
                        && cachedListData.isStatusMatch(cachedListData.mData, hasLogin)) {
                    addDataCache(cachedListData);
                    if (mAdapter != null) {
                        position = refreshList(position);
                        listRefreshed = true;
                    } else {
                        listRefreshed = false;
                    }
                } else {
                    listRefreshed = false;
                }
            } else {
                position = -1;
                listRefreshed = false;
            }
            // A dirty cache forces the later refresh. The app-data copy is then cleared so it is
            // not used twice.
            forceRefresh = cachedListData != null ? cachedListData.mDirty : false;
            MonitorToutiao.monitorStatusRate("clear_list_return_detail", 0, null);
            clearListData();
            needAutoRefresh = false;
        } else {
            forceRefresh = false;
            position = -1;
            listRefreshed = false;
        }
        // An empty list on the primary page is queried right away. A pending city choice skips
        // auto refresh and counts as already refreshed.
        if (getData() != null && hasNoData() && !mFeedDataProvider.isLoading() && !getPendingChoseCityResult()) {
            if (isPrimaryPage()) {
                queryData();
            }
            needAutoRefresh = false;
        } else if (getPendingChoseCityResult()) {
            needAutoRefresh = false;
            position = -1;
            listRefreshed = true;
        }
        // The status is set to 0 when logged in and 1 when not, before the reload.
        // isLocalNotRecognized lets a subclass skip the query while the list is still treated as
        // refreshed.
        if (isPrimaryPage()) {
            if (checkLoginStatus() && !mFeedDataProvider.isLoading() && !hasNoData() && isNetworkOn()) {
                boolean hasLogin = false;
                IAccountService iAccountService = ServiceManager.getService(IAccountService.class);
                if (iAccountService != null) {
                    hasLogin = iAccountService.getSpipeData().isLogin();
                } else {
                    TLog.e(TAG, "iAccountService == null");
                }
                if (hasLogin) {
                    getListData().mStatus = 0;
                } else {
                    getListData().mStatus = 1;
                }
                if (!isLocalNotRecognized()) {
                    boolean feedTopRefreshEnable = TTFeedAppSettings.Companion.getFeedRefreshConfigModel().mFeedTopRefreshEnable;
                    mIsPullingToRefresh = (!isFeedExperimentEnable()) || feedTopRefreshEnable;
                    queryData();
                }
                needAutoRefresh = false;
                position = -1;
                listRefreshed = true;
            }
        } else {
            needAutoRefresh = false;
        }
        mPendingDetailResult = false;
        if (!listRefreshed) {
            if (mFirstOnResume) {
                position = refreshList(position, true);
            } else {
                position = refreshList(position, forceRefresh);
            }
        }
        feedSetSelectionFromTop(position);
        if (needAutoRefresh && shouldAutoRefresh(firstResume)) {
            doAutoRefresh();
        }
    }

    /**
     * Takes preloaded view holders from a host that provides a pool. On the first resume with
     * data, the launch monitor may move frame work, and mFirstOnResume is cleared afterwards.
     */
    protected void resumeOptimize() {
        TraceUtil.beginSection("recyclerViewPool.consumePreloaded");
        if (getActivity() instanceof RecyclerViewPoolProvider) {
            ((RecyclerViewPoolProvider) getActivity()).getRecyclerViewPool(true).consumePreloaded();
        }
        List<CellRef> datas = getData();
        int dataSize = datas == null ? 0 : datas.size();
        if (mFirstOnResume && dataSize > 0 && LaunchMonitor.shouldOpenForceSchedule()) {
            LaunchMonitor.checkAndMoveDoFrameToFirst(false);
        }
        mFirstOnResume = false;
        TraceUtil.endSection();
    }

    @Override
    public boolean isRecyclerView() {
        return true;
    }

    protected abstract boolean isNeedRefresh();

    @Override
    public void onSetAsPrimaryPage(int triggerType) {
        ensureInitialized();

        if (mFeedDispatcher != null) mFeedDispatcher.onSetAsPrimaryPage(true);
        else mNeedSendPrimary = true;
        if (triggerType == 1 && !getUserVisibleHint()) setUserVisibleHint(true);
        if (!isViewValid()) {
            TLog.v(TAG, "onSetAsPrimaryPage !viewValid " + mCategoryName);
            return;
        }
        TLog.v(TAG, "onSetAsPrimaryPage " + mCategoryName + " " + mFeedDataProvider.isLoading());
        updateLoadingStatus();
        boolean loginChanged = checkLoginStatus();
        if (mFeedDataProvider.isLoading()) {
            checkCategoryTip(false);
        } else {
            mAdapter.onSetAsPrimaryPage(true);
            tryRefreshAndShowTip(loginChanged);
        }
    }

    /**
     * A login change with data and network reloads the list and checks the tip without forcing it.
     * Otherwise tryRefresh decides, and the tip check is forced only when no refresh started.
     */
    protected void tryRefreshAndShowTip(boolean loginChanged) {

        boolean needTip;
        if (loginChanged && getData() != null && !hasNoData() && isNetworkOn()) {
            onLoginStatusChanged();
            needTip = false;
        } else {
            needTip = tryRefresh();
        }
        if (needTip) {
            checkCategoryTip();
        } else {
            checkCategoryTip(false);
        }
    }

    /**
     * Runs view and activity setup lazily when the normal lifecycle has not done it yet. The flag
     * is set first so the setup calls do not run twice.
     */
    protected void ensureInitialized() {
        if (mInitialized || getContext() == null) {
            return;
        }

        mInitialized = true;
        doOnViewCreated(mRootView);
        doOnActivityCreated();
    }

    /**
     * Asked by the impression helper for data to save. It posts event type 0 carrying the saveAll
     * flag, then returns the impressions, clearing them only when saveAll is true. Returns null
     * when there is no impression manager.
     */
    protected ImpressionHelper.OnPackImpressionsCallback mOnPackImpressionsCallback = new ImpressionHelper.OnPackImpressionsCallback() {
        @Override
        public List<ImpressionSaveData> onPackImpressions(long impressionIdToSave, boolean saveAll) {
            FeedImpressionEvent feedImpressionEvent = new FeedImpressionEvent();
            feedImpressionEvent.impressionEventType = 0;
            feedImpressionEvent.clearRecorder = saveAll;
            BusProvider.post(feedImpressionEvent);
            if (mImpressionManager != null) {
                if (saveAll) {
                    return mImpressionManager.packAndClearImpressions();
                } else {
                    return mImpressionManager.packImpressions();
                }
            }
            return null;
        }
    };

    /**
     * The impression key for refer type 1. Subclasses can override it.
     */
    protected String getImpressionKeyName() {
        return mCategoryName;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TraceUtil.beginSection("FeedListFragment onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        TraceUtil.endSection();
    }

    @Override
    public void onResume() {
        super.onResume();
        tryRefreshTheme();
        ensureInitialized();
        LaunchBoostExecutor.boost(new Runnable() {
            @Override
            public void run() {
                TraceUtil.beginSection("SoundPoolHelper");
                SoundPoolHelper.inst().tryInit();
                TraceUtil.endSection();
            }
        });
        stopHideStickHold();
        if (mImpressionManager != null && isPrimaryPage()) {
            mImpressionManager.setFeedAdImpressionScene("return");
            mImpressionManager.resumeImpressions();
        }
        FeedImpressionEvent feedImpressionEvent = new FeedImpressionEvent();
        feedImpressionEvent.impressionEventType = 1;
        BusProvider.post(feedImpressionEvent);
    }

    /**
     * Calls onDayNightThemeChanged only when the mode differs from the last one applied.
     */
    protected void tryRefreshTheme() {
        Activity activity = getActivity();
        if (activity == null || !isViewValid()) {
            return;
        }
        boolean isNightMode = NightModeManager.isNightMode();
        if (mIsNightMode != isNightMode) {
            mIsNightMode = isNightMode;
            onDayNightThemeChanged(activity.getResources(), isNightMode);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (mPullRefreshRecyclerView != null && mPullRefreshRecyclerView.isRefreshing()) {
            mPullRefreshRecyclerView.onRefreshComplete();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mExpendViewManager.noNetViewOnStop();
        if (mNotifyViewHelper != null) {
            UIUtils.updateLayout(mNotifyViewHelper.generateNotifyPlaceHolderView(), -3, 0);
            UIUtils.setViewVisibility(mExpendViewManager.getNotifyView(), View.GONE);
            UIUtils.setViewVisibility(mNotifyViewHelper.generateNotifyPlaceHolderView(), View.GONE);
        }
        if (TTFeedSettingsManager.getInstance().getNewDislikeShow() && mDislikeItem != null) {
            TTExecutors.getNormalExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    if (getContext() != null && !AppDataManager.INSTANCE.isAppForeground()) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dislikeClose(true);
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        if (TTFeedSettingsManager.getInstance().getNewDislikeShow()) {
            dislikeClose(true);
        }

        if (mNotifyViewHelper != null) {
            mNotifyViewHelper.onDestroy();
        }
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Replaces only the night bits of the application's uiMode and keeps the rest. Example: a day
     * uiMode with UI_MODE_NIGHT_YES becomes the same mode with its night field set to "yes".
     */
    private void updateConfig(Activity activity, int uiMode) {
        if (activity == null)
            return;
        final Configuration config = new Configuration(activity.getApplicationContext().getResources().getConfiguration());
        config.uiMode = (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | uiMode;
        activity.getApplicationContext().getResources().updateConfiguration(config, null);
    }

    /**
     * Re-applies the night mode to resources and re-themes the loading header, the empty views,
     * both footers and the dispatcher. It needs the views from doOnViewCreated.
     */
    protected void onDayNightThemeChanged(Resources res, boolean nightMode) {
        updateConfig(getActivity(), NightModeManager.isNightMode() ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO);
        mPullRefreshRecyclerView.getLoadingLayoutProxy().setTextColor(res.getColor(R.color.ssxinzi3));
        mPullRefreshRecyclerView.getLoadingLayoutProxy().setTheme(nightMode);
        mExpendViewManager.noNetViewNightModeChanged();
        mExpendViewManager.noDataViewNightModeChanged();
        mExpendViewManager.notifyViewNightModeChanged();

        mFooter.setLoadingTextColor(res.getColor(R.color.list_foot_loading));
        mPullToLoadFooter.refreshTheme(res);
        mFeedDispatcher.onNightModeChanged(nightMode);
    }

    @Override
    public void removeCellRef(@NotNull CellRef iCellRef) {
        getData().remove(iCellRef);
    }

    @Override
    public void addCellRef(@NotNull CellRef iCellRef) {
        getData().add(iCellRef);
    }

    @Override
    public void changeCellRef(@NotNull CellRef originItem, @NotNull CellRef targetItem, boolean keepPosition) {
        int index = getData().indexOf(originItem);
        if (index >= 0) {
            addCellRef(index, targetItem);
            removeCellRef(originItem);
            if (mAdapter != null) {
                mAdapter.removeItem(originItem);
            }
        }
    }

    @Override
    public void addCellRef(int index, @NotNull CellRef iCellRef) {
        getData().add(index, iCellRef);
        if (mAdapter != null) {
            mAdapter.addItem(index, iCellRef);
        }
    }

    @Override
    protected void onLoadMoreClick() {
        CategoryQualityStatHelper.statLoadStart(getCategoryName(), "load_more_click");
        mIsLoadMoreVisibleToUser = true;
        mLoadMoreFrom = LOAD_MORE_FROM_CLICK;
        if (isNetworkOn()) {
            super.onLoadMoreClick();
        } else {
            mIsLoadMoreVisibleToUser = false;
            mFooter.hide();
            mFeedDataProvider.mNotifyContent.set(NotifyContent.from(getString(R.string.network_unavailable)));
            CategoryQualityStatHelper.statEndWithError(getCategoryName(), true, "network_unavailable");
        }
    }

    protected boolean isNetworkOn() {
        return TTNetworkUtils.isNetworkAvailable(mActivity);
    }

    @Override
    @NotNull
    public ArticleListData getListData() {
        return mFeedDataProvider.mListData.get();
    }

    @Override
    public void startRefresh(@NotNull FeedQueryParams queryParams) {
        refreshList(-1, true);
        mRefreshFrom = 6;
        gotoTopWithoutScroll();
        mFeedDataProvider.onClickRefresh();
        mPullRefreshRecyclerView.setRefreshing();
    }

    @Override
    @Nullable
    public ArrayList<CellRef> getData() {
        return mFeedDataProvider != null ? mFeedDataProvider.mData : null;
    }

    @Override
    public int feedGetFirstVisiblePosition() {
        return mRecyclerView != null ? (mRecyclerView.getFirstVisiblePosition() - mRecyclerView.getHeaderViewsCount()) : 0;
    }

    @Override
    public ImpressionGroup getImpressionGroup() {
        if (mFeedImpressionGroup == null) {
            mFeedImpressionGroup = makeImpressionGroup();
            mDockerListContext.setImpressionGroup(mFeedImpressionGroup);
        }
        return mFeedImpressionGroup;
    }

    /**
     * Refer type 1 keys impressions by category and adds concern_id only when it is positive.
     * Other refer types key by concern id and add category_id when the category is set.
     */
    protected ImpressionGroup makeImpressionGroup() {
        return new ImpressionGroup() {
            @Override
            public String getKeyName() {
                return mReferType == 1
                        ? getImpressionKeyName() : String.valueOf(mFeedDataProvider.mConcernId.get());
            }

            @Override
            public JSONObject getExtra() {
                JsonBuilder builder = new JsonBuilder();
                builder.put("refer", mReferType);
                if (mReferType == 1) {
                    if (mFeedDataProvider.mConcernId.get() > 0)
                        builder.put("concern_id", String.valueOf(mFeedDataProvider.mConcernId.get()));
                } else {
                    if (!StringUtils.isEmpty(mCategoryName)) {
                        builder.put("category_id", mCategoryName);
                    }
                }
                return builder.create();
            }

            @Override
            public int getListType() {
                return 1;
            }
        };
    }

    /**
     * Removes the header loading views, turns off pull mode and overscroll glow, and also disables
     * notify banners.
     */
    protected void disablePullToRefresh() {
        if (mPullRefreshRecyclerView != null) {
            if (mPullRefreshRecyclerView.getHeaderLoadingView() != null) {
                mPullRefreshRecyclerView.getHeaderLoadingView().removeAllViews();
            }
            mPullRefreshRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        if (mRecyclerView != null) {
            mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        setEnableShowNotify(false);
    }

    @Override
    public boolean isPrimaryPage() {
        Activity activity = getActivity();
        if (activity instanceof MainContext) {
            return ((MainContext) activity).isPrimaryPage(this);
        }
        return true;
    }

    protected boolean disableShowNotify() {
        return false;
    }

    protected void onNotifyContentChanged() {
        // Runs when the provider publishes notify content. It stops if the list was empty when the
        // query started, or if the placeholder is complete and the origin was -1, 4 or 0. An ad
        // item shows the ad tip with its fetch count and plays a sound. An error string shows as
        // text. Anything else shows the default or empty banner. The content is cleared at the end
        // so it is shown only once.
        if (!isViewValid() || mFeedDataProvider.mNotifyContent.get() == null) {
            return;
        }
        mFeedDispatcher.onRefreshCompleted();
        if (!mShowBlueStripe) {
            return;
        }
        if (mFeedDataProvider.isShowPlaceHolderComplete()) {
            if (mCurrentRefreshFrom == -1
                    || mCurrentRefreshFrom == 4
                    || mCurrentRefreshFrom == 0) {
                return;
            }
        }
        if (disableShowNotify()) {
            return;
        }
        if (mFeedDataProvider.mNotifyContent.get().mAdsAppItem != null) {
            int adNum = -1;
            if (shouldShowAdNotify()) {
                adNum = mFeedDataProvider.mNotifyContent.get().mFetchNumber;
                SoundPoolHelper.inst().playOnThread(2);
                showNotify(mFeedDataProvider.mNotifyContent.get().mAdsAppItem, false, adNum > 0 ? adNum : -1);

                // Results with no fetch count are reported as a refresh that brought nothing.
                if (adNum <= 0) {
                    FeedMonitor.reportCanNotRefresh(1);
                }
            }
        } else if (mFeedDataProvider.mNotifyContent.get().mErrorString != null) {
            showNotify(mFeedDataProvider.mNotifyContent.get().mErrorString);
            FeedMonitor.reportCanNotRefresh(2);
        } else {
            showNotify(mFeedDataProvider.mNotifyContent.get().mAdsAppItem, mFeedDataProvider.mNotifyContent.get().mIsEmpty);
        }
        mFeedDataProvider.mNotifyContent.set(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 110) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            mPendingDetailResult = true;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean isLoading() {
        return mFeedDataProvider != null ? mFeedDataProvider.isLoading() : false;
    }

    @Override
    public long getConcernId() {
        long id = mFeedDataProvider.mConcernId.get();
        return id;
    }

    @Override
    public boolean isPullingToRefresh() {
        // True only while a load is running that the provider marked as a pull refresh.
        return mFeedDataProvider.isLoading() && mFeedDataProvider.mIsPullingToRefresh.get();
    }

    @Override
    public void onProcessSourceData(@NotNull List<CellRef> items) {
        mFeedDispatcher.onProcessSourceData(items);
    }

    @Nullable
    @Override
    public FeedDataProcessor getFeedDataProcessor() {
        return null;
    }


    @Override
    public CellRef getPendingItem() {
        return mPendingItem;
    }

    @Override
    @Nullable
    public List<CellRef> getAdapterData() {
        return mAdapter != null ? ((FeedCommonFuncListAdapter) mAdapter).getList() : null;
    }

    @Override
    public void updatePendingItem(@Nullable CellRef cellRef) {
        mPendingItem = cellRef;
    }

    /**
     * Connects the provider to the query arguments and to this fragment as its callback. The
     * concern id comes from the arguments and defaults to 0.
     */
    protected BaseFeedDataProvider initFeedDataProvider() {
        BaseFeedDataProvider dataProvider = newFeedDataProvider();
        dataProvider.bindQueryParams(mFeedDataArguments);
        dataProvider.setProviderCallbacks(this);

        Bundle args = getArguments();
        dataProvider.setConcernId(args != null ? args.getLong("concern_id") : 0L);
        return dataProvider;
    }

    /**
     * Override point for subclasses that need a specialised provider.
     */
    public BaseFeedDataProvider newFeedDataProvider() {
        return new BaseFeedDataProvider();
    }

    @Override
    public void onQueryNetwork() {
        if (!isViewValid()) {
            return;
        }
        boolean isEmpty = getData() == null || getData().size() <= 0;
        mShowBlueStripe = !isEmpty;
        if (mFeedDataProvider.mIsPullingToRefresh.get()
                && mFeedDataProvider.isLoading()
                && mPullRefreshRecyclerView != null
                && !mPullRefreshRecyclerView.isRefreshing()) {
            if (isEmpty) {
                // 等待没有数据显示的loading。
                return;
            } else if (isPrimaryPage()) {
                // 有数据的情况下，才手动setRefreshing
                mPullRefreshRecyclerView.setRefreshingWithoutListener();
            }
        }
    }

    /**
     * Bound to the provider's loading flag. Loading hides the no-data and no-network views. When
     * loading ends, the pull indicator stops and an empty offline list shows the no-network view.
     */
    protected void onLoadingStatusChanged() {
        if (!isViewValid()) {
            return;
        }
        updateLoadingStatus();
        if (mFeedDataProvider.isLoading()) {
            hideNoDataView();
            hideNoNetView();
        } else {
            mPullRefreshRecyclerView.onRefreshComplete();
            if (getData().isEmpty() && !isNetworkOn()) {
                showNoNetView();
            }
        }
    }

    /**
     * Shows the footer spinner only for load-more loads on a non-empty list, counting each one,
     * and picks "loading more new data" text when the experiment and the setting are both on.
     */
    protected void onLoadingOrRefreshStatusChanged() {
        if (isViewValid() && mFeedDataProvider.isLoading()) {
            if (mFeedDataProvider.mIsPullingToRefresh.get() || isDataEmpty()) {
                mFooter.hide();
            } else {
                mFooter.showLoading();
                PersonalityChannelManager.getInstance().recordRefreshCount();

                boolean isFeedLoadMoreNewData = TTFeedAppSettings.Companion.getFeedRefreshConfigModel().mFeedLoadMoreNewData;
                if (isFeedExperimentEnable() && isFeedLoadMoreNewData) {
                    mFooter.setLoadingText(R.string.loading_more_new_data_label);
                } else {
                    mFooter.setLoadingText(R.string.loading_article_label);
                }
            }
        }
    }

    /**
     * After a finished load with data, updates the footer: "no more content" when nothing more
     * exists (also needing a wenda type and network), or "load more" when the previous count was
     * non-zero. With a load-more schema, pull-up is enabled at both ends and the footer layout is
     * connected to the pull-to-jump footer. The adapter count is recorded in every case.
     */
    protected void onListDataChanged() {
        if (isViewValid() && !mFeedDataProvider.isLoading() && !mFeedDataProvider.mData.isEmpty()) {
            ArticleListData listData = getListData();
            if (!listData.mHasMore) {
                FeedMonitor.reportNoDataWhenLoadMore();
            }
            if (!listData.mHasMore && !listData.mLocalHasMore) {
                if (mFooter != null && mWendaReferType != -1 && isNetworkOn()) {
                    mFooter.showText(R.string.no_more_content);
                }
            } else if (mFooter != null && mAdapter.getItemCount() > 0 && mLastAdapterCount != 0) {
                mFooter.showMore();
            }
            if (mFeedDataProvider != null && mPullRefreshRecyclerView != null) {
                if (showSpecialPullUp()) {
                    mPullRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
                    if (mPullToLoadFooter != null && showSpecialPullUp()) {
                        mPullUpLayout = (PullUpLoadingLayout) mPullRefreshRecyclerView.getFooterLayout();
                        mPullUpLayout.setPullUpEvent(new PullUpLoadingLayout.PullUpEventListener() {
                            @Override
                            public void onPullUp(float progress) {
                                mPullToLoadFooter.onPullUp(progress);
                            }

                            @Override
                            public void onPullToRefresh() {
                                mPullToLoadFooter.onPullToRefresh();
                            }

                            @Override
                            public void onReleaseToRefresh() {
                                mPullToLoadFooter.onReleaseToRefresh();
                            }

                            @Override
                            public void onReset(boolean animate) {
                                mPullToLoadFooter.onReset(animate);
                            }
                        });
                    }
                } else if (!disablePullRefresh) {
                    mPullRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
        }
        if (mAdapter != null) {
            mLastAdapterCount = mAdapter.getItemCount();
        }
    }

    protected void bindDataCallbacks() {
        // Five bindings connect provider fields to handlers. The second fires on changes to either
        // the loading flag or the pull flag.
        mDataBinding.bind(new OnDataChangedCallback() {
            @Override
            public void onDataChanged(Object sender, int propertyId) {
                onLoadingStatusChanged();
            }
        }, mFeedDataProvider.getmIsLoading());
        mDataBinding.bind(new OnDataChangedCallback() {
            @Override
            public void onDataChanged(Object sender, int propertyId) {
                onLoadingOrRefreshStatusChanged();
            }
        }, mFeedDataProvider.getmIsLoading(), mFeedDataProvider.mIsPullingToRefresh);
        mDataBinding.bind(new OnDataChangedCallback() {
            @Override
            public void onDataChanged(Object sender, int propertyId) {
                onListDataChanged();
            }
        }, mFeedDataProvider.mListData);
        mDataBinding.bind(new OnDataChangedCallback() {
            @Override
            public void onDataChanged(Object sender, int propertyId) {
                // A failed load shows "load more" again so the user can retry, and the flag is
                // reset so the same failure is not handled twice.
                if (isViewValid() && mFeedDataProvider.mIsLoadFailed.get()) {
                    mFooter.showMore();
                    mFeedDataProvider.mIsLoadFailed.set(false);
                }
            }
        }, mFeedDataProvider.mIsLoadFailed);
        mDataBinding.bind(new OnDataChangedCallback() {
            @Override
            public void onDataChanged(Object sender, int propertyId) {
                onNotifyContentChanged();
            }
        }, mFeedDataProvider.mNotifyContent);
    }

    @Override
    public void onBackPressRefresh() {
        onRefreshClick(5);
    }

    /**
     * 点击刷新
     */
    protected boolean onRefreshClick(int refreshType) {
        if (!isViewValid() || !mInitialized) {
            TLog.e(TAG, "handleRefreshClick cancel " + mInitialized);
            return false;
        }

        if (mFeedDataProvider.isLoading()) {
            if (refreshType == 4 || refreshType == 10) {
                mFeedDataProvider.setPendingBackRefresh(true);
            }
            return false;
        }
        if (refreshType == 10 || refreshType == 11) {
            if (mRecyclerView != null && getData() != null) {
                onBackPressRefreshEvent(mActivity, mCategoryName, refreshType, mReferType, mFeedDataProvider.mConcernId.get());

                mRefreshFrom = 9;
                if (getListData().mHasMore || getListData().mLocalHasMore) {
                    mFooter.showLoading();
                }
                smoothScrollToBottom();
                return false;
            }
        }
        mFeedDataProvider.onClickRefresh();
        mPullRefreshRecyclerView.setRefreshing();
        return true;
    }

    protected abstract void onBackPressRefreshEvent(Activity activity, String categoryName, int refreshType, int referType, long concernId);

    /**
     * If more than 6 items lie below the visible area, it jumps to 6 from the end first, then
     * smooth-scrolls on the next frame. Example: 50 items, last visible index 20, one header and
     * one footer: jump to 44, then smooth-scroll to position 51.
     */
    private void smoothScrollToBottom() {
        if (getData() != null && mRecyclerView != null) {
            int bottomPosition = getData().size() - 1;
            int lastVisibleIndex = mRecyclerView.getLastVisiblePosition() - mRecyclerView.getHeaderViewsCount();
            mIsSmoothScrolling = true;
            if (bottomPosition - lastVisibleIndex > 6) {
                feedSetSelectionFromTop(getData().size() - 6, 0);
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        List<CellRef> datas = getData();
                        if (datas != null) {
                            mRecyclerView.smoothScrollToPositionFromTopWithSpeed(datas.size() + mRecyclerView.getHeaderViewsCount() + mRecyclerView.getFooterViewsCount() - 1,
                                    4.0f);
                        }
                    }
                });
            } else {
                mRecyclerView.smoothScrollToPositionFromTopWithSpeed(getData().size() + mRecyclerView.getHeaderViewsCount() + mRecyclerView.getFooterViewsCount() - 1,
                        4.0f);
            }
        }
    }

    protected void feedSetSelectionFromTop(int position) {
        feedSetSelectionFromTop(position, mSectionHeight);
    }

    /**
     * Maps a data index to a list position and moves only when that position is off screen and
     * within the list. Example: index 10 with one header is position 11, which is used only if it
     * is not between the first and last visible positions.
     */
    protected void feedSetSelectionFromTop(int position, int offset) {
        if (mAdapter != null && position >= 0 && position < getData().size()) {
            position += mRecyclerView.getHeaderViewsCount(); // 将数据下标映射到列表位置
            int firstPosition = mRecyclerView.getFirstVisiblePosition();
            int lastPosition = mRecyclerView.getLastVisiblePosition();
            if (position < firstPosition || (position > lastPosition && (position < mRecyclerView.getCount()))) {
                mRecyclerView.setSelectionFromTop(position, offset);
            }
        }
    }

    protected void doLoadMoreFromNet(boolean fromPreload) {
        // Marks the query as a load more by clearing the pull flag, and labels it "pre_load_more"
        // or "load_more" for both the event and the query source.
        mRefreshFromString = fromPreload ? PRE_LOAD_MORE : "load_more";
        onCategoryEvent(mRefreshFromString, mRefreshFromString);
        mIsPullingToRefresh = false;
        mFooter.showLoading();
        if (fromPreload) {
            mFeedOptimizeHelper.feedPreLoadList();
        }
        tryLoadMoreSearchText();
        queryData();
    }

    protected abstract TTFeedImpressionManager initImpressionManager();

    /**
     * Builds pull-refresh or load-more parameters from the values that queryData consumed. A pull
     * with a non-zero origin also posts a slide status of 2 and a refresh event. When the provider
     * rejects a load more, the footer shows "no more content". mSfl is cleared after every query.
     */
    protected void doQueryData(int refreFrom, int loadMoreFrom, boolean force, String from) {
        FeedQueryParams queryParams;
        if (mIsPullingToRefresh) {
            if (refreFrom != 0) {
                // 主动下拉 发送取消状态
                if (shouldSendListSlideStatus()) {
                    BusProvider.post(new FeedListSlideStatus(2));
                    BusProvider.post(new FeedRefreshEvent(mCategoryName));
                }
            }
            TLog.i(TAG, "queryData() mIsPullingToRefresh mFeedDataProvider.pullRefresh");
            queryParams = FeedQueryParams.pullRefresh(refreFrom, from, mSfl);
            // Only an auto-refresh type of 3 marks the pull as an ad query.
            queryParams.isAdQuery = mFeedAutoRefreshType == 3;
        } else {
            queryParams = FeedQueryParams.loadMore(loadMoreFrom, from, false, force, PRE_LOAD_MORE.equals(from));
            TLog.i(TAG, "queryData() mFeedDataProvider.loadMore");
        }
        beforeQueryData(mIsPullingToRefresh, queryParams);
        if (mIsPullingToRefresh) {
            mFeedDataProvider.pullRefresh(queryParams, force);
        } else {
            if (!mFeedDataProvider.loadMore(queryParams)) {
                mFooter.showText(R.string.no_more_content);
            }
        }
        mSfl = 0;
        mFeedDispatcher.onQueryData();
    }

    protected void beforeQueryData(boolean isPullingToRefresh, FeedQueryParams queryParams) {
    }

    protected abstract ArticleListData getArticleListDataFromAppData();

    protected abstract void clearListData();

    protected abstract String getFrom(int refreshFrom);

    protected abstract int getNewSubEntranceOffset();

    protected boolean isLocalNotRecognized() {
        return false;
    }

    /**
     * The loading animation shows only while loading with an empty list.
     */
    protected boolean shouldShowLoadingAnim() {
        return isLoading() && getData().isEmpty();
    }

    /**
     * Tells a MainContext host that the loading state changed. Only the primary page switches its
     * empty-view animation on or off.
     */
    protected void updateLoadingStatus() {
        Activity activity = getActivity();
        if (activity instanceof MainContext) {
            ((MainContext) activity).onLoadingStatusChanged(this);
        }
        if (isPrimaryPage()) {
            TraceUtil.beginSection("updateLoadingStatus");
            if (shouldShowLoadingAnim()) {
                mExpendViewManager.emptyViewShow();
                showLoadingAnim();
            } else {
                stopLoadingAnim();
            }
            TraceUtil.endSection();
        }
    }

    /**
     * True for the "__all__" category, or when both top refresh and load-more-new-data are on.
     * Example: another category with only top refresh on gives false.
     */
    public boolean isFeedExperimentEnable() {
        FeedRefreshConfigModel feedRefreshConfigModel = TTFeedAppSettings.Companion.getFeedRefreshConfigModel();
        return "__all__".equals(mCategoryName)
                || (feedRefreshConfigModel.mFeedTopRefreshEnable && feedRefreshConfigModel.mFeedLoadMoreNewData);
    }

    /**
     * Footer whose load-more tap goes to the enclosing fragment's onLoadMoreClick.
     */
    public class ResultFooter extends FeedListFooter {

        public ResultFooter(Context context, ViewGroup content, int layout) {
            super(context, content, layout);
        }

        @Override
        protected void loadMore() {
            FeedCommonFuncFragment.this.onLoadMoreClick();
        }
    }

    @Override
    public void onCancel(float velocityY) {

    }
}
