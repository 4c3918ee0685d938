/*
 * Renders one sale-clue card: setData fills the title, a question icon that opens a tip popup, a
 * "more" link routed through RouterManager, and a circular chart. The chart view is resized from
 * the list length before SaleChartRenderer receives the data. setData relies on the views the
 * constructor inflates.
 */
package com.bytedance.ad.business.main.sale.panel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.ad.business.main.entity.SalePanelData
import com.bytedance.ad.business.main.sale.SaleChartRenderer
import com.bytedance.ad.crm.R
import com.bytedance.ad.thirdpart.router.RouterManager
import com.bytedance.ad.utils.ScreenUtils
import com.bytedance.ad.widget.tips.TipPopup
import kotlinx.android.synthetic.main.panel_sale_clue.view.*

class SaleCluePanel : FrameLayout {
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.panel_sale_clue, this, true)
    }

    fun setData(data: SalePanelData) {
        val saleTitle = data.title
        sale_panel_title.text = saleTitle

        // Title and question icon share one listener, and both anchor the popup under the question
        // icon.
        val onClickListener = View.OnClickListener { v ->
            showQuestionTips(this, data, v)
        }
        sale_panel_title.setOnClickListener(onClickListener)
        sale_panel_question.setOnClickListener(onClickListener)


        sale_panel_more.text = data.additional.text
        sale_panel_more.setOnClickListener { v -> openMoreLink(data, v) }

        val saleChartRenderer = SaleChartRenderer(view_circle_chart, context)
        data.data?.let {
            // Up to 7 items keep the layout height. With 10 items the chart grows to 170 +
            // (10-8)*24 = 218dp, and 8 items give exactly 170dp.
            if (it.list != null && it.list.size > 7) {
                val layoutParams = view_circle_chart.layoutParams as ConstraintLayout.LayoutParams
                // （总元素个数-8）*一个元素所占高度（24dp）+原高度（170dp）
                layoutParams.height = ScreenUtils.dpToPx(context, 170 + (it.list.size - 8) * 24)
                layoutParams.bottomMargin = ScreenUtils.dpToPx(context, 40)
                view_circle_chart.layoutParams = layoutParams
            }
        }

        // Runs even when data.data is null, in which case the resize above is skipped.
        saleChartRenderer.updateData(data.data)
    }

    companion object {
        private fun showQuestionTips(thisPanel: SaleCluePanel, data: SalePanelData, v: View?) {
            TipPopup.create(thisPanel.context, data.tip).showAsDropDown(thisPanel.sale_panel_question,
                    0,
                    ScreenUtils.dpToPx(5))
        }

        private fun openMoreLink(data: SalePanelData, v: View?) {
            RouterManager.handleUrl(data.additional.link)
        }
    }
}
