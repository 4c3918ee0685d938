/*
 * Carries the result of one feed query beyond the base list: paging times, clean and local-origin
 * flags, sub-entrance and stick data, error details, and a lazily created ReportParams of timing
 * marks. LocalQueryState fills mDataFromLocal, mClean, mLastQueryTime and the local load timings,
 * and adjusts mBottomTime.
 */
package com.bytedance.article.feed.query.model;

import android.support.annotation.NonNull;

import com.bytedance.android.query.feed.model.FeedResponseParams;
import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.article.common.model.feed.SubEntranceItem;
import com.ss.android.ad.model.AdsAppItem;

import java.util.ArrayList;
import java.util.List;

public class TTFeedResponseParams extends FeedResponseParams<CellRef, TTFeedRequestParams> {

    public static final int SUBENTRY_STYLE_DEFAULT = 0;
    public static final int SUBENTRY_STYLE_FIXTOP = 1;
    public static final int SUBENTRY_STYLE_SCROLL = 2;

    public static final int ACTION_DELETE_LAST_STICK = 1;
    public static final int ACTION_CANCEL_LAST_STICK = 2;
    public static final int ACTION_USE_LAST_STICK = 3;

    public static final String TAG_STICK = "tag_stick";

    public List<SubEntranceItem> mSubEntranceList;
    public boolean showLastRead;


    public String requestUrl;

    /**
     * 服务器log_pb id
     */
    public String mServerLogId;

    public List<CellRef> mNewStickData;

    /**
     * Read through getReportParams, which creates it on first use; direct field reads may see
     * null.
     */
    protected ReportParams mReportParams;
    public int mFeedFlag;
    public int mHideStickCount;
    /** 对上一次置顶数据的处理方式 **/
    public int mActionToLastStick;

    public int mPStyle;

    public String mRemoteIp;

    public boolean mNeedDoubleFlow;
    /**
     * 是否清除整个列表
     */
    public boolean mClean;
    /**
     * 当前已加载数据顶部的时间
     */
    public long mTopTime;
    public long mLastQueryTime;
    public boolean mIsLogin;
    /**
     * 当前已加载数据底部的时间
     */
    public long mBottomTime;
    public boolean mHasMore;
    /**
     * 调用外部刷新时，是否有更多数据
     */
    public boolean mOutHasMoreDataToRefresh;
    public int mSubEntranceStyle;
    /**
     * 是否保留旧的入口
     */
    public boolean mHoldOldEntrance;
    /**
     * 数据是否来自本地
     */
    public boolean mDataFromLocal;
    public int mErrorStatus;
    public int mError;
    public String mExceptionName;
    public String mExceptionMsg;
    // 是带了cursor的新协议以后返回的下一个要请求的offset
    public long mOffsetRes;
    public String mLoadMoreSchema;
    public String mRecommendFollowTips;

    public AdsAppItem mAdsItem;

    public TTFeedResponseParams(@NonNull TTFeedRequestParams requestParams) {
        super(requestParams);
        // Initialised here so the entrance list is never null right after construction.
        mSubEntranceList = new ArrayList<>();
    }

    /**
     * 获取打点参数
     *
     * @return 打点参数
     */
    @NonNull
    public ReportParams getReportParams() {
        // Every call returns the same instance, so marks written by different steps accumulate in
        // one object.
        if (mReportParams == null) {
            mReportParams = new ReportParams();
        }
        return mReportParams;
    }

    /**
     * Mutable timing marks; the local load fields hold System.currentTimeMillis values, and fields
     * defaulting to -1 keep that value until a step writes them.
     */
    public static class ReportParams {
        /**
         * 网络请求的耗时
         */
        public long mNetRequestDuration = -1;
        /**
         * 内容请求请求的耗时：解析之前
         */
        public long mNewNetRequestStartTime;
        public long mNewNetRequestEndTime;
        /**
         * 解析时间
         */
        public long mParseDataStartTime;
        public long mParseDataEndTime;
        public long mParseDataTime;
        /**
         * 数据插入数据库的时间
         */
        public long mDbOperationStartTime;
        public long mDbOperationEndTime;
        public long mDbOperationTime;
        /**
         * 本地读取的耗时
         */
        public long mLocalLoadStartTime;
        /**
         * Stays -1 until queryLocalList writes the measured local read time.
         */
        public long mLocalLoadDuration = -1;
        /**
         * 网路请求时间
         */
        public long mNetRequestStartTime;
        public long mNetRequestEndTime;
        /**
         * 获取包名的耗时
         */
        public long mGetPkgNameStrTimeFromStart2Get = -1;

        public boolean mHasRetry = false;

        public long mCleanDataStartTime;
        public long mCleanDataEndTime;
        public int mServerTiming;
        /**
         * 连接类型
         */
        public int mCronetConnectionType = 0;
    }
}
