// Stand-in for the pull-to-refresh library's staggered grid layout manager (the library's fork is
// not served): tells its over-scroll listeners of the part of a scroll that went past the grid's
// end.
package com.handmark.pulltorefresh.library.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExtendStaggeredGridLayoutManager extends StaggeredGridLayoutManager implements IOverScrollProvider {
    private final List<OverScrollListener> overScrollListeners = new CopyOnWriteArrayList<>();

    public ExtendStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public ExtendStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void addOverScrollListener(OverScrollListener listener) {
        overScrollListeners.add(listener);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        if (scrolled != dy) {
            for (OverScrollListener listener : overScrollListeners) {
                listener.overScrollVerticallyBy(dy - scrolled);
            }
        }
        return scrolled;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        if (scrolled != dx) {
            for (OverScrollListener listener : overScrollListeners) {
                listener.overScrollHorizontallyBy(dx - scrolled);
            }
        }
        return scrolled;
    }
}
