/*
 * Renders a work-results panel: a title, a date chip whose taps go to a callback set by the
 * caller, up to four top metric rows, a divider, and a row of child items taken from the first top
 * entry that has children. setPanel does all the rendering by looking views up inside the inflated
 * layout. It hides the four top rows and clears the child row first, so it can be called again
 * with new data. An item with a non-empty link shows a right arrow, routes the link when tapped
 * and reports its log params. A tip opens a popup. More than four children scroll sideways, with
 * edge hints kept in step by a scroll listener.
 */
package com.bytedance.ad.business.main.home.sub.panel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.ad.business.main.entity.Panel
import com.bytedance.ad.business.main.entity.PanelListItemInner
import com.bytedance.ad.business.main.entity.PanelTip
import com.bytedance.ad.crm.R
import com.bytedance.ad.thirdpart.router.RouterManager
import com.bytedance.ad.utils.ScreenUtils
import com.bytedance.ad.utils.hide
import com.bytedance.ad.utils.orEmpty
import com.bytedance.ad.utils.reportEventWithParams
import com.bytedance.ad.utils.setArrowRightIcon
import com.bytedance.ad.utils.setQuestionIcon
import com.bytedance.ad.utils.show
import com.bytedance.ad.widget.WorkPanelDivider
import com.bytedance.ad.widget.tips.TipPopup

class WorkResultPanel(context: Context): FrameLayout(context) {

    /**
     * Only stores the callback. Calling it again replaces the previous one.
     */
    fun setChooseListener(cb: () -> Unit) {
        chooseCallback = cb
    }

    init {
        // Attaches the layout to this FrameLayout, so every later findViewById in this class
        // searches only this panel.
        LayoutInflater.from(context).inflate(R.layout.view_work_result, this, true)
    }

    /**
     * Stays null until setChooseListener is called. Until then, date taps do nothing because of
     * the safe call.
     */
    private var chooseCallback: (() -> Unit)? = null

    /**
     * With no tip, it drops the question icon and sets an empty click listener, which replaces any
     * popup listener left from an earlier render. With a tip, a tap reports the tip's log params
     * and then shows the popup right below the text view, with no offset.
     */
    private fun setTip(tv: TextView, tip: PanelTip?) {
        if (tip == null) {
            tv.setQuestionIcon(false)
            tv.setOnClickListener {  }
        } else {
            tv.setQuestionIcon(true)
            tv.setOnClickListener {
                tip.logParams.reportEventWithParams()
                val tipPop = TipPopup.create(context, tip.text)
                tipPop.showAsDropDown(tv, 0, 0)
            }
        }
    }

    // 渲染核心方法
    fun setPanel(panel: Panel) {
        // 标题
        findViewById<TextView>(R.id.panel_work_title).text = panel.title.orEmpty()

        // 日期选择
        findViewById<TextView>(R.id.tv_choose_date).text = panel.additionalLeft?.text.orEmpty()
        // The callback is read when the tap happens, not when the panel renders, so setting it
        // after setPanel still works.
        findViewById<TextView>(R.id.tv_choose_date).setOnClickListener {  // 日期选择器回调
            chooseCallback?.invoke()
        }

        // top list
        findViewById<LinearLayout>(R.id.top_ll_1).hide()
        // All four rows start hidden, so a list shorter than the previous one leaves no stale
        // rows. For example, two items show only rows 1 and 2.
        findViewById<LinearLayout>(R.id.top_ll_2).hide()
        findViewById<LinearLayout>(R.id.top_ll_3).hide()
        findViewById<LinearLayout>(R.id.top_ll_4).hide()
        if (panel.list != null) {
            // The forced non-null is backed by the null check just above.
            val top4List = panel.list!!
            if (top4List.isNotEmpty()) {
                findViewById<LinearLayout>(R.id.top_ll_1).show()
                findViewById<TextView>(R.id.top_title_1).text = top4List[0].title
                setTip(findViewById(R.id.top_title_1), top4List[0].tip)
                findViewById<TextView>(R.id.top_value_1).text = top4List[0].value

                // When there is no link, the arrow is removed and an empty listener overwrites any
                // routing listener from a previous render on this reused row.
                if (top4List[0].link.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.top_value_1).setArrowRightIcon(false)
                    findViewById<LinearLayout>(R.id.top_ll_1).setOnClickListener {
                    }
                } else {
                    findViewById<LinearLayout>(R.id.top_ll_1).setOnClickListener {
                        // The lambda captures this render's list, so a tap routes the link shown
                        // at the time the row was filled.
                        RouterManager.handleUrl(top4List[0].link)
                        top4List[0].logParams.reportEventWithParams()
                    }
                    findViewById<TextView>(R.id.top_value_1).setArrowRightIcon(true)
                }
            }
            // Each row is guarded by the list size, so index 1 is read only when there are at
            // least two entries. The same holds for indexes 2 and 3.
            if (top4List.size > 1) {
                findViewById<LinearLayout>(R.id.top_ll_2).show()
                findViewById<TextView>(R.id.top_title_2).text = top4List[1].title
                setTip(findViewById(R.id.top_title_2), top4List[1].tip)
                findViewById<TextView>(R.id.top_value_2).text = top4List[1].value
                if (top4List[1].link.isNullOrEmpty()) {
                    findViewById<LinearLayout>(R.id.top_ll_2).setOnClickListener {
                    }
                    findViewById<TextView>(R.id.top_value_2).setArrowRightIcon(false)
                } else {
                    findViewById<LinearLayout>(R.id.top_ll_2).setOnClickListener {
                        RouterManager.handleUrl(top4List[1].link)
                        top4List[1].logParams.reportEventWithParams()
                    }
                    findViewById<TextView>(R.id.top_value_2).setArrowRightIcon(true)
                }
            }
            if (top4List.size > 2) {
                findViewById<LinearLayout>(R.id.top_ll_3).show()
                findViewById<TextView>(R.id.top_title_3).text = top4List[2].title
                setTip(findViewById(R.id.top_title_3), top4List[2].tip)
                findViewById<TextView>(R.id.top_value_3).text = top4List[2].value

                if (top4List[2].link.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.top_value_3).setArrowRightIcon(false)
                    findViewById<LinearLayout>(R.id.top_ll_3).setOnClickListener {
                    }
                } else {
                    findViewById<LinearLayout>(R.id.top_ll_3).setOnClickListener {
                        RouterManager.handleUrl(top4List[2].link)
                        top4List[2].logParams.reportEventWithParams()
                    }
                    findViewById<TextView>(R.id.top_value_3).setArrowRightIcon(true)
                }
            }
            if (top4List.size > 3) {
                findViewById<LinearLayout>(R.id.top_ll_4).show()
                findViewById<TextView>(R.id.top_title_4).text = top4List[3].title
                setTip(findViewById(R.id.top_title_4), top4List[3].tip)
                findViewById<TextView>(R.id.top_value_4).text = top4List[3].value

                if (top4List[3].link.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.top_value_4).setArrowRightIcon(false)
                    findViewById<LinearLayout>(R.id.top_ll_4).setOnClickListener {
                    }
                } else {
                    findViewById<LinearLayout>(R.id.top_ll_4).setOnClickListener {
                        RouterManager.handleUrl(top4List[3].link)
                        top4List[3].logParams.reportEventWithParams()
                    }
                    findViewById<TextView>(R.id.top_value_4).setArrowRightIcon(true)
                }
            }
        }
        // divider
        if (panel.list?.isNotEmpty() == true) {
            // This is the index of the last entry with children, or -1 when there is none. For
            // three entries where only index 1 has children, the call becomes setPosition(3, 1).
            // The child row below uses the first such entry instead.
            val dividerPosition = panel.list?.indexOfLast {
                it.children.isNullOrEmpty().not()
            } ?: -1
            if (dividerPosition != -1) {
                findViewById<WorkPanelDivider>(R.id.expand_divider).show()
                findViewById<WorkPanelDivider>(R.id.expand_divider).setPosition(
                    panel.list?.size ?: 0,
                    dividerPosition
                )
            }
        }
        // sub list
        findViewById<LinearLayout>(R.id.sub_list).removeAllViews()
        // Children come from the first entry that has a non-empty child list. That is null when
        // the list is null or no entry has children.
        val subList = panel.list?.firstOrNull { it.children.isNullOrEmpty().not() }?.children
        if (subList.isNullOrEmpty()) {
            findViewById<FrameLayout>(R.id.sub_root).hide()
            // Returning here ends setPanel, so nothing after this branch runs for an empty child
            // list.
            return
        } else {
            findViewById<FrameLayout>(R.id.sub_root).show()
            // More than four children switches to a scrolling row. Four or fewer share the width
            // instead.
            if (subList.size > 4) {
                // big list
                subList.forEach {
                    // Usable width is the screen width minus 48dp. It is divided by 13 before
                    // multiplying by 3, with integer truncation, so about four and a third items
                    // are visible. For example, 1080px minus 144px is 936, then 936/13 = 72, and
                    // 72*3 = 216px per item. The value is the same on every pass of the loop.
                    val singleWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, 48)) / 13 * 3
                    findViewById<LinearLayout>(R.id.sub_list).addView(
                        createItemView(context, findViewById(R.id.sub_list), it, singleWidth)
                    )
                }
                // The row starts at its left edge with more content to the right, so only the
                // right hint is shown at first.
                findViewById<View>(R.id.slide_hint_right).show()

                // Each setPanel call installs a new listener, replacing the previous one.
                findViewById<ObservableHorizontalScrollView>(R.id.sub_scroll_view).setScrollListener(object :
                    ObservableHorizontalScrollView.ScrollListener {
                    override fun onScrolled(l: Int, t: Int, oldl: Int, oldt: Int) {
                        // A direction of -1 asks whether content remains to the left. If it does,
                        // the left hint is shown.
                        if (findViewById<ObservableHorizontalScrollView>(R.id.sub_scroll_view).canScrollHorizontally(-1)) {
                            findViewById<View>(R.id.slide_hint_left).show()
                        } else {
                            findViewById<View>(R.id.slide_hint_left).hide()
                        }
                        // A direction of 1 asks the same about the right. The right hint hides
                        // once the row reaches its end.
                        if (findViewById<ObservableHorizontalScrollView>(R.id.sub_scroll_view).canScrollHorizontally(1)) {
                            findViewById<View>(R.id.slide_hint_right).show()
                        } else {
                            findViewById<View>(R.id.slide_hint_right).hide()
                        }
                    }
                })

            } else {
                subList.forEach {
                    // The usable width is split evenly. For example, 936px with three children
                    // gives 312px each, so the row fits without scrolling.
                    val singleWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, 48)) / subList.size
                    findViewById<LinearLayout>(R.id.sub_list).addView(
                        createItemView(context, findViewById(R.id.sub_list), it, singleWidth)
                    )
                }
            }
        }
    }

    // down list
    private fun createItemView(context: Context, parent: ViewGroup, item: PanelListItemInner, singleWidth: Int,): View {
        // The view is not attached here, because the caller adds it. Passing the parent still
        // gives the inflated root LinearLayout layout params.
        val view = LayoutInflater.from(context).inflate(R.layout.item_work_result, parent, false)
        // The width goes on the inner ll_layout rather than on the root. The params are assigned
        // back so the new width takes effect.
        val layoutParams = view.findViewById<LinearLayout>(R.id.ll_layout).layoutParams
        layoutParams.width = singleWidth
        view.findViewById<LinearLayout>(R.id.ll_layout).layoutParams = layoutParams

        view.findViewById<TextView>(R.id.tv_title).text = item.title
        view.findViewById<TextView>(R.id.tv_value).text = item.value

        // Uses the same link rule as the top rows. An empty listener replaces routing when there
        // is no link, and otherwise a tap routes the link and reports the item's log params.
        if (item.link.isNullOrEmpty()) {
            view.findViewById<TextView>(R.id.tv_value).setArrowRightIcon(false)
            view.setOnClickListener {  }
        } else {
            view.findViewById<TextView>(R.id.tv_value).setArrowRightIcon(true)
            view.setOnClickListener {
                RouterManager.handleUrl(item.link)
                item.logParams.reportEventWithParams()
            }
        }
        return view
    }
}
