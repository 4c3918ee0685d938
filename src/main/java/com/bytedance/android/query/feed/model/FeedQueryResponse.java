/*
 * Holds the result of one feed query: the typed payload kept by the superclass, the raw response
 * text that AbsApiExecuteQueryState hands to its parser, and request metadata.
 */
package com.bytedance.android.query.feed.model;

import android.support.annotation.NonNull;

import com.bytedance.android.query.process.QueryResponse;

public class FeedQueryResponse<T extends FeedResponseParams> extends QueryResponse<T> {
    public int requestType;
    public String response;

    public String originUrl;

    public String categoryName;

    public FeedQueryResponse(@NonNull T data) {
        super(data);
    }

    /**
     * Overridden only to narrow the return type to T and mark it non-null.
     */
    @NonNull
    @Override
    public T getData() {
        return super.getData();
    }
}
