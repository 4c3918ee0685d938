/*
 * Linear layout manager for the feed list that remembers the attached ExtendRecyclerView and
 * reports a scroll offset of 0 whenever the first item is visible. It runs smooth scrolls with a
 * scroller whose speed grows with the distance to the target. A scroller given through
 * setNextSmoothScroller replaces the built-in one for the next smoothScrollToPosition call only.
 */
package com.bytedance.android.feedayers.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.handmark.pulltorefresh.library.recyclerview.ExtendLinearLayoutManager;
import com.handmark.pulltorefresh.library.recyclerview.ExtendRecyclerView;
import com.handmark.pulltorefresh.library.recyclerview.SmoothScrollListener;

public class FeedLinearLayoutManager extends ExtendLinearLayoutManager{

    public FeedLinearLayoutManager(Context context) {
        super(context);
    }

    public FeedLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public FeedLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }


    // manage feed itemView
    private ExtendRecyclerView mRecyclerView;
    /**
     * Keeps only the first ExtendRecyclerView it is attached to; onDetachedFromWindow clears it so
     * a later attach can pick up a new one.
     */
    @Override
    public void onAttachedToWindow(RecyclerView view) {
        if(mRecyclerView == null && view instanceof ExtendRecyclerView) {
            mRecyclerView = (ExtendRecyclerView)view;
        }
        super.onAttachedToWindow(view);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        mRecyclerView = null;
        super.onDetachedFromWindow(view, recycler);
    }

    /**
     * While item 0 is visible the offset is forced to 0, so the list counts as at the top even if
     * that item is partly off screen; otherwise the normal computation is used.
     */
    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        if(mRecyclerView == null || mRecyclerView.getFirstVisiblePosition() != 0) {
            return super.computeVerticalScrollOffset(state);
        } else {
            return 0;
        }
    }


    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position, SmoothScrollListener smoothScrollListener) {
        // Clamps the target into range; with 0 items, min gives -1 and max turns it into 0.
        position = Math.max(Math.min(position, getItemCount() - 1), 0);
        // A pending custom scroller is used instead of the built-in one and does not receive
        // smoothScrollListener.
        RecyclerView.SmoothScroller smoothScroller = mNextSmoothScroller;
        if (smoothScroller == null) {
            smoothScroller = new FastLinearSmoothScroller(recyclerView.getContext(), position, smoothScrollListener);
        }
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
        // Cleared after starting so a custom scroller serves a single call.
        setNextSmoothScroller(null);
    }

    private RecyclerView.SmoothScroller mNextSmoothScroller;
    public void setNextSmoothScroller(RecyclerView.SmoothScroller smoothScroller) {
        mNextSmoothScroller = smoothScroller;
    }

    private class FastLinearSmoothScroller extends LinearSmoothScroller {

        private static final float MILLISECONDS_PER_INCH = 10f;
        private static final float MIN_MILLISECONDS_PER_INCH = 1f;
        /**
         * Computed once in the constructor after setTargetPosition, so the speed reflects the
         * distance when the scroll begins.
         */
        private final float MILLISECONDS_PER_PX;
        private SmoothScrollListener mSmoothScrollListener;

        FastLinearSmoothScroller(Context context, int position, SmoothScrollListener smoothScrollListener) {
            super(context);
            setTargetPosition(position);
            MILLISECONDS_PER_PX = calculateSpeedPerPixel(context.getResources().getDisplayMetrics());
            mSmoothScrollListener = smoothScrollListener;
        }

        @Override
        protected float calculateSpeedPerPixel(final DisplayMetrics displayMetrics) {
            // Milliseconds per inch start at 10 and drop by one for every 12 items between target
            // and first visible item, never below 1. Example: target 60 from position 0 gives 10 -
            // 5 = 5; at 480 dpi that is about 0.0104 ms per pixel, and 1000 px then takes
            // ceil(10.4) = 11 ms.
            float MILLISECONDS_PER_INCH = Math.max(MIN_MILLISECONDS_PER_INCH, FastLinearSmoothScroller.MILLISECONDS_PER_INCH - Math.abs(getTargetPosition() - findFirstVisibleItemPosition()) / 12f);
            return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
        }

        @Override
        protected int calculateTimeForScrolling(final int dx) {
            // Rounding up keeps any nonzero distance at 1 ms or more.
            return (int) Math.ceil(Math.abs(dx) * MILLISECONDS_PER_PX);
        }

        @Override
        public PointF computeScrollVectorForPosition(final int targetPosition) {
            return FeedLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected void onStart() {
            if(mSmoothScrollListener != null) {
                mSmoothScrollListener.onStart();
            }

            super.onStart();
        }

        @Override
        protected void onStop() {
            // The listener is dropped after notifying so each scroller reports onStop once.
            super.onStop();
            if (mSmoothScrollListener != null) {
                mSmoothScrollListener.onStop();
                mSmoothScrollListener = null;
            }
        }

    }
}
