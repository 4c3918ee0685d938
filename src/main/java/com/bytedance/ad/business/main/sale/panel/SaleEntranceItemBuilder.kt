/*
 * Builds one tappable top entrance tile sized to share the screen width with its siblings, where
 * count is the number of tiles in the row and index is this tile's position. Margins, width,
 * height and the background image size all come from count. A tap sends an optional tracking event
 * before routing to the entrance link.
 */
package com.bytedance.ad.business.main.sale.panel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.bytedance.ad.business.main.entity.SaleEntrance
import com.bytedance.ad.crm.R
import com.bytedance.ad.thirdpart.router.RouterManager
import com.bytedance.ad.thirdpart.tracking.EventTracker
import com.bytedance.ad.utils.FrescoImageLoader
import com.bytedance.ad.utils.ScreenUtils
import com.facebook.drawee.view.SimpleDraweeView

object SaleEntranceItemBuilder {
    fun createEntranceItem(
        count: Int,
        entrance: SaleEntrance,
        index: Int,
        layout: LinearLayout,
        context: Context
    ): View {
        // Inflated against layout without attaching, so LinearLayout.LayoutParams exist to edit;
        // the caller adds the returned view.
        val itemView = LayoutInflater.from(context).inflate(R.layout.sale_top_entrance_item, layout, false)
        itemView.setOnClickListener { v -> onEntranceClick(entrance, v) }

        val layoutParams = itemView.layoutParams as LinearLayout.LayoutParams

        // Margins leave a 10dp gap between neighbours, with each inner edge getting 5dp. With more
        // than three tiles, every tile gets only a 5dp end margin.
        if (count <= 2) {
            if (index == 0) {
                layoutParams.marginEnd = ScreenUtils.dpToPx(context, 5)
            }
            if (index == 1) {
                layoutParams.marginStart = ScreenUtils.dpToPx(context, 5)
            }

        } else if (count == 3) {
            if (index == 0) {
                layoutParams.marginEnd = ScreenUtils.dpToPx(context, 5)
            }
            if (index == 1) {
                layoutParams.marginStart = ScreenUtils.dpToPx(context, 5)
                layoutParams.marginEnd = ScreenUtils.dpToPx(context, 5)
            }
            if (index == 2) {
                layoutParams.marginStart = ScreenUtils.dpToPx(context, 5)
            }
        } else {
            layoutParams.marginEnd = ScreenUtils.dpToPx(context, 5)
        }

        // Example at 1080px wide and density 3 (44dp = 132px): three tiles are (1080-132)/3 =
        // 316px wide. Two tiles use 34dp = 102px, so each is (1080-102)/2 = 489px.
        val itemWidth = when {
            count > 3 -> {
                (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, 44)) / count
            }
            count == 3 -> {
                (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, 44)) / 3
            }
            else -> {
                (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, 34)) / 2
            }
        }

        layoutParams.width = itemWidth
        val aspectRatio = if (count > 2) {
            112f
        } else {
            172f
        }
        // Height keeps a 44:112 ratio for rows of three or more and 44:172 for two or fewer, so
        // 316px gives 124px and 489px gives 125px.
        layoutParams.height = (itemWidth * 44f / aspectRatio).toInt()
        itemView.layoutParams = layoutParams

        val ivBg: SimpleDraweeView = itemView.findViewById(R.id.iv_bg)
        FrescoImageLoader.loadImage(ivBg, entrance.icon, itemWidth, ScreenUtils.dpToPx(context, 44))


        return itemView
    }

    private fun onEntranceClick(entrance: SaleEntrance, v: View?) {
        entrance.logParams?.key?.let {
            EventTracker.newEvent(it).send()
        }
        RouterManager.handleUrl(entrance.link)
    }
}
