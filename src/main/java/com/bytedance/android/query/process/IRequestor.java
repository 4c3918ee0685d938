/*
 * Performs the request for a query, filling the response and returning an int code.
 */
package com.bytedance.android.query.process;

public interface IRequestor<Q extends QueryRequest, P extends QueryResponse> {
    public int doRequest(Q queryRequest, P queryResponse) throws Throwable;
}
