/*
 * Mutable record of assignment settings, including a day count and a Long trigger time in seconds.
 * The companion maps a fixed set of day counts to Chinese labels and back. latestDays is stored as
 * an Int while a picker shows text.
 */
package com.bytedance.ad.business.setting.entity

data class OverflowAssignModel(
    var accountId: String = "",
    var assignType: Int = 0,
    var assignTypeActive: Boolean = false,
    var selected: Boolean = false,
    var latestDays: Int = 0,
    var triggerSeconds: Long = 0
) {
    companion object {
        val latestDayPairList = listOf(
            Pair(1, "最近一天"),
            Pair(2, "最近两天"),
            Pair(3, "最近三天"),
            Pair(7, "最近一周"),
            Pair(30, "最近一个月"),
            Pair(60, "最近两个月"),
            Pair(90, "最近三个月")
        )

        val latestDayLabels: List<String>
            get() = latestDayPairList.map { it.second }

        fun getLabelForDays(latestDays: Int): String {
            // A day count not in the table gives an empty string. For example, 7 gives the
            // one-week label and 5 gives "".
            return latestDayPairList.findLast { it.first == latestDays }?.second ?: ""
        }

        fun getDaysForLabel(latestDaysString: String): Int {
            // An unknown label returns 0, the same as the model's default latestDays.
            return latestDayPairList.findLast { it.second == latestDaysString }?.first ?: 0
        }
    }
}
