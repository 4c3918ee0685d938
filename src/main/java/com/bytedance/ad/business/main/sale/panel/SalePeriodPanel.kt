/*
 * Renders the sale-period card: a title and question icon that open a tip popup, a routed "more"
 * link, a total line, a refresh time and a horizontal bar chart. setData rebuilds all of these
 * from one SalePanelData each time it is called.
 */
package com.bytedance.ad.business.main.sale.panel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.bytedance.ad.business.main.entity.SalePanelData
import com.bytedance.ad.crm.R
import com.bytedance.ad.thirdpart.router.RouterManager
import com.bytedance.ad.utils.DateUtils
import com.bytedance.ad.utils.ScreenUtils
import com.bytedance.ad.widget.HorizontalChartView
import com.bytedance.ad.widget.tips.TipPopup
import kotlinx.android.synthetic.main.panel_sale_period.view.*
import java.util.Date

class SalePeriodPanel : FrameLayout {
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.panel_sale_period, this, true)
    }

    fun setData(data: SalePanelData) {
        val saleTitle = data.title
        sale_panel_period_title.text = saleTitle

        val onClickListener = View.OnClickListener { v ->
            showQuestionTips(this, data, v)
        }
        sale_panel_period_title.setOnClickListener(onClickListener)
        sale_panel_period_question.setOnClickListener(onClickListener)

        sale_panel_period_more.text = data.additional.text
        sale_panel_period_more.setOnClickListener { v -> openMoreLink(data, v) }

        // The time shown is the device clock at the moment setData runs, formatted as hours and
        // minutes, not a value from the data.
        val dateFormat = "HH:mm"
        val dateStr = DateUtils.formatDate(Date(), dateFormat)
        tv_business_count.text = "${data.data.innerTitle}：${data.data.total}"
        tv_business_time.text = "${dateStr}更新"

        // Chart items follow list order, and a null list hands an empty list to the chart.
        val chartItems: ArrayList<HorizontalChartView.ChartItem> = arrayListOf()
        data.data.list?.forEach {
            chartItems.add(HorizontalChartView.ChartItem(it.name, it.chartValue))
        }
        horizontal_chart.setData(chartItems)
    }

    companion object {
        /**
         * Whichever view was tapped, the popup drops below the question icon, shifted 5dp down.
         */
        private fun showQuestionTips(thisPanel: SalePeriodPanel, data: SalePanelData, v: View?) {
            TipPopup.create(thisPanel.context, data.tip).showAsDropDown(thisPanel.sale_panel_period_question,
                    0,
                    ScreenUtils.dpToPx(5))
        }

        private fun openMoreLink(data: SalePanelData, v: View?) {
            RouterManager.handleUrl(data.additional.link)
        }
    }
}
