/*
 * Fluent builder for TTFeedRequestParams in one of three modes: pull refresh, load more or local
 * load more. The with* setters store inputs, and build() calls createRequest(params, mode). That
 * method derives the from string with getFrom and the top and bottom behot times with getBehot,
 * creates a base request, then fills mode-specific fields and finally fields common to all modes.
 * queryParams, feedDataArg and the cell list must be set before build; the list data must be set
 * too whenever getBehot reads it. Fields are protected so subclasses can override the steps.
 */
package com.bytedance.article.feed.data;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.article.common.model.feed.ArticleListData;
import com.bytedance.article.common.model.feed.CtrlFlag;
import com.bytedance.article.common.model.feed.FeedDataArguments;
import com.bytedance.article.common.monitor.TLog;
import com.bytedance.article.feed.depend.TTFeedDepend;
import com.bytedance.article.feed.query.model.TTFeedRequestParams;
import com.bytedance.article.feed.util.CategoryHelper;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.network.util.MockNetWorkUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.ttfeed.settings.TTFeedAppSettings;
import com.ss.android.article.news.launch.LaunchMonitor;

import java.util.EnumSet;
import java.util.List;

/**
 * 创建TTFeedRequestParams
 */
public class FeedRequestBuilder {
    /**
     * withMode must set one of these; the default mode of 0 matches none, so createRequest throws.
     */
    public static final int REQUEST_MODE_PULL_REFRESH = 1;
    public static final int REQUEST_MODE_LOAD_MORE = 2;
    public static final int REQUEST_MODE_LOCAL_LOAD_MORE = 3;

    private static final String TAG = "FeedRequestBuilder";

    protected FeedQueryParams queryParams;
    protected int mQueryId;
    protected FeedDataArguments feedDataArg;
    protected List<CellRef> mData;
    protected ArticleListData mListData;
    protected List<CellRef> mStickDataList;

    /**
     * While a pull refresh is in progress, load more computes no bottom time and never disables
     * sticky cells.
     */
    protected boolean mIsPullingToRefresh;
    /**
     * Read by checkDataEmptyForTryLocal only when the feed experiment is off.
     */
    protected boolean mNoData;
    protected int mode;

    protected boolean mFeedExpEnable;
    protected long mConcernId;

    public FeedRequestBuilder() {

    }

    public FeedRequestBuilder withFeedQueryParams(FeedQueryParams params) {
        this.queryParams = params;
        return this;
    }

    public FeedRequestBuilder withMode(@SuppressWarnings("SameParameterValue") int mode) {
        this.mode = mode;
        return this;
    }

    public FeedRequestBuilder withFeedDataArg(FeedDataArguments arg) {
        this.feedDataArg = arg;
        return this;
    }

    public FeedRequestBuilder withListData(ArticleListData data) {
        this.mListData = data;
        return this;
    }

    public FeedRequestBuilder withCellData(List<CellRef> cellData) {
        this.mData = cellData;
        return this;
    }

    public FeedRequestBuilder withFeedExpEnable(boolean expEnable) {
        this.mFeedExpEnable = expEnable;
        return this;
    }

    public FeedRequestBuilder withConcernId(long concernId) {
        this.mConcernId = concernId;
        return this;
    }

    public FeedRequestBuilder withStickDataList(List<CellRef> stickDataList) {
        this.mStickDataList = stickDataList;
        return this;
    }

    public FeedRequestBuilder withIsPullingToRefresh(boolean isPullingToRefresh) {
        this.mIsPullingToRefresh = isPullingToRefresh;
        return this;
    }

    public FeedRequestBuilder withQueryId(int queryId) {
        this.mQueryId = queryId;
        return this;
    }

    public FeedRequestBuilder withNoData(boolean hasNoData) {
        this.mNoData = hasNoData;
        return this;
    }

    public TTFeedRequestParams build() {
        return createRequest(queryParams, mode);
    }

    protected boolean checkDataEmptyForTryLocal() {
        // With the experiment on, emptiness comes from the cell list; otherwise it comes from the
        // caller's mNoData flag.
        return mFeedExpEnable ? isDataEmpty() : mNoData;
    }

    protected String getFrom(FeedQueryParams params, int mode) {
        final String from;
        String pos = params.mFrom;
        if (mode == REQUEST_MODE_PULL_REFRESH) {
            // An enter refresh always uses "enter_auto", overriding any given position.
            if (params.mRefreshFrom == 0) {
                pos = "enter_auto";
            }
            // Only an empty position is filled in from the refresh source, e.g. a manual pull
            // gives "pull" while a tab refresh stays empty.
            if (TextUtils.isEmpty(pos)) {
                pos = getFrom(params.mRefreshFrom, pos);
            }
            from = pos;
        } else if (mode == REQUEST_MODE_LOAD_MORE || mode == REQUEST_MODE_LOCAL_LOAD_MORE) {
            // Both load-more modes report "load_more" unless the position is exactly
            // "pre_load_more".
            if ("pre_load_more".equals(pos)) {
                from = pos;
            } else {
                from = "load_more";
            }
        } else {
            from = pos;
        }
        return from;
    }

    /**
     * Returns (top, bottom) behot times, where 0 means no bound.
     */
    protected Pair<Long, Long> getBehot(int mode) {
        long queryTopTime = 0;
        long queryBottomTime = 0;
        // For a clean, non-empty list the top bound is the larger of the list's stored top time
        // and the first cell's time, e.g. 1000 vs 1200 gives 1200.
        if (mode == REQUEST_MODE_PULL_REFRESH && !isDataEmpty() && !mListData.mDirty) {
            long firstItemTime = mData.get(0).getBehotTime();
            queryTopTime = mListData.mTopTime > firstItemTime ? mListData.mTopTime : firstItemTime;
            TLog.v(TAG, "query top: " + mListData.mTopTime + " " + firstItemTime);
        } else if (mode == REQUEST_MODE_LOAD_MORE && !mIsPullingToRefresh) {
            long maxBehotTime = 0;
            if (mData.size() > 0) {
                maxBehotTime = mData.get(mData.size() - 1).getBehotTime();
            }
            queryBottomTime = maxBehotTime;
            if (mListData.mBottomTime > 0 && (mListData.mBottomTime < maxBehotTime || maxBehotTime <= 0)) {
                queryBottomTime = mListData.mBottomTime;
            }
        } else if (mode == REQUEST_MODE_LOCAL_LOAD_MORE) {
            long firstItemTime = mData.get(0).getBehotTime();
            queryBottomTime = firstItemTime;
            if (mListData.mBottomTime > 0 && (mListData.mBottomTime < firstItemTime || firstItemTime <= 0)) {
                queryBottomTime = mListData.mBottomTime;
            }
            TLog.v(TAG, "query bottom: " + mListData.mTopTime + " " + firstItemTime);
        }
        return Pair.create(queryTopTime, queryBottomTime);
    }

    public int getListCount() {
        // Null-safe, unlike isDataEmpty, which needs the cell list to be set.
        return mData == null ? 0 : mData.size();
    }

    private static int getInq() {
        return ServiceManager.getService(TTFeedDepend.class).getInq();
    }

    public boolean isDataEmpty() {
        return mData.isEmpty();
    }

    protected TTFeedRequestParams createRequest(FeedQueryParams params, int mode) {
        final TTFeedRequestParams request;
        final String pos = getFrom(params, mode);

        // Both from and behot are computed before the mode check, so they also run for a mode that
        // is about to be rejected.
        final Pair<Long, Long> behotDataPair = getBehot(mode);
        final long queryTopTime = behotDataPair.first;
        final long queryBottomTime = behotDataPair.second;

        if (mode == REQUEST_MODE_PULL_REFRESH) {
            final NetworkUtils.NetworkType networkType = MockNetWorkUtils.getNetworkType();
            boolean noNetWork = networkType == NetworkUtils.NetworkType.NONE;
            // Local data is tried only when there is a network and the data counts as empty under
            // checkDataEmptyForTryLocal.
            boolean tryLocal = !noNetWork && checkDataEmptyForTryLocal();
            // A positive stored top time means the list already has a position, so local data is
            // skipped.
            if (mListData != null && mListData.mTopTime > 0) {
                tryLocal = false;
            }
            // mIgnoreLocal clears both flags no matter what the network check found.
            if (this.feedDataArg.mIgnoreLocal) {
                noNetWork = false;
                tryLocal = false;
            }
            request = createRequest(noNetWork, queryTopTime, queryBottomTime, tryLocal, pos);
            request.mIsPullingRefresh = true;
            // -1 means no refer type; when one is set the cursor comes from the first cell, or 0
            // if the list is empty or dirty.
            if (this.feedDataArg.mWendaReferType != -1) {
                request.mReferType = this.feedDataArg.mWendaReferType;
                request.mApiParam = this.feedDataArg.mApiParam;
                request.cursor = mData.isEmpty() || mListData.mDirty ? 0 : mData.get(0).getCursor();
                if (params.mRefreshFrom == FeedQueryParams.REFRESH_FROM_MANUAL_PULL) {
                    request.mIsPullingRefresh = true;
                }
            }
            boolean isAllCategory = "__all__".equals(this.feedDataArg.mCategoryName);
            // Launch timing checkpoints are recorded only for a preload of the "__all__" category.
            if (params.mPreload && isAllCategory) {
                LaunchMonitor.addMonitorDuration("create-ArticleQueryObj", System.currentTimeMillis(), false);
            }
            // build passes queryParams in, so params and queryParams are the same object here.
            request.refreshFrom = queryParams.mRefreshFrom;
            request.mListCount = getListCount();
            request.mSfl = params.mSfl;
            request.mRefreshCount = CategoryHelper.getCategoryRefreshCount(this.feedDataArg.mCategoryCity);
            request.isDbRevert = params.mIsLocalLoadMore;
            if (params.mPreload && isAllCategory) {
                LaunchMonitor.addMonitorDuration("middle-doPullRefresh", System.currentTimeMillis(), false);
            }
            request.mRefreshReason = getRefreshReason(params.mRefreshFrom);
            request.mSplashExtraParams = params.mSplashExtraParams;
            if (params.mPreload && isAllCategory) {
                LaunchMonitor.addMonitorDuration("create-ArticleQueryThread", System.currentTimeMillis(), false);
            }
            // Pull refresh always resets the cached item count, while load more copies it from
            // params.
            request.mCachedItemNum = 0;
        } else if (mode == REQUEST_MODE_LOAD_MORE) {
            // Load more never tries local data, and noNetWork comes from the current network type.
            request = createRequest(MockNetWorkUtils.getNetworkType() == NetworkUtils.NetworkType.NONE,
                    queryTopTime, queryBottomTime, false, pos);
            if (this.feedDataArg.mWendaReferType != -1) {
                request.mReferType = this.feedDataArg.mWendaReferType;
                request.mApiParam = this.feedDataArg.mApiParam;
            }
            request.mListCount = getListCount();
            request.mIsPullingRefresh = false;
            request.mSplashExtraParams = params.mSplashExtraParams;
            request.loadMoreFrom = queryParams.mLoadMoreFrom;
            // Set only when the experiment is on and top refresh is disabled in settings.
            request.isLoadMoreRevert = mFeedExpEnable ? !TTFeedAppSettings.Companion.getFeedRefreshConfigModel().mFeedTopRefreshEnable : false;
            // Disabled only outside a pull refresh and only when load-more-new-data is enabled in
            // settings.
            request.isDisableStick = !mIsPullingToRefresh && TTFeedAppSettings.Companion.getFeedRefreshConfigModel().mFeedLoadMoreNewData;
            request.mIsPreLoadMore = params.mIsPreLoadMore;
            request.mCachedItemNum = params.mCachedItemNum;
        } else if (mode == REQUEST_MODE_LOCAL_LOAD_MORE) {
            // Local load more always passes noNetWork and tryLocal as true and marks the request
            // as a database revert.
            request = createRequest(true, queryTopTime, queryBottomTime, true, pos);
            request.loadMoreFrom = queryParams.mLoadMoreFrom;
            if (this.feedDataArg.mWendaReferType != -1) {
                request.mReferType = this.feedDataArg.mWendaReferType;
                request.mApiParam = this.feedDataArg.mApiParam;
            }
            request.mIsPullingRefresh = false;
            request.isDbRevert = true;
        } else {
            throw new RuntimeException("can not create feed request");
        }
        // These fields are applied in all three modes.
        request.mPreload = params.mPreload;
        request.isAdQuery = params.isAdQuery;
        int inq = getInq();
        request.mCategoryInP = inq;
        request.mClientExtraParams = queryParams.getClientExtraParams();
        request.mLastAdShowInterval = params.mLastAdShowInterval;
        // Constructor defaults are kept unless the query sets a positive count or refresh type.
        if (queryParams.count > 0) {
            request.mCount = queryParams.count;
        }
        if (queryParams.refreshType > 0) {
            request.refreshType = queryParams.refreshType;
        }
        return request;
    }

    /**
     * Builds the base request from the query id and category arguments; the video control flag is
     * added only on the video tab, and the stick list is attached by reference.
     */
    protected TTFeedRequestParams createRequest(boolean noNetWork, long queryTopTime,
                                                long queryBottomTime, boolean tryLocal, String pos) {
        TTFeedRequestParams request = new TTFeedRequestParams(mQueryId, this.feedDataArg.mCategoryName, noNetWork, queryTopTime, queryBottomTime,
                20, tryLocal, false,
                pos, this.feedDataArg.mCity, this.feedDataArg.extra,
                this.feedDataArg.mOnVideoTab ? EnumSet.of(CtrlFlag.onVideoTab) : null,
                this.feedDataArg.mReferType, mConcernId);
        // An empty businessData string is not copied.
        if (!StringUtils.isEmpty(this.feedDataArg.businessData)) {
            request.businessData = this.feedDataArg.businessData;
        }
        request.mOldStickData = mStickDataList;
        return request;
    }

    /**
     * Maps four refresh sources to fixed strings; any other source returns pos unchanged.
     */
    protected String getFrom(int refreshFrom, String pos) {
        switch (refreshFrom) {
            case FeedQueryParams.REFRESH_FROM_AUTO:
                pos = "auto";
                break;
            case FeedQueryParams.REFRESH_FROM_TIP:
                pos = "tip";
                break;
            case FeedQueryParams.REFRESH_FROM_LAST_READ:
                pos = "last_read";
                break;
            case FeedQueryParams.REFRESH_FROM_MANUAL_PULL:
                pos = "pull";
                break;
        }
        return pos;
    }

    /**
     * Turns a refresh source into a numeric reason; TIP, BUTTON, UNKNOWN and any unlisted value
     * give 0.
     */
    protected int getRefreshReason(int refreshType) {
        switch (refreshType) {
            case FeedQueryParams.REFRESH_FROM_TAB:
                return 2;
            case FeedQueryParams.REFRESH_FROM_TITLE:
                return 4;
            case FeedQueryParams.REFRESH_FROM_LAST_READ:
                return 3;
            case FeedQueryParams.REFRESH_FROM_MANUAL_PULL:
                return 1;
            case FeedQueryParams.REFRESH_FROM_AUTO:
            case FeedQueryParams.REFRESH_FROM_ENTER_REFRESH:
                return 5;
            case FeedQueryParams.REFRESH_FROM_BACK:
                return 6;
            default:
        }
        return 0;
    }
}
