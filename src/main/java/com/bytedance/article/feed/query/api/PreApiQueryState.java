/*
 * Builds the feed API request from TTFeedRequestParams before it is executed. prepare handles the
 * preload lock and starts the "queryList" trace section, which AfterApiQueryState ends. It then
 * delegates to the base class and applies the "should_save_data" flag. Creating the request
 * attaches a fresh load status that later states fill in. Only list type 1 gets a base URL and
 * path. List types 1 and 4 get a time hash parameter and location parameters, and the location
 * info is looked up once per state instance.
 */
package com.bytedance.article.feed.query.api;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;

import com.bytedance.android.query.feed.state.AbsPreApiQueryState;
import com.bytedance.android.state.StateEvent;
import com.bytedance.android.state.StateException;
import com.bytedance.article.common.constant.NecessaryInitLock;
import com.bytedance.article.common.monitor.TLog;
import com.bytedance.article.common.utils.TimeHashHelper;
import com.bytedance.article.dao.ArticleDao;
import com.bytedance.article.feed.query.FeedLoadStatusBean;
import com.bytedance.article.feed.query.LocationUtil;
import com.bytedance.article.feed.query.model.TTFeedQueryRequest;
import com.bytedance.article.feed.query.model.TTFeedRequestParams;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.ss.android.article.base.utils.TraceUtil;
import com.ss.android.common.yuzhuang.IYZSupport;

public class PreApiQueryState extends AbsPreApiQueryState<TTFeedRequestParams, TTFeedQueryRequest> {

    private static final String TAG = "PreApiQueryState";
    private boolean mTmpLocInfoInit;
    private int[] mTmpLocInfo;
    /**
     * URL choice and location lookup read this constructor-supplied params object rather than the
     * event's params.
     */
    private TTFeedRequestParams query;

    @Override
    public boolean condition(@NonNull StateEvent event) throws StateException {
        // Only events carrying TTFeedRequestParams under "params" let this state run.
        return super.condition(event) && event.getParam("params") instanceof TTFeedRequestParams;
    }

    public PreApiQueryState(TTFeedRequestParams query) {
        this.query = query;
    }

    @Override
    protected String baseUrl() {
        if (query.mListType == 1) {
            return "https://api.feed.example";
        }
        return null;
    }

    @Override
    protected TTFeedQueryRequest prepare(StateEvent event) {
        //Step 1:
        if (((TTFeedRequestParams) event.getParam("params")).mPreload) {
            // Preload requests try the init lock, but only when IYZSupport exists and allows
            // network access.
            IYZSupport yzSupport = ServiceManager.getService(IYZSupport.class);
            if (yzSupport != null && yzSupport.isAllowNetwork()) {
                NecessaryInitLock.tryLock();
            }
        }

        //Step 2:
        TraceUtil.beginSection("queryList");
        TTFeedQueryRequest request = super.prepare(event);
        // Data is saved by default unless the event says otherwise.
        request.setShouldSaveData((Boolean) event.getParam("should_save_data", true));
        return request;
    }

    @Override
    protected TTFeedQueryRequest createQueryReqeust(TTFeedRequestParams params) {
        //Step 3:
        TTFeedQueryRequest request = new TTFeedQueryRequest(params);
        // The error and timeHash fields are written to this load status later in the pipeline.
        request.setLoadStatus(new FeedLoadStatusBean());
        return request;
    }

    @Override
    protected TTFeedQueryRequest prepareQuery(Context context, TTFeedRequestParams requestParams) {
        TLog.i(TAG, "[queryList] list type:" +requestParams.mListType);
        //Step 4:
        //clear cache in db table
        if (requestParams.mClearData) {
            ArticleDao articleDao = ServiceManager.getService(ArticleDao.class);
            if (articleDao != null) {
                // A request that clears data deletes all unrepined articles before the query is
                // built.
                articleDao.deleteAllUnrepined();
            }
        }
        //Step 5:
        return super.prepareQuery(context, requestParams);
    }

    @Override
    protected String relativePath() {
        if (query.mListType == 1) {
            return "/api/news/feed/v88/";
        }
        return null;
    }

    @Override
    protected boolean buildParams(TTFeedQueryRequest request) {
        if (!super.buildParams(request)) {
            return false;
        }
        // The location lookup runs only on the first call. Later calls reuse the cached result,
        // which is null for other list types or for API levels below 21.
        if (!mTmpLocInfoInit) {
            mTmpLocInfoInit = true;
            if (query.mListType == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mTmpLocInfo = LocationUtil.tryGetLocInfo(request.getContext());
            } else {
                mTmpLocInfo = null;
            }
        }

        if (query.mListType == 1 || query.mListType == 4) {
            // The same time hash goes into the "cp" parameter and into the load status for later
            // reporting.
            String tt = TimeHashHelper.getTimeHash();
            request.ub.addParam("cp", tt);
            request.getLoadStatus().timeHash = tt;
            LocationUtil.buildLocationParams(request, mTmpLocInfo);
        }
        return true;
    }
}
