/*
 * Turns an epoch-millisecond timestamp into a short Chinese label for chat messages and
 * conversation lists. formatChat first checks the elapsed time against one and ten minutes. After
 * that, both public methods go through the same ordered calendar checks: same day, then yesterday,
 * then same year, then older. Each check picks a SimpleDateFormat pattern in the default locale
 * and time zone. Each helper builds its own Calendar instances, so the object keeps no state
 * between calls.
 */
package com.alvabex.utility

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object ChatDateFormatter {
    private const val ONE_MINUTE: Long = 1000 * 60;
    private const val TEN_MINUTE: Long = 10 * ONE_MINUTE;

    fun formatChat(time: Long): String {
        val now = System.currentTimeMillis();
        // A timestamp in the future makes this negative, which passes the one-minute check and
        // returns the "just now" label.
        val during: Long = now - time;

        if (during <= ONE_MINUTE) // 一分钟以内
            return "刚刚"
        if (during <= TEN_MINUTE) // 十分钟以内
            // Integer division truncates, so 330000 ms elapsed (5.5 minutes) gives 330000 / 1000 /
            // 60 = 5 minutes.
            return "${getDiffMinutes(now, time)}分钟前"

        return when {
            isSameDay(now, time) -> SimpleDateFormat("HH:mm", Locale.getDefault()).format(time)
            // The Chinese characters are not pattern letters, so SimpleDateFormat copies them
            // verbatim in front of the time.
            isYesterday(now, time) -> SimpleDateFormat("昨天 HH:mm", Locale.getDefault()).format(time)
            isSameYear(now, time) -> SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(time)
            else -> SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(time)
        }
    }

    fun formatConversation(time: Long): String {
        val now = System.currentTimeMillis()

        return when {
            isSameDay(now, time) -> SimpleDateFormat("HH:mm", Locale.getDefault()).format(time)
            // This pattern has no pattern letters, so the result is always the fixed word,
            // whatever the time.
            isYesterday(now, time) -> SimpleDateFormat("昨天", Locale.getDefault()).format(time)
            isSameYear(now, time) -> SimpleDateFormat("MM-dd", Locale.getDefault()).format(time)
            else -> SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(time)
        }
    }

    private fun getDiffMinutes(time1: Long, time2: Long): Long {
        val diff = Math.abs(time1 - time2);
        return diff / 1000 / 60;
    }

    private fun isYesterday(time1: Long, time2: Long): Boolean {
        val cal1 = Calendar.getInstance().apply { timeInMillis = time1 }
        val cal2 = Calendar.getInstance().apply { timeInMillis = time2 }

        val sameYear = cal1[Calendar.YEAR] == cal2[Calendar.YEAR];
        // Day-of-year is compared only inside one calendar year, so December 31 against January 1
        // fails here and falls through to the later branches.
        val diff = cal2[Calendar.DAY_OF_YEAR] - cal1[Calendar.DAY_OF_YEAR];

        // Because of the absolute value, a time one day ahead of the first argument also counts.
        return sameYear && Math.abs(diff) == 1;
    }

    private fun isSameDay(time1: Long, time2: Long): Boolean {
        val cal1 = Calendar.getInstance().apply { timeInMillis = time1 }
        val cal2 = Calendar.getInstance().apply { timeInMillis = time2 }

        return (cal1[Calendar.YEAR] == cal2[Calendar.YEAR] &&
                cal1[Calendar.MONTH] == cal2[Calendar.MONTH] &&
                cal1[Calendar.DAY_OF_MONTH] == cal2[Calendar.DAY_OF_MONTH])
    }

    private fun isSameYear(time1: Long, time2: Long): Boolean {
        val cal1 = Calendar.getInstance().apply { timeInMillis = time1 }
        val cal2 = Calendar.getInstance().apply { timeInMillis = time2 }

        return cal1[Calendar.YEAR] == cal2[Calendar.YEAR]
    }
}
