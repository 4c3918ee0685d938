/*
 * Limits how far the app bar can scroll to the height by which the app bar plus the list's
 * laid-out rows exceed the coordinator layout. onLayoutChild records the parent and app bar
 * heights and computes scrollRange, updateScrollRange recomputes it from a given list using those
 * recorded heights, and setTopAndBottomOffset clamps every offset to it. updateScrollRange
 * therefore needs an earlier layout pass. Each method first offers its call to PatchProxy and
 * returns the proxy's result when it is supported.
 */
package com.bytedance.ad.business.main.detaildata

import android.content.Context
import android.util.AttributeSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ad.widget.CustomerRecyclerView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.android.material.appbar.AppBarLayout

class SaleDataHeaderBehavior : AppBarLayout.Behavior {
    private var parentHeight = 0
    private var appBarHeight = 0
    private var scrollRange = 0

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    // Keeps the offset within the part of the content that does not fit in the parent
    override fun setTopAndBottomOffset(offset: Int): Boolean {
        val patchRedirect = PatchProxy.proxy(arrayOf<Any>(offset), this, changeQuickRedirect, false, 893)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as Boolean
        }
        // An offset whose magnitude reaches scrollRange is replaced by -scrollRange. For example,
        // range 200 and offset = -250 give -200, and range 0 always passes 0.
        return if (Math.abs(offset) < scrollRange) {
            super.setTopAndBottomOffset(offset)
        } else super.setTopAndBottomOffset(-scrollRange)
    }

    override fun onLayoutChild(parent: CoordinatorLayout, abl: AppBarLayout, layoutDirection: Int): Boolean {
        val patchRedirect = PatchProxy.proxy(arrayOf<Any>(parent, abl, layoutDirection), this, changeQuickRedirect, false, 892)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as Boolean
        }
        parentHeight = parent.measuredHeight
        appBarHeight = abl.measuredHeight
        val childCount = parent.childCount
        var contentHeight = appBarHeight
        // Only the first RecyclerView child counts; the loop stops there.
        for (i in 0 until childCount) {
            val childAt = parent.getChildAt(i)
            if (childAt is RecyclerView) {
                contentHeight += getChildrenHeight(childAt)
                break
            }
        }
        // For example, parent 1000, app bar 300 and rows totalling 900 give content 1200 and a
        // range of 200; content that fits gives 0.
        scrollRange = Math.max(0, contentHeight - parentHeight)
        return super.onLayoutChild(parent, abl, layoutDirection)
    }

    private fun getChildrenHeight(recyclerView: RecyclerView): Int {
        val patchRedirect = PatchProxy.proxy(arrayOf<Any>(recyclerView), this, changeQuickRedirect, false, 894)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as Int
        }
        var height = 0
        val childCount = recyclerView.childCount
        for (i in 0 until childCount) {
            val childAt = recyclerView.getChildAt(i)
            height += childAt.measuredHeight
        }
        // Sums only the rows currently attached to the list, capped at the parent height, so a
        // long list adds at most one parent height.
        return Math.min(parentHeight, height)
    }

    fun updateScrollRange(recyclerView: CustomerRecyclerView) {
        if (PatchProxy.proxy(arrayOf<Any>(recyclerView), this, changeQuickRedirect, false, 895).isSupported) {
            return
        }
        // Before any layout both recorded heights are 0, the row sum is capped at 0, and the range
        // becomes 0.
        scrollRange = Math.max(0, appBarHeight + getChildrenHeight(recyclerView) - parentHeight)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
