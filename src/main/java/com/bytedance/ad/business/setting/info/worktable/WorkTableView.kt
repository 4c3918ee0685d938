package com.bytedance.ad.business.setting.info.worktable

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bytedance.ad.account.entity.CRMUser
import com.bytedance.ad.crm.R

/**
 * Table of the user's working hours: one row per working day, Monday first, with that day's time
 * ranges on the right.
 */
class WorkTableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** One table row: the day's name and its time ranges, e.g. "周一" and "09:00-12:00". */
    data class WorkRow(val day: String, val times: String)

    init {
        orientation = VERTICAL
    }

    fun setData(rows: List<WorkRow>?) {
        removeAllViews()
        rows?.forEach { row ->
            val line = LinearLayout(context)
            line.orientation = HORIZONTAL
            val padding = (12 * resources.displayMetrics.density).toInt()
            line.setPadding(padding * 4 / 3, padding / 2, padding * 4 / 3, padding / 2)
            line.addView(cell(row.day, R.color.black_1), LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            line.addView(cell(row.times, R.color.black_2), LayoutParams(0, LayoutParams.WRAP_CONTENT, 3f))
            addView(line)
        }
    }

    private fun cell(text: String, color: Int): TextView {
        val view = TextView(context)
        view.text = text
        view.setTextColor(ContextCompat.getColor(context, color))
        return view
    }

    companion object {
        private val DAY_NAMES = arrayOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")

        /**
         * workDay counts from 0 for Monday to 6 for Sunday. Time ranges come from workTimeV2 when
         * it holds any, else from the start/end pair in workTime.
         */
        @JvmStatic
        fun parseWorkSettings(settings: Array<CRMUser.WorkSetting>?): List<WorkRow>? {
            if (settings == null) return null
            return settings.sortedBy { it.workDay }
                .filter { it.workDay in DAY_NAMES.indices }
                .map { setting ->
                    val ranges = setting.workTimeV2?.filter { it.size >= 2 }?.map { "${it[0]}-${it[1]}" }
                    val times = if (!ranges.isNullOrEmpty()) {
                        ranges.joinToString("  ")
                    } else {
                        setting.workTime?.takeIf { it.size >= 2 }?.let { "${it[0]}-${it[1]}" } ?: "-"
                    }
                    WorkRow(DAY_NAMES[setting.workDay], times)
                }
        }
    }
}
