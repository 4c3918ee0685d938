/*
 * Builds the tab cells in init from the titles array, and the index in that array is the position
 * used by clicks, selectTab, setUnreadCount and getUnreadText. Each cell stacks a title TextView
 * and a badge TextView in a FrameLayout. A click only calls the listener; the highlight changes
 * only when the caller then calls selectTab.
 */
package com.bytedance.ad.widget.tab

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.ad.crm.R

/**
 * 首页底部四个 tab（首页、消息、销售、我的），每个 tab 带未读角标：
 * 角标数 > 0 显示数字，-1 显示红点，0 隐藏
 */
class HomeTabGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val titles = intArrayOf(R.string.main_tab_home, R.string.main_tab_message, R.string.main_tab_sale, R.string.main_tab_mine)
    private val tabViews = ArrayList<TextView>()
    private val badgeViews = ArrayList<TextView>()
    private var onTabClick: ((Int) -> Unit)? = null
    /**
     * Stores the last position passed to selectTab, without a range check.
     */
    private var selected = 0

    init {
        orientation = HORIZONTAL
        titles.forEachIndexed { index, title ->
            val cell = FrameLayout(context)
            val tab = TextView(context).apply {
                setText(title)
                gravity = Gravity.CENTER
                textSize = 12f
            }
            val badge = TextView(context).apply {
                setBackgroundResource(R.drawable.main_badge_background)
                setTextColor(resources.getColor(android.R.color.white))
                textSize = 10f
                gravity = Gravity.CENTER
                visibility = View.GONE
                // as the list's unread badge (item_channel): at least 16dp round, the count 4dp in
                val dp = resources.displayMetrics.density
                minWidth = (16 * dp).toInt()
                minHeight = (16 * dp).toInt()
                setPadding((4 * dp).toInt(), 0, (4 * dp).toInt(), 0)
            }
            cell.addView(tab, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            // The badge sits at the top and is centred horizontally. The 24 dp left margin moves
            // it right of the centre, toward the end of the title.
            cell.addView(badge, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.TOP or Gravity.CENTER_HORIZONTAL).apply { leftMargin = (24 * resources.displayMetrics.density).toInt() })
            // Each cell's listener captures its own index, so the callback receives the tab
            // position.
            cell.setOnClickListener { onTabClick?.invoke(index) }
            // A width of 0 with a weight of 1 gives every cell the same share of the row.
            addView(cell, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
            tabViews.add(tab)
            badgeViews.add(badge)
        }
        // Tab 0 starts highlighted.
        selectTab(0)
    }

    fun setOnTabClick(listener: (Int) -> Unit) {
        onTabClick = listener
    }

    /**
     * A position outside the tabs greys every title but is still stored as the selection.
     */
    fun selectTab(position: Int) {
        selected = position
        tabViews.forEachIndexed { index, tab ->
            tab.setTextColor(resources.getColor(if (index == position) R.color.main_brand_blue else R.color.main_text_secondary))
        }
    }

    fun getSelectedTab(): Int = selected

    fun setUnreadCount(position: Int, count: Int) {
        // A position with no badge is ignored.
        val badge = badgeViews.getOrNull(position) ?: return
        when {
            count > 0 -> {
                // Counts above 99 are capped, so 150 shows as "99+".
                badge.text = if (count > 99) "99+" else count.toString()
                badge.visibility = View.VISIBLE
            }
            count < 0 -> {
                // A negative count shows an empty badge, which its 16 dp minimum size turns into a
                // dot.
                badge.text = ""
                badge.visibility = View.VISIBLE
            }
            else -> badge.visibility = View.GONE
        }
    }

    /**
     * Returns null for a hidden badge or an unknown position, and an empty text for a dot badge.
     */
    fun getUnreadText(position: Int): CharSequence? =
        badgeViews.getOrNull(position)?.takeIf { it.visibility == View.VISIBLE }?.text
}
