/*
 * Shows the to-do panel as a grid of cards, one per list entry, under a title and an optional
 * notification badge. setData hides the panel when the list is null or empty. Otherwise it picks a
 * column count from the list size, sizes each card to an equal share of the screen width, and
 * colours the badge and cards from the data. Cards with a link get a right arrow and go through
 * onItemClick when tapped.
 */
package com.bytedance.ad.business.main.home.sub.panel

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bytedance.ad.business.main.entity.PanelListItem
import com.bytedance.ad.business.main.entity.Panel
import com.bytedance.ad.crm.R
import com.bytedance.ad.thirdpart.router.RouterManager
import com.bytedance.ad.utils.ScreenUtils
import com.bytedance.ad.utils.hide
import com.bytedance.ad.utils.reportEventWithParams

/**
 * 待办事项Panel
 */
class TodoPanel(context: Context) : FrameLayout(context) {

    init {
        LayoutInflater.from(context).inflate(R.layout.panel_todo, this, true)
    }

    fun setData(panel: Panel) {
        if (panel.list.isNullOrEmpty()) {
            hide()
            return
        }
        findViewById<TextView>(R.id.tv_todo_title).text = panel.title
        val listSize = panel.list?.size
        // With one or two entries there are 2 columns, with three there are 3, with four there are
        // 2 (a 2×2 grid), and with five or more there are 3.
        val columnCount = if (listSize == null || listSize > 2 && listSize != 4) 3 else 2
        // Without notification text, the badge keeps whatever it showed before. A null
        // backgroundColor falls back to the literal, and Color.parseColor throws on an unparsable
        // string.
        if (panel.notification?.text != null) {
            findViewById<TextView>(R.id.tv_notification).text = panel.notification?.text
            findViewById<TextView>(R.id.tv_notification).background =
                GradientDrawable().also {
                    it.cornerRadius = ScreenUtils.dpToPx(11).toFloat()
                    it.setColor(Color.parseColor(panel.notification?.backgroundColor ?: "#F65656"))
                }
        }
        findViewById<GridLayout>(R.id.todo_list).columnCount = columnCount
        findViewById<GridLayout>(R.id.todo_list).removeAllViews()

        panel.list?.forEach {
            val itemView =
                LayoutInflater.from(context)
                    .inflate(R.layout.panel_todo_item_norml, findViewById<GridLayout>(R.id.todo_list), false)
            val layoutParams = itemView.layoutParams
            if (columnCount == 3) {
                // Screen width minus a fixed margin (64dp for three columns, 56dp for two), split
                // evenly. For example, if 64dp is 192px on a 1080px screen, (1080 - 192) / 3 =
                // 296px per card.
                layoutParams.width = (ScreenUtils.getScreenWidth(itemView.context) - ScreenUtils.dpToPx(itemView.context, 64)) / 3
            } else {
                layoutParams.width = (ScreenUtils.getScreenWidth(itemView.context) - ScreenUtils.dpToPx(itemView.context, 56)) / 2
            }
            itemView.layoutParams = layoutParams

            itemView.findViewById<TextView>(R.id.todo_item_title).text = it.title
            itemView.findViewById<TextView>(R.id.todo_item_value).text = it.value
            // Only cards with a non-empty link get the arrow, 2dp of padding and a click listener.
            if (!it.link.isNullOrEmpty()) {
                itemView.findViewById<TextView>(R.id.todo_item_value).setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(itemView.context, R.drawable.icon_arrow_right),
                    null
                )
                itemView.findViewById<TextView>(R.id.todo_item_value).compoundDrawablePadding =
                    ScreenUtils.dpToPx(itemView.context, 2)
                itemView.setOnClickListener { v -> onItemClick(it, v) }
            }
            // A card's own backgroundColor replaces the layout background with a 4dp-rounded fill.
            if (it.backgroundColor != null) {
                itemView.background =
                    GradientDrawable().also { gradientDrawable ->
                        gradientDrawable.setColor(Color.parseColor(it.backgroundColor))
                        gradientDrawable.cornerRadius = ScreenUtils.dpToPx(itemView.context, 4).toFloat()
                    }

            }
            findViewById<GridLayout>(R.id.todo_list).addView(itemView)
        }
    }

    companion object {
        /**
         * Reports the item's log params first, then hands its link to RouterManager.
         */
        private fun onItemClick(item: PanelListItem, v: View) {
            reportEventWithParams(item.logParams)
            RouterManager.handleUrl(item.link)
        }
    }
}
