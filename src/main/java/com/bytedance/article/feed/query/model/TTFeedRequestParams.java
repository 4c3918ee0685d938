/*
 * Holds every input of one feed request as public mutable fields read by the query states;
 * LocalQueryState, for one, uses mCategory, mCity, businessData, mMaxBehotTime, mCount,
 * isDbRevert, mPreload, mFetchLocal and mTryLocalFirst. All public constructors delegate to one
 * private constructor, which also stamps mQueryStartTime with the creation time, and each supplies
 * different defaults for the arguments it does not take.
 */
package com.bytedance.article.feed.query.model;

import com.bytedance.android.query.feed.model.FeedRequestParams;
import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.article.common.model.feed.CtrlFlag;
import com.bytedance.article.feed.data.FeedQueryParams;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;

public class TTFeedRequestParams extends FeedRequestParams {
    public static final int QUERY_OFFLINE_POOL_TYPE_NONE = 0;
    public static final int QUERY_OFFLINE_POOL_TYPE_PRELOAD = 1;
    public static final int QUERY_OFFLINE_POOL_TYPE_QUERY = 2;

    public int mListType;
    public int mReqId;
    public String mCategory;
    /**
     * When set, LocalQueryState reads the cache and marks the result local and OK regardless of
     * how many cells were found.
     */
    public boolean mFetchLocal;
    public long mMinBehotTime;
    public long mMaxBehotTime;
    public long mOffset;
    public int mCount;
    public String mFrom;
    public boolean mTryLocalFirst;
    public boolean mClearData;
    public String mCity;
    public long mMediaId;
    public String businessData;
    public long cursor;

    public List<CellRef> mOldStickData;
    /** （搜索的来源）位置 */
    public int mSfl;
    /**
     * 历史搜索小说类型支持
     */
    public String mHistoryType;
    public String extra;
    /**
     * May be null; hasFlag treats a null set as holding no flags.
     */
    public EnumSet<CtrlFlag> mCtrlFlags;

    public FeedQueryParams queryParams;

    /**
     * 刷新类型
     */
    public int refreshType;
    /**
     * FL的refreshType
     */
    public int refreshFrom = -1;
    /**
     * FL的上拉刷新前的信息流来源是推荐or分类等
     */
    public int loadMoreFrom = -1;
    /**
     * 是否是反方向刷新
     */
    public boolean isLoadMoreRevert;
    /**
     * Passed straight to CellRefDao.queryRecent when cached cells are read.
     */
    public boolean isDbRevert;
    /**
     * 是否是自动popup刷新
     */
    public boolean isAutoQuery;
    public boolean isDisableStick;
    public String mUnShowGIds;
    public int mListCount;


    public int mReferType;
    public long mConcernId;
    public int mCategoryInP;
    public int mQueryOfflinePoolType;
    public Map<String, Object>
            mVideoExtraParams = null,
            mSplashExtraParams = null;
    /** 当前广告距离上次广告的间隔 **/
    public int mLastAdShowInterval = -1;
    /** 当前列表已缓存的数量 **/
    public int mCachedItemNum = 0;

    public int mRefreshReason;

    public long mQueryStartTime;

    public Map<String, Object> mClientExtraParams = null;

    // extra param
    public String mApiParam;
    // pull-to-refresh
    public boolean mIsPullingRefresh;
    public boolean mIsPreLoadMore;
    public int mRefreshCount;
    public String mConcernDetailVideoQueryDict;


    public boolean isAdQuery;
    public boolean mPreload;

    private TTFeedRequestParams(int listType, int reqId, String category, boolean fetchLocal,
                                long minBehotTime, long maxBehotTime, long offset, int count,
                                boolean tryLocalFirst, boolean clearData, String from, String city,
                                long mediaId, int referType, long concernid) {
        this.mListType = listType;
        this.mReqId = reqId;
        this.mCategory = category;
        this.mFetchLocal = fetchLocal;
        this.mMinBehotTime = minBehotTime;
        this.mMaxBehotTime = maxBehotTime;
        this.mOffset = offset;
        this.mCount = count;
        this.mFrom = from;
        this.mTryLocalFirst = tryLocalFirst;
        this.mClearData = clearData;
        this.mCity = city;
        this.mMediaId = mediaId;
        // Stamped at construction rather than at send time, so it measures from when this params
        // object was built.
        this.mQueryStartTime = System.currentTimeMillis();
        this.mReferType = referType;
        this.mConcernId = concernid;
    }

    public TTFeedRequestParams(int reqId, String category, boolean fetchLocal, long minBehotTime,
                               long maxBehotTime, int count, boolean tryLocalFirst,
                               boolean clearData, String from, String city, String extra,
                               EnumSet<CtrlFlag> ctrlFlags, int referType, long concernId) {
        // Fixes list type 1, offset 0 and media id 0, then adds extra and control flags that the
        // shorter constructors leave null.
        this(1, reqId, category, fetchLocal, minBehotTime, maxBehotTime, 0, count, tryLocalFirst, clearData, from, city, 0, referType, concernId);
        this.extra = extra;
        this.mCtrlFlags = ctrlFlags;
    }

    public TTFeedRequestParams(int reqId, String category, boolean fetchLocal, long minBehotTime,
                               long maxBehotTime, int count, boolean tryLocalFirst,
                               boolean clearData, String from, String city) {
        // Same fixed values as above plus refer type 1 and concern id 0; extra and mCtrlFlags stay
        // null, so hasFlag always returns false.
        this(1, reqId, category, fetchLocal, minBehotTime, maxBehotTime, 0, count, tryLocalFirst, clearData, from, city, 0, 1, 0);
    }
    /**
     * 获取feedParam
     *
     * @param listType 列表类型
     */
    public TTFeedRequestParams(int reqId, long loadTime, int count, int listType) {
        // loadTime becomes mMaxBehotTime; category is empty, min time, refer type and concern id
        // are 0, and from and city are null, so categoryCity yields an empty key unless fields are
        // set later.
        this(listType, reqId, "", false, 0, loadTime, 0, count, false, false, null, null, 0, 0, 0);
    }

    /**
     * 判断FL请求参数是否有相应的flag
     *
     * @param flag flag 类型
     * @return true:有此flag, false:没有
     */
    public boolean hasFlag(CtrlFlag flag) {
        // Example: with mCtrlFlags holding only flag A, hasFlag(A) is true, while a null flag or a
        // null set gives false.
        return flag != null && this.mCtrlFlags != null && this.mCtrlFlags.contains(flag);
    }

}
