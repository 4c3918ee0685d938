// Stand-in for the pull-to-refresh library's linear layout manager (the library's fork is not
// served): tells its over-scroll listeners of the part of a scroll that went past the list's end,
// and smooth-scrolls to a position telling a listener when it starts and stops.
package com.handmark.pulltorefresh.library.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExtendLinearLayoutManager extends LinearLayoutManager implements IOverScrollProvider {
    private final List<OverScrollListener> overScrollListeners = new CopyOnWriteArrayList<>();

    public ExtendLinearLayoutManager(Context context) {
        super(context);
    }

    public ExtendLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public ExtendLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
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

    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position,
                                       final SmoothScrollListener smoothScrollListener) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected void onStart() {
                super.onStart();
                if (smoothScrollListener != null) {
                    smoothScrollListener.onStart();
                }
            }

            @Override
            protected void onStop() {
                super.onStop();
                if (smoothScrollListener != null) {
                    smoothScrollListener.onStop();
                }
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
