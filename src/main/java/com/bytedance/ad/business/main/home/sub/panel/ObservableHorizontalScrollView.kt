/*
 * A horizontal scroll view that forwards every scroll-offset change to one optional listener. It
 * can only be constructed with an AttributeSet, as when inflated from XML.
 */
package com.bytedance.ad.business.main.home.sub.panel

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

class ObservableHorizontalScrollView : HorizontalScrollView {
    private var scrollListener: ScrollListener? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    /**
     * Runs the base handling first, then passes the new (l, t) and old (oldl, oldt) offsets to the
     * listener unchanged; with no listener set, only the base behaviour runs.
     */
    public override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        if (scrollListener != null) {
            scrollListener!!.onScrolled(l, t, oldl, oldt)
        }
    }

    fun setScrollListener(listener: ScrollListener) {
        scrollListener = listener
    }

    interface ScrollListener {
        fun onScrolled(l: Int, t: Int, oldl: Int, oldt: Int)
    }
}
