/*
 * Limits the app bar's scroll to the amount by which the app bar plus the list's laid-out rows
 * exceed the coordinator layout, and recolors the header while it scrolls. onLayoutChild records
 * parent and app bar heights and sets scrollRange, updateScrollRange recomputes it from a given
 * list with those heights, and a(i) clamps its argument to the range before passing it to the
 * superclass. onNestedPreScroll lets the superclass scroll, then blends the background of the app
 * bar, and of the view given through setStateBarView, by how far the app bar has moved. Each
 * method first offers its call to PatchProxy.
 */
package com.bytedance.ad.business.main.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ad.utils.ColorBlendUtils
import com.bytedance.ad.crm.R
import com.bytedance.ad.widget.CustomerRecyclerView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

class HomeHeaderScrollBehavior(private val mContext: Context, attrs: AttributeSet?) : AppBarLayout.Behavior(mContext, attrs) {
    /**
     * Null until setStateBarView is called, in which case only the app bar is recolored.
     */
    private var stateBarView: View? = null
    private var parentHeight = 0
    private var appBarHeight = 0
    private var scrollRange = 0

    fun setStateBarView(stateBarView: View) {
        if (PatchProxy.proxy(arrayOf<Any>(stateBarView), this, changeQuickRedirect, false, 1021).isSupported) {
            return
        }
        this.stateBarView = stateBarView
    }

    // Keeps the offset within the part of the content that does not fit in the parent
    override fun a(i: Int): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any>(i), this, changeQuickRedirect, false, 1023)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // A zero range or an argument whose magnitude reaches the range passes -scrollRange: with
        // range 200, -150 stays -150 while -250 becomes -200.
        return if (scrollRange != 0 && Math.abs(i) < scrollRange) {
            super.a(i)
        } else super.a(-scrollRange)
    }

    override fun onLayoutChild(parent: CoordinatorLayout, abl: AppBarLayout, layoutDirection: Int): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any>(parent, abl, layoutDirection), this, changeQuickRedirect, false, 1020)
        if (result.isSupported) {
            return result.result as Boolean
        }
        parentHeight = parent.measuredHeight
        appBarHeight = abl.measuredHeight
        val childCount = parent.childCount
        var contentHeight = appBarHeight
        for (i in 0 until childCount) {
            val childAt = parent.getChildAt(i)
            if (childAt is RecyclerView) {
                contentHeight += getChildrenHeight(childAt)
                break
            }
        }
        // The content height minus the parent height, floored at 0; for parent 1000, app bar 300
        // and rows of 900 it is 200.
        scrollRange = if (contentHeight > parentHeight) contentHeight - parentHeight else 0
        return super.onLayoutChild(parent, abl, layoutDirection)
    }

    fun updateScrollRange(recyclerView: CustomerRecyclerView) {
        if (PatchProxy.proxy(arrayOf<Any>(recyclerView), this, changeQuickRedirect, false, 1024).isSupported) {
            return
        }
        val contentHeight = getChildrenHeight(recyclerView) + appBarHeight
        scrollRange = if (contentHeight > parentHeight) contentHeight - parentHeight else 0
    }

    /**
     * Only attached rows are summed, and the sum is capped at parentHeight, which is 0 before the
     * first layout.
     */
    private fun getChildrenHeight(recyclerView: RecyclerView): Int {
        val result = PatchProxy.proxy(arrayOf<Any>(recyclerView), this, changeQuickRedirect, false, 1025)
        if (result.isSupported) {
            return result.result as Int
        }
        var height = 0
        val childCount = recyclerView.childCount
        for (i in 0 until childCount) {
            val childAt = recyclerView.getChildAt(i)
            height += childAt.measuredHeight
        }
        return Math.min(parentHeight, height)
    }

    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: AppBarLayout, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(coordinatorLayout, child, target, dx, dy, consumed, type), this, changeQuickRedirect, false, 1022).isSupported) {
            return
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        // Read after the superclass call, so the fraction uses the position after this scroll
        // step.
        val offset = child.y
        // The app bar must hold a CollapsingToolbarLayout with id scroll_first and a LinearLayout
        // with id scroll_second, or this cast throws.
        val firstHeaderView = child.findViewById<View>(R.id.scroll_first) as CollapsingToolbarLayout
        val secondHeaderView = child.findViewById<View>(R.id.scroll_second) as LinearLayout
        val totalScrollRange = firstHeaderView.measuredHeight + secondHeaderView.measuredHeight
        // Fades the header background from the primary color to white while scrolling
        val scrollFraction = Math.abs(offset / totalScrollRange)
        val blendColor = ColorBlendUtils.blend(getColor(mContext, R.color.appPrimary), getColor(mContext, R.color.color_white), scrollFraction)
        child.setBackgroundColor(blendColor)
        if (stateBarView != null) {
            stateBarView!!.setBackgroundColor(blendColor)
        }
    }

    private fun getColor(context: Context, colorRes: Int): Int {
        val result = PatchProxy.proxy(arrayOf<Any>(context, colorRes), this, changeQuickRedirect, false, 1026)
        if (result.isSupported) {
            return result.result as Int
        }
        return ContextCompat.getColor(context, colorRes)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
