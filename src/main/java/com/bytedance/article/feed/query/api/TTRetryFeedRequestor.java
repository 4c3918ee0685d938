/*
 * Drives the attempt loop for a feed request, building TTFeedRequestor instances through
 * createRequestor and stopping on success, hijack or exhausted attempts. doRequest stamps overall
 * start timing, computes the attempt limit, and runs attempts until retry says stop. It stamps end
 * timing unless a hijack cut the loop short. The offline pool count is shared state: maxRetry may
 * refresh it from ArticleDao, and createRequestor passes it to each requestor, where it gates the
 * weak-network timeout.
 */
package com.bytedance.article.feed.query.api;

import com.bytedance.android.query.feed.AbsRetryFeedRequestor;
import com.bytedance.android.query.feed.model.AbsFeedQueryHandler;
import com.bytedance.android.query.process.IRequestor;
import com.bytedance.article.common.monitor.TLog;
import com.bytedance.article.dao.ArticleDao;
import com.bytedance.article.feed.query.model.TTFeedQueryRequest;
import com.bytedance.article.feed.query.model.TTFeedQueryResponse;
import com.bytedance.article.feed.query.model.TTFeedRequestParams;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.ttfeed.settings.TTFeedAppSettings;
import com.bytedance.ttnet.HttpClient;

import java.util.ArrayList;
import java.util.List;

public class TTRetryFeedRequestor extends AbsRetryFeedRequestor<TTFeedQueryRequest, TTFeedQueryResponse> {
    private final static String TAG = "TTRetryFeedRequestor";
    /**
     * -1 means not yet looked up; createRequestor then asks ArticleDao once and keeps the result
     * for later attempts.
     */
    private int offlinePoolArticleCount = -1;

    public TTRetryFeedRequestor(List<AbsFeedQueryHandler<TTFeedQueryRequest, TTFeedQueryResponse>> queryHandlers) {
        super(queryHandlers);
    }

    public TTRetryFeedRequestor(List<AbsFeedQueryHandler<TTFeedQueryRequest, TTFeedQueryResponse>> queryHandlers, int count) {
        super(queryHandlers);
        offlinePoolArticleCount = count;
    }

    public void setOfflinePoolArticleCount(int count) {
        offlinePoolArticleCount = count;
    }

    @Override
    protected IRequestor<TTFeedQueryRequest, TTFeedQueryResponse> createRequestor(TTFeedQueryRequest request, int type) {
        List<AbsFeedQueryHandler<TTFeedQueryRequest, TTFeedQueryResponse>> handlerList = new ArrayList<>();

        // Copying into a new list gives each requestor its own handler list, so changes to one
        // list do not reach the other.
        for (AbsFeedQueryHandler<TTFeedQueryRequest, TTFeedQueryResponse> handler : queryHandlers) {
            handlerList.add(handler);
        }

        if (offlinePoolArticleCount == -1) {
            // Defaults to 0, so a missing ArticleDao service still leaves the count off -1 and
            // later attempts skip the lookup.
            offlinePoolArticleCount = 0;
            ArticleDao articleDao = ServiceManager.getService(ArticleDao.class);
            if (articleDao != null) {
                offlinePoolArticleCount = articleDao.queryOfflineArticleCount();
            }
        }

        return new TTFeedRequestor(handlerList, type, offlinePoolArticleCount);
    }

    @Override
    protected boolean retry(TTFeedQueryRequest request, TTFeedQueryResponse response, int status) {
        // A hijack is final: the response is marked not ok and no retry follows; any other non-OK
        // status, RETRY or ERROR, asks for another attempt.
        if (status == TTFeedRequestor.ST_STREAM_HIJACK) {
            response.setOk(false);
            return false;
        } else if (status != TTFeedRequestor.ST_STREAM_OK) {
            return true;
        }
        return false;
    }

    @Override
    public int doRequest(TTFeedQueryRequest request, TTFeedQueryResponse response) throws Throwable {
        doQueryStart(request, response);
        response.originUrl = request.getUrl();
        // maxRetry runs before any attempt, so the offline pool count it may refresh is what
        // createRequestor hands to the requestors.
        int maxRetry = maxRetry(request);

        for (int i = 0; i < maxRetry; i++) {
            int status = doRequest(request, response, i);
            if (status == TTFeedRequestor.ST_STREAM_HIJACK) {
                response.setOk(false);
                // Returns 0 without calling doQueryEnd, so originResponse is not stored;
                // TTFeedRequestor.doRequest fills the end timing for this case.
                return 0;
            }
            if (!retry(request, response, status)) {
                break;
            }
        }
        // Reached after success or once maxRetry attempts have run, and 1 is returned either way.
        doQueryEnd(request, response);
        return 1;
    }


    @Override
    protected void doQueryStart(TTFeedQueryRequest request, TTFeedQueryResponse response) {
        super.doQueryStart(request, response);
        response.getData().getReportParams().mGetPkgNameStrTimeFromStart2Get = request.mGetPkgNameStrTimeFromStart2Get;
        response.getData().getReportParams().mNetRequestStartTime = System.currentTimeMillis();
        request.parseStart= System.currentTimeMillis();
    }

    @Override
    protected void doQueryEnd(TTFeedQueryRequest request, TTFeedQueryResponse response) {
        super.doQueryEnd(request, response);
        request.getLoadStatus().originResponse = response.response;
        response.getData().getReportParams().mNetRequestEndTime = System.currentTimeMillis();
        response.getData().getReportParams().mNetRequestDuration = response.getData().getReportParams().mNetRequestEndTime -
                response.getData().getReportParams().mNetRequestStartTime;
        // requestCount holds the last attempt's number as set by TTFeedRequestor, so a value of 2
        // or more means at least one retry happened.
        response.getData().getReportParams().mHasRetry = request.getLoadStatus().requestCount > 1 ? true : false;
    }


    @Override
    protected int maxRetry(TTFeedQueryRequest request) {
        TTFeedRequestParams params = request.getParams();
        int maxRetry = super.maxRetry(request);

        //弱网优化
        if (params.mListType == 1 && TTFeedAppSettings.Companion.getWeaknetModeConfigModel().getWeaknetModeEnabled()
                && !StringUtils.isEmpty(params.mCategory)
                && params.mCategory.equals("__all__")) {
            // Only a refresh (list type 1) of "__all__" with weak-net mode on consults the offline
            // pool; a useful count above 0 caps attempts at 1, e.g. 5 cached articles mean a
            // single network try.
            TLog.i(TAG,"ttnet enabled: " + HttpClient.isCronetClientEnable());

            ArticleDao articleDao = ServiceManager.getService(ArticleDao.class);
            if (articleDao != null) {
                //查询离线缓存
                offlinePoolArticleCount = articleDao.queryUsefulOfflineArticleCount();
                if (offlinePoolArticleCount > 0) {
                    TLog.i(TAG,"found offline pool article: " + offlinePoolArticleCount + " set maxRetry to 1");
                    maxRetry =  1;
                }else if (params.mQueryOfflinePoolType != TTFeedRequestParams.QUERY_OFFLINE_POOL_TYPE_PRELOAD) {
                    TLog.i(TAG,"no offline pool article found");
                }
            }
        }
        return maxRetry;
    }
}
