// Stand-in for SmartRefreshLayout v1 (not served) under the shrunk member names the sale tab calls;
// it hands the work on to the served v2 layout: b(boolean) load-more switch, e(boolean) refresh
// switch, a(header) refresh header, a(listener) refresh listener, e() start a refresh, b() and f() finish it.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout {
    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartRefreshLayout b(boolean enabled) {
        setEnableLoadMore(enabled);
        return this;
    }

    public SmartRefreshLayout e(boolean enabled) {
        setEnableRefresh(enabled);
        return this;
    }

    public SmartRefreshLayout a(RefreshHeader header) {
        setRefreshHeader(header);
        return this;
    }

    public SmartRefreshLayout a(OnRefreshListener listener) {
        setOnRefreshListener(listener);
        return this;
    }

    public boolean e() {
        return autoRefresh();
    }

    public SmartRefreshLayout b() {
        finishRefresh();
        return this;
    }

    public SmartRefreshLayout f() {
        finishRefresh();
        return this;
    }
}
