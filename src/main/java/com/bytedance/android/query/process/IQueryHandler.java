/*
 * Hooks around one query: a params step answering with a boolean, calls before and after the
 * network request, and callbacks for parse errors, unsuccessful responses and local query
 * processing and parsing.
 */
package com.bytedance.android.query.process;

import com.bytedance.retrofit2.SsResponse;

public interface IQueryHandler<Q extends QueryRequest, P extends QueryResponse> {
    boolean buildParams(Q requestParams);

    void beforeRequest(Q requestParams, P requestResponse);

    void afterRequest(Q requestParams, P requestResponse, SsResponse<String> response);

    void onParseResponseError(Q requestParams, P requestResponse, Exception e);

    void onResponseNotSuccess(Q requestParams, P requestResponse);

    void onProcessLocalQuery(Q requestParams, P requestResponse);

    void onParseLocalQuery(Q requestParams, P requestResponse);
}
