/*
 * Parses an input into the given response for the given request, returning an int code.
 */
package com.bytedance.android.query.process;

public interface IQueryParser<Q extends QueryRequest, P extends QueryResponse, I> {
    int parseResponse(I input, Q queryRequest, P queryResponse) throws Throwable;
}
