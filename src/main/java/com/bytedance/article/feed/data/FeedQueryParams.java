/*
 * Mutable description of one feed query, read by FeedRequestBuilder. Queries are either pull
 * refreshes, set through mRefreshFrom and a position, or load-mores, set through mLoadMoreFrom and
 * an event; both put their string into mFrom. The static factories fill the fields for each kind,
 * and callers set the other flags afterwards. The client extra params map is created only when the
 * first entry is added.
 */
package com.bytedance.article.feed.data;

import java.util.HashMap;
import java.util.Map;

public class FeedQueryParams {
    /**
     * Refresh source codes; FeedRequestBuilder turns some of them into from strings and numeric
     * refresh reasons.
     */
    public static final int REFRESH_FROM_UNKNOWN = -1; //初始状态
    public static final int REFRESH_FROM_ENTER_REFRESH = 0; //进入刷新
    public static final int REFRESH_FROM_TAB = 1; //切Tab刷新
    public static final int REFRESH_FROM_TITLE = 2;//双击Title刷新
    public static final int REFRESH_FROM_BUTTON = 3; //按下refresh的button刷新
    public static final int REFRESH_FROM_AUTO = 4;//定时刷新
    public static final int REFRESH_FROM_TIP = 5;//tip刷新
    public static final int REFRESH_FROM_LAST_READ = 6;//read刷新
    public static final int REFRESH_FROM_MANUAL_PULL = 7;//下拉刷新
    public static final int REFRESH_FROM_BACK = 9;//返回刷新

    /**
     * Defaults to 0, which equals REFRESH_FROM_ENTER_REFRESH rather than REFRESH_FROM_UNKNOWN, so
     * an unset value makes the builder use "enter_auto".
     */
    public int mRefreshFrom;
    public int mLoadMoreFrom;
    /**
     * Position for a pull refresh or event for a load-more; FeedRequestBuilder uses it as the
     * request's from string.
     */
    public String mFrom;
    public boolean mForceRequest;
    public boolean mPreload = false;
    /**
     * Copied straight into the request's mSfl on pull refresh.
     */
    public int mSfl = 0;
    public boolean mIsLocalLoadMore;//是否是从db读loadmore时的请求
    public boolean mIsPreLoadMore;//是否预加载load more
    public boolean isAdQuery = false;
    public Map<String, Object> mSplashExtraParams = null;
    /**
     * -1 by default; copied into every request.
     */
    public int mLastAdShowInterval = -1;
    /**
     * Read only in load-more mode; pull-refresh requests always get 0.
     */
    public int mCachedItemNum = 0;
    private Map<String, Object> mClientExtraParams = null;
    /**
     * refreshType and count replace the request's values only when greater than 0.
     */
    public int refreshType;
    public int count;
    public String clickGid;

    public Map<String, Object> getClientExtraParams() {
        // Returns null until addClientExtraParams has been called; otherwise it returns the live
        // map, not a copy.
        return mClientExtraParams;
    }

    public void addClientExtraParams(String key, Object value) {
        if (mClientExtraParams == null) {
            mClientExtraParams = new HashMap<>();
        }
        mClientExtraParams.put(key, value);
    }

    public void removeClientExtraParams(String key) {
        if (mClientExtraParams == null) {
            // Does nothing if no parameter was ever added.
            return;
        }
        mClientExtraParams.remove(key);
    }

    //=====================如果是下拉刷新的，调用这个方法进行构造
    public static FeedQueryParams pullRefresh(int from, String pos) {
        FeedQueryParams params = new FeedQueryParams();
        params.mRefreshFrom = from;
        params.mFrom = pos;
        return params;
    }

    /**
     * Same as the two-argument factory but also sets mSfl.
     */
    public static FeedQueryParams pullRefresh(int from, String pos, int sfl) {
        FeedQueryParams params = new FeedQueryParams();
        params.mRefreshFrom = from;
        params.mFrom = pos;
        params.mSfl = sfl;
        return params;
    }

    //=====================如果是加载更多的，调用这个方法进行构造
    public static FeedQueryParams loadMore(int from, String event) {
        FeedQueryParams params = new FeedQueryParams();
        params.mLoadMoreFrom = from;
        params.mFrom = event;
        return params;
    }

    public static FeedQueryParams loadMore(int from, String event, boolean isLocalLoadMore,
                                           boolean forceRequest) {
        FeedQueryParams params = new FeedQueryParams();
        params.mLoadMoreFrom = from;
        params.mFrom = event;
        params.mIsLocalLoadMore = isLocalLoadMore;
        params.mForceRequest = forceRequest;
        return params;
    }

    /**
     * Adds the pre-load-more flag, which the builder copies into the load-more request.
     */
    public static FeedQueryParams loadMore(int from, String event, boolean isLocalLoadMore, boolean forceRequest,
                                           boolean isPreLoadMore) {
        FeedQueryParams params = new FeedQueryParams();
        params.mLoadMoreFrom = from;
        params.mFrom = event;
        params.mIsLocalLoadMore = isLocalLoadMore;
        params.mForceRequest = forceRequest;
        params.mIsPreLoadMore = isPreLoadMore;
        return params;
    }
}
