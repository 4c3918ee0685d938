/*
 * Turns a start and an end timestamp in epoch milliseconds into calendar fields. Each timestamp is
 * formatted once into a "yyyy-MM-dd HH:mm" string in the default time zone, and year, month and
 * day are cut from fixed positions of that string. Every property is lazy, so it is computed on
 * first access and then cached.
 */
package com.bytedance.bdp.app.miniapp.se.business.calendar

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class CalendarTool(private var startTime: Long, private var endTime: Long) {

    val startYearMonthDay: String by lazy {
        try {
            // A new formatter is built on each use, and any exception yields the fixed fallback
            // string.
            SimpleDateFormat("yyyy-MM-dd HH:mm").format(
                Date(
                    startTime
                )
            )
        } catch (e: Exception) {
            "1970-01-01 00:00"
        }
    }

    val startYear: Int by lazy {
        try {
            // Positions 0 to 4 hold the year, 5 to 7 the month and 8 to 10 the day, so this
            // slicing depends on the format pattern above.
            startYearMonthDay.substring(0, 4).toInt()
        } catch (e: Exception) {
            1970
        }
    }

    val startMonth: Int by lazy {
        try {
            startYearMonthDay.substring(5, 7).toInt()
        } catch (e: Exception) {
            1
        }
    }

    val startDay: Int by lazy {
        try {
            startYearMonthDay.substring(8, 10).toInt()
        } catch (e: Exception) {
            1
        }
    }

    val endYearMonthDay: String by lazy {
        try {
            SimpleDateFormat("yyyy-MM-dd HH:mm").format(
                Date(
                    endTime
                )
            )
        } catch (e: Exception) {
            "1970-01-01 00:00"
        }
    }

    val endYear: Int by lazy {
        try {
            endYearMonthDay.substring(0, 4).toInt()
        } catch (e: Exception) {
            1970
        }
    }

    val endMonth: Int by lazy {
        try {
            endYearMonthDay.substring(5, 7).toInt()
        } catch (e: Exception) {
            1
        }
    }

    val endDay: Int by lazy {
        try {
            endYearMonthDay.substring(8, 10).toInt()
        } catch (e: Exception) {
            1
        }
    }

    // Two-letter weekday code of the start date, indexed from Sunday
    val startDayForWeek: String by lazy {
        val days = arrayOf("SU", "MO", "TU", "WE", "TH", "FR", "SA")
        val cal = Calendar.getInstance()
        cal.time = Date(startTime)
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives array
        // indices 0 to 6.
        days[cal[Calendar.DAY_OF_WEEK] - 1]
    }

    // Midnight of the start date; falls back to the raw start time
    val allDayStartTime: Long by lazy {
        try {
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            // parse(String) reads only the leading date and ignores the trailing " HH:mm", which
            // gives local midnight.
            sdf.parse(startYearMonthDay).time

        } catch (e: ParseException) {
            e.printStackTrace()
            startTime
        }
    }

    // Midnight of the end date; falls back to the raw end time
    val allDayEndTime: Long by lazy {
        try {
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            // Only ParseException falls back to the raw value; any other exception propagates to
            // the caller.
            sdf.parse(endYearMonthDay).time
        } catch (e: ParseException) {
            e.printStackTrace()
            endTime
        }
    }

}
