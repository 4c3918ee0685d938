/*
 * Shows a scrollable list of sales leads ("clues"), one card per Clue, and passes every tap on a
 * card back to the ClueActionListener given to the constructor. setClues swaps in the data set and
 * redraws the whole list; onCreateViewHolder inflates the card layout, and onBindViewHolder hands
 * the item at that position to ClueViewHolder.bind. bind fills the text, the icons and up to four
 * action buttons, and gives each tappable view a click handler that calls one listener method. It
 * then queues bindTags, which waits for layout and fits as many tag chips as the row width allows,
 * ending with a count label when the rest do not fit.
 */
package com.bytedance.ad.business.main.home.sub.clue

import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ad.business.main.entity.Clue
import com.bytedance.ad.business.main.entity.CommonTips
import com.bytedance.ad.business.main.entity.HandleMenu
import com.bytedance.ad.business.main.entity.HandleOperation
import com.bytedance.ad.crm.R
import com.bytedance.ad.utils.AesUtils
import com.bytedance.ad.utils.ScreenUtils
import com.bytedance.ad.utils.hide
import com.bytedance.ad.utils.loadImageOrHide
import com.bytedance.ad.utils.orEmpty
import com.bytedance.ad.utils.reportEventWithParams
import com.bytedance.ad.utils.setTextColorSafely
import com.bytedance.ad.utils.setTextOrHide
import com.bytedance.ad.utils.setVisibilityByFlag
import com.bytedance.ad.utils.show
import com.bytedance.ad.widget.tips.TipPopup
import kotlinx.android.synthetic.main.item_clue_home.view.*

class ClueAdapter(val actionHandler: ClueActionListener) : RecyclerView.Adapter<ClueAdapter.ClueViewHolder>() {
    // The same listener as actionHandler, captured by every click lambda that bind sets up.
    private val clickListener = actionHandler
    // Backing data for getItemCount and onBindViewHolder; setClues may replace it with the
    // caller's own list object.
    private var clues: MutableList<Clue> = ArrayList()

    override fun getItemCount(): Int {
        return clues.size
    }

    // Passing attachToRoot false lets RecyclerView attach the card itself while the parent's
    // layout params still apply to it.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClueViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_clue_home, parent, false)
        return ClueViewHolder(view)
    }

    override fun onBindViewHolder(holder: ClueViewHolder, position: Int) {
        holder.bind(clues[position])
    }

    // A non-empty list is kept as is rather than copied, so later changes to it show only after
    // another setClues or notify call. On null or empty input the list already held is cleared in
    // place. Both paths redraw every row through notifyDataSetChanged.
    fun setClues(list: MutableList<Clue>?) {
        if (list.isNullOrEmpty()) {
            this.clues.clear()
        } else {
            this.clues = list
        }
        notifyDataSetChanged()
    }

    // The adapter decides nothing itself; each tap is passed here with the clue and, for action
    // buttons, the HandleOperation or its menu list.
    interface ClueActionListener {
        fun onClueClick(clue: Clue)
        fun onCopyPhone(clue: Clue)
        fun clickCall(clue: Clue, handleOperation: HandleOperation)
        fun clickChangeStage(clue: Clue, menus: List<HandleMenu>?)
        fun clickTag(handleOperation: HandleOperation)
        fun clickMore(clue: Clue, menus: List<HandleMenu>?)
    }

    // Holders are recycled, so bind must reset every view and listener for the new clue instead of
    // relying on earlier state.
    inner class ClueViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * These paints measure text in pixels at the same sizes later given to the count label
         * (12) and to the tag chips (10), so the width estimates in bindTags match what is drawn.
         */
        private val titlePaint = Paint().apply { textSize = ScreenUtils.spToPx(12f) }
        private val tagPaint = Paint().apply { textSize = ScreenUtils.spToPx(10f) }

        /**
         * Null or blank tip text does nothing, with no event and no popup; otherwise the tip's log
         * params are reported first and the popup opens just below the anchor with no offset.
         */
        private fun showTips(tips: CommonTips?, view: View, it: View) {
            if (tips?.tipsText.isNullOrBlank()) return
            reportEventWithParams(tips?.logParams)
            val popup = TipPopup
                .create(view.context, tips?.tipsText)
            popup.showAsDropDown(view, 0, 0)
        }

        private fun handleClueClick(
            clickListener: ClueActionListener,
            clue: Clue,
            it: View
        ) {
            clickListener.onClueClick(clue)
        }

        private fun handleCopyPhoneClick(
            clickListener: ClueActionListener,
            clue: Clue,
            it: View
        ) {
            clickListener.onCopyPhone(clue)
        }

        private fun handleHandleClick(
            clickListener: ClueActionListener,
            clue: Clue,
            operation: HandleOperation,
            it: View
        ) {
            clickListener.clickCall(clue, operation)
        }

        private fun handleTagClick(
            clickListener: ClueActionListener,
            operation: HandleOperation,
            it: View
        ) {
            clickListener.clickTag(operation)
        }

        /**
         * menuList may be null; the listener receives it unchanged.
         */
        private fun handleStageMenuClick(
            clickListener: ClueActionListener,
            clue: Clue,
            operation: HandleOperation,
            it: View
        ) {
            clickListener.clickChangeStage(clue, operation.menuList)
        }

        private fun handleMoreClick(
            clickListener: ClueActionListener,
            clue: Clue,
            operation: HandleOperation,
            it: View
        ) {
            clickListener.clickMore(clue, operation.menuList)
        }


        /**
         * Click listeners are set again on each bind so their lambdas capture this clue and not
         * one from an earlier row.
         */
        fun bind(clue: Clue) {
            itemView.apply {
                setOnClickListener { handleClueClick(clickListener, clue, it) }
                tv_name.text = clue.name

                tv_clue_state.text = clue.clueState?.text
                tv_clue_state.setTextColorSafely(clue.clueState?.color)

                //手机号是加密的数据，本地解密一下

                tv_phone.text = AesUtils.decryptAes("REPLACE_WITH_KEY", clue.telephone?.text.orEmpty())
                // The copy button needs both a non-empty value and the action string "copy"; in
                // any other case it is hidden, which clears a button left visible by a recycled
                // row.
                if (clue.telephone?.value?.isNotEmpty() == true && clue.telephone?.action == "copy") {
                    tv_copy_phone.show()
                    tv_copy_phone.setOnClickListener {
                        handleCopyPhoneClick(clickListener, clue, it)
                    }
                } else {
                    tv_copy_phone.hide()
                }
                tv_source.text = clue.subInfo?.text.orEmpty()

                // The numbers are the requested image width and height, so the intention icon is
                // 60 by 60 and the refund badge 96 by 42.
                iv_intention.loadImageOrHide(clue.intention?.icon, 60, 60)
                iv_intention.showTipsClick(clue.intention)

                iv_refund.loadImageOrHide(clue.refundData?.icon, 96, 42)
                iv_refund.showTipsClick(clue.refundData)

                tv_clue_stage.setTextOrHide(clue.clueStage)

                bindTags(clue)

                tv_flow_record.setTextOrHide(clue.dynamicObject)
                tv_revisit.setTextOrHide(clue.revisit)
                tv_log_info.setTextOrHide(clue.logInfo?.text)

                val handleCall = clue.handleCall
                // Visibility is set before the null check so that a missing action hides a layout
                // a previous clue left showing; the old listener stays only on a hidden view.
                layout_handle_call.setVisibilityByFlag(handleCall != null)
                handleCall?.let {
                    tv_handle_call.text = handleCall.text
                    iv_handle_call.loadImageOrHide(handleCall.icon, 48, 48)
                    layout_handle_call.setOnClickListener {
                        handleHandleClick(clickListener, clue, handleCall, it)
                    }
                }

                val handleChangeStage = clue.handleChangeStage
                layout_handle_change_clue_stage.setVisibilityByFlag(handleChangeStage != null)
                handleChangeStage?.let {
                    tv_handle_change_clue_stage.text = handleChangeStage.text
                    iv_handle_change_clue_stage.loadImageOrHide(handleChangeStage.icon, 48, 48)
                    layout_handle_change_clue_stage.setOnClickListener {
                        handleStageMenuClick(clickListener, clue, handleChangeStage, it)
                    }
                }

                val handleTags = clue.handleTags
                layout_handle_tag.setVisibilityByFlag(handleTags != null)
                handleTags?.let {
                    tv_handle_tag.text = handleTags.text
                    iv_handle_tag.loadImageOrHide(handleTags.icon, 48, 48)
                    layout_handle_tag.setOnClickListener {
                        handleTagClick(clickListener, handleTags, it)
                    }
                }

                val handleMore = clue.handleMore
                layout_handle_more.setVisibilityByFlag(handleMore != null)
                handleMore?.let {
                    // This button has an icon but no text view, unlike the other three actions.
                    iv_handle_more.loadImageOrHide(handleMore.icon, 48, 48)
                    layout_handle_more.setOnClickListener {
                        handleMoreClick(clickListener, clue, handleMore, it)
                    }
                }
            }
        }

        /**
         * The receiver is both the click target and the popup anchor, so the tip opens under the
         * icon that was tapped.
         */
        private fun View.showTipsClick(tips: CommonTips?) {
            setOnClickListener {
                showTips(tips, this, it)
            }
        }

        /**
         * The tag row is hidden when the list is null or empty, yet the posted block still runs
         * and clears any chips left over from a recycled row.
         */
        private fun bindTags(clue: Clue) {
            itemView.apply {
                layout_clue_tags.setVisibilityByFlag(!clue.clueTagsList.isNullOrEmpty())
                // Posting defers the work until the row has been laid out, so
                // layout_clue_tags.width is real and not zero.
                post {
                    val horizontalPadding = ScreenUtils.dpToPx(4)
                    val moreLabelStr = "\u7b49${clue.clueTagsList?.size}\u4e2a"
                    // Space left for chips is the container width minus the label text, the count
                    // label and one padding. Example with padding 8px: 600 - 60 - 40 - 8 = 492.
                    var remainWidth =
                        layout_clue_tags.width - titlePaint.measureText(tv_clue_tags_label.text.toString()) - titlePaint.measureText(
                            moreLabelStr
                        ) - horizontalPadding

                    // The first child is kept, and any chips added by an earlier bind of this
                    // holder are removed.
                    while (layout_clue_tags.childCount > 1) {
                        layout_clue_tags.removeViewAt(1)
                    }

                    // Each chip costs its right margin plus left and right padding, all equal to
                    // horizontalPadding, plus its text width. With padding 8 and text 50 that is 8
                    // + 50 + 16 = 74.
                    clue.clueTagsList?.forEach { clueTag ->
                        val tagWidth = horizontalPadding +
                                tagPaint.measureText(clueTag.name) +
                                horizontalPadding * 2
                        // With 492 left, six chips of 74 use 444 and leave 48, so the seventh goes
                        // to this branch.
                        if (remainWidth < tagWidth) {
                            // No room left: append the "more" label and stop adding tags
                            layout_clue_tags.addView(TextView(context).apply {
                                val params = ViewGroup.MarginLayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                                params.setMargins(horizontalPadding, 0, 0, 0)
                                layoutParams = params
                                text = moreLabelStr
                                textSize = 12f
                                setTextColor(resources.getColor(R.color.gray_4))
                            })
                            // Returning from post ends the whole loop, so a later, shorter tag is
                            // never added after the count label.
                            return@post
                        }
                        remainWidth -= tagWidth
                        layout_clue_tags.addView(TextView(context).apply {
                            val params = ViewGroup.MarginLayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            params.setMargins(0, 0, horizontalPadding, 0)
                            layoutParams = params

                            // Integer division sets the vertical padding; 8px gives 1px above and
                            // below.
                            setPadding(
                                horizontalPadding,
                                horizontalPadding / 8,
                                horizontalPadding,
                                horizontalPadding / 8
                            )
                            applyTagColor(clueTag.color)
                            textSize = 10f
                            setTextOrHide(clueTag.name)
                            maxLines = 1
                            ellipsize = TextUtils.TruncateAt.END
                        })
                    }
                }
            }
        }

        /**
         * Blank or null color strings leave the default background. Color.parseColor accepts forms
         * such as #RRGGBB or #AARRGGBB and throws on text it cannot parse. The stroke uses the
         * full color and the fill the same RGB at alpha 26 of 255.
         */
        private fun View.applyTagColor(colorString: String?) {
            if (colorString.isNullOrBlank()) return
            val color = Color.parseColor(colorString)

            val red = Color.red(color)
            val green = Color.green(color)
            val blue = Color.blue(color)

            // same hue as the stroke, at about 10% opacity
            val alphaColor = Color.argb(26, red, green, blue)

            val background = GradientDrawable()
            background.setColor(alphaColor)
            // Corner radius of 2dp converted to pixels so the chip looks the same on any density.
            val radius = ScreenUtils.dpToPx(2).toFloat()
            background.cornerRadius = radius
            background.setStroke(ScreenUtils.dpToPx(0.5f), color)
            setBackground(background)
        }
    }
}
