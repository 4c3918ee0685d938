/*
 * Declares the list operations that feed logic calls on its host, so callers need not touch the
 * view directly. These cover refreshing, scrolling and positioning, header and footer control,
 * view geometry, and lifecycle checks.
 */
package com.bytedance.android.feedayers.fragment

import android.arch.lifecycle.LifecycleOwner
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

interface BaseFeedController {

    fun getLifeCycleOwner(): LifecycleOwner?
    fun refreshList(index: Int, changed: Boolean): Int

    fun refreshList()

    fun notifyDataChange()

    fun setSelectionFromTop(position: Int)

    fun setSelectionFromTop(position: Int, offset: Int)

    fun getHeaderViewsCount(): Int

    fun feedSmoothScrollToPosition(position: Int)

    fun addHeaderView(v: View)

    fun getChildAt(index: Int): View?

    fun getChildCount(): Int

    fun getTop(): Int

    fun getBottom(): Int

    fun getHeight(): Int

    fun getViewTreeObserver(): ViewTreeObserver?

    fun getListContainer(): ViewGroup

    fun getAdapterItemCount(): Int

    fun getGlobalVisibleRect(r: Rect): Boolean

    fun getFirstVisiblePosition(): Int

    fun getLastVisiblePosition(): Int

    /**
     * When isFirst is true this gives the first visible position; otherwise it gives the last.
     */
    fun getListVisiblePosition(isFirst: Boolean): Int

    fun postDelayed(action: Runnable, delayMillis: Long): Boolean

    //显示footer loading
    fun showFooterLoading()

    //隐藏footer
    fun hideFooter()

    fun isFragmentActive(): Boolean

    fun isViewValid(): Boolean
}
