// Stand-in for the pull-to-refresh library's recycler view container (the library's fork is not
// served): a PullToRefreshBase around an ExtendRecyclerView that the subclass makes, pulled from
// the start while the list is scrolled to its top and from the end while it is at its bottom.
package com.handmark.pulltorefresh.library.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

public abstract class PullToRefreshRecyclerViewBase<T extends ExtendRecyclerView> extends PullToRefreshAdapterViewBase<T> {

    public PullToRefreshRecyclerViewBase(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshRecyclerViewBase(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshRecyclerViewBase(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
    }

    protected abstract T onCreateRefreshableView(Context context, AttributeSet attrs);

    @Override
    protected final T createRefreshableView(Context context, AttributeSet attrs) {
        return onCreateRefreshableView(context, attrs);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return !getRefreshableView().canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return !getRefreshableView().canScrollVertically(1);
    }

    /** Sets the one scroll listener of the list, in place of the one set before. */
    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        getRefreshableView().clearOnScrollListeners();
        getRefreshableView().addOnScrollListener(listener);
    }
}
