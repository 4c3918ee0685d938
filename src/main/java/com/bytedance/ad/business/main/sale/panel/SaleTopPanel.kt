/*
 * Shows up to three name/value pairs in three fixed slots, choosing the slots by list size so that
 * one or two entries sit symmetrically.
 */
package com.bytedance.ad.business.main.sale.panel

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bytedance.ad.business.main.entity.SalePanelInnerData
import com.bytedance.ad.crm.R
import com.bytedance.ad.utils.ScreenUtils
import com.bytedance.ad.utils.hideView
import kotlinx.android.synthetic.main.panel_sale_top.view.*

class SaleTopPanel : FrameLayout {
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.panel_sale_top, this, true)
    }

    fun setData(data: SalePanelInnerData) {
        // A null list returns at once and leaves the previous contents in place.
        val list = data.list ?: return
        when (list.size) {
            0 -> {
                hideView(this)
            }
            // A single entry goes in the middle slot, and both side slots are cleared.
            1 -> {
                tv_sale_top_1.text = ""
                tv_sale_top_value_1.text = ""

                tv_sale_top_2.text = list[0].name
                tv_sale_top_value_2.text = list[0].value

                tv_sale_top_3.text = ""
                tv_sale_top_value_3.text = ""
            }
            2 -> {
                // Two entries use the outer slots, and the middle slot is cleared; 50dp of
                // horizontal padding narrows the row around them.
                val horizontalPadding = ScreenUtils.dpToPx(context, 50)
                val verticalPadding = ScreenUtils.dpToPx(context, 12)
                container.setPadding(horizontalPadding,
                        verticalPadding,
                        horizontalPadding,
                        verticalPadding)

                tv_sale_top_1.text = list[0].name
                tv_sale_top_value_1.text = list[0].value

                tv_sale_top_2.text = ""
                tv_sale_top_value_2.text = ""

                tv_sale_top_3.text = list[1].name
                tv_sale_top_value_3.text = list[1].value
            }
            // Only the first three of up to five entries are shown. A size above 5 matches no
            // branch and leaves the text unchanged.
            3, 4, 5 -> {
                tv_sale_top_1.text = list[0].name
                tv_sale_top_value_1.text = list[0].value

                tv_sale_top_2.text = list[1].name
                tv_sale_top_value_2.text = list[1].value

                tv_sale_top_3.text = list[2].name
                tv_sale_top_value_3.text = list[2].value
            }
        }
    }
}
