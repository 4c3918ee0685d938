package com.ss.android.ugc.slice.provider

import android.support.annotation.LayoutRes
import android.view.View

/**
 * Two separate reuse caches, one keyed by layout id and one by string tag; getters may return
 * null.
 */
interface ISliceViewProvider {
    /**
     * 获取按照 layoutRes 来接的可复用 View
     * Return Reusable View by layoutRes
     */
    fun getSliceCacheView(@LayoutRes layoutId: Int): View?

    /**
     * 通过 layoutRes 缓存 View
     * set Reusable View by layoutRes
     */
    fun putSliceView(@LayoutRes layoutId: Int, sliceView: View)

    /**
     * 获取 Tag 存取的可复用 View
     * get Reusable View by tag
     */
    fun getCustomCacheView(tag: String): View?

    /**
     * 通过 tag 将 SliceView 存入可复用集合
     * put reusable View by tag
     */
    fun putCustomSliceView(tag: String, sliceView: View)
}
