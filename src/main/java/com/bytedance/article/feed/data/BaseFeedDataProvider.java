/*
 * Runs a feed list's network and local queries and merges each response into the observable cell
 * list that the UI shows. Pull refresh, load more and local top load more each build a request
 * through createRequest, which stamps it with a new mQueryId, and start it through queryFeed.
 * onArticleListReceived drops any response whose id is no longer current, then either puts cleaned
 * new cells in front of the old ones or appends them, while it keeps pinned (sticky) cells,
 * last-read markers and paging times in mListData up to date. bindQueryParams must run first:
 * checkBeforeQuery refuses every query while mFeedDataArguments is null. UI hooks go through a
 * weakly held FeedDataCallbacks, and events stay buffered until setProviderCallbacks is called.
 */
package com.bytedance.article.feed.data;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.bytedance.android.feedayers.model.FeedStatus;
import com.bytedance.android.feedayers.model.Status;
import com.bytedance.android.gaia.activity.AppHooks;
import com.bytedance.android.query.feed.FeedQueryManager;
import com.bytedance.android.query.feed.LocalDataInterceptor;
import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.android.ttdocker.dao.CellRefDao;
import com.bytedance.article.common.model.feed.ArticleListData;
import com.bytedance.article.common.model.feed.CellConstants;
import com.bytedance.article.common.model.feed.FeedDataArguments;
import com.bytedance.article.common.model.feed.NotifyContent;
import com.bytedance.article.common.model.feed.OtherCell;
import com.bytedance.article.common.model.feed.SubEntranceItem;
import com.bytedance.article.common.monitor.TLog;
import com.bytedance.article.feed.LastReadDataManager;
import com.bytedance.article.feed.category.CategoryViewInfoManager;
import com.bytedance.article.feed.depend.TTFeedDepend;
import com.bytedance.article.feed.flow.FlowStore;
import com.bytedance.article.feed.query.FeedMonitor;
import com.bytedance.article.feed.query.FeedQueryListener;
import com.bytedance.article.feed.query.TTFeedQueryManager;
import com.bytedance.article.feed.query.model.TTFeedRequestParams;
import com.bytedance.article.feed.query.model.TTFeedResponseParams;
import com.bytedance.article.feed.util.CategoryHelper;
import com.bytedance.article.feed.util.CategoryQualityStatHelper;
import com.bytedance.article.feed.util.CellCardCache;
import com.bytedance.article.feed.util.FeedAutoRefreshUtil;
import com.bytedance.article.feed.util.FeedPerformanceTracer;
import com.bytedance.article.feed.util.FeedUtils;
import com.bytedance.common.databinding.ObservableArrayList;
import com.bytedance.common.databinding.ObservableBoolean;
import com.bytedance.common.databinding.ObservableField;
import com.bytedance.common.databinding.ObservableLong;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.frameworks.core.thread.TTExecutor;
import com.bytedance.frameworks.core.thread.TTRunnable;
import com.bytedance.network.util.MockNetWorkUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.account.api.IAccountService;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.bytedance.services.ttfeed.settings.TTFeedAppSettings;
import com.bytedance.services.ttfeed.settings.TTFeedSettingsManager;
import com.bytedance.services.ttfeed.settings.model.FeedRefreshConfigModel;
import com.ss.android.article.base.app.EventConfigHelper;
import com.ss.android.article.base.feature.feed.docker.FeedResponseContext;
import com.alvabex.utility.JsonBuilder;
import com.ss.android.article.base.utils.LaunchTimer;
import com.ss.android.article.news.launch.LaunchMonitor;
import com.ss.android.article.ttfeed.R;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.common.lib.MobClickCombiner;
import com.ss.android.common.util.NetUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

public class BaseFeedDataProvider implements IPreloadDataProvider<FeedQueryParams>, FeedQueryListener<TTFeedRequestParams, TTFeedResponseParams>, LocalDataInterceptor<TTFeedResponseParams> {
    private static final String TAG = "BaseFeedDataProvider";

    /**
     * When a query's mFrom equals this value, doLoadMore and doTopLocalLoadMore skip their
     * load_more and local_load_more category events.
     */
    public static final String PRE_LOAD_MORE = "pre_load_more";
    public static final int LOAD_MORE_FROM_AUTO = 0;


    public static final int LOAD_MORE_FROM_CLICK = 1;

    public static final String ERROR_PULL_REFRESH = "error_type_pull_refresh";
    public static final String ERROR_REFRESH = "error_type_refresh";
    public static final String ERROR_LOAD_MORE = "error_type_load _more";

    /**
     * Sent with every request that createRequest builds and added to each category event as
     * concern_id.
     */
    public final ObservableLong mConcernId = new ObservableLong(0);
    /**
     * Set when a query starts and cleared once its response, or a stale response, is handled.
     * While it is set, checkBeforeQuery rejects any new non-forced query.
     */
    protected final ObservableBoolean mIsLoading = new ObservableBoolean(false);
    public final ObservableBoolean mIsFromLocal = new ObservableBoolean(false);
    /**
     * Decides how a response is merged. When set, new cells are put in front of mData; when clear,
     * they are appended. checkBeforeQuery and doPullRefresh set it, and onArticleListReceived
     * clears it.
     */
    public final ObservableBoolean mIsPullingToRefresh = new ObservableBoolean(false);
    public final ObservableBoolean mIsLoadFailed = new ObservableBoolean(false);
    public final ObservableArrayList<SubEntranceItem> mSubEntranceData = new ObservableArrayList<>();
    /**
     * The cells on screen. Every merge builds a new list and then refills this one, so observers
     * see a clear followed by an add.
     */
    public final ObservableArrayList<CellRef> mData = new ObservableArrayList();
    /**
     * Paging state that requests read and responses update: mTopTime and mBottomTime, mHasMore,
     * mLocalHasMore, mDirty and the login status.
     */
    public final ObservableField<ArticleListData> mListData = new ObservableField<>(new ArticleListData());
    public final ObservableBoolean mDisableCityChoose = new ObservableBoolean(false);
    public final ObservableField<NotifyContent> mNotifyContent = new ObservableField<>(null);
    /**
     * Cells from the previous pull refresh. clearLastRefreshData uses them to drop that refresh's
     * cells, and the stick handlers un-stick or remove cells here as well as in mData.
     */
    public final ObservableArrayList<CellRef> mLastRefreshData = new ObservableArrayList<>();
    /**
     * True from tryHideLocalData until the next response. In that window mData is empty and the
     * hidden cells wait in mTemShowPlaceHolder, so hasNoData and handleQueryFailed look at that
     * copy instead.
     */
    public boolean mIsHideLocalWhenAutoRefresh = false;
    @Deprecated
    public boolean mIsLastShowPlaceHolder = false;
    public int mSubEntranceStyle;
    /**
     * While true, onEvent queues events in mPendingEvent instead of sending them. preload sets it,
     * and sendPendingEvents clears it and flushes the queue.
     */
    protected boolean mIsPendingEvent = false;
    protected List<PendingEvent> mPendingEvent = new CopyOnWriteArrayList<>();
    /**
     * Incremented by createRequest and by a forced pullRefresh. onQueryNetwork and
     * onArticleListReceived ignore any request whose mReqId differs, so only the newest request
     * counts.
     */
    protected int mQueryId = 0;
    /**
     * Held weakly so the provider does not keep the UI callbacks alive. Every use calls get() and
     * checks for null.
     */
    protected WeakReference<FeedDataCallbacks> mProviderCallbacks;
    /**
     * Set by handleRedDot when an auto refresh was wanted but not run. hasPendingServerRefresh
     * reads it once and clears it.
     */
    protected boolean mPendingRefresh = false;


    /**
     * Set from outside through setPendingBackRefresh. The next accepted successful response clears
     * it and calls onBackPressRefresh, but only when the network is up.
     */
    protected boolean mIsPendingBackRefresh;

    /**
     * Sticky cells from the last successful pull refresh. handleStickData replaces or clears them,
     * and they are passed to each request built.
     */
    protected final ArrayList<CellRef> mStickDataList;

    protected final ArticleQueryHandler mQueryHandler;
    protected long mOffsetRes = 0;
    protected MutableLiveData<Boolean> mNeedRefreshALl = new MutableLiveData<>();
    protected MutableLiveData<FeedStatus> mFeedStatus = new MutableLiveData<>();
    /**
     * State machine for the feed status. Each FeedFlowAction dispatched here goes through
     * FeedFlowReducer and updates mFeedStatus. handleQueryFailed reads its state to pick the error
     * type.
     */
    public final FlowStore mFeedFlowStore = new FlowStore(Status.INITIAL, new FeedFlowReducer());
    /**
     * These start times are set by the onPullRefresh, onClickRefresh and onPullRefreshRefreshing
     * hooks, by preload and by createRequest. statQueryResult reports them and then resets each
     * one to 0.
     */
    protected long mPullRefreshStartTime = 0;
    protected long mPullRefreshStartRefreshingTime = 0;
    protected long mClickRefreshStartTime = 0;
    protected long mPrefetchStartTime = 0;
    protected long mLoadMoreStartTime = 0;
    protected long mLastLoadMoreTimestamp = 0;
    /**
     * Both values are in the units updateLastRead stores: the time of the previous network
     * refresh, and the time of the latest one. bindQueryParams restores them from
     * LastReadDataManager.
     */
    protected long mLastReadTime;
    protected long mLastMaxBehotTime;
    /**
     * Copy of mData made by tryHideLocalData. restoreFromTemp puts it back on failure, and
     * onArticleListReceived discards it on success.
     */
    protected ArrayList<CellRef> mTemShowPlaceHolder = new ArrayList<>();
    /**
     * Index of the "more" sub-entrance item that hasMoreInSubChannel last found, or -1 before any
     * match.
     */
    private int mMorePos = -1;
    // 当前类别是否走Feed高频实验
    protected boolean mFeedExpEnable = true;
    /**
     * True only when the last pull refresh had mRefreshFrom 0. onQueryNetwork then sends the
     * enter_auto refresh event unless the request is an auto query.
     */
    protected boolean mIsEnterRefresh;
    protected FeedDataArguments mFeedDataArguments;
    protected FeedQueryManager feedQueryManager;

    public boolean mForce;

    /**
     * 自动刷新
     */
    public boolean shouldAutoRefresh = false;

    /**
     * The callbacks start as an empty weak reference, so get() returns null and no callback check
     * can hit a null reference. The query handler is bound to this provider.
     */
    public BaseFeedDataProvider() {
        mProviderCallbacks = new WeakReference<>(null);
        mStickDataList = new ArrayList<>();
        mQueryHandler = new ArticleQueryHandler(this);
        mFeedExpEnable = true;
    }

    public @NotNull
    MutableLiveData<Boolean> getNeedRefreshAll() {
        return mNeedRefreshALl;
    }

    public @NotNull
    MutableLiveData<FeedStatus> getFeedStatus() {
        return mFeedStatus;
    }


    /**
     * Starts a non-forced pull refresh flagged as preload, before any UI callbacks may be
     * attached. It does nothing if a query is already running.
     */
    @Override
    public void preload() {
        if (mIsLoading.get()) {
            // 如果在驱动按钮显示时就启动了数据拉取，那么就不在启动前预热
            return;
        }
        // Events raised during the preload are queued until setProviderCallbacks or
        // sendPendingEvents flushes them.
        mIsPendingEvent = true;
        FeedQueryParams feedQueryParams = FeedQueryParams.pullRefresh(0, "");
        feedQueryParams.mPreload = true;
        LaunchMonitor.addMonitorDuration("call-pullRefresh", System.currentTimeMillis(), false);

        pullRefresh(feedQueryParams, false);
    }

    public boolean isLoading() {
        return mIsLoading.get();
    }

    public void setLoading(boolean isLoading) {
        mIsLoading.set(isLoading);
    }

    /**
     * 为了方便观察
     */
    public ObservableBoolean getmIsLoading() {
        return mIsLoading;
    }

    /**
     * A forced refresh clears the loading flag and bumps mQueryId. The running request's response
     * then fails the id check in onArticleListReceived, and checkBeforeQuery no longer sees a load
     * in progress.
     */
    @Override
    public void pullRefresh(FeedQueryParams feedQueryParams, boolean force) {
        if (force) {
            mIsLoading.set(false);
            // 将之前进行的网络请求状态置为无效
            mQueryId++;
        }
        // On rejection the reason is logged. A forced, user-visible refresh also records a quality
        // error, flagged as a network error when there is no network.
        if (!checkBeforeQuery(force, feedQueryParams.mPreload)) {
            boolean isNetworkError = MockNetWorkUtils.getNetworkType() == NetworkUtils.NetworkType.NONE;
            TLog.i(TAG, "ttquality checkBeforeQuery, " + " category=" + mFeedDataArguments.mCategoryName + ", preload=" + feedQueryParams.mPreload + ", force=" + force + ", isNetworkError=" + isNetworkError);
            if (force && !feedQueryParams.mPreload) {
                CategoryQualityStatHelper.statEndWithError(mFeedDataArguments.mCategoryName,
                        isNetworkError, "pull_refresh_error");
            }

            return;
        }

        if (feedQueryParams.mPreload) {
            LaunchMonitor.addMonitorDuration("enter-pullRefresh", System.currentTimeMillis(), false);
        }
        doPullRefresh(feedQueryParams);
        FeedUtils.reportFeedLoadType(feedQueryParams.isAdQuery ?
                FeedUtils.TOPVIEW_AD_FORCE_REFRESH : FeedUtils.PULL_REFRESH);
    }

    /**
     * Builds and starts a query manager that posts results to mQueryHandler. The interceptor may
     * be null, as load more passes. Returns whether the manager reports that its data comes from
     * local storage.
     */
    protected boolean queryFeed(TTFeedRequestParams requestParams, boolean shouldSaveData,
                                LocalDataInterceptor<TTFeedResponseParams> interceptor) {
        FeedQueryManager feedQueryManager = TTFeedQueryManager.create(requestParams, getAppContext())
                .withHandler(mQueryHandler)
                .shouldSaveData(shouldSaveData)
                .localDataInterceptor(interceptor)
                .start();
        // This must run before the field is reassigned, because tryCancelPrevQuery cancels
        // whatever manager the field still holds, which is the previous one.
        tryCancelPrevQuery();
        this.feedQueryManager = feedQueryManager;
        return feedQueryManager.fromLocal();
    }

    /**
     * Marks the provider as loading and pulling, sends events for the refresh source, and starts a
     * mode-1 query. Passing this as the interceptor lets shouldInterceptLoadLocalData veto cached
     * data.
     */
    protected void doPullRefresh(FeedQueryParams feedQueryParams) {
        if (feedQueryParams.mPreload) {
            mPrefetchStartTime = System.currentTimeMillis();
        }
        final boolean isAllCategory = "__all__".equals(mFeedDataArguments.mCategoryName);
        mPendingRefresh = false;
        mIsPullingToRefresh.set(true);
        mIsLoading.set(true);
        // Dispatches action 1 to the flow store; the same action is dispatched by
        // doTopLocalLoadMore.
        mFeedFlowStore.dispatch(new FeedFlowAction(this.mFeedStatus, 1));
        if (feedQueryParams.mRefreshFrom == 0) {
            mIsEnterRefresh = true;
        } else {
            mIsEnterRefresh = false;
        }
        // Source 4 sends the refresh_auto event. Source 5 sends both tip_refresh and refresh_pull.
        if (feedQueryParams.mRefreshFrom == 4) {
            onCategoryEvent("refresh_auto", "auto", -1, true);
        } else if (feedQueryParams.mRefreshFrom == 5) {
            onCategoryEvent("tip_refresh", "tip_refresh", -1, true);
            onCategoryEvent("refresh_pull", "pull", -1, true);
        }
        addClientExtraParams(feedQueryParams);
        TTFeedRequestParams requestParams = createRequest(feedQueryParams, 1);
        boolean fromLocal = queryFeed(requestParams, mFeedDataArguments.mShouldSaveData, this);
        if (feedQueryParams.mPreload && isAllCategory) {
            LaunchMonitor.addMonitorDuration("ArticleQueryThread-started", System.currentTimeMillis(), false);
        }
        mIsFromLocal.set(fromLocal);
    }

    /**
     * Local top load more uses mode 3. It sets loading and flow state but leaves
     * mIsPullingToRefresh alone, adds no client extra params and uses no interceptor.
     */
    protected void doTopLocalLoadMore(FeedQueryParams feedQueryParams) {
        mIsEnterRefresh = false;
        mIsLoading.set(true);
        mFeedFlowStore.dispatch(new FeedFlowAction(this.mFeedStatus, 1));
        if (!PRE_LOAD_MORE.equals(feedQueryParams.mFrom)) {
            onCategoryEvent("local_load_more", "local_load_more", -1, true);
        }
        TTFeedRequestParams requestParams = createRequest(feedQueryParams, 3);
        queryFeed(requestParams, mFeedDataArguments.mShouldSaveData, null);
    }

    /**
     * Load more uses mode 2. It clears the pulling flag so that onArticleListReceived appends the
     * response instead of putting it in front.
     */
    protected void doLoadMore(FeedQueryParams feedQueryParams) {
        mIsEnterRefresh = false;
        mIsLoading.set(true);
        mIsPullingToRefresh.set(false);
        if (!PRE_LOAD_MORE.equals(feedQueryParams.mFrom)) {
            onCategoryEvent("load_more", "load_more", -1, true);
        }
        addClientExtraParams(feedQueryParams);
        TTFeedRequestParams requestParams = createRequest(feedQueryParams, 2);
        queryFeed(requestParams, mFeedDataArguments.mShouldSaveData, null);
    }

    @NonNull
    protected FeedRequestBuilder createRequestBuilder() {
        return new FeedRequestBuilder();
    }

    /**
     * Every request built here takes a fresh mQueryId, so a request built later makes the response
     * of an earlier one stale.
     */
    protected TTFeedRequestParams createRequest(FeedQueryParams feedQueryParams, int mode) {
        mQueryId ++;
        TTFeedRequestParams requestParams = createRequestBuilder()
                .withCellData(mData)
                .withConcernId(mConcernId.get())
                .withFeedDataArg(mFeedDataArguments)
                .withFeedExpEnable(mFeedExpEnable)
                .withFeedQueryParams(feedQueryParams)
                .withIsPullingToRefresh(mIsPullingToRefresh.get())
                .withListData(mListData.get())
                .withMode(mode)
                .withStickDataList(mStickDataList)
                .withQueryId(mQueryId)
                .withNoData(hasNoData())
                .build();
        // Modes 2 and 3 are the load-more kinds. The timer starts only when the builder set a
        // positive mMaxBehotTime cursor.
        if (mode == 2 || mode == 3) {
            if (requestParams.mMaxBehotTime > 0) {
                mLoadMoreStartTime = System.currentTimeMillis();
            }
        }
        return requestParams;
    }

    /**
     * Returns false when checkBeforeQuery refuses. checkBeforeQuery may also turn the pulling flag
     * on. For example, with mData empty in a category other than may_follow the flag becomes true,
     * so this call runs doPullRefresh instead of doLoadMore.
     */
    @Override
    public boolean loadMore(FeedQueryParams feedQueryParams) {
        if (!checkBeforeQuery(false, feedQueryParams.mPreload)) {
            boolean isNetworkError = MockNetWorkUtils.getNetworkType() == NetworkUtils.NetworkType.NONE;
            TLog.i(TAG, "ttquality checkBeforeQuery, " + " category=" + mFeedDataArguments.mCategoryName + ", preload=" + feedQueryParams.mPreload + ", isNetworkError=" + isNetworkError);
            if (!feedQueryParams.mPreload) {
                CategoryQualityStatHelper.statEndWithError(mFeedDataArguments.mCategoryName,
                        isNetworkError, "load_more_error");
            }
            return false;
        }

        if (mIsPullingToRefresh.get()) {
            doPullRefresh(feedQueryParams);
        } else {
            doLoadMore(feedQueryParams);
        }
        FeedUtils.reportFeedLoadType(feedQueryParams.mIsPreLoadMore ?
                FeedUtils.PRE_LOAD_MORE : FeedUtils.LOAD_MORE);
        return true;
    }

    /**
     * 网络拉取结果回调.
     * @param success
     * @param responseParams
     */
    @Override
    public void onArticleListReceived(boolean success, TTFeedResponseParams responseParams) {
        TTFeedRequestParams requestParams = responseParams.requestParams;
        // A stale or unmatched response still clears the loading flag, so a newer query is not
        // blocked. Nothing else in the provider changes.
        if (requestParams == null || mQueryId != requestParams.mReqId) {
            mIsLoading.set(false);
            return;
        }
        LaunchMonitor.addMonitorDuration("onArticleListReceived-start", System.currentTimeMillis(), false);
        boolean preload = requestParams.mPreload;
        // The local copy keeps the preload value for reportFeedFetchTime, for handleFetchNoContent
        // and for the auto refresh decision, while the shared request object stops reporting
        // preload.
        requestParams.mPreload = false;
        mListData.get().mLoadMoreSchema = responseParams.mLoadMoreSchema;
        mListData.get().mPStyle = responseParams.mPStyle;
        if (mIsPullingToRefresh.get()) {
            mListData.get().showLastRead = responseParams.showLastRead;
        }
        // Runs before the merge so that sticky cells from the previous refresh are removed,
        // un-stuck or moved first. The result tells later paths to redraw even when no new cells
        // arrive.
        boolean stickCandidates = handleStickData(success, responseParams);
        // A load-more request with a cursor reports its timing. A pull refresh always reports. Any
        // other response only stamps the load-more timestamp.
        if(requestParams.mMaxBehotTime > 0) {
            statQueryResult(responseParams);
        }
        if (mIsPullingToRefresh.get()) {
            statQueryResult(responseParams);
        } else {
            enableLoadMoreTimeStamp(true);
        }
        // Server last-read marker cells are removed from mData before cleaning, so an old marker
        // is not compared against or kept beside a new one.
        delOldLastReadData();
        // Builds labels for the load_status event. For example, a successful refresh on the
        // __all__ category logs "newtab_refresh_done".
        final String category = "__all__".equals(mFeedDataArguments.mCategoryName) ? "newtab" : "category";
        final String status = mIsPullingToRefresh.get() ? "refresh" : "load_more";
        if (!success) {
            handleQueryFailed(responseParams, stickCandidates, category, status);
            return;
        } else if (requestParams.mQueryOfflinePoolType == TTFeedRequestParams.QUERY_OFFLINE_POOL_TYPE_QUERY) {
            FeedUtils.reportFeedResult(FeedUtils.LOAD_OFFLINE_POOL_SUCCESS, responseParams);
        }
        else {
            FeedUtils.reportFeedResult(FeedUtils.LOAD_SUCCESS, responseParams);
        }

        onEvent(getAppContext(), "load_status", category + "_" + status + "_done", 0, 0, FeedPerformanceTracer.buildLoadStatusExtraJson(getAppContext(),responseParams));

        if (TTFeedSettingsManager.getInstance().sortFeedByBehotTime()) {
            CellCardCache.getInstance().getCachedCards(responseParams);
        }

        // refreshFromLocal means a local-first request was answered from cache. isNoData is taken
        // before mData is changed and records whether the list was empty when the response
        // arrived.
        final boolean tryLocalFirstReq = requestParams.mTryLocalFirst;
        final boolean refreshFromLocal = tryLocalFirstReq && responseParams.mDataFromLocal;
        final boolean fetchLocal = requestParams.mFetchLocal || refreshFromLocal;
        final boolean isNoData = isDataEmpty();
        // 获取信息流的回调
        FeedDataCallbacks callbacks = mProviderCallbacks.get();
        if (callbacks != null && responseParams.mData != null) {
            // 预处理(未clean数据)
            callbacks.onProcessSourceData(responseParams.mData);
        }
        // The dependency service picks the item cells from the raw response. A null result is
        // treated as an empty list, so the steps below never see null.
        List<CellRef> originCellRefList = getItemCellRef(responseParams.mData);
        if (originCellRefList == null) {
            originCellRefList = Collections.emptyList();
        }
        List<CellRef> newCleanList = new ArrayList<>();
        mIsLastShowPlaceHolder = false;
        updateLastRead(responseParams, originCellRefList);
        List<CellRef> fetchList = new ArrayList<>();
        boolean shouldAutoRefresh;
        boolean enableLoadMore = true;
        if (mIsPullingToRefresh.get()) {
            // 下拉刷新
            mIsPullingToRefresh.set(false);
            // Only network responses count toward the category refresh count.
            if (!responseParams.mDataFromLocal) {
                CategoryHelper.increaseCategoryRefreshCount(mFeedDataArguments.mCategoryCity);
            }
            shouldAutoRefresh = isAutoRefresh(responseParams, refreshFromLocal, isNoData, originCellRefList);

            int refreshInsertCount = 0;
            // When old and new cells both exist, and the request is either a plain non-revert
            // refresh without a min behot time or a network fetch that has more, the old list is
            // dropped and replaced. The insert count is taken first, by cleaning the new cells
            // against the old mData.
            if (!isDataEmpty() && !originCellRefList.isEmpty()
                    && (!requestParams.isLoadMoreRevert && requestParams.mMinBehotTime <= 0
                    || !requestParams.mFetchLocal && responseParams.mHasMore)) {

                List<CellRef> cleanRefreshList = FeedListUtil.getCleanList(mData, originCellRefList, false);
                refreshInsertCount = getUpdateCount(cleanRefreshList);
                mData.clear();
                stickCandidates = true;
            }

            boolean hasNotify = false;

            // If mData was just cleared or was already empty, all cells of the response are kept
            // as they are, and the login status comes from the account service for local fetches.
            if (isDataEmpty()) {
                newCleanList.clear();
                newCleanList.addAll(originCellRefList);
                updateLoginStatus(responseParams, fetchLocal);
            } else {
                responseParams.getReportParams().mCleanDataStartTime = System.currentTimeMillis();
                newCleanList.clear();
                newCleanList.addAll(FeedListUtil.getCleanList(mData, originCellRefList, false));
                responseParams.getReportParams().mCleanDataEndTime = System.currentTimeMillis();
                int newData =getUpdateCount(newCleanList);
                refreshInsertCount = newData;
                stickCandidates = true;
                mListData.get().updateStatus(responseParams.mIsLogin);
            }
            // Cells whose filterFetch() is true are not counted. If none remain, the response
            // takes the no-content path and mData is left as it is.
            int fetchSize = getFetchNumber(newCleanList);
            // The top time only ever moves forward.
            if(mListData.get().mTopTime < responseParams.mTopTime){
                mListData.get().mTopTime = responseParams.mTopTime;
            }

            if (fetchSize <= 0) {
                handleFetchNoContent(success, responseParams, preload, stickCandidates, isNoData);
                return;
            }
            NotifyContent notifyContent;
            // An ad notification replaces the "n updates" message, because hasNotify tells
            // handleUpdateCount not to show it.
            if (responseParams.mAdsItem != null && !requestParams.isLoadMoreRevert) {
                notifyContent = NotifyContent.from(responseParams.mAdsItem, fetchSize);
                mNotifyContent.set(notifyContent);
                hasNotify = true;
            }

            // handle sticky
            handleStickDataForPullRefresh(newCleanList, requestParams.mCategory);
            fetchList.addAll(newCleanList);

            clearLastRefreshData(newCleanList, requestParams.mCategory);
            newCleanList.addAll(mData);
            mData.clear();
            handleUpdateCount(responseParams, fetchLocal, isNoData, hasNotify, refreshInsertCount, fetchSize);
            enableLoadMore = false;
        } else {
            // 加载更多
            responseParams.getReportParams().mCleanDataStartTime = System.currentTimeMillis();
            newCleanList = FeedListUtil.getCleanList(mData, originCellRefList, true);
            responseParams.getReportParams().mCleanDataEndTime = System.currentTimeMillis();
            fetchList.addAll(newCleanList);
            // For local data, more is available only while local fetches keep returning cells, and
            // new cells mark the list dirty. For network data, the server's has-more flag or a
            // revert request decides.
            if (requestParams.mFetchLocal || responseParams.mDataFromLocal) {
                enableLoadMore = !newCleanList.isEmpty();
                mListData.get().mLocalHasMore = enableLoadMore;
                if (enableLoadMore) {
                    mListData.get().mDirty = true; // 有新数据 标记为脏数据
                }
            } else {
                enableLoadMore = responseParams.mHasMore || requestParams.isLoadMoreRevert;
                mListData.get().mHasMore = enableLoadMore;
                mListData.get().updateStatus(responseParams.mIsLogin);
                mOffsetRes = responseParams.mOffsetRes;
            }
            // A revert load more can only move the top time forward. A normal load more moves the
            // bottom time to the response's value when it is earlier, or always when
            // isLoadMoreNewData is true, as it is in this class.
            if (requestParams.isLoadMoreRevert) {
                if (responseParams.mTopTime > 0
                        && mListData.get().mTopTime < responseParams.mTopTime) {
                    mListData.get().mTopTime = responseParams.mTopTime;
                }
            } else if (responseParams.mBottomTime > 0
                    && (mListData.get().mBottomTime > responseParams.mBottomTime || isLoadMoreNewData())) {
                mListData.get().mBottomTime = responseParams.mBottomTime;
            }
            // With isLoadMore true, the time-based rule applies only to revert requests. Otherwise
            // the result is just refreshFromLocal.
            shouldAutoRefresh = checkAutoRefresh(true, refreshFromLocal, isNoData, originCellRefList, responseParams);
            // handle sticky
            handleStickDataForLoadMore(newCleanList, requestParams.mCategory);
        }
        // Subclasses may override this to change the decision. The base class returns
        // shouldAutoRefresh unchanged.
        boolean shouldForceAutoRefresh = shouldForceAutoRefresh(shouldAutoRefresh, responseParams,
                FeedAutoRefreshParams.checkAutoRefresh(preload), originCellRefList);


        // With new cells, the hook sees them before they are appended. Otherwise only the
        // load-more timestamp is set or cleared, and the list is redrawn.
        if (!newCleanList.isEmpty()) {
            doOnAddCleanData(newCleanList);
            mData.addAll(newCleanList);
            FeedUtils.reportFeedFetchTime(responseParams, preload);
            refreshList();
        } else {
            enableLoadMoreTimeStamp(enableLoadMore);
            refreshList();
        }

        // A successful response ends the hide-local window, so the saved placeholder copy is
        // dropped, not restored.
        mIsHideLocalWhenAutoRefresh = false;
        mTemShowPlaceHolder.clear();

        // The sub-entrance items are replaced only when the response carries a list and does not
        // ask to keep the old one.
        if (responseParams.mSubEntranceList != null && !responseParams.mHoldOldEntrance) { // 分类下方二级频道数据集合
            mSubEntranceStyle = responseParams.mSubEntranceStyle;
            mSubEntranceData.clear();
            mSubEntranceData.addAll(responseParams.mSubEntranceList);
        }
        mListData.notifyChange();
        // Loading is cleared before the auto refresh below, because pullRefresh would otherwise be
        // refused by checkBeforeQuery.
        mIsLoading.set(false);

        if (mIsPendingBackRefresh) {
            //在按了返回键之后，收到的刷新请求需要补充回调
            mIsPendingBackRefresh = false;
            if (MockNetWorkUtils.getNetworkType() != NetworkUtils.NetworkType.NONE && (mProviderCallbacks.get() != null)) {
                mProviderCallbacks.get().onBackPressRefresh();
            }
        }
        // With a network, the forced auto refresh starts a server pull refresh. Otherwise
        // handleRedDot only records a pending refresh.
        if (shouldForceAutoRefresh && MockNetWorkUtils.getNetworkType() != NetworkUtils.NetworkType.NONE) {
            handleAutoRefresh(responseParams);
        } else {
            handleRedDot(responseParams, shouldForceAutoRefresh);
        }
        // The hidden sticky count is clamped to the range 0 to 5. For example, 8 becomes 5 and -2
        // becomes 0.
        int hideStickCount =  responseParams.mHideStickCount;
        TLog.i(TAG, "hideStickCount"+hideStickCount);
        if(hideStickCount > 5){
            hideStickCount = 5;
        }else if(hideStickCount <0){
            hideStickCount = 0;
        }
        FeedResponseContext responseContext = new FeedResponseContext(requestParams.mIsPullingRefresh,
                shouldForceAutoRefresh, responseParams.mDataFromLocal, hideStickCount,success);
        sendMonitorLog(responseParams, fetchList, mData, responseContext);
        postArticleListReceived(fetchList, mData, responseContext);
        LaunchMonitor.addMonitorDuration("onArticleListReceived-end", System.currentTimeMillis(), false);
    }

    /**
     * Decides whether a load-more bottom time may replace a value that is not later than itself.
     * Returning false here would let the bottom time only move earlier.
     */
    protected boolean isLoadMoreNewData(){
        return true;
    }
    /**
     * Empty hook that gets every response's fetched cells, the full list and the context before
     * callbacks are notified.
     */
    protected void sendMonitorLog(@NonNull TTFeedResponseParams responseParams, //NOPMD
                                  @NonNull List<CellRef> fetchList,
                                  @NonNull List<CellRef> allList,
                                  @NonNull FeedResponseContext context
    ){
    }
    /**
     * Empty hook run on the cleaned new cells just before they are added to mData.
     */
    protected void doOnAddCleanData (List<CellRef> newCleanList){}

    /**
     * Called when the query goes to the network. Stale requests are ignored. For an entering
     * refresh that is not an auto query, an enter_auto event is sent, with the category name added
     * outside __all__.
     */
    @Override
    public void onQueryNetwork(TTFeedRequestParams tTFeedRequestParams) {
        if (tTFeedRequestParams == null || mQueryId != tTFeedRequestParams.mReqId) {
            return;
        }
        if (mProviderCallbacks.get() != null) {
            mProviderCallbacks.get().onQueryNetwork();
        }
        if (mIsEnterRefresh && !tTFeedRequestParams.isAutoQuery) {
            if ("__all__".equals(mFeedDataArguments.mCategoryName)) {
                onCategoryEvent("refresh_enter_auto", "enter_auto", 1, false);
            }else{
                onCategoryEvent("refresh_enter_auto"+"_"+mFeedDataArguments.mCategoryName, "enter_auto", 1, false);
            }
        }
    }

    /**
     * Delegates the selection of item cells to the TTFeedDepend service.
     */
    protected List<CellRef> getItemCellRef(List<CellRef> list) {
        return ServiceManager.getService(TTFeedDepend.class).getItemCellRef(list);
    }

    /**
     * Lets a preload, local-first response from cache be skipped, so it is not shown while an auto
     * refresh follows. All five conditions must hold, and the time-based check is then evaluated
     * as if the list were empty.
     */
    @Override
    public boolean shouldInterceptLoadLocalData(TTFeedResponseParams tTFeedResponseParams) {
        if (!mFeedExpEnable) {
            return false;
        }
        FeedRefreshConfigModel feedRefreshConfigModel = TTFeedAppSettings.Companion.getFeedRefreshConfigModel();
        if (feedRefreshConfigModel.mHideLocalWhenAutoRefresh &&
                ((TTFeedRequestParams) tTFeedResponseParams.requestParams).mPreload
                && MockNetWorkUtils.getNetworkType() != NetworkUtils.NetworkType.NONE
                && ((TTFeedRequestParams) tTFeedResponseParams.requestParams).mTryLocalFirst
                && tTFeedResponseParams.mDataFromLocal) {
            return checkAutoRefresh(false, true, true, tTFeedResponseParams.mData, tTFeedResponseParams);
        }
        return false;

    }

    /**
     * Returns true if a query may start and sets the pulling flag as a side effect. It refuses
     * when arguments are unbound or a load is running. Offline it refuses a pull refresh unless
     * the list is empty and local data remains, and it refuses a load more without local data.
     * Online it refuses a load more without server data.
     */
    protected boolean checkBeforeQuery(boolean isPullingToRefresh, boolean preload) {
        if (mFeedDataArguments == null) {
            return false;
        } else if (mIsLoading.get()) {
            // Non-preload attempts during a load show a loading hint. Pull refresh attempts are
            // also reported to the feed monitor.
            if (!preload) {
                mNotifyContent.set(NotifyContent.from(getString(R.string.ss_hint_loading)));
            }
            if (isPullingToRefresh) {
                FeedMonitor.reportFeedIsLoading();
            }
            return false;
        }

        if (isPullingToRefresh) {
            mIsPullingToRefresh.set(true);
        }

        // An empty list turns any query into a pull refresh, except in the may_follow category,
        // where the flag is cleared.
        if (isDataEmpty()) {
            mIsPullingToRefresh.set(true);
            mIsPullingToRefresh.set(!mFeedDataArguments.mCategoryName.equals("may_follow"));
        }

        // Offline with an empty list and local data still available, the pull refresh goes ahead
        // so cached cells can fill the list.
        if (MockNetWorkUtils.getNetworkType() == NetworkUtils.NetworkType.NONE) {
            if (mIsPullingToRefresh.get()) {
                if (!isDataEmpty() || !mListData.get().mLocalHasMore) {
                    mIsPullingToRefresh.set(false);
                    // The loading value does not change here. Observers are notified so that they
                    // re-read it after the pulling flag was cleared.
                    mIsLoading.notifyChange();
                    if (!preload) {
                        mNotifyContent.set(NotifyContent.from(getString(R.string.network_unavailable)));
                    }
                    mFeedFlowStore.dispatch(new FeedFlowAction(this.mFeedStatus, 6, ERROR_PULL_REFRESH));
                    return false;
                }
            } else if (!mListData.get().mLocalHasMore) {
                // 更多时没有网络，也拉不到本地的数据时，返回false
                return false;
            }
        } else if (!mIsPullingToRefresh.get() && !mListData.get().mHasMore) {
            // 还有网络时，拉更多没有更多数据直接返回false
            return false;
        }
        return true;
    }

    public void setFeedExperimentEnable(boolean enable) {
        this.mFeedExpEnable = enable;
    }

    public boolean isFeedExpEnable() {
        return mFeedExpEnable;
    }

    /**
     * Outside hide-local mode, this means mData is empty. Inside it, mData is always empty, so it
     * means no cells were saved as placeholder. For example, hiding 10 cells gives false.
     */
    public boolean hasNoData() {
        return mData.isEmpty() && !mIsHideLocalWhenAutoRefresh || mIsHideLocalWhenAutoRefresh && mTemShowPlaceHolder.size() == 0;
    }

    public boolean isDataEmpty() {
        return mData.isEmpty();
    }

    public Context getAppContext() {
        return ServiceManager.getService(AppCommonContext.class).getContext();
    }

    public String getString(@StringRes int strResId) {
        return ServiceManager.getService(AppCommonContext.class).getContext().getResources().getString(strResId);
    }

    /**
     * A local load more needs bound arguments, no running load and a local has-more flag.
     */
    protected boolean checkLocalLoadMoreBeforeQuery() {
        if (mFeedDataArguments == null) {
            return false;
        }
        if (mIsLoading.get()) {
            return false;
        }
        return mListData.get().mLocalHasMore;
    }

    protected void tryCancelPrevQuery() {
        if (feedQueryManager != null) {
            feedQueryManager.cancel();
        }
    }

    /**
     * Sends the v3 event when enabled and, unless only v3 is allowed, the legacy event as well.
     * For example, "load_more" with appendCategory in news_hot gives label "load_more_news_hot"
     * and tag "category". refer -1 uses the category's refer type, and any other value sends 1.
     */
    public void onCategoryEvent(String eventName, String eventTypeStr, int refer, boolean appendCategory) {
        if (EventConfigHelper.getInstance().isSendEventV3()) {
            FeedUtils.sendEventV3(mFeedDataArguments, mConcernId.get(), eventTypeStr, refer);
        }

        if (EventConfigHelper.getInstance().isOnlySendEventV3()) {
            return;
        }

        String mobLabel;
        final String mobTag;
        if (!"__all__".equals(mFeedDataArguments.mCategoryName)) {
            if (appendCategory && eventName != null && mFeedDataArguments.mCategoryName != null) {
                mobLabel = eventName + '_' + mFeedDataArguments.mCategoryName;
                mobTag = "category";
            } else {
                mobLabel = eventName;
                mobTag = "category";
            }
        } else {
            mobLabel = eventName;
            mobTag = "new_tab";
        }

        JsonBuilder ext = new JsonBuilder();
        ext.put("category_id", mFeedDataArguments.mCategoryName);
        ext.put("refer", refer == -1 ? mFeedDataArguments.mReferType : 1);
        ext.put("concern_id", mConcernId.get());
        onEvent(getAppContext(), mobTag, mobLabel, 0, 0, ext.create());
    }

    /**
     * Events are queued while mIsPendingEvent is set, and sendPendingEvents later sends them with
     * the same arguments.
     */
    protected void onEvent(Context context, String tag, String label, long value, long extValue, JSONObject extJson) {
        if (mIsPendingEvent) {
            mPendingEvent.add(new PendingEvent(tag, label, value, extValue, extJson));
        } else {
            MobClickCombiner.onEvent(context, tag, label, value, extValue, extJson);
        }
    }

    /**
     * Applies the server's action for the previous sticky cells. A successful pull refresh then
     * replaces mStickDataList with the new sticky cells. Any other response that carries a
     * positive action empties it. Returns true only when delete or cancel changed a cell in mData.
     */
    protected boolean handleStickData(boolean success, TTFeedResponseParams responseParams) {
        boolean handleSuccess = false;
        boolean isRefresh = mIsPullingToRefresh.get() && success;
        int action = responseParams.mActionToLastStick;
        switch (action) {
            case TTFeedResponseParams.ACTION_DELETE_LAST_STICK:
                handleSuccess = handleDeleteLastStick();
                break;
            case TTFeedResponseParams.ACTION_CANCEL_LAST_STICK:
                handleSuccess = handleCancelLastStick();
                break;
            case TTFeedResponseParams.ACTION_USE_LAST_STICK:
                handleUseLastStick(responseParams, isRefresh);
                break;
            default:
                break;
        }

        if (isRefresh) {
            mStickDataList.clear();

            if (responseParams.mNewStickData != null) {
                mStickDataList.addAll(responseParams.mNewStickData);
            }
        } else if (action > 0) {
            // 非成功下拉刷新时，清空置顶数据
            mStickDataList.clear();
        }
        return handleSuccess;
    }

    /**
     * Used only on a successful refresh that has no new sticky cells while both lists have cells.
     * Each sticky cell in mData moves to the front of the response, one behot time unit above its
     * first cell. For example, with a first cell at 1000 they get 1001. The moved cells also
     * become the new sticky data.
     */
    protected void handleUseLastStick(TTFeedResponseParams responseParams, boolean isRefresh) {
        if (!isRefresh || !CollectionUtils.isEmpty(responseParams.mNewStickData)) {
            return;
        }
        if (mData.size() == 0 || CollectionUtils.isEmpty(responseParams.mData)) {
            return;
        }
        long newBottomTime = responseParams.mData.get(0).getBehotTime();
        final List<CellRef> changedCellList = new ArrayList<>();
        final Iterator<CellRef> iterator = mData.iterator();
        while (iterator.hasNext()) {
            final CellRef cellRef = iterator.next();
            if (cellRef.stickStyle > 0) {
                changedCellList.add(cellRef);
                cellRef.setBehotTime(newBottomTime + 1);
                // UGC story cells are saved again on a background task, so their stored behot time
                // matches the new value.
                if (cellRef.getCellType() == CellConstants.TYPE_UGC_STORY) {
                    TTExecutor.getTTExecutor().executeDefaultTask(new TTRunnable() {
                        @Override
                        public void run() {
                            CellRefDao dao = ServiceManager.getService(CellRefDao.class);
                            if (dao != null) {
                                dao.asyncSaveCategoryOther(cellRef, false, null);
                            }
                        }
                    });
                }
                iterator.remove();
            }
        }
        responseParams.mData.addAll(0, changedCellList);
        if (responseParams.mNewStickData == null) {
            responseParams.mNewStickData = new ArrayList<>();
        }
        responseParams.mNewStickData.addAll(changedCellList);
    }

    /**
     * Removes each previous sticky cell from mData and mLastRefreshData. It reports success
     * whenever mData was not empty, even if the cell was not found.
     */
    protected boolean handleDeleteLastStick() {
        if (mStickDataList.size() == 0) {
            return false;
        }
        boolean handleSuccess = false;
        for (CellRef cellRef : mStickDataList) {
            if (mData.size() > 0) {
                mData.remove(cellRef);
                mLastRefreshData.remove(cellRef);
                handleSuccess = true;
            }
        }
        return handleSuccess;
    }

    /**
     * Clears the sticky style on the saved cell and on the equal cells in mData and
     * mLastRefreshData, which may be different instances.
     */
    protected boolean handleCancelLastStick() {
        if (mStickDataList.size() == 0) {
            return false;
        }
        boolean handleSuccess = false;
        for (CellRef cellRef : mStickDataList) {
            cellRef.stickStyle = 0;
            if (mData.size() > 0 && mData.contains(cellRef)) {
                int index = mData.indexOf(cellRef);
                mData.get(index).stickStyle = 0;
                handleSuccess = true;
                int pullIndex = mLastRefreshData.indexOf(cellRef);
                if (pullIndex >= 0) {
                    mLastRefreshData.get(pullIndex).stickStyle = 0;
                }
            }
        }
        return handleSuccess;
    }

    /**
     * Reports timing for the response and then resets all start times, so a later report cannot
     * reuse an old start time.
     */
    protected void statQueryResult(TTFeedResponseParams responseParams) {
        if (responseParams == null) {
            return;
        }
        FeedUtils.statQueryResult(responseParams, mPullRefreshStartTime, mClickRefreshStartTime,
                mPullRefreshStartRefreshingTime, mPrefetchStartTime, mLoadMoreStartTime,
                mFeedDataArguments, mConcernId.get());

        mPullRefreshStartTime = 0;
        mClickRefreshStartTime = 0;
        mPullRefreshStartRefreshingTime = 0;
        mPrefetchStartTime = 0;
        mLoadMoreStartTime = 0;
    }

    /**
     * Only on pull refresh: removes server last-read marker cells that carry a non-zero read time.
     */
    protected void delOldLastReadData() {
        if (!mIsPullingToRefresh.get() || mData.size() == 0) {
            return;
        }
        Iterator<CellRef> iterator = mData.iterator();
        while (iterator.hasNext()) {
            CellRef cellRef = iterator.next();
            if (cellRef.getCellType() == CellConstants.TYPE_LAST_READ_NOTIFY_VIEW_FROM_SERVER && cellRef instanceof OtherCell
                    && ((OtherCell) cellRef).lastReadTime != 0) {
                iterator.remove();
            }
        }
    }

    /**
     * A timestamp of 0 means load more is not enabled.
     */
    protected void enableLoadMoreTimeStamp(boolean enable) {
        mLastLoadMoreTimestamp = enable ? System.currentTimeMillis() : 0;
    }

    /**
     * Restores any hidden placeholder list, shows an error message, records quality and flow-store
     * errors, and logs a load_status event. It then clears loading and posts an empty fetch list
     * with the unchanged mData.
     */
    protected void handleQueryFailed(TTFeedResponseParams responseParams, boolean fetchStick, String category, String status) {
        TTFeedRequestParams requestParams = responseParams.requestParams;
        if (mIsHideLocalWhenAutoRefresh) {
            mIsLastShowPlaceHolder = true;
            restoreFromTemp();
            mIsHideLocalWhenAutoRefresh = false;
        }
        // The message is skipped only for error 19 while cells are on screen. Failed non-refresh
        // queries mark the out-of-screen preload as failed.
        if (responseParams.mError != 19 || isDataEmpty()) {
            if (mProviderCallbacks.get() != null) {
                mNotifyContent.set(NotifyContent.from(NetUtils.getApiErrorStringRes(responseParams.mError)));
            }

            if (isNewFeedPreLoadEnable() && !requestParams.mIsPullingRefresh) {
                //预拉取
                mIsLoadFailed.set(true);
            }
        }
        if (mIsPullingToRefresh.get()) {
            mIsPullingToRefresh.set(false);
        }

        FeedUtils.reportFeedResult(responseParams.mErrorStatus, responseParams);

        boolean networkFail = false;

        // Only user-visible queries, neither preload nor pre-load-more, record a quality error.
        // Errors 12, 13 and 14 are counted as network failures.
        if (!requestParams.mPreload && !((TTFeedRequestParams) responseParams.requestParams).mIsPreLoadMore) {
            if (responseParams.mError == 12 || responseParams.mError == 13 || responseParams.mError == 14) {
                networkFail = true;
            }
            String extraInfo = FeedUtils.getQueryErrorLabel(responseParams.mError) + "(" + responseParams.mError + "," + responseParams.mErrorStatus + ")";
            CategoryQualityStatHelper.statEndWithError(mFeedDataArguments.mCategoryName, networkFail, extraInfo);
        }

        // The error type depends on the flow store's current state. In any other state no action
        // is dispatched.
        if (mFeedFlowStore.getState() == Status.PULLING_REFRESH) {
            mFeedFlowStore.dispatch(new FeedFlowAction(this.mFeedStatus, 6, ERROR_PULL_REFRESH));
        } else if (mFeedFlowStore.getState() == Status.LOADING_MORE) {
            mFeedFlowStore.dispatch(new FeedFlowAction(this.mFeedStatus, 6, ERROR_LOAD_MORE));
        }

        String label = FeedUtils.getQueryErrorLabel(responseParams.mError);
        onEvent(getAppContext(), "load_status", category + "_" + status + "_" + label, responseParams.mErrorStatus, 0, FeedPerformanceTracer.buildLoadStatusExtraJson(getAppContext(),responseParams));

        // A redraw is needed only when sticky handling already changed mData.
        if (fetchStick) {
            refreshList();
        }
        mIsLoading.set(false);
        List<CellRef> fetchList = Collections.emptyList();
        FeedResponseContext responseContext = new FeedResponseContext(requestParams.mIsPullingRefresh, false, responseParams.mDataFromLocal, false);
        sendMonitorLog(responseParams,fetchList,mData, responseContext);
        postArticleListReceived(fetchList, mData, responseContext);
    }
    /**
     *  提供给外部拿刷新或加载更多的单元
     * @param fetchList: 本次网络请求请求/本地兜底产生的新的结果（经过clean)
     * @param totalList: 经过本次请求后得到的最新数据
     * @param responseContext：反馈当前请求的上下文信息
     */
    protected void postArticleListReceived(@NonNull List<CellRef> fetchList,
                                         @NonNull List<CellRef> totalList,
                                         @NonNull FeedResponseContext responseContext) {
        LaunchTimer.log("postArticleListReceived start");
        if (mProviderCallbacks.get() != null) {
            mProviderCallbacks.get().onArticleListReceived(fetchList, totalList, responseContext);
        }
        LaunchTimer.log("postArticleListReceived end");
    }

    /**
     * Puts the cells saved by tryHideLocalData back into mData, redraws, and empties the saved
     * copy. Nothing happens when the copy is empty.
     */
    protected void restoreFromTemp() {
        if (mTemShowPlaceHolder.size() > 0) {
            mData.clear();
            mData.addAll(mTemShowPlaceHolder);
            refreshList();
            mListData.notifyChange();
            mTemShowPlaceHolder.clear();
        }
    }

    /**
     * Without attached callbacks the list is not redrawn.
     */
    protected void refreshList() {
        //potential Bugs: mProviderCallbacks可能为空,没有刷新列表.
        FeedDataCallbacks callbacks = mProviderCallbacks.get();
        if (callbacks != null) {
            callbacks.refreshListAll();
        }
    }

    /**
     * Counts the cells whose article has no read timestamp, with a floor of 0. For example, 5
     * cells of which 2 were read give 3.
     */
    protected int getUpdateCount(List<CellRef> data) {
        int count = data.size();
        for (CellRef cellRef : data) {
            if (cellRef.article != null && cellRef.article.getReadTimestamp() > 0) {
                count--;
            }
        }
        if (count < 0) {
            count = 0;
        }
        return count;
    }

    /**
     * For a local fetch the login state comes from the account service, otherwise from the
     * response. The status becomes 0 when logged in and 1 when not.
     */
    protected void updateLoginStatus(TTFeedResponseParams responseParams, boolean ignoreLogin) {
        boolean isLogin;
        if (ignoreLogin) {
            IAccountService iAccountService = ServiceManager.getService(IAccountService.class);
            isLogin = iAccountService.getSpipeData().isLogin();
        } else {
            isLogin = responseParams.mIsLogin;
        }
        if (isLogin) {
            mListData.get().mStatus = 0;
        } else {
            mListData.get().mStatus = 1;
        }
    }

    /**
     * Starts a non-forced server pull refresh, treated as preload when no UI callbacks are
     * attached. Because it is not forced, checkBeforeQuery refuses it while a load runs.
     */
    protected void autoLoadFromServer(boolean isAdQuery) {
        FeedQueryParams feedQueryParams = FeedQueryParams.pullRefresh(0, "");
        feedQueryParams.mPreload = mProviderCallbacks.get() == null;
        feedQueryParams.isAdQuery = isAdQuery;
        // With the experiment on, the current cells may be hidden until the server responds.
        if (mFeedExpEnable) {
            tryHideLocalData();
        }
        pullRefresh(feedQueryParams, false);
    }

    /**
     * Handles a refresh that added no countable cells. mData stays as it is, the paging flags and
     * notify message are updated, the empty view may be shown, and an empty fetch list is posted.
     */
    protected void handleFetchNoContent(boolean success, TTFeedResponseParams responseParams, boolean preload,
                                        boolean fetchStick, boolean noData) {
        if (noData && responseParams.mBottomTime > 0) {
            mListData.get().mBottomTime = responseParams.mBottomTime;
        }

        // A local fetch into an empty list marks local data as used up. A network refresh that is
        // not a revert shows the ad item or an empty-result notice.
        if (((TTFeedRequestParams) responseParams.requestParams).mFetchLocal) {
            if (noData) {
                mListData.get().mLocalHasMore = false;
            }
        } else if (mProviderCallbacks.get() != null && !((TTFeedRequestParams) responseParams.requestParams).isLoadMoreRevert) {
            if (responseParams.mAdsItem != null) {
                mNotifyContent.set(NotifyContent.from(responseParams.mAdsItem));
            } else {
                mNotifyContent.set(NotifyContent.from(null, true));
            }
        }
        //保持总数据不变, 有时候需要移除固顶数据
        if (fetchStick || mIsLastShowPlaceHolder) {
            refreshList();
        }
        if (isDataEmpty() && MockNetWorkUtils.getNetworkType() != NetworkUtils.NetworkType.NONE && mProviderCallbacks.get() != null) {
            mProviderCallbacks.get().showNoDataView();
        }
        mListData.notifyChange();
        mIsLoading.set(false);
        // A preload that produced nothing new starts a server refresh straight away, once loading
        // is cleared.
        if (preload && MockNetWorkUtils.getNetworkType() != NetworkUtils.NetworkType.NONE) {
            autoLoadFromServer(((TTFeedRequestParams) responseParams.requestParams).isAdQuery);
        }
        List<CellRef> fetchList = Collections.emptyList();
        FeedResponseContext responseContext = new FeedResponseContext(((TTFeedRequestParams) responseParams.requestParams).mIsPullingRefresh, false, responseParams.mDataFromLocal, success);
        //fetchlist is empty , all list is mData
        sendMonitorLog(responseParams,fetchList,mData, responseContext);
        postArticleListReceived(fetchList, mData, responseContext);
        // Only network fetches set the category top time, in seconds.
        if (!((TTFeedRequestParams) responseParams.requestParams).mFetchLocal) {
            CategoryViewInfoManager.INSTANCE.setCategoryTopTime(mFeedDataArguments.mCategoryCity, System.currentTimeMillis() / 1000);
        }
    }

    /**
     * Local data marks the list dirty unless it was empty and the response was clean. A network
     * response clamps the insert count to the fetched count, for example 7 of 5 gives 5. It shows
     * the update message when no other notice was shown, and resets the flags when the server has
     * more.
     */
    protected void handleUpdateCount(TTFeedResponseParams response, boolean fromLocal, boolean isNoData,
                                     boolean notifyVisible, int insertCount, int fetchNumber) {
        if (fromLocal) {
            mListData.get().mDirty = !isNoData || !response.mClean;
            mListData.get().mLocalHasMore = true;
            mListData.get().mHasMore = true;
        } else {
            if (insertCount < 0 || insertCount > fetchNumber) {
                insertCount = fetchNumber;
            }
            if (insertCount > 0 && !notifyVisible && mProviderCallbacks.get() != null && !((TTFeedRequestParams) response.requestParams).isLoadMoreRevert) {
                mNotifyContent.set(NotifyContent.from(String.format(getString(R.string.pattern_update), insertCount)));
            }
            if (response.mHasMore) {
                mListData.get().mDirty = false;
                mListData.get().mLocalHasMore = true;
                mListData.get().mHasMore = true;
            }
        }
        if (response.mBottomTime > 0) {
            mListData.get().mBottomTime = response.mBottomTime;
        }
    }

    /**
     * Runs one auto refresh when the flag is set, and clears the flag and any pending refresh
     * first so it does not run again.
     */
    public void tryAutoRefresh() {
        if (shouldAutoRefresh) {
            shouldAutoRefresh = false;
            mPendingRefresh = false;
            autoLoadFromServer(false);
        }
    }

    /**
     * Counts the foreground activities tracked by AppHooks.
     */
    private boolean isAppForeground() {
        return AppHooks.mForegroundActivityNum > 0;
    }

    /**
     * A local-first response answered from cache refreshes from the server only while the app is
     * in the foreground. Any other response always refreshes.
     */
    protected void handleAutoRefresh(TTFeedResponseParams responseParams) {
        if (((TTFeedRequestParams) responseParams.requestParams).mTryLocalFirst && responseParams.mDataFromLocal) {
            boolean isApplicationForeground = isAppForeground();
            TLog.i(TAG, "isApplicationForeground :" + isApplicationForeground);
            if (isApplicationForeground) {
                mPendingRefresh = false;
                autoLoadFromServer(((TTFeedRequestParams) responseParams.requestParams).isAdQuery);
            }

        } else {
            mPendingRefresh = false;
            autoLoadFromServer(((TTFeedRequestParams) responseParams.requestParams).isAdQuery);
        }
    }

    /**
     * The out-of-screen preload counts as enabled when its configured count is positive.
     */
    protected boolean isNewFeedPreLoadEnable() {
        return TTFeedAppSettings.Companion.getPreLoadOutScreenNum() > 0;
    }

    /**
     * When the config allows it, moves mData into the placeholder copy and empties the list, so
     * the auto refresh result replaces cached cells and does not merge into them.
     */
    protected void tryHideLocalData() {
        FeedRefreshConfigModel feedRefreshConfigModel = TTFeedAppSettings.Companion.getFeedRefreshConfigModel();
        if (feedRefreshConfigModel.mHideLocalWhenAutoRefresh) {
            mTemShowPlaceHolder.clear();
            mTemShowPlaceHolder.addAll(mData);
            mData.clear();
            refreshList();
            mListData.notifyChange();
            mIsHideLocalWhenAutoRefresh = true;
        }

    }

    /**
     * Records the category view time. A network response to a refresh without a cursor, or with a
     * min behot time, shifts the last-read markers. The previous max time becomes the last-read
     * time and now becomes the new max. For example, a max of 100 becomes the last-read time, and
     * the stored cell is rewritten.
     */
    protected void updateLastRead(TTFeedResponseParams responseParams, List<CellRef> originCellRefList) {
        if (originCellRefList != null && !originCellRefList.isEmpty()) {
            long queryTime = responseParams.mLastQueryTime;
            if (!responseParams.mDataFromLocal) {
                queryTime = System.currentTimeMillis();
                // 下拉刷新 load more 最大\最小时间为0, 首页, 列表最顶端有数据时
                if (((TTFeedRequestParams) responseParams.requestParams).mMinBehotTime > 0 ||
                        (((TTFeedRequestParams) responseParams.requestParams).mMinBehotTime == 0 && ((TTFeedRequestParams) responseParams.requestParams).mMaxBehotTime == 0)) {
                    if (isLastReadEnable()) {
                        if (mLastMaxBehotTime > 0) {
                            mLastReadTime = mLastMaxBehotTime;
                        }

                        mLastMaxBehotTime = queryTime;
                        LastReadDataManager.getInstance().clearLastReadCell(mFeedDataArguments.mCategoryName);
                        LastReadDataManager.getInstance().setLastReadCell(mFeedDataArguments.mCategoryName, mLastReadTime, responseParams.mOutHasMoreDataToRefresh, ((TTFeedRequestParams) responseParams.requestParams).mMinBehotTime, mLastMaxBehotTime, ((TTFeedRequestParams) responseParams.requestParams).cursor);
                    }
                }
            }

            if (queryTime > 0) {
                CategoryViewInfoManager.INSTANCE.setCategoryViewTime(mFeedDataArguments.mCategoryCity, queryTime);
            }
        } else if (mIsPullingToRefresh.get() && !responseParams.mDataFromLocal) {
            CategoryViewInfoManager.INSTANCE.setCategoryViewTime(mFeedDataArguments.mCategoryCity, System.currentTimeMillis());
        }
    }

    /**
     * Needs both the category's local setting and the last server response's showLastRead flag.
     */
    protected boolean isLastReadEnable() {
        return mFeedDataArguments.mLastReadLocalEnable && mListData.get().showLastRead;
    }

    /**
     * Must be called before any query. It restores the saved last-read times when the feature is
     * on for the category.
     */
    public void bindQueryParams(FeedDataArguments dataArguments) {
        mFeedDataArguments = dataArguments;
        if (isLastReadEnable()) {
            LastReadDataManager.LastReadData lastReadData = LastReadDataManager.getInstance().getLastReadCell(dataArguments.mCategoryName);
            if (lastReadData != null) {
                mLastReadTime = lastReadData.time;
                mLastMaxBehotTime = lastReadData.nextBehotTime;
            }
        }
    }

    protected void clearLastRefreshData(List<CellRef> newCleanList, String category) {
        if (!mFeedExpEnable) {
            return;
        }
        FeedRefreshConfigModel feedRefreshConfigModel = TTFeedAppSettings.Companion.getFeedRefreshConfigModel();
        // With mFeedClearRefreshEnable, only the last refresh's cells are removed from mData. With
        // mFeedClearAllRefreshEnable, mData is cleared here; the caller's
        // newCleanList.addAll(mData) then adds nothing, and the list shows only this refresh plus
        // any history entry.
        if (feedRefreshConfigModel.mFeedClearRefreshEnable) {
            // The previous refresh's list is rebuilt from the new cells cleaned against it, and
            // its old cells are then removed from mData.
            List<CellRef> clearList = new ArrayList<>(mLastRefreshData);
            List<CellRef> cleanList = FeedListUtil.getCleanList(clearList, newCleanList, false);
            mLastRefreshData.clear();
            mLastRefreshData.addAll(cleanList);
            cleanList.addAll(clearList);
            //清空上一次看到的下拉UI数据
            mData.removeAll(clearList);
        } else if (feedRefreshConfigModel.mFeedClearAllRefreshEnable) {
            // 全量清除上次刷新的数据,只保留本次下拉刷新的数据
            mLastRefreshData.clear();
            // The new cells are recorded before the history entry is appended to the caller's
            // list, so mLastRefreshData never holds that entry.
            mLastRefreshData.addAll(newCleanList);
            tryAddRefreshHistoryEntry(newCleanList, category);
            mData.clear();
        }
    }

    /**
     * 推荐刷新的数据时,如果是推荐频道,则加入一个刷新条目.
     * @param cellRefList
     * @param category
     */
    private void tryAddRefreshHistoryEntry(List<CellRef> cellRefList, String category) {
        if (!isCategoryValid(category)) {
            return;
        }
        final int count = TTFeedAppSettings.Companion.getFeedRefreshConfigModel().mRefreshHistoryNotifyCount;
        if (isRefreshHistoryAlwaysShow(count)) {
            addRefreshHistoryEntry(cellRefList);
            return;
        }
        if (isRefreshHistoryNeverShow(count)) {
            return;
        }
        Context context = getAppContext();
        SharedPreferences sp = context.getSharedPreferences("has_refresh_history_entry_show", Context.MODE_PRIVATE);
        int historyShowCount = sp.getInt("has_show_count", 0);
        if (historyShowCount >= count) {
            return;
        }
        increaseShowCount(sp, historyShowCount);
        addRefreshHistoryEntry(cellRefList);
    }

    private void addRefreshHistoryEntry(List<CellRef> cellRefList) {
        cellRefList.add(RefreshHistoryEntryCellProvider.getRefreshHistoryEntryCell());
    }

    /**
     * apply() writes the counter asynchronously. The next read of the same preferences object
     * still sees the new value.
     */
    private void increaseShowCount(SharedPreferences sp, int historyShowCount) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("has_show_count", historyShowCount + 1);
        editor.apply();
    }

    private boolean isCategoryValid(String category) {
        return "__all__".equals(category);
    }

    /**
     * Counts the non-null cells that filterFetch() does not exclude, so null cells are also
     * counted.
     */
    protected int getFetchNumber(List<CellRef> newCleanList) {
        int fetchNumber = newCleanList.size();
        for (CellRef cellRef : newCleanList) {
            if (cellRef != null && cellRef.filterFetch()) {
                --fetchNumber;
            }
        }
        return fetchNumber;
    }

    /**
     * Returns the pending refresh flag once and clears it.
     */
    public boolean hasPendingServerRefresh() {
        if (mPendingRefresh) {
            mPendingRefresh = false;
            return true;
        }
        return false;
    }

    /**
     * Sends each queued event through the same combiner that onEvent uses, then empties the queue.
     * When no events are pending, nothing happens.
     */
    public void sendPendingEvents() {
        if (mIsPendingEvent) {
            mIsPendingEvent = false;
            List<PendingEvent> pendingEvents = mPendingEvent;
            if (pendingEvents == null) {
                return;
            }
            for (PendingEvent pendingEvent : pendingEvents) {
                if (pendingEvent != null) {
                    MobClickCombiner.onEvent(ServiceManager.getService(AppCommonContext.class).getContext(),
                            pendingEvent.tag,
                            pendingEvent.label,
                            pendingEvent.value,
                            pendingEvent.extValue,
                            pendingEvent.extJson);
                }
            }
            mPendingEvent.clear();
        }
    }

    /**
     * Attaching callbacks ends event buffering, so events queued during a preload are sent now.
     */
    public void setProviderCallbacks(FeedDataCallbacks providerCallbacks) {
        mProviderCallbacks = new WeakReference<>(providerCallbacks);
        sendPendingEvents();
    }

    /**
     * Needs mFeedDataArguments to be bound first, unlike setCity, which checks for null.
     */
    public void setCategoryCity(String city) {
        mFeedDataArguments.mCategoryCity = city;
    }

    public void setConcernId(long concernId) {
        if (mConcernId.get() != concernId) {
            mConcernId.set(concernId);
        }
    }

    public void setCity(String city) {
        if (mFeedDataArguments != null) {
            mFeedDataArguments.mCity = city;
        }
    }

    public String getCity() {
        String city = "";
        if (mFeedDataArguments != null) {
            city = mFeedDataArguments.mCity;
        }

        return city;
    }

    /**
     * These hooks record start times that statQueryResult later reports.
     */
    public void onPullRefresh(){
        mPullRefreshStartTime = System.currentTimeMillis();
    }

    public void onClickRefresh() {
        mClickRefreshStartTime = System.currentTimeMillis();
    }

    public void onPullRefreshRefreshing(){
        mPullRefreshStartRefreshingTime = System.currentTimeMillis();
    }

    public boolean isShowPlaceHolderComplete() {
        if (mIsLastShowPlaceHolder) {
            return true;
        }

        return false;
    }

    public void setPendingBackRefresh(boolean isPendingBackRefresh) {
        mIsPendingBackRefresh = isPendingBackRefresh;
    }

    /**
     * Looks for the localized "more" item by case-insensitive, trimmed name and stores its index.
     * It stops with false at the first null or unnamed item.
     */
    private boolean hasMoreInSubChannel(Context context) {
        if (context == null || mSubEntranceData.size() <= 0) {
            return false;
        }

        String targetText = context.getResources().getString(R.string.sub_channel_more);
        if (TextUtils.isEmpty(targetText)) {
            return false;
        }
        SubEntranceItem itemData = null;
        for (int i = 0; i < mSubEntranceData.size(); i++) {
            itemData = mSubEntranceData.get(i);
            if (itemData == null || TextUtils.isEmpty(itemData.name)) {
                return false;
            }
            if (targetText.equalsIgnoreCase(itemData.name.trim())) {
                mMorePos = i;
                return true;
            }
        }
        return false;
    }

    /**
     * Swaps the "more" item with the last item. For example, in 5 items with "more" at index 1,
     * items 1 and 4 trade places. Returns true whenever the item exists.
     */
    public boolean moveMoreToTail(Context context) {
        if (!hasMoreInSubChannel(context)) {
            return false;
        }
        final int listSize = mSubEntranceData.size();
        // 更多按钮不在末尾时与末尾交换
        if (mMorePos >= 0 && mMorePos < listSize - 1) {
            SubEntranceItem tempTarget = mSubEntranceData.get(mMorePos);
            mSubEntranceData.set(mMorePos, mSubEntranceData.get(listSize - 1));
            mSubEntranceData.set(listSize - 1, tempTarget);
        }
        return true;
    }

    /**
     * Loads the cached sub-entrance list and style for the category from the app_setting
     * preferences and keeps only valid items. A parse error leaves the list partly filled.
     */
    public void extractSubEntrance(Context ctx, String categoryName) {
        if (ctx == null) {
            return;
        }

        if (categoryName == null) {
            return;
        }

        try {
            String json = null;
            int style = 0;
            synchronized ("app_setting") {
                SharedPreferences sp = ctx.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
                json = sp.getString(categoryName + "sub_channel", null);
                style = sp.getInt(categoryName + "sub_channel_style", 0);
            }
            if (StringUtils.isEmpty(json)) {
                return;
            }
            JSONArray array = new JSONArray(json);
            mSubEntranceStyle = style; // 设置样式
            SubEntranceItem mtemp;
            mSubEntranceData.clear();
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                if (jsonObject != null) {
                    mtemp = new SubEntranceItem();
                    mtemp.extractFields(jsonObject);
                    if (mtemp.isValid()) {
                        mSubEntranceData.add(mtemp);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Starts from refreshFromLocal. When the list was empty, cells arrived and a last query time
     * exists, the time-based rule decides instead, and refer type 2 always forces a refresh.
     */
    protected boolean isAutoRefresh(TTFeedResponseParams responseParams, boolean refreshFromLocal, boolean isNoData, List<CellRef> originCellRefList) {
        boolean shouldAutoRefresh = refreshFromLocal;
        if (isNoData && !originCellRefList.isEmpty() && responseParams.mLastQueryTime > 0) {
            TLog.d(TAG, "onArticleListReceived");
            shouldAutoRefresh = FeedAutoRefreshUtil.enterFeedAutoRefresh(refreshFromLocal, responseParams.mLastQueryTime);
            if (mFeedDataArguments.mReferType == 2) {
                shouldAutoRefresh = true;
            }
        }

        return shouldAutoRefresh;
    }

    /**
     * Same rule as isAutoRefresh, but for a load more, meaning isLoadMore is true, it applies only
     * to revert requests.
     */
    protected boolean checkAutoRefresh(boolean isLoadMore, boolean refreshFromLocal, boolean isNoData, List<CellRef> originCellRefList, TTFeedResponseParams responseParams) {
        boolean shouldAutoRefresh = refreshFromLocal;

        if ((!isLoadMore || ((TTFeedRequestParams) responseParams.requestParams).isLoadMoreRevert) && isNoData && !originCellRefList.isEmpty() && responseParams.mLastQueryTime > 0) {
            TLog.d(TAG, "checkAutoRefresh");
            shouldAutoRefresh = FeedAutoRefreshUtil.enterFeedAutoRefresh(refreshFromLocal, responseParams.mLastQueryTime);
            if (mFeedDataArguments.mReferType == 2) {
                shouldAutoRefresh = true;
            }
        }

        return shouldAutoRefresh;
    }

    /**
     * Records whether a refresh is still due. When cells exist, the current top time is stored as
     * the category top time.
     */
    protected void handleRedDot(TTFeedResponseParams responseParams, boolean shouldForceAutoRefresh) {
        mPendingRefresh = shouldForceAutoRefresh;
        if (!isDataEmpty()) {
            long topTime = mListData.get().mTopTime;
            CategoryViewInfoManager.INSTANCE.setCategoryTopTime(mFeedDataArguments.mCategoryCity, topTime);
            TLog.e(TAG, "setCategoryTopTime " + this.mFeedDataArguments.mCategoryCity + ", topTime: " + topTime);
        }

    }

    /**
     * Returns 0 when the list is empty or dirty. Otherwise it returns the later of the first
     * cell's behot time and the stored top time.
     */
    public long getMinBehotTime() {
        long behotTime = 0L;
        if (!isDataEmpty() && !mListData.get().mDirty) {
            behotTime = mData.get(0).getBehotTime();
            if (mListData.get().mTopTime > behotTime) {
                behotTime = mListData.get().mTopTime;
            }
        }
        return behotTime;
    }

    public long getConcernId() {
        return mConcernId.get();
    }

    public ArrayList<CellRef> getStickDatas() {
        return mStickDataList;
    }

    public int getListCount() {
        int count = 0;
        if (mData != null) {
            count = mData.size();
        }

        return count;
    }

    /**
     * Hook for subclasses. This class keeps the computed decision unchanged.
     */
    public boolean shouldForceAutoRefresh(boolean shouldAutoRefresh, TTFeedResponseParams responseParams,FeedAutoRefreshParams feedAutoRefreshParams, List<CellRef> currentList) {
        return shouldAutoRefresh;
    }

    protected void addClientExtraParams(FeedQueryParams params) {
        //do nothing
    }

    /**
     * 下拉刷新时 将sticky类型的数据提到队列最前方
     *
     * @param dataList 网络返回数据中插入后产生的总的数据集合 不能包含置顶数据
     * @param category 当前刷新页面分类
     */
    protected void handleStickDataForPullRefresh(List<CellRef> dataList, String category) {
        TLog.i(TAG, "handleStickDataForPullRefresh");
        try {
            if (("__all__".equals(category) || "news_hot".equals(category)) && !CollectionUtils.isEmpty(dataList) && !StringUtils.isEmpty(category)) {
                //包含了sticky类型数据
                List<CellRef> stickDataList = new ArrayList<>();
                Iterator<CellRef> originIterator = dataList.iterator();
                String title = "";
                while (originIterator.hasNext()) {
                    CellRef originCellRef = originIterator.next();
                    if (originCellRef.stickStyle > 0) {
                        stickDataList.add(originCellRef);
                        originIterator.remove();
                        if (null != originCellRef.article) {
                            if (!StringUtils.isEmpty(originCellRef.article.getTitle())) {
                                title = originCellRef.article.getTitle();
                            } else if (!StringUtils.isEmpty(originCellRef.article.getFeedTitle())) {
                                title = originCellRef.article.getFeedTitle();
                            }
                            TLog.i(TAG, "bring stick cell to newCleanList, item title = " + title);
                        } else {
                            TLog.i(TAG, "bring stick cell to newCleanList, item is not article");
                        }
                    }
                }
                TLog.i(TAG, "has stickData, size = " + stickDataList.size());
                dataList.addAll(0, stickDataList);
                TLog.i(TAG, "newCleanList.addAll(originCellRefList), size = " + stickDataList.size());
            }
        } catch (Exception e) {
            TLog.e(TAG, e);
        }
    }

    /**
     * 加载更多时 将sticky类型的数据排除
     *
     * @param dataList 网络返回数据中插入后产生的总的数据集合 不能包含置顶数据
     */
    protected void handleStickDataForLoadMore(List<CellRef> dataList, String category) {
        TLog.i(TAG, "handleStickDataForLoadMore");
        try {
            if (("__all__".equals(category) || "news_hot".equals(category)) && !CollectionUtils.isEmpty(dataList) && !StringUtils.isEmpty(category)) {
                Iterator<CellRef> originIterator = dataList.iterator();
                String title = "";
                while (originIterator.hasNext()) {
                    CellRef originCellRef = originIterator.next();
                    if (originCellRef.stickStyle > 0) {
                        originIterator.remove();
                        if (null != originCellRef.article) {
                            if (!StringUtils.isEmpty(originCellRef.article.getTitle())) {
                                title = originCellRef.article.getTitle();
                            } else if (!StringUtils.isEmpty(originCellRef.article.getFeedTitle())) {
                                title = originCellRef.article.getFeedTitle();
                            }
                            TLog.i(TAG, "remove stick cell from loadMore, item title = " + title);

                        }
                    } else {
                        TLog.i(TAG, "remove stick cell from loadMore, item is not article");
                    }
                }
            }
        } catch (Exception e) {
            TLog.e(TAG, e);
        }
    }


    /**
     *
     * @param count 0表示不显示,负数表示总是显示,正数表示规定的显示次数
     * @return
     * 判断刷新历史总是显示.
     */
    private boolean isRefreshHistoryAlwaysShow(int count) {
        return count < 0;
    }

    /**
     *
     * @param count 0表示不显示,负数表示总是显示,正数表示规定的显示次数
     * @return
     * 判断刷新历史从不显示.
     */
    private boolean isRefreshHistoryNeverShow(int count) {
        return count == 0;
    }
    protected void tryAddSplashTopViewAdParams(FeedQueryParams feedQueryParams){

    }
}
