/*
 * Tracks which adapter positions of a RecyclerView using a LinearLayoutManager are on screen and
 * reports each change as appear and disappear calls to an OnItemVisibilityListener. Two sources
 * feed the same state: a RecyclerView scroll listener and an optional ViewTreeObserver
 * scroll-changed listener. Both read the first and last visible positions while the list is on
 * screen and pass them to updateVisibleRange. That method compares the new inclusive range with
 * firstVisible and lastVisible and then stores it, so every item in the first range seen is
 * reported as appearing.
 */
package com.bytedance.ies.xelement

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver.OnScrollChangedListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class VisibleItemTracker {
    /**
     * -1 means no range has been stored yet; lastVisible is meaningful only after firstVisible has
     * been set.
     */
    private var firstVisible = -1
    private var lastVisible = 0

    private var scrollChangedListener: OnScrollChangedListener? = null

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int
        ) {
            super.onScrolled(recyclerView, dx, dy)
            // Scrolls while the list is hidden or off screen are ignored, so the stored range can
            // lag until the next visible scroll.
            if (!isViewVisible(recyclerView)) {
                return
            }
            // Requires a LinearLayoutManager: any other non-null manager type makes this cast
            // throw, while a null manager skips the update.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
            layoutManager?.let {
                val first = layoutManager.findFirstVisibleItemPosition()
                val last = layoutManager.findLastVisibleItemPosition()
                // NO_POSITION comes back when nothing is laid out; such a range is dropped and the
                // stored range stays as it was.
                if (first == RecyclerView.NO_POSITION || last - first < 0) return
                updateVisibleRange(first, last)
            }
        }
    }

    /**
     * Every notification goes through ?., so nothing is reported while this is null, although the
     * stored range still updates.
     */
    private var visibilityListener: OnItemVisibilityListener? = null

    /**
     * Compares the new visible range with the previous one and reports the
     * items that appeared or disappeared.
     */
    private fun updateVisibleRange(first: Int, last: Int) {
        if (last - first < 0) {
            return
        }
        // initial
        if (firstVisible == -1) {
            // No earlier range exists to compare against, so each position from first to last is
            // reported as appearing.
            firstVisible = first
            lastVisible = last
            for (position in first..last) {
                visibilityListener?.onItemAppear(position)
            }
        } else if (first > lastVisible || last < firstVisible) {
            // The new range does not overlap the old one, so every old item is gone and every
            // new item appears.
            for (position in firstVisible..lastVisible) {
                visibilityListener?.onItemDisappear(position)
            }
            for (position in first..last) {
                visibilityListener?.onItemAppear(position)
            }
            firstVisible = first
            lastVisible = last
        } else {
            // For example, old range 3..7 and new range 5..9 report 3 and 4 as disappearing; old
            // 3..7 and new 1..5 report 1 and 2 as appearing.
            if (first != firstVisible) {
                if (first > firstVisible) {
                    for (position in firstVisible until first) {
                        visibilityListener?.onItemDisappear(position)
                    }
                } else {
                    for (position in first until firstVisible) {
                        visibilityListener?.onItemAppear(position)
                    }
                }
                firstVisible = first
            }
            // The loops run over last..lastVisible but report position + 1, so the edge item that
            // stays visible is skipped: old 3..7 to new 5..9 reports 8 and 9 appearing, and old
            // 3..7 to new 1..5 reports 6 and 7 disappearing.
            if (last != lastVisible) {
                if (last > lastVisible) {
                    for (position in lastVisible until last) {
                        visibilityListener?.onItemAppear(position + 1)
                    }
                } else {
                    for (position in last until lastVisible) {
                        visibilityListener?.onItemDisappear(position + 1)
                    }
                }
                lastVisible = last
            }
        }
    }

    fun attachScrollListener(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(scrollListener)
    }

    fun attachScrollChangedListener(recyclerView: RecyclerView) {
        // The instance is kept in a field so detachScrollChangedListener can remove the same
        // object it added.
        scrollChangedListener = ScrollChangedListener(recyclerView, this)
        recyclerView.viewTreeObserver?.addOnScrollChangedListener(scrollChangedListener)
    }

    fun detachScrollChangedListener(recyclerView: RecyclerView) {
        // Removes the stored instance from this RecyclerView's view tree observer, then clears the
        // reference.
        recyclerView.viewTreeObserver?.removeOnScrollChangedListener(
                scrollChangedListener
        )
        scrollChangedListener = null
    }

    private class ScrollChangedListener(
            private val recyclerView: RecyclerView,
            private val tracker: VisibleItemTracker
    ) : OnScrollChangedListener {
        override fun onScrollChanged() {
            // Uses the same on-screen gate as the scroll listener, but the safe cast here means
            // other layout manager types are skipped instead of throwing.
            if (!isViewVisible(recyclerView)) {
                return
            }
            (recyclerView.layoutManager as? LinearLayoutManager)?.let {
                val first = it.findFirstVisibleItemPosition()
                val last = it.findLastVisibleItemPosition()
                if (first == RecyclerView.NO_POSITION || last - first < 0) return
                tracker.updateVisibleRange(first, last)
            }
        }
    }

    interface OnItemVisibilityListener {
        /**
         * called when the item appears.
         *
         * @param index appear item position
         */
        fun onItemAppear(index: Int)

        /**
         * called when the item disappears.
         *
         * @param index disappear item position
         */
        fun onItemDisappear(index: Int)
    }

    companion object {
        /**
         * A view counts as visible only if its visibility is VISIBLE and getGlobalVisibleRect
         * reports some part of it on screen; a null view counts as not visible.
         */
        private fun isViewVisible(view: View?): Boolean {
            view?.let {
                if (it.visibility == View.VISIBLE) {
                    return it.getGlobalVisibleRect(Rect())
                }
            }
            return false
        }
    }
}
