// Stand-in for the query-process SDK's response base: the data a query produced and whether it
// succeeded, with the context it was made in.
package com.bytedance.android.query.process;

import android.content.Context;

public class QueryResponse<T> {
    private final T data;
    private boolean ok;
    private Context context;

    public QueryResponse(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
