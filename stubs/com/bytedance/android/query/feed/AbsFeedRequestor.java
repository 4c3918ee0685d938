// Stand-in for the feed query SDK's base requestor: one network attempt of a feed query. It calls
// the feed API (GET or POST, by requestType) on the request's base URL and relative path, keeps
// the answer's body, headers and status on the response and the request context, lets the
// handlers see the request before and the answer after, and hands the outcome to
// handleQueryResult, which turns it into the attempt's status.
package com.bytedance.android.query.feed;

import com.bytedance.android.query.feed.api.IFeedApi;
import com.bytedance.android.query.feed.model.AbsFeedQueryHandler;
import com.bytedance.android.query.feed.model.FeedQueryRequest;
import com.bytedance.android.query.feed.model.FeedQueryResponse;
import com.bytedance.android.query.process.IRequestor;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.ttnet.http.RequestContext;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.bytedance.common.utility.CommonHttpException;

import org.json.JSONObject;

import java.util.List;

public abstract class AbsFeedRequestor<Q extends FeedQueryRequest, P extends FeedQueryResponse> implements IRequestor<Q, P> {
    protected final List<AbsFeedQueryHandler<Q, P>> queryHandlers;
    /** The number of this attempt, from 0. */
    protected final int index;

    public AbsFeedRequestor(List<AbsFeedQueryHandler<Q, P>> queryHandlers, int index) {
        this.queryHandlers = queryHandlers;
        this.index = index;
    }

    protected abstract long networkTimeout(Q request);

    /** FeedQueryRequest.TYPE_GET or TYPE_POST. */
    protected abstract int requestType(Q request);

    protected SsResponse<String> executeQuery(Q request, P response, IFeedApi iFeedApi, RequestContext context) throws Exception {
        if (requestType(request) == FeedQueryRequest.TYPE_POST) {
            return queryListWithPost(request, response, iFeedApi, context);
        }
        return queryListWithGet(request, response, iFeedApi, context);
    }

    /** The query's parameters go in the form body; postExtraUb's go on the path. */
    protected SsResponse<String> queryListWithPost(Q request, P response, IFeedApi iFeedApi, RequestContext context) throws Exception {
        String path = request.getRelativePath();
        if (request.postExtraUb != null && !request.postExtraUb.getParamList().isEmpty()) {
            request.postExtraUb.setUrl(path);
            path = request.postExtraUb.build();
        }
        return iFeedApi.postArticleList(-1, path, request.ub.getParams(), context).execute();
    }

    protected SsResponse<String> queryListWithGet(Q request, P response, IFeedApi iFeedApi, RequestContext context) throws Exception {
        return iFeedApi.getArticleList(-1, request.getRelativePath(), request.ub.getParams(), context).execute();
    }

    @Override
    public int doRequest(Q request, P response) throws Throwable {
        response.requestType = requestType(request);
        for (AbsFeedQueryHandler<Q, P> handler : queryHandlers) {
            handler.beforeRequest(request, response);
        }
        RequestContext context = new RequestContext();
        long timeout = networkTimeout(request);
        if (timeout > 0) {
            context.timeout_connect = timeout;
            context.timeout_read = timeout;
            context.timeout_write = timeout;
        }
        String baseUrl = request.getBaseUrl();
        context.using_https = baseUrl != null && baseUrl.startsWith("https");
        int statusCode = 0;
        Throwable error = null;
        try {
            IFeedApi api = RetrofitUtils.createSsService(baseUrl, IFeedApi.class);
            SsResponse<String> ssResponse = executeQuery(request, response, api, context);
            statusCode = ssResponse.code();
            response.response = ssResponse.body();
            context.headers = new JSONObject();
            for (Header header : ssResponse.headers()) {
                context.headers.put(header.getName(), header.getValue());
            }
            for (AbsFeedQueryHandler<Q, P> handler : queryHandlers) {
                handler.afterRequest(request, response, ssResponse);
            }
            if (!ssResponse.isSuccessful()) {
                error = new CommonHttpException(statusCode, ssResponse.raw().getText());
                for (AbsFeedQueryHandler<Q, P> handler : queryHandlers) {
                    handler.onResponseNotSuccess(request, response);
                }
            }
        } catch (Exception e) {
            error = e;
            executeQueryError(request, response, e);
        }
        if (context.using_https && statusCode != 200) {
            context.https_fail_times = 1;
        }
        return handleQueryResult(statusCode, context, error == null ? 0 : 1, error, request, response);
    }

    protected void executeQueryError(Q request, P response, Throwable e) {
    }

    /** 1 when the attempt got its answer; a failed attempt throws its error. */
    protected int handleQueryResult(int statusCode, RequestContext context, int code, Throwable e, Q request, P response) throws Throwable {
        if (e != null) {
            throw e;
        }
        return 1;
    }
}
