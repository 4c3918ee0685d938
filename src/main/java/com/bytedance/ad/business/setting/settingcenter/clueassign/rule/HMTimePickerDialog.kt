/*
 * A bottom dialog for picking a time as an hour from 0 to 23 and a minute of either 00 or 30. It
 * then passes the result to onSubmit. setupViews fills both NumberPickers from the constructor
 * defaults and wires the buttons. The minute picker holds an index into minuteOptions rather than
 * a minute, so onConfirmClick maps it back. Confirm, cancel and tapping the picker container all
 * dismiss the dialog, but only confirm calls onSubmit.
 */
package com.bytedance.ad.business.setting.settingcenter.clueassign.rule

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.ad.crm.R
import com.bytedance.ad.crm.binding.HmTimePickerDialogBinding
import com.bytedance.ad.widget.dialog.BaseDialog
import com.loper7.date_time_picker.number_picker.NumberPicker

/**
 * 用于选择时分的弹窗，HH:MM，比如 12:00,12:30
 *
 * @param hour      默认时
 * @param minute    默认分
 * @param onSubmit  确定按钮点击回调
 */
class HMTimePickerDialog(
    private val hour: Int,
    private val minute: Int,
    private val onSubmit: (hour: Int, minute: Int) -> Unit,
) : BaseDialog() {

    /**
     * Each pair is a minute value and its label; the minute picker's value is the position in this
     * array, e.g. index 1 means 30.
     */
    private val minuteOptions: Array<Pair<Int, String>> = arrayOf(
        Pair(0, "00分"),
        Pair(30, "30分"),
    )

    private lateinit var mBinding: HmTimePickerDialogBinding

    companion object {
        private fun formatHour(hour: Int): String {
            return "$hour" + "点"
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        mBinding = HmTimePickerDialogBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun setupViews() {
        // Dismisses without calling onSubmit.
        mBinding.pickerContainer.setOnClickListener { dismissAllowingStateLoss() }
        setupPickers()
        setupClickListeners()
    }

    private fun onConfirmClick(v: View) {
        val selectedHour = requireView().findViewById<NumberPicker>(R.id.datetime_hour).value
        val selectedMinuteIndex = requireView().findViewById<NumberPicker>(R.id.datetime_minute).value
        // An index outside minuteOptions falls back to 0 minutes.
        val selectedMinute = minuteOptions.getOrNull(selectedMinuteIndex)?.first ?: 0

        onSubmit(selectedHour, selectedMinute)
        dismissAllowingStateLoss()
    }

    private fun onCancelClick(v: View) {
        dismissAllowingStateLoss()
    }

    private fun setupClickListeners() {
        requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener { onConfirmClick(it) }
        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener { onCancelClick(it) }
    }

    private fun setupPickers() {
        val pickHour = requireView().findViewById<NumberPicker>(R.id.datetime_hour)
        val pickerMinute = requireView().findViewById<NumberPicker>(R.id.datetime_minute)

        // Changes only the label; the value stays the plain hour, e.g. 9 is shown as "9点".
        pickHour.setFormatter { formatHour(it) }
        pickHour.minValue = 0
        pickHour.maxValue = 23
        // Clamps an out-of-range default, e.g. 25 becomes 23 and -1 becomes 0.
        pickHour.value = hour.coerceIn(0, 23)

        // 配置分钟选择器
        val minuteList = minuteOptions.map { it.second }.toTypedArray()
        pickerMinute.displayedValues = minuteList

        // 选择分钟在数组里的下标
        pickerMinute.maxValue = 1
        pickerMinute.minValue = 0
        val minuteIndex = minuteOptions.indexOfFirst { it.first == minute }
        // A default minute not in minuteOptions, e.g. 15, falls back to index 0, shown as 00.
        pickerMinute.value = if (minuteIndex != -1) minuteIndex else 0
    }

    override fun getWindowAnimations(): Int {
        return R.style.BottomDialogAnimationStyle
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

}
