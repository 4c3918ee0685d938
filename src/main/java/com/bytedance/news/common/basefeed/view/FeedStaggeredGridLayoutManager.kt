/*
 * A staggered grid layout manager that remembers the ExtendRecyclerView it is attached to, reports
 * a vertical scroll offset of zero whenever that view's first visible position is 0, and offers a
 * smooth scroll whose speed depends on how far away the target is. The four-argument
 * smoothScrollToPosition clamps the target and uses a scroller queued through
 * setNextSmoothScroller, or else a new FastLinearSmoothScroller. It then starts the scroller and
 * clears the queue, so a queued scroller serves one call. FastLinearSmoothScroller fixes its
 * per-pixel speed once at construction and passes start and stop on to the listener.
 */
package com.bytedance.news.common.basefeed.view

import android.content.Context
import android.graphics.PointF
import android.support.v7.widget.LinearSmoothScroller
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.util.DisplayMetrics

import com.handmark.pulltorefresh.library.recyclerview.ExtendRecyclerView
import com.handmark.pulltorefresh.library.recyclerview.ExtendStaggeredGridLayoutManager
import com.handmark.pulltorefresh.library.recyclerview.SmoothScrollListener

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class FeedStaggeredGridLayoutManager : ExtendStaggeredGridLayoutManager {

    private var mRecyclerView: ExtendRecyclerView? = null
    private var mNextSmoothScroller: RecyclerView.SmoothScroller? = null

    constructor(spanCount: Int, orientation: Int) : super(spanCount, orientation)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun onAttachedToWindow(recyclerView: RecyclerView?) {
        // Only the first ExtendRecyclerView is kept. A plain RecyclerView leaves the field null,
        // so computeVerticalScrollOffset falls back to the superclass.
        if (mRecyclerView == null && recyclerView is ExtendRecyclerView) {
            mRecyclerView = recyclerView
        }
        super.onAttachedToWindow(recyclerView)
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler?) {
        // Cleared on detach so that the next attach can capture a view again.
        mRecyclerView = null
        super.onDetachedFromWindow(view, recycler)
    }

    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int {
        // While the first visible position is 0 the offset is exactly 0, even if that item is
        // partly scrolled off.
        return if (mRecyclerView is ExtendRecyclerView && (mRecyclerView as ExtendRecyclerView).firstVisiblePosition == 0) {
            0
        } else {
            super.computeVerticalScrollOffset(state)
        }
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        super.smoothScrollToPosition(recyclerView, state, position)
    }

    fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int, smoothScrollListener: SmoothScrollListener) {
        // Clamps the target into range: with itemCount 10, a position of 15 becomes 9 and -3
        // becomes 0. With itemCount 0, min gives -1 and max lifts it to 0.
        val position1 = max(min(position, itemCount - 1), 0)
        var scroller = mNextSmoothScroller
        if (scroller == null) {
            scroller = FastLinearSmoothScroller(recyclerView.context, position1, smoothScrollListener)
        }
        // A queued scroller does not know the target, so the target is set here for both kinds. A
        // queued scroller also gets no listener.
        scroller.targetPosition = position1
        startSmoothScroll(scroller)
        setNextSmoothScroller(null)
    }

    fun setNextSmoothScroller(scroller: RecyclerView.SmoothScroller?) {
        mNextSmoothScroller = scroller
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
    }

    private inner class FastLinearSmoothScroller internal constructor(context: Context, position: Int, private var mSmoothScrollListener: SmoothScrollListener?)
        : LinearSmoothScroller(context) {
        /**
         * Computed once in init, so it reflects the first visible position at construction time,
         * not during the scroll.
         */
        private val millisecondsPerPx: Float

        init {
            // Must be set before calculateSpeedPerPixel runs, because that method reads
            // targetPosition.
            targetPosition = position
            val metrics = context.resources.displayMetrics
            millisecondsPerPx = calculateSpeedPerPixel(metrics)
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // Only the first span's first visible position is used.
            val firstPositions = findFirstVisibleItemPositions(null)
            val firstPosition = firstPositions[0]

            // On the next line distance / spanCount is integer division before the division by
            // 12f. With two spans, 121 gives 60 / 12 = 5, so 10 - 5 = 5 ms per inch. From 216
            // onward the result hits the floor of 1.
            val distance = abs(targetPosition - firstPosition)

            //距离越远，每英寸耗时越短，最低为 MIN_MILLISECONDS_PER_INCH
            val speed = max(MAX_MILLISECONDS_PER_INCH - distance / spanCount / 12f, MIN_MILLISECONDS_PER_INCH)

            // Converts milliseconds per inch into milliseconds per pixel: 5 ms per inch at 480 dpi
            // gives about 0.0104 ms per pixel.
            return speed / displayMetrics.densityDpi
        }

        override fun calculateTimeForScrolling(dx: Int): Int {
            // Rounds up, so any nonzero dx takes at least 1 ms: 300 px at 0.0104 gives 3.125,
            // which becomes 4 ms.
            return Math.ceil(Math.abs(dx) * millisecondsPerPx.toDouble()).toInt()
        }

        override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
            // Uses the outer manager's vector, so the direction follows the staggered layout.
            return this@FeedStaggeredGridLayoutManager.computeScrollVectorForPosition(targetPosition)
        }

        override fun onStart() {
            if (mSmoothScrollListener != null) {
                // The listener hears about the start before the base scroller starts.
                mSmoothScrollListener!!.onStart()
            }
            super.onStart()
        }

        override fun onStop() {
            super.onStop()
            if (mSmoothScrollListener != null) {
                // Notified after the base scroller stops, then dropped, so onStop reaches the
                // listener once per scroller.
                mSmoothScrollListener!!.onStop()
                mSmoothScrollListener = null
            }
        }

    }

    companion object {

        /**
         * Milliseconds per inch, so a larger value means a slower scroll.
         */
        private const val MAX_MILLISECONDS_PER_INCH = 10f
        private const val MIN_MILLISECONDS_PER_INCH = 1f
    }
}
