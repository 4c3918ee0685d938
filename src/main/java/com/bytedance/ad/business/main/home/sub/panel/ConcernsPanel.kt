/*
 * Shows a titled card whose horizontal ViewPager2 pages each stack up to two list items, with an
 * optional "more" link and a page indicator. setData fills the header and attaches the adapter
 * once. It then hands the list to ConcernsAdapter, which groups items two per page, and sizes the
 * pager container and indicator by item count. PairViewHolder rebuilds each page's rows from
 * item_concern_line_item and styles tag and action badges from color strings. Clicks on "more" or
 * an action route a link through RouterManager and report log params.
 */
package com.bytedance.ad.business.main.home.sub.panel

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.bytedance.ad.business.main.entity.Additional
import com.bytedance.ad.business.main.entity.ListItemAction
import com.bytedance.ad.business.main.entity.Panel
import com.bytedance.ad.business.main.entity.PanelListItem
import com.bytedance.ad.crm.R
import com.bytedance.ad.thirdpart.router.RouterManager
import com.bytedance.ad.utils.ScreenUtils
import com.bytedance.ad.utils.hide
import com.bytedance.ad.utils.reportEventWithParams
import com.bytedance.ad.utils.setVisibilityByFlag
import com.bytedance.ad.utils.show
import com.bytedance.ad.widget.ConcernIndicatorView
import com.bytedance.ad.widget.ViewPager2Container

class ConcernsPanel(context: Context) : FrameLayout(context) {

    /**
     * Built once and kept, so repeated setData calls refill the same adapter instead of creating a
     * new one.
     */
    private val adapter by lazy {
        ConcernsAdapter(context)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.panel_concerns, this, true)
    }

    fun setData(panel: Panel) {
        findViewById<TextView>(R.id.tv_title).text = panel.title
        val additional = panel.additionalRight
        // When additionalRight is null, tv_more is not touched and keeps its current text and
        // listener.
        if (additional != null) {
            findViewById<TextView>(R.id.tv_more).text = additional.text
            findViewById<TextView>(R.id.tv_more).setOnClickListener {
                onMoreClick(additional, it)
            }
        }

        // The adapter is attached only on the first call; later calls only resubmit items through
        // the same instance.
        if (findViewById<ViewPager2>(R.id.view_pager).adapter == null) {
            findViewById<ViewPager2>(R.id.view_pager).adapter = adapter
        }

        // Items must be submitted before the size checks below, because the indicator's page count
        // assumes the same two-per-page grouping.
        adapter.submitItems(panel.list)
        findViewById<ViewPager2Container>(R.id.vp_container).setVisibilityByFlag(!panel.list.isNullOrEmpty())

        // Container height follows the item count: one item gives one row at 70dp; two items fill
        // a single page at 130dp; three or more need several pages, so the height becomes 138dp
        // and the indicator is shown.
        if (panel.list.isNullOrEmpty()) {
            findViewById<ConcernIndicatorView>(R.id.indicator_view).hide()
        } else if (panel.list?.size == 1) {
            findViewById<ConcernIndicatorView>(R.id.indicator_view).hide()
            findViewById<ViewPager2Container>(R.id.vp_container).run {
                // The cast requires vp_container to sit directly inside a LinearLayout in
                // panel_concerns; any other parent throws ClassCastException.
                layoutParams = (layoutParams as LinearLayout.LayoutParams).apply {
                    height = ScreenUtils.dpToPx(context, 70)
                }
            }
        } else if (panel.list?.size == 2) {
            findViewById<ConcernIndicatorView>(R.id.indicator_view).hide()
            findViewById<ViewPager2Container>(R.id.vp_container).run {
                layoutParams = (layoutParams as LinearLayout.LayoutParams).apply {
                    height = ScreenUtils.dpToPx(context, 130)
                }
            }
        } else {
            findViewById<ConcernIndicatorView>(R.id.indicator_view).show()
            findViewById<ViewPager2Container>(R.id.vp_container).run {
                layoutParams = (layoutParams as LinearLayout.LayoutParams).apply {
                    height = ScreenUtils.dpToPx(context, 138)
                }
            }
            // Page count rounds up because the last page may hold one item, e.g. 5 items give (5 +
            // 1) / 2 = 3 pages.
            findViewById<ConcernIndicatorView>(R.id.indicator_view).setTotalCount(((panel.list
                ?: emptyList()).size + 1) / 2)
            // Keeps the indicator's highlighted dot in step with the page the user swipes to.
            findViewById<ViewPager2>(R.id.view_pager).registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    findViewById<ConcernIndicatorView>(R.id.indicator_view).setSelectedIndex(position)
                }
            })
        }
    }

    companion object {

        /**
         * Opens the additional link and reports its logParams; the clicked view is not read.
         */
        private fun onMoreClick(additional: Additional, view: View) {
            RouterManager.handleUrl(additional.link)
            reportEventWithParams(additional.logParams)
        }
    }

    class ConcernsAdapter(private val context: Context) :
        RecyclerView.Adapter<PairViewHolder>() {

        /**
         * Each entry is one pager page; the second slot is null only for the last page when the
         * item count is odd.
         */
        private val items = mutableListOf<Pair<PanelListItem, PanelListItem?>>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PairViewHolder {
            return PairViewHolder(createItemContainer())
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: PairViewHolder, position: Int) {
            holder.bindPair(items[position])
        }

        /**
         * Pairs items at even indexes with their next neighbour, e.g. [A, B, C] becomes (A, B),
         * (C, null). Null or empty input leaves no pages. The whole list is replaced, so
         * everything is redrawn with notifyDataSetChanged.
         */
        fun submitItems(list: List<PanelListItem>?) {
            if (list.isNullOrEmpty()) {
                items.clear()
            } else {
                items.clear()
                list.forEachIndexed { index, panelListItem ->
                    if (index % 2 == 0) {
                        items.add(panelListItem to list.getOrNull(index + 1))
                    }
                }
            }
            notifyDataSetChanged()
        }

        /**
         * ViewPager2 throws IllegalStateException if a page does not fill the pager, which is why
         * both dimensions are MATCH_PARENT.
         */
        private fun createItemContainer(): View {
            return LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        }
    }

    class PairViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bindPair(pair: Pair<PanelListItem, PanelListItem?>) {
            // The page root is always the vertical LinearLayout made by createItemContainer, so
            // this cast holds.
            val itemView = this.itemView as LinearLayout
            // a recycled holder still holds the rows of its previous pair
            itemView.removeAllViews()
            itemView.addView(
                createItemView(
                    pair.first,
                    itemView
                )
            )
            val second = pair.second
            if (second != null) {
                // The row's layout params were generated by the LinearLayout when it was inflated,
                // so the cast below succeeds.
                val secondItemView = createItemView(second, itemView)
                itemView.addView(secondItemView)

                // Puts a 12dp gap between the two rows; the first row gets no margin.
                secondItemView.layoutParams =
                    (secondItemView.layoutParams as LinearLayout.LayoutParams).apply {
                        topMargin = ScreenUtils.dpToPx(itemView.context, 12)
                    }
            }
        }

        /**
         * Inflating with the parent but attachToRoot false gives the row LinearLayout params
         * without adding it; the caller adds it.
         */
        private fun createItemView(item: PanelListItem, group: ViewGroup): View {
            return LayoutInflater.from(group.context).inflate(
                R.layout.item_concern_line_item,
                group,
                false
            ).apply {
                findViewById<TextView>(R.id.tv_main_title).text = item.title
                findViewById<TextView>(R.id.tv_sub_title).text = item.subTitle
                // A tag shows a colored badge; without one tv_tag is hidden.
                item.tag?.let { tag ->
                    findViewById<TextView>(R.id.tv_tag).show()
                    findViewById<TextView>(R.id.tv_tag).text = tag.name
                    // Color.parseColor throws IllegalArgumentException for strings it does not
                    // recognise, such as an empty string, so the tag and action colors must be
                    // valid color strings.
                    findViewById<TextView>(R.id.tv_tag).setTextColor(
                        Color.parseColor(
                            tag.textColor
                        )
                    )
                    // Tag badges use a 2dp corner radius, action buttons 4dp.
                    findViewById<TextView>(R.id.tv_tag).background = createTagBackground(
                        tag.bgColor,
                        tag.borderColor,
                        ScreenUtils.dpToPx(
                            this.context,
                            2
                        )
                    )
                } ?: findViewById<TextView>(R.id.tv_tag).hide()
                // 按钮
                item.action?.let { action ->
                    findViewById<TextView>(R.id.tv_action).show()
                    findViewById<TextView>(R.id.tv_action).text = action.name
                    findViewById<TextView>(R.id.tv_action).setTextColor(
                        Color.parseColor(
                            action.textColor
                        )
                    )
                    findViewById<TextView>(R.id.tv_action).background =
                        createTagBackground(
                            action.bgColor,
                            action.borderColor,
                            ScreenUtils.dpToPx(context, 4)
                        )
                    // Routes the action's own link but reports the item's logParams, not the
                    // action's.
                    findViewById<TextView>(R.id.tv_action).setOnClickListener {
                        onActionClick(action, item, it)
                    }
                } ?: findViewById<TextView>(R.id.tv_action).hide()
            }
        }

        companion object {

            /**
             * The view argument is not read; only the action link and the item's logParams are
             * used.
             */
            private fun onActionClick(action: ListItemAction, item: PanelListItem, view: View) {
                RouterManager.handleUrl(action.link)
                reportEventWithParams(item.logParams)
            }
        }

        private fun createTagBackground(
            bgColor: String,
            borderColor: String,
            radius: Int
        ): Drawable {
            val drawable = GradientDrawable()
            drawable.setColor(Color.parseColor(bgColor))
            drawable.cornerRadius = radius.toFloat()
            // The stroke width is 2 raw pixels, not dp, while the corner radius arrives already
            // converted to pixels.
            drawable.setStroke(2, Color.parseColor(borderColor))
            return drawable
        }

    }
}
