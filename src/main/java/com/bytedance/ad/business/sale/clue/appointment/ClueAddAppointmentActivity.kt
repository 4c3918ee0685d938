/*
 * Lets the user schedule a follow-up visit for one clue by picking a date from the next 30 days,
 * an hour and a half-hour slot, and typing the visit content. The clue name and id are filled in
 * from intent extras. The picker callback and the text watcher each update shared state
 * (appointDate, appointTimeStr), and the save button is enabled only once both are set. Saving
 * posts an AppointmentEntity through SaleApi. On success the activity returns the new appointment
 * as JSON in the result intent and finishes.
 */
package com.bytedance.ad.business.sale.clue.appointment

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bytedance.ad.account.AccountManager
import com.bytedance.ad.business.base.AppBaseActivity
import com.bytedance.ad.business.sale.SaleApi
import com.bytedance.ad.business.sale.entity.AppointmentClueEntity
import com.bytedance.ad.business.sale.entity.AppointmentEntity
import com.bytedance.ad.business.sale.entity.AppointmentResultEntity
import com.bytedance.ad.business.sale.entity.DetailAppointmentEntity
import com.bytedance.ad.crm.R
import com.bytedance.ad.crm.binding.ActivityAddAppointmentBinding
import com.bytedance.ad.network.callback.NetworkCallback
import com.bytedance.ad.network.entity.BaseResponse
import com.bytedance.ad.utils.SystemUtils
import com.bytedance.ad.utils.DateUtils
import com.google.gson.Gson
import java.util.Calendar
import java.util.Date

class ClueAddAppointmentActivity : AppBaseActivity() {

    companion object

    // 由 ClueAddAppointmentActivity$$ARouter$$Autowired 从 intent extras 注入
    @JvmField
    var clueName = ""
    @JvmField
    var clueId = ""
    /**
     * Assigned in createContentView, and every view access here goes through it, so the other
     * methods rely on that having run first.
     */
    private lateinit var binding: ActivityAddAppointmentBinding
    // 提交按钮
    private lateinit var rightNavButton: TextView
    // 选择的日期
    private var appointDate: Date? = null
    // 回访内容
    private var appointTimeStr: String? = null

    // 从今天起 30 天的日期，同时记录当前月份和年份
    private val dateList by lazy {
        // Builds 30 entries starting with today, because each date is added before the calendar
        // moves forward one day. As a side effect it records the current month and year, which the
        // picker callback uses to infer the year.
        ArrayList<String>().apply {
            val TEMP_PATTERN = "MM月dd日 E"
            val calendar = Calendar.getInstance()
            monthIndex = calendar.get(Calendar.MONTH)
            yearValue = calendar.get(Calendar.YEAR)
            for (i in 1..30) {
                val date = DateUtils.formatDate(calendar.time, TEMP_PATTERN)
                this.add(date)
                calendar.add(Calendar.DATE, 1)
            }
        }
    }

    /**
     * Written only by the dateList initializer, so these stay 0 until dateList is first accessed.
     */
    private var monthIndex = 0
    private var yearValue = 0


    private val hourList by lazy {
        ArrayList<String>().apply {
            for (i in 0..23) {
                this.add(i.toString() + "点")
            }
        }
    }
    private val minuteList by lazy { arrayListOf("00分", "30分") }

    /**
     * The last picked positions are handed back to the picker builder on every open, so reopening
     * starts from the previous choice.
     */
    private var dateIndex = 0
    private var hourIndex = 0
    private var minuteIndex = 0

    override fun initContent(bundle: Bundle?) {
        setNavigationTitle("添加预约回访")
        rightNavButton = TextView(this).apply {
            text = "保存"
            setOnClickListener { submit() }
        }
        customRightNavView(rightNavButton)
        rightNavButton.isEnabled = false
        // Shows "0/200" before any typing.
        updateInputCount(0)
        binding.tvTimeTitle.text = buildTimeTitle()
        // 添加回访时间
        binding.tvContent.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                showTimePicker()
                // Hides the soft keyboard from the content field while the picker is open.
                SystemUtils.hideSoftInputByToken(mContext, binding.tvContent.windowToken)
            }
        })
        // 添加回访内容
        binding.etContent.addTextChangedListener(object : TextWatcher {
            // Stores the raw text for submit and counts every character, so whitespace-only input
            // still counts but keeps the save button disabled.
            override fun afterTextChanged(s: Editable) {
                appointTimeStr = s.toString()
                var inputCount = s.length
                updateInputCount(inputCount)
                updateConfirmEnabled()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    override fun createContentView(inflater: LayoutInflater, layout: LinearLayout): View {
        binding = ActivityAddAppointmentBinding.inflate(inflater, layout, false)
        return binding.root
    }

    // 选择回访日期
    private fun showTimePicker() {
        //条件选择器
        var pvOptions = com.b.a.b.a(this, com.b.a.d.e { options1, options2, options3, v ->
            //返回的分别是三个级别的选中位置
            dateIndex = options1
            hourIndex = options2
            minuteIndex = options3

            // The callback rebuilds the chosen moment from the three positions. The date text
            // carries no year, so the year is set explicitly below.
            val calendar = Calendar.getInstance()
            // Touching dateList here also guarantees that monthIndex and yearValue have been
            // initialized before they are compared.
            val date = DateUtils.parseDate(dateList.get(options1), "MM月dd日 E")
            calendar.time = date

            // 所选月份早于当前月份时属于下一年
            val year = if (monthIndex > calendar.get(Calendar.MONTH)) yearValue.plus(1) else yearValue
            // Worked example: opened on 12-20 (monthIndex 11), picking "01月05日" gives month 0; 11
            // > 0, so the year is yearValue + 1.
            calendar.set(Calendar.YEAR, year)
            // Entry i of hourList is "i点", so the position is the hour itself.
            calendar.set(Calendar.HOUR_OF_DAY, options2)
            // Position 0 is "00分" and position 1 is "30分".
            calendar.set(Calendar.MINUTE, if (options3 == 0) 0 else 30)

            appointDate = calendar.time
            setContentText(DateUtils.formatDate(appointDate, "yyyy-MM-dd HH:mm:ss"))
            updateConfirmEnabled()
        })
                .c("选择回访时间")
                .f(14)
                .d(ContextCompat.getColor(mContext, R.color.color_desc))
                .b("取消")
                .e(14)
                .a(dateIndex, hourIndex, minuteIndex)
                .a(2.5f)
                .a(true)
                .b(ContextCompat.getColor(mContext, R.color.blue_3))
                .a("确定")
                .a(ContextCompat.getColor(mContext, R.color.blue_3))
                .c(ContextCompat.getColor(mContext, R.color.color_white))
                .g(15)
                .a<String>()
        // The three lists line up with options1..options3 in the callback above.
        pvOptions.b(dateList as MutableList<String>?, hourList as MutableList<String>?, minuteList as MutableList<String>?)

        pvOptions.d()
    }

    /**
     * 标题
     */
    private fun buildTimeTitle(): SpannableString {
        // The text "回访时间 *" has length 6 and " *" starts at index 4, so only the trailing space
        // and asterisk are colored red.
        val titleText = "回访时间" + " *"
        val spannableString = SpannableString(titleText)
        val color = ContextCompat.getColor(mContext, R.color.red_1)
        spannableString.setSpan(ForegroundColorSpan(color), titleText.indexOf(" *"), titleText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    /**
     * 展示回访时间
     */
    private fun setContentText(timeText: String?) {
        binding.tvContent.text = timeText
        binding.tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.color_main_text))
    }

    /**
     * 设置下一步是否enable
     */
    private fun updateConfirmEnabled() {
        // Both a picked time and non-blank content are required; this is called from both the
        // picker callback and the text watcher.
        rightNavButton.isEnabled = !((appointDate == null) ||
                appointTimeStr.isNullOrBlank())
    }

    /**
     * 更新输入框字数统计
     */
    private fun updateInputCount(inputCount: Int) {
        // For example, 15 characters shows "15/200".
        val text = "$inputCount/200"
        binding.tvInputCount.text = text
    }

    /**
     * 提交数据
     */
    private fun submit() {
        // The !! operators rely on the save button being enabled only when both values are set.
        // Milliseconds are divided by 1000 to get seconds, and the same timestamp fills both time
        // fields.
        val requestBody = AppointmentEntity(appointTimeStr!!,
                appointDate!!.time / 1000,
                appointDate!!.time / 1000,
                arrayListOf(AppointmentClueEntity(clueId, clueName)))
        requestAppointment(requestBody)
    }

    private fun requestAppointment(requestBody: AppointmentEntity) {
        // Every callback branch below calls onStateReset(1) to match this call.
        onStateChanged(1)
        SaleApi.addAppointment(this, requestBody, object : NetworkCallback<AppointmentResultEntity>() {

            override fun onSuccess(response: BaseResponse<AppointmentResultEntity>) {
                onStateReset(1)
                // The result reuses the locally chosen time and content. Only the id comes from
                // the server, and it becomes "" when absent.
                val dateStr = DateUtils.formatDate(appointDate, "yyyy-MM-dd HH:mm:ss")
                val entity = DetailAppointmentEntity(
                        id = response.data.id ?: "",
                        content = requestBody.content,
                        appointTime = dateStr,
                        creatorName = AccountManager.getInstance().crmUser?.name ?: "")
                val intent = Intent()
                val toJson = Gson().toJson(entity)
                intent.putExtra("appointment_result_id", toJson)
                // The caller gets result code 0 with the entity serialized to JSON under
                // "appointment_result_id".
                setResult(0, intent)
                finish()
            }

            // On failure or error the state is reset and the activity stays open, so the user can
            // try saving again.
            override fun onFail(response: BaseResponse<AppointmentResultEntity>?, message: String?) {
                onStateReset(1)
            }

            override fun onError(throwable: Throwable?) {
                onStateReset(1)
            }
        })
    }
}
