/*
 * Formats dates as clock times with milliseconds, and byte counts as sizes with one decimal.
 */
package com.bytedance.debugtools.util

import java.util.Date
import kotlin.math.pow

object TextFormatter {

    @JvmStatic
    fun formatDateTime(date: Date): String {
        // The output is the time as HH:MM:SS, then three-digit milliseconds, then the ISO date
        // YYYY-MM-DD.
        return String.format("%tT %tL %tF", date, date, date)
    }

    @JvmStatic
    fun formatTimeMillis(date: Date): String {
        return String.format("%tT %tL", date, date)
    }

    @JvmStatic
    fun formatSize(bytes: Long, si: Boolean): String {
        val unit = if (si) 1000 else 1024
        if (bytes < unit) {
            return "$bytes B"
        }
        // exp counts the powers of unit that the size reaches. For 1536 bytes with si false, exp
        // is 1, the prefix is "Ki" and the result is "1.5 KiB"; with si true it gives "1.5 kB".
        val exp = (Math.log(bytes.toDouble()) / Math.log(unit.toDouble())).toInt()
        val pre = (if (si) "kMGTPE" else "KMGTPE")[exp - 1].toString() + if (si) "" else "i"
        return String.format("%.1f %sB", bytes / unit.toDouble().pow(exp.toDouble()), pre)
    }
}
