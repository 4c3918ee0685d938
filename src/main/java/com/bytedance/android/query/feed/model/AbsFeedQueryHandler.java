/*
 * Provides an empty default for every feed query handler callback, so a subclass overrides only
 * the hooks it needs. In the states shown, buildParams runs while a network request is prepared,
 * and onProcessLocalQuery and onParseLocalQuery run during a local load.
 */
package com.bytedance.android.query.feed.model;

import com.bytedance.android.query.process.IQueryHandler;
import com.bytedance.retrofit2.SsResponse;

import org.json.JSONObject;

public abstract class AbsFeedQueryHandler<Q extends FeedQueryRequest, P extends FeedQueryResponse> implements IQueryHandler<Q, P> {

    /**
     * 构件URL请求参数集合
     */
    @Override
    public boolean buildParams(Q request) {
        // Returning false means this handler added nothing to the request; AbsPreApiQueryState
        // marks the request failed unless at least one handler returns true.
        return false;
    }

    @Override
    public void beforeRequest(Q request, P response) {
    }

    /**
     * json 解析成功之后调用
     */
    public void onListDataParsed(P response, JSONObject data) {
    }

    /**
     * 数据处理完成之后调用
     */
    public void onListDataProcessed(Q request, P response) {
    }

    @Override
    public void afterRequest(Q request, P response, SsResponse<String> ssResponse) {
    }

    @Override
    public void onResponseNotSuccess(Q request, P response) {
    }

    public void onEmptyResponse(P response) {
    }

    @Override
    public void onParseResponseError(Q request, P response, Exception e) {

    }

    public void parseExtra(Q request, P response, JSONObject obj) {

    }

    @Override
    public void onProcessLocalQuery(Q request, P response) {

    }

    @Override
    public void onParseLocalQuery(Q request, P response) {

    }
}
