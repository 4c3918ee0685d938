package com.bytedance.article.common.ui

import android.content.Context
import android.view.View
import android.widget.ImageView

/**
 * 提供了各子类实现的接口
 */
interface IDiggViewWrapper {

    /**
     * 初始化diggLayout的子控件
     */
    fun initDiggView(context: Context, isNight: Boolean)

    /**
     * 确定diggView的真实宽高
     */
    fun measureDiggView(expectWidth: Int, expectHeight: Int)

    /**
     * @param isNight 是否夜间模式
     */
    fun refreshDiggView(isNight: Boolean)

    /**
     * 点击事件处理
     */
    fun handleClick(refView: View, x: Float, y: Float)

    /**
     * 返回持有的view
     *
     * @return 当前正在展示的ImageView
     */
    fun getDiggView(): ImageView?
}
