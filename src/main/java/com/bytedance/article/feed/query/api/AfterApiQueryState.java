/*
 * Post-processes a feed API response before handing it to the base state: it logs request
 * statistics, tidies the top and bottom times and ensures the docker layer is initialized. When
 * the request failed, it may switch to the local offline pool. That happens only when the
 * weak-network settings allow it and enough recent errors have piled up. In that case, rows read
 * through CellRefDao replace the response data and the query handlers are notified. The response's
 * ok flag is set from that fallback before control passes to super.handlerResult.
 */
package com.bytedance.article.feed.query.api;

import android.text.TextUtils;

import com.bytedance.android.query.feed.state.BaseAfterApiQueryState;
import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.android.ttdocker.dao.CellRefDao;
import com.bytedance.article.common.monitor.TLog;
import com.bytedance.article.feed.query.TTFeedQueryManager;
import com.bytedance.article.feed.query.model.TTFeedQueryRequest;
import com.bytedance.article.feed.query.model.TTFeedQueryResponse;
import com.bytedance.article.feed.query.model.TTFeedRequestParams;
import com.bytedance.article.feed.query.model.TTFeedResponseParams;
import com.bytedance.common.utility.DigestUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.ttfeed.settings.TTFeedAppSettings;
import com.bytedance.services.ttfeed.settings.TTFeedLocalSettings;
import com.ss.android.article.base.feature.feed.utils.WeaknetFeedMonitor;
import com.ss.android.article.base.utils.TraceUtil;
import com.ss.android.article.news.launch.LaunchMonitor;
import com.ss.android.common.lib.MobClickCombiner;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the base after-API state so the offline-pool fallback and stat reporting run before the
 * base handling.
 */
public class AfterApiQueryState extends BaseAfterApiQueryState<TTFeedQueryRequest, TTFeedQueryResponse> {

    private static final String TAG = "CommonAfterApiQueryStat";

    @Override
    protected void handlerResult(TTFeedQueryRequest request, TTFeedQueryResponse response) {

        TTFeedResponseParams rp = response.getData();
        TTFeedRequestParams rq = request.getParams();
        // A failed response can still end up ok when the offline pool (or a local fetch) supplies
        // data.
        boolean ok = response.isOk();
        if (!ok) {
            ok = checkShowOfflinePool(request, response);
        }
        //Step 1:
        TraceUtil.endSection(); // end queryList

        try {
            if (request.mReqStat != null) {
                // Home feed requests report as "feed" and all other categories as "channel".
                String category = "__all__".equals(rq.mCategory) ? "feed" : "channel";
                int status = 1;

                TTFeedQueryRequest.StreamStatItem lastStat = request.mReqStat.getLastStatItem();
                // Status is 1 only when the last stat item exists and its status is 200; otherwise
                // it is 2. The raw status goes out as subStatus, or -2 when there is no stat item.
                if (lastStat == null || lastStat.status != 200) {
                    status = 2;
                }

                int subStatus = lastStat != null ? lastStat.status : -2;
                MobClickCombiner.onEvent(
                        response.getContext(), "stream_req_stat", category, status, subStatus,
                        request.mReqStat.toJson());
            }
        } catch (Throwable exp) {
            // Stat reporting must not break result handling, so any failure is only logged.
            TLog.w(TAG, "[run] ignore error.", exp);
        }

        //Step 2:
        // keep bottom time strictly below top time
        if (rp.mTopTime > 0 &&
                rp.mTopTime == rp.mBottomTime) {
            // Example: top 1000 and bottom 1000 become bottom 999; a zero or negative top time is
            // left untouched.
            rp.mBottomTime--;
        }
        //Step 3:
        //make sure init docker
        TTFeedQueryManager.ensureDockerInitialized();

        // The possibly updated flag is written back before the base handler runs, so it sees the
        // fallback outcome.
        response.setOk(ok);

        super.handlerResult(request, response);
    }

    /**
     * Decides whether a failed request may be answered from the offline pool and, if so, runs the
     * query. It returns false for preload or already-querying pool types, for list types other
     * than 1, and for any category but "__all__".
     */
    private boolean checkShowOfflinePool(TTFeedQueryRequest request, TTFeedQueryResponse response) {
        if (((TTFeedRequestParams)request.getParams()).mQueryOfflinePoolType == TTFeedRequestParams.QUERY_OFFLINE_POOL_TYPE_PRELOAD) {
            return false;
        }
        // queryOfflinePool is only reached after the type is set to QUERY, so this check keeps the
        // same params from triggering a second pool query.
        if (((TTFeedRequestParams)request.getParams()).mQueryOfflinePoolType == TTFeedRequestParams.QUERY_OFFLINE_POOL_TYPE_QUERY) {
            return false;
        }
        if (((TTFeedRequestParams)request.getParams()).mListType != 1) {
            return false;
        }
        if (StringUtils.isEmpty(((TTFeedRequestParams)request.getParams()).mCategory)) {
            return false;
        }
        if (!((TTFeedRequestParams)request.getParams()).mCategory.equals("__all__")) {
            return false;
        }
        // Every qualifying failure records its time, whether or not the fallback is later taken.
        TTFeedLocalSettings.Companion.
                setRecommendAccurateLastErrorTime(System.currentTimeMillis());
        boolean weaknetModeEnabled = TTFeedAppSettings.Companion
                .getWeaknetModeConfigModel().getWeaknetModeEnabled();
        boolean cacheTriggerEnabled = TTFeedAppSettings.Companion
                .getWeaknetModeConfigModel().getCacheTriggerEnabled();

        // without a configured time gap the error limit counts as exceeded
        boolean isErrorEnough = true;
        long currentTime  = System.currentTimeMillis();
        long lastErrorTime = TTFeedLocalSettings.Companion.getFeedLastErrorTime();
        int errorGap  =  TTFeedAppSettings.Companion
                .getWeaknetModeConfigModel().getFeedErrorTimeGap();
        // The gap is in seconds. The window start is only moved when the gap has passed, so errors
        // are counted from the first error of a window and the window does not slide. Example:
        // with a gap of 60, an error 90 s after the window start resets the count to 1 and
        // restarts the window. An error 30 s after it raises the stored count by one.
        if (errorGap > 0) {
            int recentErrorCount;
            if ((currentTime - lastErrorTime) / 1000 > errorGap) {
                recentErrorCount = 1;
                TTFeedLocalSettings.Companion.setFeedLastErrorTime(currentTime);
            } else {
                recentErrorCount = TTFeedLocalSettings.Companion
                        .getFeedRecentErrorCount() + 1;
            }
            TTFeedLocalSettings.Companion
                    .setFeedRecentErrorCount(recentErrorCount);
            int recentErrorCountLimit = TTFeedAppSettings.Companion
                    .getWeaknetModeConfigModel().getFeedRecentErrorCountLimit();
            // The limit is reached only when the count is at least the configured limit. With a
            // limit of 3, the third error in one window allows the fallback.
            if (recentErrorCount < recentErrorCountLimit) {
                isErrorEnough = false;
            }
        }
        TLog.i(TAG, "weaknetModeEnabled: " + weaknetModeEnabled  +
                " cacheTriggerEnabled: " + cacheTriggerEnabled
                + " exceedErrorLimit: " + isErrorEnough);
        if (weaknetModeEnabled && cacheTriggerEnabled && isErrorEnough) {
            TLog.i(TAG, "error status: " + ((TTFeedResponseParams)response.getData()).mErrorStatus
                    + " start query offline pool.");
            ((TTFeedRequestParams)request.getParams()).mQueryOfflinePoolType = TTFeedRequestParams.QUERY_OFFLINE_POOL_TYPE_QUERY;
            return queryOfflinePool(request, response);
        }
        return false;
    }

    /**
     * Fills the response from locally stored rows of the home feed and returns true when it
     * produced data, or when the request asked for local data anyway.
     */
    private boolean queryOfflinePool(TTFeedQueryRequest request, TTFeedQueryResponse response) {
        TLog.i(TAG, "queryOfflinePool");
        TTFeedRequestParams rq = request.getParams();
        if (rq.mListType != 1) {
            TLog.e(TAG, "[queryOfflinePool] list type not recent, just return.");
            return false;
        }

        WeaknetFeedMonitor.reportCacheTrigger();
        try {
            ((TTFeedResponseParams)response.getData()).mHoldOldEntrance = true;
            String category = "__all__";

            // One-element arrays act as out holders for the DAO call; their first slots are later
            // copied into mClean and mLastQueryTime.
            boolean[] mHasBoundaryArr = new boolean[1];
            long[] min_time = new long[1];
            final String categoryName;
            if (!TextUtils.isEmpty(rq.businessData)) {
                // With business data, the stored category key is the category plus the MD5 hex of
                // that data plus "@game".
                categoryName = category + "_" + DigestUtils.md5Hex(rq.businessData) + "@game";
            } else if ("news_local".equals(category)) {
                categoryName = category + "_" + rq.mCity;
            } else {
                categoryName = category;
            }
            List<CellRef> data = null;
            TraceUtil.beginSection("queryOfflinePool");
            LaunchMonitor.addMonitorDuration("queryOfflinePool-start-" + category, System.currentTimeMillis(), false);
            CellRefDao dao = ServiceManager.getService(CellRefDao.class);

            if (dao != null) {
                long comparedTime;
                // A positive min behot time is used as the comparison point; otherwise the max
                // behot time is used.
                if (rq.mMinBehotTime > 0) {
                    comparedTime = rq.mMinBehotTime;
                } else {
                    comparedTime = rq.mMaxBehotTime;
                }
                data = dao.queryOfflinePool(rq.mIsPullingRefresh, comparedTime,
                                rq.mCount, categoryName, mHasBoundaryArr, min_time,
                                rq.isDbRevert, rq.mOldStickData);
            }
            // A missing DAO or a null result becomes an empty list, which falls through to the
            // mFetchLocal check below.
            if (data == null) {
                data = new ArrayList();
            }

            TLog.i(TAG, "query offline pool success, size: " + data.size());

            LaunchMonitor.addMonitorDuration("queryOfflinePool-end-" + category, System.currentTimeMillis(), false);
            TraceUtil.endSection(); // end

            if (data != null && !data.isEmpty()) {
                ((TTFeedResponseParams)response.getData()).mDataFromLocal = true;
                ((TTFeedResponseParams)response.getData()).mTopTime = data.get(0).getBehotTime();
                ((TTFeedResponseParams)response.getData()).mBottomTime = data.get(data.size() - 1).getBehotTime();
                // Normally the first row gives the top time and the last row the bottom time.
                // Reverted order swaps them, so top and bottom still describe the right ends of
                // the list.
                if (rq.isDbRevert || rq.isLoadMoreRevert) {
                    ((TTFeedResponseParams)response.getData()).mTopTime =
                            data.get(data.size() - 1).getBehotTime();
                    ((TTFeedResponseParams)response.getData()).mBottomTime = data.get(0).getBehotTime();
                }
                ((TTFeedResponseParams)response.getData()).mData = data;
                ((TTFeedResponseParams)response.getData()).mClean = mHasBoundaryArr[0];
                ((TTFeedResponseParams)response.getData()).mLastQueryTime = min_time[0];
                // Each registered query handler gets to parse the locally loaded rows before
                // success is returned.
                final int queryHandlerSize = queryHandlers.size();
                for (int i = 0; i < queryHandlerSize; i++) {
                    queryHandlers.get(i).onParseLocalQuery(request, response);
                }

                return true;
            }
        } catch (Throwable throwable) {
            // Errors are logged and the method falls back to the mFetchLocal decision below.
            TLog.e(TAG, "[queryLocalList] error.", throwable);
        }
        // A request that asked for local data counts as served locally, even when no rows were
        // found.
        if (rq.mFetchLocal) {
            ((TTFeedResponseParams)response.getData()).mDataFromLocal = true;
            return true;
        }
        return false;
    }

}
