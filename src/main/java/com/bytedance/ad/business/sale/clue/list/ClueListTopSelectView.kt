/*
 * Builds a horizontal row of equal-width text tabs from a string array and keeps one of them
 * highlighted as a single-choice filter. setContents creates one TextView per item, each styled by
 * updateItemStyle with a rounded GradientDrawable. A tap on a different tab restyles the old and
 * new tab and then reports the new index to the listener set by setOnClueFilterItemClick.
 * selectedIndex is both the highlighted item and the child position used to find it again, so
 * child order must match item order. Each method first offers its arguments to PatchProxy and
 * skips its own body when the result is supported.
 */
package com.bytedance.ad.business.sale.clue.list

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bytedance.ad.utils.ScreenUtils
import com.bytedance.ad.crm.R
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect

class ClueListTopSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // 当前选中的筛选项索引
    private var selectedIndex = 0

    // 筛选项点击监听
    private var filterItemListener: OnFilterItemClickListener? = null

    /**
     * Tabs run left to right inside 16dp of padding on each side.
     */
    init {
        orientation = HORIZONTAL
        // 设置内边距
        setPadding(ScreenUtils.dpToPx(16), 0, ScreenUtils.dpToPx(16), 0)
    }


    /**
     * 设置筛选内容
     * @param items 筛选选项数组
     * @param defaultIndex 默认选中的索引
     */
    fun setContents(items: Array<String>, defaultIndex: Int = 0) {
        // defaultIndex is stored before any view is made so each tab's first style compares
        // against it; an index outside the array leaves no tab highlighted.
        if (PatchProxy.proxy(arrayOf<Any?>(items, defaultIndex),
                this, patchRedirect, false, 2171).isSupported) {
            return
        }
        selectedIndex = defaultIndex

        // 添加筛选项
        items.forEachIndexed { index, text ->
            val itemView = createItemView(text, index)
            // Tabs are appended after any existing children, so calling this again adds more tabs
            // instead of replacing them.
            addView(itemView)
        }
    }

    /**
     * 创建单个筛选项视图
     */
    private fun createItemView(text: String, index: Int): TextView {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(text, index),
                this, patchRedirect, false, 2173)
        if (result.isSupported) {
            return result.result as TextView
        }
        // Width 0 with weight 1 shares the row width equally among tabs; height is a fixed 30dp.
        val textView = TextView(context).apply {
            this.text = text
            textSize = 14f
            gravity = Gravity.CENTER

            // 设置布局属性
            val params = LayoutParams(
                0,
                ScreenUtils.dpToPx(30)
            ).apply {
                weight = 1f
                // E.g. with three tabs, the first has no margin and the second and third each get
                // 12dp on the left, giving 12dp gaps.
                if (index != 0) {
                    // 第2项及以后左边距12dp
                    setMargins(ScreenUtils.dpToPx(12), 0, 0, 0)
                }
            }
            layoutParams = params

            // 设置初始样式
            updateItemStyle(this, selectedIndex == index)

            // 设置点击事件
            setOnClickListener {
                if (PatchProxy.proxy(arrayOf<Any?>(it),
                                this, patchRedirect, false, 2167).isSupported) {
                    return@setOnClickListener
                }
                // index is captured per tab, so each tab reports its own array position.
                val clickedIndex = index
                updateSelection(clickedIndex, it as TextView)
            }
        }
        return textView
    }

    /**
     * 更新选中状态
     */
    private fun updateSelection(index: Int, textView: TextView) {
        if (PatchProxy.proxy(arrayOf<Any?>(index, textView),
                        this, patchRedirect, false, 2175).isSupported) {
            return
        }
        // Tapping the tab that is already selected changes nothing and fires no callback.
        if (index == selectedIndex) return

        // 重置之前选中的项
        val previousSelected = getChildAt(selectedIndex) as TextView
        // The old tab is looked up by child position, which relies on the children being exactly
        // the tabs in order.
        updateItemStyle(previousSelected, false)

        // 设置新的选中项
        updateItemStyle(textView, true)
        // The state is updated before the callback runs, so the listener is told only after the
        // new highlight is drawn.
        selectedIndex = index

        // 触发回调
        filterItemListener?.onItemClick(index)
    }

    /**
     * 更新筛选项样式
     * @param textView 目标TextView
     * @param isSelected 是否选中
     */
    private fun updateItemStyle(textView: TextView, isSelected: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(textView, (if (isSelected) 1 else 0).toByte()),
                        this, patchRedirect, false, 2176).isSupported) {
            return
        }
        // Selected tabs get white text on blue_1; the others get black_2 text on appPrimary.
        if (isSelected) {
            // 选中状态：白色文字
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_white))
            textView.background = createBackground(R.color.blue_1)
        } else {
            // 未选中状态：黑色文字
            textView.setTextColor(ContextCompat.getColor(context, R.color.black_2))
            textView.background = createBackground(R.color.appPrimary)
        }
    }

    /**
     * 创建背景GradientDrawable
     * @param colorRes 颜色资源ID
     */
    private fun createBackground(colorRes: Int): GradientDrawable {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(colorRes), this,
                patchRedirect, false, 2168)
        if (result.isSupported) return result.result as GradientDrawable
        // Each call makes a new drawable, so tabs never share one mutable background; the radius
        // is 4dp converted to pixels.
        return GradientDrawable().apply {
            cornerRadius = ScreenUtils.dpToPx(4).toFloat() // 4dp圆角
            setColor(ContextCompat.getColor(context, colorRes))
        }
    }

    /**
     * 设置筛选项点击监听
     */
    fun setOnClueFilterItemClick(listener: OnFilterItemClickListener) {
        if (PatchProxy.proxy(arrayOf<Any?>(listener),
                        this, patchRedirect, false, 2170).isSupported) {
            return
        }
        // Holds one listener; a later call replaces the earlier one. Taps made before any listener
        // is set still move the highlight.
        filterItemListener = listener
    }

    /**
     * 筛选项点击回调接口
     */
    interface OnFilterItemClickListener {
        /**
         * index is the zero-based position in the array passed to setContents.
         */
        fun onItemClick(index: Int)
    }

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

}
