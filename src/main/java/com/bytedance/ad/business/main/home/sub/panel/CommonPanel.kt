/*
 * Renders a home-screen panel as a titled grid of icon shortcuts and hides itself when the panel
 * has no items. setData fills in the title, an optional tip popup and an optional colored
 * notification badge. It then inflates one cell per list item into the grid, each a quarter of the
 * screen width after 40dp is taken off. For the "dataAnalysis" panel it first sends a load event
 * carrying the comma-joined item keys. Each call adds a new set of cells without clearing the
 * grid.
 */
package com.bytedance.ad.business.main.home.sub.panel

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.TextView
import com.bytedance.ad.business.main.entity.Panel
import com.bytedance.ad.business.main.entity.PanelListItem
import com.bytedance.ad.business.main.entity.PanelTip
import com.bytedance.ad.crm.R
import com.bytedance.ad.thirdpart.router.RouterManager
import com.bytedance.ad.thirdpart.tracking.EventTracker
import com.bytedance.ad.utils.FrescoImageLoader
import com.bytedance.ad.utils.ScreenUtils
import com.bytedance.ad.utils.hide
import com.bytedance.ad.utils.reportEventWithParams
import com.bytedance.ad.utils.setQuestionIcon
import com.bytedance.ad.widget.tips.TipPopup
import com.facebook.drawee.view.SimpleDraweeView

class CommonPanel(context: Context) : FrameLayout(context) {

    init {
        LayoutInflater.from(context).inflate(R.layout.panel_common, this, true)
    }

    fun setData(panel: Panel, scope: String) {
        // A null or empty list hides the panel before anything else runs, so no title is set and
        // no analytics event is sent.
        if (panel.list.isNullOrEmpty()) {
            hide()
            return
        }
        if (panel.key == "dataAnalysis") {
            EventTracker.newEvent("flyfish_app_analysis_load")
                .addString("scope", scope)
                .addString("analysis_types", buildAnalysisTypes(panel))
                .send()
        }

        findViewById<TextView>(R.id.tv_common_title).text = panel.title

        panel.tip?.let { tip ->
            findViewById<TextView>(R.id.tv_common_title).setQuestionIcon(true)
            findViewById<TextView>(R.id.tv_common_title).setOnClickListener { handleTitleClick(tip, this) }
        }
        panel.notification?.let { notification ->
            if (notification.text != null) {
                findViewById<TextView>(R.id.tv_notification).text = notification.text
                findViewById<TextView>(R.id.tv_notification).background = GradientDrawable().apply {
                    cornerRadius = ScreenUtils.dpToPx(11).toFloat()
                    // Without a background color this falls back to a fixed red; a malformed color
                    // string makes parseColor throw.
                    setColor(Color.parseColor(notification.backgroundColor ?: "#F65656"))
                }
            }
        }

        panel.list?.forEach { item ->
            val itemView = LayoutInflater.from(context)
                .inflate(R.layout.panel_common_item, findViewById<GridLayout>(R.id.grid_layout), false)
            itemView.layoutParams.also {
                // Four cells fill a row, so on a 1080px screen where 40dp is 120px, each cell is
                // (1080 - 120) / 4 = 240px wide.
                it.width = (ScreenUtils.getScreenWidth(itemView.context) - ScreenUtils.dpToPx(itemView.context, 40)) / 4
                itemView.layoutParams = it
            }
            FrescoImageLoader.loadImage(itemView.findViewById<SimpleDraweeView>(R.id.iv_icon), item.icon, 60, 60)
            itemView.findViewById<TextView>(R.id.common_item_title).text = item.title
            itemView.setOnClickListener { handleItemClick(item) }
            findViewById<GridLayout>(R.id.grid_layout).addView(itemView)
        }
    }

    /**
     * Items with a null or empty key are skipped, so keys "a", null, "b" give "a,b", and a list
     * with no keys gives an empty string.
     */
    private fun buildAnalysisTypes(panel: Panel): String {
        var result = ""
        panel.list?.forEach {
            if (!it.key.isNullOrEmpty()) {
                val key = it.key + ","
                result += key
            }
        }
        // Each key is appended with a comma after it, so only the final one needs trimming.
        if (result.endsWith(",")) {
            result = result.substring(0, result.length - 1)
        }
        return result
    }

    companion object {
        /**
         * The popup opens below the title view with no offset, after the tip's log params are
         * reported.
         */
        private fun handleTitleClick(tip: PanelTip, panel: CommonPanel) {
            reportEventWithParams(tip.logParams)
            TipPopup.create(panel.context, tip.text)
                .showAsDropDown(panel.findViewById<TextView>(R.id.tv_common_title), 0, 0)
        }

        private fun handleItemClick(item: PanelListItem) {
            reportEventWithParams(item.logParams)
            RouterManager.handleUrl(item.link)
        }
    }
}
