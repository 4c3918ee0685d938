/*
 * Loads a feed page from the on-device cell cache as one state of a query state machine. condition
 * admits an event only if it carries a callback and TTFeedRequestParams. queryFromLocal runs the
 * base local query, then, unless a preload interception applies, makes sure the docker layer is
 * initialised and reports a failed local result to the callback. queryLocalList wraps the base
 * list query with priority tuning, a forced cache purge, timing and time-bound adjustment.
 * queryCells reads recent cells from CellRefDao under the category key built by categoryCity.
 */
package com.bytedance.article.feed.query.local;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bytedance.android.query.feed.LocalDataInterceptor;
import com.bytedance.android.query.feed.callback.FeedQueryCallback;
import com.bytedance.android.query.feed.model.FeedRequestParams;
import com.bytedance.android.query.feed.model.FeedResponseParams;
import com.bytedance.android.query.feed.state.AbsLocalQueryState;
import com.bytedance.android.query.process.QueryResponse;
import com.bytedance.android.state.StateEvent;
import com.bytedance.android.state.StateException;
import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.android.ttdocker.dao.CellRefDao;
import com.bytedance.article.common.monitor.TLog;
import com.bytedance.article.feed.query.TTFeedQueryManager;
import com.bytedance.article.feed.query.model.TTFeedQueryRequest;
import com.bytedance.article.feed.query.model.TTFeedQueryResponse;
import com.bytedance.article.feed.query.model.TTFeedRequestParams;
import com.bytedance.article.feed.query.model.TTFeedResponseParams;
import com.bytedance.article.feed.util.QueryPerformanceHelper;
import com.bytedance.base.dao.DBGuard;
import com.bytedance.common.utility.DigestUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.ss.android.article.base.sync.BindViewHolderExecutor;
import com.ss.android.article.base.utils.TraceUtil;
import com.ss.android.article.news.launch.LaunchMonitor;

import java.util.ArrayList;
import java.util.List;

public class LocalQueryState extends AbsLocalQueryState<TTFeedQueryRequest, TTFeedQueryResponse> {

    private static final String TAG = "LocalQueryState";
    /**
     * Holds per-instance priority state; queryLocalList calls checkAndAdjustPriority and
     * checkAndGoBackPriority as a pair, and only for preload requests.
     */
    private QueryPerformanceHelper mPerformanceHelper = new QueryPerformanceHelper();

    @Override
    public boolean condition(@NonNull StateEvent event) throws StateException {
        // Both params are required because queryFromLocal casts "params" to TTFeedRequestParams
        // and calls "callback" without null checks; an event lacking either fails this condition
        // instead.
        return super.condition(event) && event.getParam("callback") != null
                && event.getParam("params") instanceof TTFeedRequestParams;
    }

    /**
     * 生成本地db/缓存空间category
     *
     */
    protected String categoryCity(TTFeedRequestParams params) {
        // Builds the key under which this category's cells were cached, so reads hit the same
        // partition as writes.
        String category = params.mCategory;
        // local category保存缓存时加了city后缀, 查询时也需要加上
        if ("news_local".equals(category)) {
            // Example: category "news_local" with city "cityA" gives "news_local_cityA".
            category = params.mCategory + "_" + params.mCity;
        }
        // 游戏频道如果有businessData，则query_category需要添加相应维度
        if (!TextUtils.isEmpty(params.businessData)) {
            // This restarts from mCategory, so non-empty businessData replaces any city suffix:
            // category "game" becomes "game_" plus the 32-hex-digit MD5 of businessData plus
            // "@game".
            category = params.mCategory + "_" + DigestUtils.md5Hex(params.businessData) + "@game";
        }

        return category;
    }

    @Override
    protected QueryResponse<FeedResponseParams> queryFromLocal(StateEvent event) {
        QueryResponse response = super.queryFromLocal(event);
        // 判断是否拦截预加载时的本地数据加载
        boolean shouldLoadLocalDataIfPreload = !shouldInterceptLoadLocalDataIfPreload((FeedResponseParams) response.getData(), (LocalDataInterceptor) event.getParam("local_data_interceptor"));
        if (shouldLoadLocalDataIfPreload) {
            TTFeedRequestParams requestParams = (TTFeedRequestParams) event.getParam("params");
            FeedQueryCallback callback = (FeedQueryCallback) event.getParam("callback");
            boolean responseOk = response.isOk();
            // Runs when the local read succeeded, or when mFetchLocal is set, in which case a
            // failure must still be reported.
            if (responseOk || requestParams.mFetchLocal) {
                // launch 监测信息采集
                if (requestParams.mPreload) {
                    // Only the start mark depends on mPreload; the end mark below is recorded for
                    // every request reaching this branch.
                    LaunchMonitor.addMonitorDuration("ensureDockerInitialized-start-" + requestParams.mCategory, System.currentTimeMillis(), false);
                }
                // ensure docker初始化
                TTFeedQueryManager.ensureDockerInitialized();
                LaunchMonitor.addMonitorDuration("ensureDockerInitialized-end-" + requestParams.mCategory, System.currentTimeMillis(), false);
                if (!responseOk) {
                    // A failed result reaches the callback only through the mFetchLocal path; on
                    // success this method does not call the callback.
                    callback.onResult(false, response.getData());
                }
            }
        }
        return response;
    }

    /**
     * 创建request
     *
     * @return FL查询请求
     */
    @Override
    protected TTFeedQueryRequest createQueryReqeust(FeedRequestParams params) {
        TTFeedRequestParams requestParams = (TTFeedRequestParams) params;
        return new TTFeedQueryRequest(requestParams);
    }

    /**
     * 创建response
     *
     * @return FL查询返回数据
     */
    @Override
    protected TTFeedQueryResponse createQueryResponse(TTFeedQueryRequest request) {
        TTFeedResponseParams feedResponseParams = new TTFeedResponseParams(request.getParams());
        // Fresh responses keep the existing entrance list by default; queryLocalList returns this
        // empty response when neither mFetchLocal nor mTryLocalFirst is set.
        feedResponseParams.mHoldOldEntrance = true;
        return new TTFeedQueryResponse(feedResponseParams);
    }

    /**
     * 查询本地缓存
     *
     * @param request FL查询input
     * @return FL查询返回数据
     */
    @Override
    protected TTFeedQueryResponse queryLocalList(TTFeedQueryRequest request) {
        TraceUtil.beginSection("queryLocalList");
        TTFeedResponseParams feedResponseParams;
        // Taken before the DB purge, so mLocalLoadDuration includes the purge time.
        long start = System.currentTimeMillis();
        TTFeedRequestParams params = request.getParams();
        // 预加载时记录耗时并调整优先级
        if (params.mPreload) {
            LaunchMonitor.addMonitorDuration("queryLocalList-start-" + params.mCategory, System.currentTimeMillis(), false);
            mPerformanceHelper.checkAndAdjustPriority();
        }
        // 是否强制清除缓存
        DBGuard dbGuard = ServiceManager.getService(DBGuard.class);
        if (dbGuard != null) {
            try {
                TraceUtil.beginSection("tryForceClearLocalCategories");
                // Runs before the read, so any categories it clears are already empty when
                // queried; an exception is only logged and the read proceeds.
                dbGuard.tryForceClearLocalCategories();
                TraceUtil.endSection();
            } catch (Exception error) {
                TLog.e(TAG, "[queryLocalList] error :", error);
            }
        }

        TTFeedQueryResponse queryResponse;
        // 是否本地缓存
        if (params.mFetchLocal || params.mTryLocalFirst) {
            queryResponse = super.queryLocalList(request);
        } else {
            queryResponse = createQueryResponse(request);
        }
        // mFetchLocal marks the result as local and forces it OK even when no cells were found.
        if (params.mFetchLocal) {
            feedResponseParams = queryResponse.getData();
            feedResponseParams.mDataFromLocal = true;
            queryResponse.setOk(true);
        }

        if (params.mPreload) {
            mPerformanceHelper.checkAndGoBackPriority();
            LaunchMonitor.addMonitorDuration("queryLocalList-end-" + params.mCategory, System.currentTimeMillis(), false);
        }

        feedResponseParams = queryResponse.getData();
        // Example: start 1000 and finish 1250 give mLocalLoadStartTime 1000 and mLocalLoadDuration
        // 250 ms, replacing the -1 default.
        feedResponseParams.getReportParams().mLocalLoadStartTime = start;
        feedResponseParams.getReportParams().mLocalLoadDuration = System.currentTimeMillis() - start;
        TraceUtil.endSection();

        // 顶部时间与底部时间相同时，底部时间减1
        if (feedResponseParams.mTopTime > 0 && feedResponseParams.mTopTime == feedResponseParams.mBottomTime) {
            --feedResponseParams.mBottomTime;
        }

        // Only the "__all__" category passes its loaded cells to BindViewHolderExecutor.
        if ("__all__".equals(((TTFeedRequestParams) request.getParams()).mCategory)) {
            // 更新本地缓存数据
            BindViewHolderExecutor.setLocalData(((TTFeedResponseParams) queryResponse.getData()).mData);
        }
        return queryResponse;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    protected List queryCells(TTFeedQueryRequest request, TTFeedQueryResponse response) {
        TTFeedRequestParams params = request.getParams();
        TTFeedResponseParams feedResponseParams = response.getData();

        String category = categoryCity(params);

        // One-element arrays act as out-parameters that queryRecent fills with the clean flag and
        // last query time.
        boolean[] clean = new boolean[1];
        long[] lastTime = new long[1];
        // 查询最近的cell数据
        TraceUtil.beginSection("queryRecent");
        LaunchMonitor.addMonitorDuration("queryRecent-start-" + params.mCategory, System.currentTimeMillis(), false);
        List<CellRef> txtCellList = null;
        CellRefDao dao = ServiceManager.getService(CellRefDao.class);
        // A missing DAO and a null result both yield an empty list, so callers never receive null.
        if (dao != null) {
            // 查询数据
            txtCellList = dao.queryRecent(params.mMaxBehotTime, params.mCount, category, clean, lastTime, params.isDbRevert);
        }
        if (txtCellList == null) {
            txtCellList = new ArrayList<>();
        }
        LaunchMonitor.addMonitorDuration("queryRecent-end-" + params.mCategory, System.currentTimeMillis(), false);
        TraceUtil.endSection();

        // Out-values are copied only when cells came back; on an empty read mClean and
        // mLastQueryTime keep their prior values.
        if (!CollectionUtils.isEmpty(txtCellList)) {
            // 是否clean
            feedResponseParams.mClean = clean[0];
            // request时间
            feedResponseParams.mLastQueryTime = lastTime[0];
        }

        return txtCellList;
    }

    @Override
    protected boolean shouldInterceptLoadLocalDataIfPreload(FeedResponseParams response, LocalDataInterceptor interceptor) {
        if (response.requestParams instanceof TTFeedRequestParams) {
            // For TTFeedRequestParams, interception needs both mPreload and the base decision, so
            // non-preload requests are never intercepted; other params types defer wholly to the
            // base rule.
            return ((TTFeedRequestParams) response.requestParams).mPreload && super.shouldInterceptLoadLocalDataIfPreload(response, interceptor);
        }

        return super.shouldInterceptLoadLocalDataIfPreload(response, interceptor);
    }

}
