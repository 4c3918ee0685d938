// Stand-in for the query-process SDK's request base: a request is ok until a step marks it failed.
package com.bytedance.android.query.process;

public class QueryRequest {
    private boolean ok = true;

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }
}
