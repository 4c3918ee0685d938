/*
 * Extends the pull-to-refresh RecyclerView so that it holds either a linear or a staggered-grid
 * layout manager, and sends positioning calls to whichever one is active. Construction installs
 * the linear manager. When the hosting activity provides a shared pool, construction also wraps
 * that pool and registers this view with it. setStaggeredGridLayout swaps in a grid manager and
 * sets the linear field to null, and later methods null-check that field to pick the active
 * manager. The visible-position getters turn -1 results into usable positions, and in grid mode
 * they move the first position back by one row.
 */
package com.bytedance.android.feedayers.view

import android.content.Context
import android.support.v7.widget.LinearSmoothScroller
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import com.bytedance.android.feedayers.utils.ViewUtils
import com.bytedance.news.common.basefeed.view.FeedStaggeredGridLayoutManager
import com.handmark.pulltorefresh.library.recyclerview.IOverScrollProvider
import com.handmark.pulltorefresh.library.recyclerview.MotionRecyclerView

/**
 * 二次封装是出于FeedRecycleView中对于LinearLayoutManager和StaggeredGridLayoutManager做了区分处理的特性,方便调用
 */
class FeedRecyclerView : MotionRecyclerView {

    /**
     * Non-null only while the linear manager is active. Once setStaggeredGridLayout clears it,
     * nothing in this class recreates it.
     */
    private var mLayoutManager: FeedLinearLayoutManager? = null
    /**
     * Kept after it is created, and reused when setStaggeredGridLayout is called again with the
     * same span count and orientation.
     */
    private var mStaggeredGridLayoutManager: FeedStaggeredGridLayoutManager? = null

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int)
            : super(context, attrs, defStyle) {
        init()
    }

    /**
     * Runs from each constructor. If the view's activity is a RecyclerViewPoolProvider that
     * returns a pool, the view gets a WebViewRecyclerViewPool wrapping that pool and registers
     * itself with it. Otherwise the default pool stays.
     */
    private fun init() {
        mLayoutManager = FeedLinearLayoutManager(context)
        // Lets the children go back into the recycled pool when the view is detached from its
        // window.
        mLayoutManager?.recycleChildrenOnDetach = true
        super.setLayoutManager(mLayoutManager)
        val activity = ViewUtils.getActivity(this)
        if (activity is RecyclerViewPoolProvider) {
            val recyclerViewPool = activity.getRecyclerViewPool(true)
            if (null != recyclerViewPool) {
                super.setRecycledViewPool(WebViewRecyclerViewPool(recyclerViewPool))
                recyclerViewPool.attachRecyclerView(this)
            }
        }
    }

    /**
     * A new grid manager is built only when none exists or when the span count or orientation
     * differs. For example, calling (2, VERTICAL) twice reuses the first manager. Either way the
     * linear manager is dropped.
     */
    fun setStaggeredGridLayout(spanCount: Int, orientation: Int) {
        if (mStaggeredGridLayoutManager == null || mStaggeredGridLayoutManager!!.orientation != orientation
                || mStaggeredGridLayoutManager!!.spanCount != spanCount) {
            mStaggeredGridLayoutManager = FeedStaggeredGridLayoutManager(spanCount, orientation)
            // With GAP_HANDLING_NONE, items are not moved around to fill gaps between spans.
            mStaggeredGridLayoutManager!!.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE)
            mLayoutManager = null
            super.setLayoutManager(mStaggeredGridLayoutManager)
        } else {
            mLayoutManager = null
            super.setLayoutManager(mStaggeredGridLayoutManager)
        }
    }

    /**
     * Has an effect only when init installed a WebViewRecyclerViewPool. With any other pool it
     * does nothing.
     */
    fun setPoolParent() {
        val pool = recycledViewPool
        if (pool is WebViewRecyclerViewPool) {
            pool.setParentForPreload(this)
        }
    }

    /**
     * Despite the name, returns the staggered manager in grid mode. It throws if neither manager
     * is set or if the active one is not an IOverScrollProvider.
     */
    val linearLayoutManager: IOverScrollProvider
        get() = (mLayoutManager ?: mStaggeredGridLayoutManager!!) as IOverScrollProvider

    fun setSelectionFromTop(position: Int) {
        setSelectionFromTop(position, 0)
    }

    fun setSelectionFromTop(position: Int, offset: Int) {
        // Does nothing while layout is frozen. Otherwise it stops any running scroll first, so
        // that scroll cannot carry on past the jump.
        if (isLayoutFrozen) {
            return
        }
        stopScroll()
        if (mLayoutManager != null) {
            mLayoutManager!!.scrollToPositionWithOffset(position, offset)
        } else if (mStaggeredGridLayoutManager != null) {
            mStaggeredGridLayoutManager!!.scrollToPositionWithOffset(position, offset)
        }
        awakenScrollBars()
    }

    /**
     * Milliseconds per pixel are 1 / speed / density, so a larger speed scrolls faster. With speed
     * 2 and density 3, each pixel takes about 0.167 ms.
     */
    private fun getSmoothScrollerBySpeed(speed: Float, context: Context): RecyclerView.SmoothScroller {
        return object : LinearSmoothScroller(context) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
                return if (displayMetrics != null) {
                    1.0f / speed / displayMetrics.density
                } else {
                    super.calculateSpeedPerPixel(displayMetrics)
                }
            }
        }
    }

    /**
     * The speed-based scroller is given to the active manager for this one call. It is reset to
     * null in finally, even if the scroll throws, so later smooth scrolls do not reuse it.
     */
    fun smoothScrollToPositionFromTopWithSpeed(position: Int, speed: Float) {
        if (mLayoutManager != null) {
            mLayoutManager!!.setNextSmoothScroller(getSmoothScrollerBySpeed(speed, context))
        } else if (mStaggeredGridLayoutManager != null) {
            mStaggeredGridLayoutManager!!.setNextSmoothScroller(getSmoothScrollerBySpeed(speed, context))
        }
        try {
            smoothScrollToPosition(position)
        } finally {
            if (mLayoutManager == null) {
                mStaggeredGridLayoutManager?.setNextSmoothScroller(null)
            } else {
                mLayoutManager!!.setNextSmoothScroller(null)
            }
        }
    }

    /**
     * A base result of -1 becomes 0. In grid mode the position is moved back by spanCount and
     * clamped at 0: with 2 spans, 5 gives 3 and 1 gives 0.
     */
    override fun getFirstVisiblePosition(): Int {
        var firstVisibilityPosion = super.getFirstVisiblePosition()
        if (firstVisibilityPosion == -1) {
            firstVisibilityPosion = 0
        }
        if (this.layoutManager is FeedStaggeredGridLayoutManager) {
            val far: Int = firstVisibilityPosion - (this.layoutManager as FeedStaggeredGridLayoutManager).spanCount
            return if (far < 0) 0 else far
        }
        return firstVisibilityPosion
    }

    override fun smoothScrollBy(dx: Int, dy: Int) {
        super.smoothScrollBy(dx, dy)
    }

    override fun smoothScrollToPosition(position: Int) {
        super.smoothScrollToPosition(position)
    }

    override fun scrollBy(x: Int, y: Int) {
        super.scrollBy(x, y)
    }

    override fun scrollToPosition(position: Int) {
        super.scrollToPosition(position)
    }

    /**
     * When the base returns -1, the value is estimated as first visible plus child count minus
     * one. First 4 with 6 children gives 9; no children gives -1.
     */
    override fun getLastVisiblePosition(): Int {
        val lastVisibilityPosition = super.getLastVisiblePosition()
        return if (lastVisibilityPosition == -1) {
            this.firstVisiblePosition + this.childCount - 1
        } else lastVisibilityPosition
    }

    //判断最后一个item是否已经可见
    val isAtBottom: Boolean
        get() {
            val itemCount = adapter?.itemCount ?: 0
            val lastVisibleItemPosition = lastVisiblePosition
            // With 10 items, a last position of 9 gives true. With no children the last position
            // is -1, so the result is false.
            return lastVisibleItemPosition >= itemCount - 1 && lastVisibleItemPosition >= 0
        }

    val isAtTop: Boolean
        get() {
            val firstVisibleItemPosition = firstVisiblePosition
            // Also true when there are no children, because -1 is mapped to 0. In grid mode it is
            // true whenever the base first position is at most spanCount.
            return firstVisibleItemPosition == 0
        }

    /**
     * Returns the child just below the headers while first <= headerCount, at child index
     * headerCount - first. For example, 2 headers with first 1 gives child 1; in any other case
     * the result is null.
     */
    fun findTopNotHeaderView(): View? {
        val layoutManager = this.layoutManager
        if (null != layoutManager) {
            val first = firstVisiblePosition
            val headerCount = headerViewsCount
            if (first <= headerCount) {
                return layoutManager.getChildAt(headerCount - first)
            }
        }
        return null
    }
}
