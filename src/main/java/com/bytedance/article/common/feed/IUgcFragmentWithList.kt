/*
 * Contract a fragment with a RecyclerView exposes so callers can refresh it and restyle its
 * footer, no-data view, warning view and background. refreshList defaults isImplicitRefresh to
 * false.
 */
package com.bytedance.article.common.feed

import android.support.v7.widget.RecyclerView

interface  IUgcFragmentWithList {

    //获取列表对象
    fun getListView(): RecyclerView

    //刷新列表
    fun refreshList(url: String, isImplicitRefresh: Boolean = false)

    //设置没有更多数据的视图距离顶部位置
    fun setNoDataViewMarginTop(margin: Int)

    //设置底部背景色
    fun updateFooterBackgroundColor(color: Int)

    //更新底部文字容器边距
    fun updateFooterTextContainerMargin(topMargin: Int, bottomMargin: Int)

    //设置fragment整体背景色
    fun updateFragmentAllBackgroundColor(color: Int)

    //改变warningView高度
    fun updateWarningViewHeight(height: Int)
}
