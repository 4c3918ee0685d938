/*
 * Builds the data overview panel: a header with a title, an optional jump label and a filter
 * label, then one inflated row per list entry, each showing up to three metric slots. setData
 * reads a Panel and wires every click. The private tip and value helpers report the stored log
 * params, then either open a TipPopup under the metric's name or pass the metric's link to
 * RouterManager. The filter label only calls the callback stored by setFilterCallBack, so
 * filtering has an effect only after that callback is set. Each setData call clears and rebuilds
 * all rows.
 */
package com.bytedance.ad.business.main.home.sub.panel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.ad.business.main.entity.Panel
import com.bytedance.ad.business.main.entity.PanelListItemInner
import com.bytedance.ad.business.main.entity.PanelTip
import com.bytedance.ad.crm.R
import com.bytedance.ad.thirdpart.router.RouterManager
import com.bytedance.ad.utils.hide
import com.bytedance.ad.utils.orEmpty
import com.bytedance.ad.utils.reportEventWithParams
import com.bytedance.ad.utils.setArrowRightIcon
import com.bytedance.ad.utils.setHighlightedText
import com.bytedance.ad.utils.setQuestionIcon
import com.bytedance.ad.utils.show
import com.bytedance.ad.widget.tips.TipPopup

/**
 * 数据概览Panel
 */
class DataOverViewPanel(context: Context) : FrameLayout(context) {

    /**
     * Inflates the header layout straight into this FrameLayout, so the findViewById calls in
     * setData resolve tv_title, tv_jump, tv_filter and ll_container on the panel itself.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_today_data_overview, this, true)
    }

    /**
     * Action for filter-label clicks; it stays null until setFilterCallBack is called, and while
     * it is null a click on tv_filter does nothing. A later call replaces the earlier callback.
     */
    private var filterCallback: (() -> Unit)? = null

    fun setFilterCallBack(cb: () -> Unit) {
        this.filterCallback = cb
    }

    /**
     * Can be called repeatedly: header listeners are reassigned on every call, and ll_container is
     * emptied before the rows are rebuilt.
     */
    fun setData(panel: Panel) {
        // The jump label is shown only when additionalRight carries text. Its click listener below
        // is set either way, and with no additionalRight, onJumpClick passes null for both the
        // link and the log params.
        if (panel.additionalRight?.text != null) {
            findViewById<TextView>(R.id.tv_jump).show()
            findViewById<TextView>(R.id.tv_jump).text = panel.additionalRight!!.text!!
        } else {
            findViewById<TextView>(R.id.tv_jump).hide()
        }

        findViewById<TextView>(R.id.tv_title).text = panel.title.orEmpty()
        findViewById<TextView>(R.id.tv_jump).setOnClickListener {
            onJumpClick(panel, it)
        }
        // A null additionalLeft leaves the filter label empty, because TextView shows null text as
        // empty, but the label still forwards clicks to onFilterClick.
        findViewById<TextView>(R.id.tv_filter).text = panel.additionalLeft?.text
        findViewById<TextView>(R.id.tv_filter).setOnClickListener {
            onFilterClick(this, it)
        }

        // Removes the rows from any earlier setData call so they are not duplicated.
        findViewById<LinearLayout>(R.id.ll_container).removeAllViews()

        panel.list?.forEach {
            // Passing this as root with attachToRoot false only resolves the row's layout params;
            // the row is added to ll_container at the end of the loop.
            val itemView =
                LayoutInflater.from(context).inflate(R.layout.view_panel_overview_item, this, false)
            val children = it.children
            // A row whose children is null is still added, but its title is not set and its three
            // slots stay as the layout inflated them.
            if (children != null) {
                // All three slots start hidden, and each is shown only if the list has that many
                // children, so extras beyond three are ignored. For example, two children show
                // slots 1 and 2 and leave slot 3 hidden.
                itemView.findViewById<LinearLayout>(R.id.ll_data_1).hide()
                itemView.findViewById<LinearLayout>(R.id.ll_data_2).hide()
                itemView.findViewById<LinearLayout>(R.id.ll_data_3).hide()

                itemView.findViewById<TextView>(R.id.panel_item_tv_title).text = it.title
                if (children.isNotEmpty()) {
                    itemView.findViewById<LinearLayout>(R.id.ll_data_1).show()
                    itemView.findViewById<TextView>(R.id.data_name_1).text = children[0].title

                    // With a tip, the name gets the question icon and opens that tip on click;
                    // without one, it gets no icon and a listener that does nothing.
                    val tip = children[0].tip
                    if (tip != null) {
                        itemView.findViewById<TextView>(R.id.data_name_1).setQuestionIcon(true)
                        itemView.findViewById<TextView>(R.id.data_name_1)
                            .setOnClickListener { v -> showTip1(tip, itemView, v) }
                    } else {
                        itemView.findViewById<TextView>(R.id.data_name_1).setQuestionIcon(false)
                        itemView.findViewById<TextView>(R.id.data_name_1).setOnClickListener { }
                    }

                    itemView.findViewById<TextView>(R.id.data_value_1)
                        .setHighlightedText(children[0].value, children[0].unit)

                    // Only a non-empty link gives the value an arrow and makes the slot route to
                    // it; a null or empty link leaves a no-op listener.
                    if (children[0].link.isNullOrEmpty()) {
                        itemView.findViewById<TextView>(R.id.data_value_1).setArrowRightIcon(false)
                        itemView.findViewById<LinearLayout>(R.id.ll_data_1).setOnClickListener { }
                    } else {
                        itemView.findViewById<TextView>(R.id.data_value_1).setArrowRightIcon(true)
                        // The lambda keeps the whole children list. onValue1Click reads index 0,
                        // which exists because this block runs only for a non-empty list.
                        itemView.findViewById<LinearLayout>(R.id.ll_data_1)
                            .setOnClickListener { v -> onValue1Click(children, v) }
                    }
                }
                // Slot 2 repeats slot 1's steps for children[1] with its own views; the size check
                // guarantees that index 1 exists.
                if (children.size > 1) {
                    itemView.findViewById<LinearLayout>(R.id.ll_data_2).show()
                    itemView.findViewById<TextView>(R.id.data_name_2).text = children[1].title

                    val tip = children[1].tip
                    if (tip != null) {
                        itemView.findViewById<TextView>(R.id.data_name_2).setQuestionIcon(true)
                        itemView.findViewById<TextView>(R.id.data_name_2)
                            .setOnClickListener { v -> showTip2(tip, itemView, v) }
                    } else {
                        itemView.findViewById<TextView>(R.id.data_name_2).setQuestionIcon(false)
                        itemView.findViewById<TextView>(R.id.data_name_2).setOnClickListener { }
                    }

                    itemView.findViewById<TextView>(R.id.data_value_2)
                        .setHighlightedText(children[1].value, children[1].unit)
                    if (children[1].link.isNullOrEmpty()) {
                        itemView.findViewById<TextView>(R.id.data_value_2).setArrowRightIcon(false)
                        itemView.findViewById<LinearLayout>(R.id.ll_data_2).setOnClickListener { }
                    } else {
                        itemView.findViewById<TextView>(R.id.data_value_2).setArrowRightIcon(true)
                        itemView.findViewById<LinearLayout>(R.id.ll_data_2)
                            .setOnClickListener { v -> onValue2Click(children, v) }
                    }
                }
                // Slot 3 repeats the same steps for children[2], guarded by size > 2.
                if (children.size > 2) {
                    itemView.findViewById<LinearLayout>(R.id.ll_data_3).show()
                    itemView.findViewById<TextView>(R.id.data_name_3).text = children[2].title

                    val tip = children[2].tip
                    if (tip != null) {
                        itemView.findViewById<TextView>(R.id.data_name_3).setQuestionIcon(true)
                        itemView.findViewById<TextView>(R.id.data_name_3)
                            .setOnClickListener { v -> showTip3(tip, itemView, v) }
                    } else {
                        itemView.findViewById<TextView>(R.id.data_name_3).setQuestionIcon(false)
                        itemView.findViewById<TextView>(R.id.data_name_3).setOnClickListener {}
                    }

                    itemView.findViewById<TextView>(R.id.data_value_3)
                        .setHighlightedText(children[2].value, children[2].unit)
                    if (children[2].link.isNullOrEmpty()) {
                        itemView.findViewById<TextView>(R.id.data_value_3).setArrowRightIcon(false)
                        itemView.findViewById<LinearLayout>(R.id.ll_data_3).setOnClickListener { }
                    } else {
                        itemView.findViewById<TextView>(R.id.data_value_3).setArrowRightIcon(true)
                        itemView.findViewById<LinearLayout>(R.id.ll_data_3)
                            .setOnClickListener { v -> onValue3Click(children, v) }
                    }
                }
            }

            // Rows are appended in list order, so they appear in the same order as panel.list.
            findViewById<LinearLayout>(R.id.ll_container).addView(itemView)
        }
    }

    /**
     * Reports the tip's log params before showing the popup. The popup is anchored directly below
     * data_name_1 of the row that built this listener, with no x or y offset.
     */
    private fun showTip1(tip: PanelTip, itemView: View, v: View) {
        reportEventWithParams(tip.logParams)
        val roll = TipPopup.create(
            itemView.context,
            tip.text
        )
        roll.showAsDropDown(
            itemView.findViewById<TextView>(R.id.data_name_1),
            0,
            0
        )
    }

    /**
     * Opens the first child's link through RouterManager, then reports that child's log params,
     * using the list captured when the row was built.
     */
    private fun onValue1Click(children: List<PanelListItemInner>, v: View) {
        RouterManager.handleUrl(children[0].link)
        reportEventWithParams(children[0].logParams)
    }

    /**
     * Same steps as showTip1, anchored under data_name_2.
     */
    private fun showTip2(tip: PanelTip, itemView: View, v: View) {
        reportEventWithParams(tip.logParams)
        val roll = TipPopup.create(
            itemView.context,
            tip.text
        )
        roll.showAsDropDown(
            itemView.findViewById<TextView>(R.id.data_name_2),
            0,
            0
        )
    }

    /**
     * Same as onValue1Click for index 1, which exists because this listener is set only when the
     * list has more than one entry.
     */
    private fun onValue2Click(children: List<PanelListItemInner>, v: View) {
        RouterManager.handleUrl(children[1].link)
        reportEventWithParams(children[1].logParams)
    }

    /**
     * Same steps as showTip1, anchored under data_name_3.
     */
    private fun showTip3(tip: PanelTip, itemView: View, v: View) {
        reportEventWithParams(tip.logParams)
        val roll = TipPopup.create(
            itemView.context,
            tip.text
        )
        roll.showAsDropDown(
            itemView.findViewById<TextView>(R.id.data_name_3),
            0,
            0
        )
    }

    /**
     * Same as onValue1Click for index 2, which exists because this listener is set only when the
     * list has more than two entries.
     */
    private fun onValue3Click(children: List<PanelListItemInner>, v: View) {
        RouterManager.handleUrl(children[2].link)
        reportEventWithParams(children[2].logParams)
    }

    companion object {
        /**
         * Because it lives in the companion, it takes the panel explicitly. With a null
         * additionalRight, both calls receive null.
         */
        private fun onJumpClick(panel: Panel, v: View) {
            RouterManager.handleUrl(panel.additionalRight?.link)
            reportEventWithParams(panel.additionalRight?.logParams)
        }

        /**
         * The companion may read the panel's private filterCallback; it runs the callback only
         * when one was set.
         */
        private fun onFilterClick(panel: DataOverViewPanel, v: View) {
            if (panel.filterCallback != null) {
                panel.filterCallback?.invoke()
            }
        }
    }
}
