/*
 * Runs one feed request attempt and turns its outcome into the stream status codes that
 * TTRetryFeedRequestor.retry acts on. doRequest resets a per-attempt stat record and start time,
 * then defers to the base doRequest. executeQuery either sends a preload offline-pool POST itself
 * or uses the base GET and POST paths, which are wrapped here to stamp network start and end
 * times. handleQueryResult gathers header and hijack checks into the shared stat and derives a
 * status. On retryable failures it changes https2http and useStrict on the request, so the next
 * attempt uses different transport and checking.
 */
package com.bytedance.article.feed.query.api;

import com.bytedance.android.query.feed.AbsFeedRequestor;
import com.bytedance.android.query.feed.api.IFeedApi;
import com.bytedance.android.query.feed.model.AbsFeedQueryHandler;
import com.bytedance.article.common.monitor.TLog;
import com.bytedance.article.feed.query.FeedMonitor;
import com.bytedance.article.feed.query.FeedRequestNetUtil;
import com.bytedance.article.feed.query.RequestValidator;
import com.bytedance.article.feed.query.model.TTFeedQueryRequest;
import com.bytedance.article.feed.query.model.TTFeedQueryResponse;
import com.bytedance.article.feed.query.model.TTFeedRequestParams;
import com.bytedance.article.feed.query.model.TTFeedResponseParams;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.services.ttfeed.settings.TTFeedAppSettings;
import com.bytedance.services.ttfeed.settings.TTFeedLocalSettings;
import com.bytedance.ttnet.http.RequestContext;

import java.util.List;

public class TTFeedRequestor extends AbsFeedRequestor<TTFeedQueryRequest, TTFeedQueryResponse> {
    private static final String TAG = "TTFeedRequestor";

    /**
     * Status codes returned by doRequest and handleQueryResult: OK ends the retry loop in
     * TTRetryFeedRequestor, RETRY and ERROR make it try again, and HIJACK stops it with the
     * response marked not ok.
     */
    public final static int ST_STREAM_OK = 1;
    public final static int ST_STREAM_RETRY = 2;
    public final static int ST_STREAM_ERROR = 3;
    public final static int ST_STREAM_HIJACK = 4;

    /**
     * Per-attempt check record, replaced in doRequest; executeQueryError and handleQueryResult
     * write into it, so they rely on doRequest having created it first.
     */
    private TTFeedQueryRequest.StreamStatItem stat;

    private long start = -1;
    /**
     * Offline pool size given by the creator; a positive value is one of the conditions for the
     * shorter weak-network timeout.
     */
    private int offlinePoolArticleCount = 0;

    public TTFeedRequestor(List<AbsFeedQueryHandler<TTFeedQueryRequest, TTFeedQueryResponse>> queryHandlers, int type, int count) {
        super(queryHandlers, type);
        offlinePoolArticleCount = count;
    }

    @Override
    protected long networkTimeout(TTFeedQueryRequest request) {
        TTFeedRequestParams params = request.getParams();
        // The settings hold seconds, and multiplying by 1000 gives milliseconds, e.g. a configured
        // 15 becomes 15000.
        long timeout = TTFeedAppSettings.Companion.getNetWorkTimeOutConfig().getFeedTimeOut() * 1000;
        int feedRecentErrorCount = TTFeedLocalSettings.Companion.getFeedRecentErrorCount();
        // The weak-network timeout replaces the normal one only for a refresh (list type 1) of
        // "__all__" with weak-net mode and cache triggering on, a non-empty offline pool, and
        // recent errors at most one below the limit: with a limit of 3, two recent errors already
        // qualify.
        if (//是否是 刷新，穿透下拉
                params.mListType == 1 && !StringUtils.isEmpty(params.mCategory)
                        && params.mCategory.equals("__all__")
                        && TTFeedAppSettings.Companion.getWeaknetModeConfigModel().getWeaknetModeEnabled()
                        //是否有命中的离线缓存
                        && offlinePoolArticleCount > 0 && feedRecentErrorCount >= TTFeedAppSettings.Companion.getWeaknetModeConfigModel().getFeedRecentErrorCountLimit() - 1
                        && TTFeedAppSettings.Companion.getWeaknetModeConfigModel().getCacheTriggerEnabled()) {
            timeout = TTFeedAppSettings.Companion.getWeaknetModeConfigModel().getWeaknetTimeOut() * 1000;
        }
        return timeout;
    }

    @Override
    protected int requestType(TTFeedQueryRequest request) {
        return request.sendInstallApp || request.sendRecentApp || request.newUserAction > 0 ? 2 : 1;
    }

    @Override
    protected SsResponse<String> executeQuery(TTFeedQueryRequest request, TTFeedQueryResponse response, IFeedApi iFeedApi, RequestContext context) throws Exception {
        // Set by handleQueryResult after a retryable failure over HTTPS, and carried into this
        // attempt's request context.
        if (request.https2http) {
            context.https_to_http = 1;
        }

        TTFeedRequestParams params = request.getParams();

        // Preload requests for the offline pool skip the base query paths and are always sent as a
        // POST by queryOfflinePoll.
        if (params.mQueryOfflinePoolType == TTFeedRequestParams.QUERY_OFFLINE_POOL_TYPE_PRELOAD) {
            return queryOfflinePoll(request, response, iFeedApi, context);
        } else {
            return super.executeQuery(request, response, iFeedApi, context);
        }
    }

    @Override
    protected SsResponse<String> queryListWithPost(TTFeedQueryRequest request, TTFeedQueryResponse response, IFeedApi iFeedApi, RequestContext context) throws Exception {
        response.getData().getReportParams().mNewNetRequestStartTime = System.currentTimeMillis();
        SsResponse<String> queryListResponse  = super.queryListWithPost(request, response, iFeedApi, context);
        response.getData().getReportParams().mNewNetRequestEndTime = System.currentTimeMillis();
        TLog.d(TAG, "report event to slardar,wzx");
        // Reached only when the POST returned without throwing, so a failed request emits no
        // install-apps event.
        FeedMonitor.reportInstallAppsEvent(request, response);

        return queryListResponse;
    }

    @Override
    protected SsResponse<String> queryListWithGet(TTFeedQueryRequest request, TTFeedQueryResponse response, IFeedApi iFeedApi, RequestContext context) throws Exception {
        response.getData().getReportParams().mNewNetRequestStartTime = System.currentTimeMillis();
        SsResponse<String> ssResponse = super.queryListWithGet(request, response, iFeedApi, context);
        response.getData().getReportParams().mNewNetRequestEndTime = System.currentTimeMillis();
        return ssResponse;
    }

    protected SsResponse<String> queryOfflinePoll(TTFeedQueryRequest request, TTFeedQueryResponse response,
                                                  IFeedApi iFeedApi,
                                                  RequestContext context) throws Exception {
        response.getData().getReportParams().mNewNetRequestStartTime = System.currentTimeMillis();
        //重新生成 url
        if (request.postExtraUb != null) {
            // setUrl must receive the current relative path before build, because the built result
            // replaces that path and is what gets posted.
            request.postExtraUb.setUrl(request.getRelativePath());
            request.setRelativePath(request.postExtraUb.build());
        }
        SsResponse<String> ssResponse = iFeedApi.postArticleList(-1, request.getRelativePath(), request.ub.getParams(), context).execute();
        response.getData().getReportParams().mNewNetRequestEndTime = System.currentTimeMillis();
        return ssResponse;
    }

    @Override
    public int doRequest(TTFeedQueryRequest request, TTFeedQueryResponse response) throws Throwable {
        // Stores index + 1 as the attempt count, e.g. index 0 records 1;
        // TTRetryFeedRequestor.doQueryEnd later reads it to set mHasRetry.
        request.getLoadStatus().requestCount = index + 1;
        request.getLoadStatus().requestUrl = request.getBaseUrl() + request.getRelativePath();
        // A fresh stat and start time per attempt keep hijack flags and timing from an earlier try
        // out of this one's report.
        stat = new TTFeedQueryRequest.StreamStatItem();
        start = System.currentTimeMillis();
        int status = super.doRequest(request, response);

        // On a hijack the loop in TTRetryFeedRequestor returns before doQueryEnd, so the overall
        // end time and duration are filled here instead.
        if (status == ST_STREAM_HIJACK) {
            response.getData().getReportParams().mNetRequestEndTime = System.currentTimeMillis();
            response.getData().getReportParams().mNetRequestDuration = response.getData().getReportParams().mNetRequestEndTime -
                    response.getData().getReportParams().mNetRequestStartTime;
        }
        return status;
    }

    @Override
    protected void executeQueryError(TTFeedQueryRequest request, TTFeedQueryResponse response, Throwable e) {
        super.executeQueryError(request, response, e);
        stat.exception = e.getClass().getName();
        stat.exception_msg = e.getMessage();
        TLog.e(TAG, "[queryList] error1" + e);
    }

    @Override
    protected int handleQueryResult(int statusCode, RequestContext context, int code, Throwable e, TTFeedQueryRequest request, TTFeedQueryResponse response) throws Throwable {
        if (!context.using_https) {
            // Counts attempts sent over plain HTTP; the running total goes to addQueryStat and
            // checkStreamResult.
            request.getLoadStatus().httpCount += 1;
        }

        String contentType = "";
        // Header checks run only on a 200 over plain HTTP; in other cases headerJson is left as it
        // was.
        if (statusCode == 200 && !context.using_https) {
            contentType = context.headers.optString("CONTENT-TYPE");
            response.headerJson = FeedRequestNetUtil.checkHeader(request, response, request.useStrict, stat, context);
        }


        FeedRequestNetUtil.addQueryStat(request.getContext(), request, request.getLoadStatus().httpCount,
                request.useStrict, stat, context, statusCode, start);

        response.headerMismatch = stat.content_hijack;

        // A suspected hijack is uploaded only for plain HTTP in non-strict mode, and only when the
        // content type does not mention html.
        if (!context.using_https && stat.content_hijack && !request.useStrict && !contentType.contains("html")) {
            RequestValidator.uploadBadResponse(request.getUrl(), response.response, response.headerJson, null);
        }

        int status = FeedRequestNetUtil.checkStreamResult(context, stat, code, request.getLoadStatus().httpCount);


        // On RETRY the next attempt gets https2http true only if this one used HTTPS, and strict
        // checking is switched on for URLs that need it.
        if (status == ST_STREAM_RETRY) {
            request.https2http = context.using_https ? true : false;
            if (RequestValidator.needCheckUrl(request.getUrl())) {
                request.useStrict = true;
            }
        } else if (status == ST_STREAM_HIJACK) {
            ((TTFeedResponseParams)response.getData()).mError = 23;
        } else if (status != ST_STREAM_OK) {
            // Other failures get the same transport and strictness changes only for preload-more
            // requests; any other request rethrows the caught error.
            TTFeedRequestParams params = request.getParams();
            if (params.mIsPreLoadMore) {
                request.https2http = context.using_https ? true : false;
                if (RequestValidator.needCheckUrl(request.getUrl())) {
                    request.useStrict = true;
                }
            } else {
                throw e;
            }
        }
        return status;
    }
}
