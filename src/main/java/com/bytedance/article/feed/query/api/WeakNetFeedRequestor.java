/*
 * Serves a recent-feed refresh from the locally stored offline pool in place of the network,
 * filling the response as if a query had returned. doRequest always reports 1, whatever the lookup
 * found. queryOfflinePool builds the cache category key and loads cells through CellRefDao. It
 * then sets the response's data, time range, clean flag and last query time, and hands the result
 * to each query handler.
 */
package com.bytedance.article.feed.query.api;

import android.text.TextUtils;

import com.bytedance.android.query.feed.model.AbsFeedQueryHandler;
import com.bytedance.android.query.process.IRequestor;
import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.android.ttdocker.dao.CellRefDao;
import com.bytedance.article.common.monitor.TLog;
import com.bytedance.article.feed.query.model.TTFeedQueryRequest;
import com.bytedance.article.feed.query.model.TTFeedQueryResponse;
import com.bytedance.article.feed.query.model.TTFeedRequestParams;
import com.bytedance.article.feed.query.model.TTFeedResponseParams;
import com.bytedance.common.utility.DigestUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.ss.android.article.base.feature.feed.utils.WeaknetFeedMonitor;
import com.ss.android.article.base.utils.TraceUtil;
import com.ss.android.article.news.launch.LaunchMonitor;

import java.util.ArrayList;
import java.util.List;

public class WeakNetFeedRequestor<Q extends TTFeedQueryRequest, P extends TTFeedQueryResponse>
        implements IRequestor<Q, P> {

    private static final String TAG = "WeakNetFeedRequestor";

    protected List<AbsFeedQueryHandler<TTFeedQueryRequest, TTFeedQueryResponse>> queryHandlers;

    public WeakNetFeedRequestor(List<AbsFeedQueryHandler<TTFeedQueryRequest, TTFeedQueryResponse>> queryHandlers) {
        this.queryHandlers = queryHandlers;
    }

    @Override
    public int doRequest(Q request, P response) throws Throwable {
        //这里只是做弱网的尝试, 所以返回ok
        queryOfflinePool(request, response);
        // The result of queryOfflinePool is ignored.
        return 1;
    }

    /**
     * Returns true when cached cells were delivered or mFetchLocal is set; exceptions are logged
     * and handled like an empty result.
     */
    private boolean queryOfflinePool(TTFeedQueryRequest request, TTFeedQueryResponse response) {
        TLog.i(TAG,"queryOfflinePool");
        TTFeedRequestParams params = request.getParams();

        if (params.mListType != 1) {
            TLog.e(TAG, "[queryOfflinePool] list type not recent, just return.");
            return false;
        }
        //上报缓存命中
        WeaknetFeedMonitor.reportCacheTrigger();
        try {
            ((TTFeedResponseParams)response.getData()).mHoldOldEntrance = true;
            // One-element arrays serve as out-parameters that CellRefDao.queryOfflinePool fills
            // with the clean flag and last query time.
            boolean[] isClean = new boolean[1];
            long[] time = new long[1];
            String queryCategory = "__all__";
            if ("news_local".equals("__all__")) {
                queryCategory += "_" + params.mCity;
            }
            // With businessData present, the key becomes "__all__", an underscore, the MD5 hex of
            // that data, then "@game", replacing any earlier key.
            if (!TextUtils.isEmpty(params.businessData)) { //结合游戏业务，需要走特化逻辑
                queryCategory = "__all__" + "_" + DigestUtils.md5Hex(params.businessData) + "@game";
            }

            TraceUtil.beginSection("queryOfflinePool");

            LaunchMonitor.addMonitorDuration("queryOfflinePool-start-" + "__all__", System.currentTimeMillis(), false);

            List<CellRef> localData = null;
            CellRefDao cellRefDao = ServiceManager.getService(CellRefDao.class);
            TLog.i(TAG,"old stickData size: " + (params.mOldStickData == null ? 0 : params.mOldStickData.size()));
            if (cellRefDao != null) {
                // Loads from the min behot time when it is positive, else from the max, e.g. min 0
                // and max 1700 picks 1700.
                long behotTime = params.mMinBehotTime > 0 ? params.mMinBehotTime : params.mMaxBehotTime;
                localData = cellRefDao.queryOfflinePool(params.mIsPullingRefresh, behotTime, params.mCount, queryCategory, isClean, time, params.isDbRevert,params.mOldStickData);
            }

            // A missing DAO or a null result becomes an empty list, which leaves the response data
            // unset.
            if (localData == null) {
                localData = new ArrayList<>();
            }
            TLog.i(TAG,"query offline pool success, size: " + localData.size());

            LaunchMonitor.addMonitorDuration("queryOfflinePool-end-" + "__all__", System.currentTimeMillis(), false);

            TraceUtil.endSection();

            if (localData != null && !localData.isEmpty()) {

                ((TTFeedResponseParams)response.getData()).mDataFromLocal = true;
                ((TTFeedResponseParams)response.getData()).mTopTime = localData.get(0).getBehotTime();
                ((TTFeedResponseParams)response.getData()).mBottomTime = localData.get(localData.size() - 1).getBehotTime();

                // Top and bottom times come from the first and last cells; for reverted DB or
                // load-more queries the two ends are swapped.
                if (params.isDbRevert || params.isLoadMoreRevert) {
                    ((TTFeedResponseParams)response.getData()).mTopTime = localData.get(localData.size() - 1).getBehotTime();
                    ((TTFeedResponseParams)response.getData()).mBottomTime = localData.get(0).getBehotTime();
                }

                ((TTFeedResponseParams)response.getData()).mData = localData;
                ((TTFeedResponseParams)response.getData()).mClean = isClean[0];
                ((TTFeedResponseParams)response.getData()).mLastQueryTime = time[0];

                //处理成旧的跟结果一致
                if (!CollectionUtils.isEmpty(queryHandlers)) {
                    for (int i = 0; i < queryHandlers.size(); i++) {
                        AbsFeedQueryHandler<TTFeedQueryRequest, TTFeedQueryResponse> handler = queryHandlers.get(i);
                        if (handler != null) {
                            handler.onParseLocalQuery(request, response);
                        }
                    }
                }

                return true;
            }

        } catch (Throwable e) {
            TLog.e(TAG, "[queryLocalList] error.", e);
        }

        // Reached when the pool was empty or the lookup threw; with mFetchLocal set, the response
        // is still marked local and counted as success.
        if (params.mFetchLocal) {
            ((TTFeedResponseParams)response.getData()).mDataFromLocal = true;
            return true;
        }
        return false;
    }
}
