/*
 * Bottom dialog listing a lead's past dial attempts. newInstance stores the list as a parcelable
 * argument and onCreate reads it back. setupViews then builds one row per entry in a vertical
 * LinearLayout, wraps it in a ScrollView whose height is capped at three fifths of the screen, and
 * hands it to the base dialog with the title and positive button hidden. Each row shows a 1-based
 * index, the bill state, an optional reason and a colored label. Tapping a row passes its callId
 * to the listener set through setListener and dismisses the dialog.
 */
package com.bytedance.ad.business.sale.clue.detail

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.ad.business.sale.entity.HistoryDialInfo
import com.bytedance.ad.crm.R
import com.bytedance.ad.utils.ScreenUtils
import com.bytedance.ad.widget.dialog.BottomBaseDialog
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect

/**
 * 拨打记录弹窗
 */
class ClueDialListDialog : BottomBaseDialog() {
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * The list goes into the fragment arguments, which are restored when the dialog is
         * recreated; the key "dialList" must match the one read in onCreate.
         */
        fun newInstance(dialList: ArrayList<HistoryDialInfo>): ClueDialListDialog {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(dialList), this, changeQuickRedirect, false, 1856)
            if (result.isSupported) {
                return result.result as ClueDialListDialog
            }
            val dialog = ClueDialListDialog()
            val arguments = Bundle()
            arguments.putParcelableArrayList("dialList", dialList)
            dialog.arguments = arguments
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 1860).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // Stays null without arguments, and buildItemList then returns an empty LinearLayout.
            historyDialInfos = arguments!!.getParcelableArrayList("dialList")
        }
    }

    /**
     * 设置内容框
     */
    override fun setupViews() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1858).isSupported) {
            return
        }
        val screenWidth = ScreenUtils.getScreenWidth(context)
        // Integer math: on a 2000 px tall screen the cap is 2000 * 3 / 5 = 1200 px.
        val maxHeight = ScreenUtils.getScreenHeight(context) * 3 / 5
        hideTitle()
        hidePositiveButton()
        //创建view
        var view: View? = buildItemList()
        // Width is measured EXACTLY at screen width, and the height spec 0 means UNSPECIFIED, so
        // measuredHeight is the full natural height of all rows.
        view!!.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY), 0)
        // Shorter content keeps its own height, e.g. 800 px stays 800 under a 1200 px cap; taller
        // content is clamped to 1200 px and scrolls.
        val height = if (view.measuredHeight <= maxHeight) view.measuredHeight else maxHeight
        val scrollView = ScrollView(context)
        scrollView.addView(view)
        val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        )
        // Replaces the MATCH_PARENT height so the scroll area takes exactly the computed height.
        layoutParams.height = height
        scrollView.layoutParams = layoutParams
        addContentView(scrollView)
    }

    /**********************************创建列表项 **********************************/
    private fun buildItemList(): View {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1866)
        if (result.isSupported) {
            return result.result as View
        }
        val pForm = LinearLayout(context)
        // Padding, params and vertical orientation are set only when there is data; an empty list
        // still gives a container, just unstyled.
        if (historyDialInfos != null) {
            val dp8 = ScreenUtils.dpToPx(8)
            pForm.setPadding(0, dp8, 0, dp8)
            pForm.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            )
            pForm.orientation = LinearLayout.VERTICAL
            var i = 0
            for (c in historyDialInfos!!) {
                // Pre-increment numbers rows from 1, so the first entry shows index 1.
                pForm.addView(createItemView(++i, c, pForm))
            }
        }
        return pForm
    }

    private fun createItemView(i: Int, c: HistoryDialInfo, pForm: LinearLayout): View {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(i, c, pForm), this, changeQuickRedirect, false, 1863)
        if (result.isSupported) {
            return result.result as View
        }
        val view = LayoutInflater.from(context)
                .inflate(R.layout.item_clue_dail_info, pForm, false)
        val container = view.findViewById<ConstraintLayout>(R.id.cl_container)
        // The cast needs cl_container to sit directly inside a LinearLayout in
        // item_clue_dail_info, since the row layout supplies these params.
        val containerParams = container.layoutParams as LinearLayout.LayoutParams
        //序号
        val tvLeftIndex = view.findViewById<TextView>(R.id.tv_left_index)
        tvLeftIndex.text = i.toString() + ""
        tvLeftIndex.background = createIndexBackground()
        //标题
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        tvTitle.text = c.billStateText
        //设置原因
        val tvReason = view.findViewById<TextView>(R.id.tv_reason)
        val verticalMargin: Int
        // A row without a reason hides that text and gets 14 dp top and bottom margins; a row with
        // one gets 10 dp.
        if (TextUtils.isEmpty(c.reason)) {
            verticalMargin = ScreenUtils.dpToPx(14)
            tvReason.visibility = View.GONE
        } else {
            verticalMargin = ScreenUtils.dpToPx(10)
            tvReason.visibility = View.VISIBLE
            tvReason.text = c.reason.toString() + ""
        }
        containerParams.setMargins(0, verticalMargin, 0, verticalMargin)
        //设置标签
        val tvLabel = view.findViewById<TextView>(R.id.tv_label)
        // Default label color; an empty color string keeps it, and a string that Color.parseColor
        // rejects by throwing falls back to the same color.
        var labelColor = resources.getColor(R.color.color_main_text)
        if (!TextUtils.isEmpty(c.color)) {
            try {
                labelColor = Color.parseColor(c.color)
            } catch (ignore: Exception) {
                labelColor = resources.getColor(R.color.color_main_text)
            }
        }
        val labelText: String
        // A non-null refundCheckStateDesc always wins; otherwise the fallback text depends on the
        // state: 0, 1, or any other value.
        when (c.refundCheckState) {
            0 -> labelText = c.refundCheckStateDesc ?: "不满足要求"
            1 -> labelText = c.refundCheckStateDesc ?: "满足要求"
            else -> labelText = c.refundCheckStateDesc ?: "已接通"
        }
        tvLabel.background = createLabelBackground(labelColor)
        tvLabel.setTextColor(labelColor)
        tvLabel.text = labelText
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (PatchProxy.proxy(arrayOf<Any?>(v), this,
                                changeQuickRedirect, false, 1857).isSupported) {
                    return
                }
                // The listener is read at click time, so setListener may be called after the rows
                // are built.
                val listener = this@ClueDialListDialog.listener
                // callId is passed on as is and may be null; the dialog closes whether or not a
                // listener is set.
                if (listener != null) listener.onItemSelected(c.callId)
                dismiss()
            }
        })
        return view
    }


    /**
     * 序号背景
     */
    private fun createIndexBackground(): Drawable {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1861)
        if (result.isSupported) {
            return result.result as Drawable
        }
        val drawable = GradientDrawable()
        drawable.setStroke(ScreenUtils.dpToPx(1), resources.getColor(R.color.gray_3))
        drawable.cornerRadius = ScreenUtils.dpToPx(8).toFloat()
        return drawable
    }

    /**
     * 标签背景
     */
    private fun createLabelBackground(color: Int): Drawable {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(color), this, changeQuickRedirect, false, 1864)
        if (result.isSupported) {
            return result.result as Drawable
        }
        val drawable = GradientDrawable()
        // Stroke width comes from the divide_line_height dimension truncated to whole pixels;
        // context!! throws if the dialog is not attached.
        drawable.setStroke(context!!.resources.getDimension(R.dimen.divide_line_height).toInt(), color)
        drawable.cornerRadius = ScreenUtils.dpToPx(2).toFloat()
        return drawable
    }

    /**
     * 设置listener
     */
    fun setListener(listener: ItemSelectListener) {
        if (PatchProxy.proxy(arrayOf<Any>(listener), this, changeQuickRedirect, false, 1867).isSupported) {
            return
        }
        this.listener = listener
    }

    /**
     * 清除所有的view缓存
     */
    fun clearViewCache() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1859).isSupported) {
            return
        }
        viewCache?.clear()
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1865).isSupported) {
            return
        }
        super.onDestroyView()
        clearViewCache()
    }


    /**
     * 点击item的 listener
     */
    interface ItemSelectListener {
        fun onItemSelected(callId: String?)
    }


    /*****************************************私有变量区************************************************/
    private var listener: ItemSelectListener? = null
    /**
     * Filled only from the arguments in onCreate; entries are shown in list order.
     */
    private var historyDialInfos: List<HistoryDialInfo>? = null
    private var viewCache:HashMap<Any,Any>?= null
}
