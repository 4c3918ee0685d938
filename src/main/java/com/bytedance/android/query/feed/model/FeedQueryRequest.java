/*
 * Carries one feed request: the typed params it was built from, the Android context, and URL
 * builders. Handlers can fill the builders, and AbsPreApiQueryState then builds the final URL from
 * ub.
 */
package com.bytedance.android.query.feed.model;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bytedance.android.query.process.QueryRequest;
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;

public class FeedQueryRequest<T extends FeedRequestParams> extends QueryRequest {
    public static final int TYPE_GET = 1;
    public static final int TYPE_POST = 2;

    /**
     * AbsPreApiQueryState sets base URL plus relative path on this builder and stores its build
     * result as the request URL.
     */
    public UrlBuilder ub = new UrlBuilder();
    public UrlBuilder postExtraUb = new UrlBuilder();
    public int requestType;

    private Context context;

    @NonNull
    private T mParams;


    /**
     * params must not be null, and getParams returns this same object.
     */
    public FeedQueryRequest(@NonNull T params) {
        mParams = params;
    }

    @NonNull
    public T getParams() {
        return mParams;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
