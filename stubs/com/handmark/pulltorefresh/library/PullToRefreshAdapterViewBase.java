// Stand-in for the pull-to-refresh library's list container base (the library's fork is not
// served): it adds the listener that hears the container's own scrolling while it is pulled.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class PullToRefreshAdapterViewBase<T extends View> extends PullToRefreshBase<T> {

    public interface OnViewScrollListener {
        void onViewScrollChanged(int l, int t, int oldl, int oldt);
    }

    private OnViewScrollListener onViewScrollListener;

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshAdapterViewBase(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshAdapterViewBase(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
    }

    public void setOnViewScrollListener(OnViewScrollListener listener) {
        onViewScrollListener = listener;
    }

    @Override
    protected void onViewScrollChanged(int l, int t, int oldl, int oldt) {
        if (onViewScrollListener != null) {
            onViewScrollListener.onViewScrollChanged(l, t, oldl, oldt);
        }
    }
}
