/*
 * Renders a clue's refund status: a title with a status icon and an optional tip, then a timeline
 * of outer call stages with their condition items, or an empty placeholder when there is no data
 * or showRefundView is false. Data comes in through setRefundInfo and is stored, then drawn at
 * once if the view exists or later in onViewCreated. While drawing, every text view that shows a
 * live countdown is put in countDownMap. startCountDown then runs a Handler that redraws those
 * views once a second through bindCountDown and drops the ones that have expired. stopCountDown
 * empties the map and drops the Handler; it runs at the start of every render and in
 * onDestroyView.
 */
package com.bytedance.ad.business.sale.clue.detail

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bytedance.ad.crm.binding.ClueRefundBinding
import com.bytedance.ad.business.base.AppBaseFragment
import com.bytedance.ad.business.sale.entity.CountDownData
import com.bytedance.ad.business.sale.entity.HistoryDialInfo
import com.bytedance.ad.business.sale.entity.OuterCallStage
import com.bytedance.ad.business.sale.entity.RefundInfoData
import com.bytedance.ad.business.sale.entity.RefundInnerInfo
import com.bytedance.ad.utils.DateUtils
import com.bytedance.ad.utils.ScreenUtils
import com.bytedance.ad.crm.R
import com.bytedance.ad.thirdpart.tracking.EventTracker
import com.bytedance.ad.widget.tips.TipPopup
import java.util.Date

/**
 * 线索详情 返款视图
 */
class ClueRefundFragment : AppBaseFragment() {

    /**
     * Assigned in createContentView, while context is assigned in onViewCreated; both are
     * lateinit, so updateView must not run before the view exists, which the isViewCreated check
     * in setRefundInfo guards.
     */
    private lateinit var binding: ClueRefundBinding
    private lateinit var context: Context

    /**
     * Maps each countdown text view to its data; filled by updateTitle and addRefundItem during a
     * render, read on every tick, and emptied by stopCountDown.
     */
    private val countDownMap by lazy {
        HashMap<TextView, CountDownData>()
    }

    /**
     * Non-null only while a countdown is ticking; stopCountDown sets it back to null.
     */
    private var handler: Handler? = null
    /**
     * Inflated from the stub on first use, then only shown or hidden.
     */
    private var emptyView: View? = null
    private var refundInfo: RefundInfoData? = null
    /**
     * Stays empty when the argument is missing; used only as the clue_id value of tracking events.
     */
    private var clueId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getString("mClueId")?.let {
            clueId = it
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = ClueRefundBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context = requireContext()
        // Draws whatever setRefundInfo stored before the view existed; a null value leads to the
        // empty view.
        updateView(refundInfo)
    }

    fun setRefundInfo(refundInfo: RefundInfoData?) {
        // Kept so onViewCreated can render it later. It is applied at once only when the view exists.
        this.refundInfo = refundInfo
        if (isViewCreated) {
            updateView(refundInfo)
        }
    }

    override fun onResume() {
        super.onResume()
        EventTracker.newEvent("flyfish_app_enter_rebateview_tab")
                .addString("clue_id", clueId)
                .send()
    }

    private fun updateView(refundInfo: RefundInfoData?) {
        // Stopping first drops the previous render's entries and Handler, so views already removed
        // are not ticked and two Handlers never run at once.
        stopCountDown()
        if (refundInfo == null || !refundInfo.showRefundView) {
            showEmptyView()
        } else {
            showRefundContent()
            updateTitle(refundInfo)
            updateInfoContainer(refundInfo)
            // The timer starts only if this render registered at least one countdown that has not
            // yet expired.
            if (countDownMap.isNotEmpty()) {
                startCountDown()
            }
        }
    }

    private fun updateTitle(refundInfo: RefundInfoData) {
        // refundResult 0 gives the pending title with the desc colour, 1 red with a close icon, 2
        // green with a check mark; any other value leaves an empty title, the desc colour and -1,
        // which hides the icon.
        var statusTitle = ""
        var titleColorId = R.color.color_desc
        var iconId = -1
        when (refundInfo.refundResult) {
            0 -> {
                statusTitle = "赔付状态待确认"
            }
            1 -> {
                statusTitle = "不可赔付"
                titleColorId = R.color.red_2
                iconId = R.drawable.icon_red_close
            }
            2 -> {
                statusTitle = "可赔付"
                titleColorId = R.color.green_2
                iconId = R.drawable.icon_green_check_mark
            }
        }

        binding.tvRefundTitle.setTextColor(ContextCompat.getColor(context, titleColorId))
        binding.tvRefundTitle.text = statusTitle
        if (iconId == -1) {
            binding.refundTitleStateImg.visibility = View.GONE
        } else {
            binding.refundTitleStateImg.visibility = View.VISIBLE
            binding.refundTitleStateImg.setImageResource(iconId)
        }

        // Only the first tip is shown.
        val tips = refundInfo.refundTips
        if (tips == null || tips.isEmpty()) {
            binding.tvRefundTitleTips.visibility = View.GONE
        } else {
            binding.tvRefundTitleTips.visibility = View.VISIBLE
            binding.tvRefundTitleTips.setTextColor(ContextCompat.getColor(context, titleColorId))
            refundInfo.countDownTime?.let {
                // The tip is stored in the tag so bindCountDown prefixes it to the remaining time
                // and shows it alone once the countdown ends.
                binding.tvRefundTitleTips.tag = tips[0]
                if (bindCountDown(binding.tvRefundTitleTips, it)) {
                    // Registered only while time remains; an expired countdown has already left
                    // just the tip text.
                    countDownMap[binding.tvRefundTitleTips] = it
                }
            } ?: run {
                binding.tvRefundTitleTips.visibility = View.VISIBLE
                binding.tvRefundTitleTips.text = tips[0]
            }
        }
    }

    private fun updateInfoContainer(refundInfo: RefundInfoData) {

        val terms = refundInfo.fullRefundTerms

        // With no terms the hint is plain text; otherwise it has a coloured link part, and tapping
        // the text opens the terms dialog.
        if (terms == null || terms.isEmpty()) {
            binding.tvInfoTips.text = "需同时满足以下所有条件"
        } else {
            val refundHintText = createRefundHintText()
            binding.tvInfoTips.text = refundHintText
            binding.tvInfoTips.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    EventTracker.newEvent("flyfish_app_view_fullpaymentconditions_click")
                            .addString("clue_id", clueId)
                            .send()
                    showIndemnityDialog(terms)
                }

            })
        }
        // A re-render would otherwise add the stages again below the old ones.
        if (binding.infoContainer.childCount != 0) {
            binding.infoContainer.removeAllViews()
        }

        // A null or empty list gives -1, so the loop runs zero times and the !! below is reached
        // only when the list has elements.
        val lastStageIndex = refundInfo.outerStageList.orEmpty().size - 1
        for (i in 0..lastStageIndex) {
            val outerStage = refundInfo.outerStageList!![i]
            addStageView(i, lastStageIndex, outerStage, binding.infoContainer)
        }
    }

    private fun addStageView(index: Int, lastIndex: Int, outerCallStage: OuterCallStage, container: LinearLayout) {
        // Timeline decorations appear only with two or more stages. With three stages lastIndex is
        // 2, stages 0 and 1 draw the connecting line, and stage 2 hides it so the timeline ends at
        // the last point.
        val showLeftPoint = lastIndex > 0
        val headerView = LayoutInflater.from(context).inflate(R.layout.view_clue_refund_header, container, false)
        container.addView(headerView)
        val leftPoint = headerView.findViewById<View>(R.id.header_left_point)
        if (showLeftPoint) {
            leftPoint.visibility = View.VISIBLE
            leftPoint.background = createLeftPointDrawable()
        } else {
            leftPoint.visibility = View.GONE
        }
        val leftTitle = headerView.findViewById<TextView>(R.id.tv_left_title)
        leftTitle.text = outerCallStage.title

        val rightTitle = headerView.findViewById<TextView>(R.id.tv_right_title)
        // The call count needs both callCountInfo and a non-empty refundCallList; the number shown
        // is callCountInfo.total, not the list size.
        outerCallStage.callCountInfo?.let { js ->
            val list: List<HistoryDialInfo>? = outerCallStage.refundCallList
            if (list != null && list.isNotEmpty()) {
                rightTitle.visibility = View.VISIBLE
                rightTitle.text = createCallCountText(js.total)
                rightTitle.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        EventTracker.newEvent("fiyfish_app_callhistorydialed_click")
                                .addString("clue_id", clueId)
                                .send()
                        showCallHistory(outerCallStage.refundCallList)
                    }

                })
            } else {
                rightTitle.visibility = View.GONE
            }
        } ?: run {
            rightTitle.visibility = View.GONE
        }

        val bodyLayout = LayoutInflater.from(context).inflate(R.layout.view_clue_refund_body, container, false)
        container.addView(bodyLayout)
        val leftContainer = bodyLayout.findViewById<View>(R.id.body_left_container)
        if (showLeftPoint) {
            leftContainer.visibility = View.VISIBLE
            val leftLine = bodyLayout.findViewById<View>(R.id.body_left_line)
            if (index != lastIndex) {
                leftLine.visibility = View.VISIBLE
            } else {
                leftLine.visibility = View.GONE
            }
        } else {
            leftContainer.visibility = View.GONE
        }
        val recodeContainer = bodyLayout.findViewById<LinearLayout>(R.id.body_recode_container)
        val stageCount = outerCallStage.refundStageList.orEmpty().size
        for (i in 0 until stageCount) {
            val refundStage = outerCallStage.refundStageList!![i]
            addRefundItem(i, refundStage, recodeContainer, showLeftPoint)
        }
    }

    private fun addRefundItem(index: Int, refundStage: RefundInnerInfo, container: LinearLayout, showLeftPoint: Boolean) {
        // Each item is freshly inflated, so its tip view has no tag and its countdown shows only
        // the remaining time.
        val bodyItem = LayoutInflater.from(context).inflate(R.layout.view_clue_refund_body_item, container, false)
        container.addView(bodyItem)
        // Only items after the first get the 18dp top gap.
        if (index != 0) {
            val margin = bodyItem.layoutParams as LinearLayout.LayoutParams
            margin.setMargins(0, ScreenUtils.dpToPx(18), 0, 0)
        }

        var labelColorId = R.color.color_white
        val labelBgColorId: Int
        var labelText: String
        val textView = bodyItem.findViewById<TextView>(R.id.stage_label_text)
        val drawable = GradientDrawable()
        // Status 1 gives a green filled label with white text; every other value, null included,
        // gives a white label with a border and main-colour text.
        when (refundStage.refundStatus) {
            1 -> {
                labelText = "符合"
                labelBgColorId = R.color.green_2
            }
            else -> {
                labelBgColorId = R.color.color_white
                labelColorId = R.color.color_main_text
                labelText = "未符合"
                val divideLineHeight = context.resources.getDimension(R.dimen.divide_line_height).toInt()
                drawable.setStroke(divideLineHeight, ContextCompat.getColor(context, R.color.color_border))
            }
        }
        drawable.setColor(ContextCompat.getColor(context, labelBgColorId))
        drawable.cornerRadius = ScreenUtils.dpToPx(2).toFloat()
        textView.background = drawable
        textView.text = labelText
        textView.setTextColor(ContextCompat.getColor(context, labelColorId))
        val rightTextView = bodyItem.findViewById<TextView>(R.id.stage_right_text)
        rightTextView.text = refundStage.title
        // Space is reserved beside the title text: with the timeline 32+86+16 = 134dp, without it
        // 16+86+16 = 118dp, taken off the screen width.
        var paddingRight = if (showLeftPoint) 32 else 16
        val screenWidth = ScreenUtils.getScreenWidth(context)
        val maxWidth = screenWidth - ScreenUtils.dpToPx(paddingRight + 86 + 16)
        rightTextView.maxWidth = maxWidth
        val stageIcon = bodyItem.findViewById<ImageView>(R.id.stage_question_img)
        if (refundStage.showTip) {
            stageIcon.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    showTipPopup(v, refundStage.tipContent)
                }
            })
            stageIcon.visibility = View.VISIBLE
        } else {
            stageIcon.visibility = View.GONE
        }
        val tipTv = bodyItem.findViewById<TextView>(R.id.body_tips_text)
        // beginTime is in seconds. A start at or after now shows the formatted start date with no
        // drawables; a start already passed shows a live countdown to endTime.
        refundStage.countDownTime?.let { info ->
            tipTv.visibility = View.VISIBLE
            val beginTime = info.beginTime
            val nowTime = System.currentTimeMillis() / 1000
            if (beginTime >= nowTime) {
                tipTv.text = "开始时间  ${DateUtils.formatDate(Date(beginTime * 1000), "MM月dd日 HH:mm")}"
                tipTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            } else {
                if (bindCountDown(tipTv, info)) {
                    countDownMap[tipTv] = info
                }
            }
        } ?: run {
            tipTv.visibility = View.GONE
        }
    }

    private fun startCountDown() {
        // The no-argument Handler binds to the calling thread's Looper, here the main thread. The
        // first message fires at once and each tick posts the next one 1000 ms later.
        handler = object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // When the last countdown expires, one more tick is still posted; that tick finds
                // the map empty and stops.
                if (countDownMap.isEmpty()) {
                    stopCountDown()
                } else {
                    removeExpiredCountDowns()
                    handler!!.sendEmptyMessageDelayed(1, 1000)
                }
            }
        }
        handler!!.sendEmptyMessage(1)
    }

    private fun removeExpiredCountDowns() {
        // Removing through the iterator avoids a ConcurrentModificationException while walking the
        // map.
        val it = countDownMap.entries.iterator()
        while (it.hasNext()) {
            val next = it.next()
            if (!bindCountDown(next.key, next.value)) {
                it.remove()
            }
        }
    }

    private fun stopCountDown() {
        if (countDownMap.isNotEmpty()) {
            countDownMap.clear()
        }
        handler?.let {
            // Message code 1 is the only one startCountDown posts, so this cancels any pending
            // tick.
            it.removeMessages(1)
            handler = null
        }
    }

    private fun showIndemnityDialog(terms: Array<String?>) {
        ClueIndemnityDialog.factory.newInstance(terms).display(requireActivity())
    }

    private fun showTipPopup(anchor: View, content: String?) {
        TipPopup.create(requireContext(), content).showAsDropDown(anchor, 0, ScreenUtils.dpToPx(5))
    }

    private fun showCallHistory(list: ArrayList<HistoryDialInfo>?) {
        // A null list opens the dialog with an empty list.
        val dialog = ClueDialListDialog.newInstance(list ?: ArrayList()).apply {
            setListener(object : ClueDialListDialog.ItemSelectListener {
                override fun onItemSelected(json: String?) {
                    json?.let {
                        EventTracker.newEvent("flyfish_app_locatecallrecords_click")
                                .addString("clue_id", clueId)
                                .send()
                        (this@ClueRefundFragment.requireActivity() as ClueDetailActivity).navigateToCallRecord(it)
                    }
                }

            })
        }
        dialog.display(requireActivity())
    }

    private fun createLeftPointDrawable(): Drawable {
        // White dot with 4dp corners and a 1dp border, used as a timeline point.
        val drawable = GradientDrawable()
        drawable.setColor(ContextCompat.getColor(context, R.color.color_white))
        drawable.cornerRadius = ScreenUtils.dpToPx(4).toFloat()
        drawable.setStroke(ScreenUtils.dpToPx(1), ContextCompat.getColor(context, R.color.color_border))
        return drawable
    }

    // 返回 false 表示倒计时已结束
    private fun bindCountDown(tv: TextView, data: CountDownData): Boolean {
        var newTex: String? = null
        // A String tag is a prefix placed before the remaining time.
        if (tv.tag is String) {
            newTex = tv.tag as String
        }
        val endSecond = data.endTime
        val nowSecond = System.currentTimeMillis() / 1000
        // Once ended, the view keeps only the prefix, or is hidden when there is none, and false
        // tells the caller to stop tracking it.
        if (nowSecond >= endSecond) {
            newTex?.let {
                tv.text = it
            } ?: run {
                tv.visibility = View.GONE
            }
            return false
        }
        val deadLineSecond = data.deadLineTime
        // Remaining seconds are converted to Int and formatted by DateUtils.
        val dateStr = DateUtils.formatDuration((endSecond - nowSecond).toInt())
        var tex = "剩余时间 "
        if (newTex != null) {
            tex = "$newTex，剩余时间 "
        }
        // The red span covers just the duration. With no prefix the lead text is 5 characters, so
        // the span runs from 5 to 5 plus the duration length.
        val redStartIndex = tex.length
        val currentText = tex + dateStr
        val spannable = SpannableString(currentText)
        // Red marks a countdown that is past deadLineTime but not yet past endTime.
        if (nowSecond > deadLineSecond) {
            val redColor = ContextCompat.getColor(context, R.color.red_2)
            spannable.setSpan(ForegroundColorSpan(redColor), redStartIndex, redStartIndex + dateStr.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        tv.text = spannable
        return true
    }

    private fun createRefundHintText(): SpannableString {
        val content = "需同时满足以下所有条件 查看完整赔付条件"
        val spannable = SpannableString(content)
        val linkColor = ContextCompat.getColor(context, R.color.blue_1)
        // The first clause is 11 characters followed by a space at index 11, so the link colour
        // covers index 12 to the end, the second clause.
        spannable.setSpan(ForegroundColorSpan(linkColor), 12, content.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return spannable
    }

    private fun createCallCountText(callCount: Int): SpannableString {
        // Bold dark colour goes on the number only. For 12 the text has the number at index 4, so
        // both spans cover 4 to 6; the first match is the number itself because the prefix has no
        // digits.
        val nCount = callCount.toString().length
        val tip = "已拨打 $callCount 通电话"
        val startIndex = tip.indexOf(callCount.toString())
        val spannable = SpannableString(tip)
        val mainTextColor = ContextCompat.getColor(context, R.color.black_1)
        spannable.setSpan(ForegroundColorSpan(mainTextColor), startIndex, startIndex + nCount, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannable.setSpan(StyleSpan(Typeface.BOLD), startIndex, startIndex + nCount, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return spannable
    }

    private fun showEmptyView() {
        if (this.emptyView == null) {
            // A ViewStub inflates only once, so later calls reuse the view they got back.
            this.emptyView = binding.emptyViewStub.inflate()
        } else {
            emptyView!!.visibility = View.VISIBLE
        }
        emptyView!!.apply {
            val desc = this.findViewById<TextView>(R.id.tv_empty_desc)
            desc.text = "该线索不参与返款或数据异常，暂无返款视图"
        }
        // INVISIBLE keeps the content's layout space, unlike GONE.
        binding.refundContainer.visibility = View.INVISIBLE
    }

    private fun showRefundContent() {
        emptyView?.visibility = View.GONE
        binding.refundContainer.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this, pending ticks would keep writing to views of a destroyed layout.
        stopCountDown()
    }

    companion object
}
