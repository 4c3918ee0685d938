/*
 * Turns a millisecond timestamp into a relative label for comment times. Under a minute gives the
 * "now" text, under an hour gives minutes, and earlier today gives hours. Otherwise it gives
 * "MM-dd HH:mm" within the current year, or a full year-month-day date for other years. A single
 * shared instance reuses its Calendar, Date and formatters across every call.
 */
package com.bytedance.components.comment.util;

import android.content.Context;

import com.bytedance.ugc.comment.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CommentDateTimeFormat {

    private static CommentDateTimeFormat mInstance;
    final String mTimeMinute;
    final String mTimeHour;
    final String mTimeNow;
    final Calendar mCalendar;
    final Date mTmpDate;
    /**
     * The SimpleDateFormat patterns use the device's default locale and time zone, as does the
     * Calendar.
     */
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private final SimpleDateFormat mYearDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    private final SimpleDateFormat mStrictDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public CommentDateTimeFormat(Context context) {
        mTimeMinute = context.getString(R.string.comemnt_ss_time_minute);
        mTimeHour = context.getString(R.string.comemnt_ss_time_hour);
        mTimeNow = context.getString(R.string.comemnt_ss_time_now);
        mTmpDate = new Date();
        mCalendar = Calendar.getInstance();
    }

    public static CommentDateTimeFormat getInstance(Context context) {
        if (mInstance == null) {
            synchronized (CommentDateTimeFormat.class) {
                if (mInstance == null) {
                    // Only the application context is kept, and its strings are read once here, so
                    // the labels stay in the language of the first call.
                    mInstance = new CommentDateTimeFormat(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }


    public String format(long time) {
        long now = System.currentTimeMillis();
        // The difference is in whole seconds. A future timestamp gives a negative value and falls
        // into the "now" branch.
        long sub = (now - time) / 1000;
        if (sub < 60) {
            return mTimeNow;
        }
        if (sub < 3600) {
            // For example, 150 seconds gives 150/60 = 2 followed by the minute text.
            return (sub / 60) + mTimeMinute;
        }
        // Hours are shown only if the time is also after today's midnight. A time 5 hours old that
        // falls before midnight drops through to the date format.
        if (sub < 86400) {
            mCalendar.setTimeInMillis(now);
            mCalendar.set(Calendar.HOUR_OF_DAY, 0);
            mCalendar.set(Calendar.MINUTE, 0);
            mCalendar.set(Calendar.SECOND, 0);
            long mills = mCalendar.getTimeInMillis();
            if (time >= mills) {
                return (sub / 3600) + mTimeHour;
            }
        }
        // 在当前年中返回 MM-dd HH:mm，否则返回 yyyy年MM月dd日
        mTmpDate.setTime(time);
        Date nowDate = new Date();
        nowDate.setTime(now);
        Date date = mTmpDate;
        String dateStr = mStrictDateFormat.format(date);// 2017-10-24 16:00:41
        String nowDateStr = mStrictDateFormat.format(nowDate);// 2017-10-25 16:01:41
        // The years are compared as the text before the first "-" of the strict format, which
        // keeps the check to the calendar year and not to a 365-day span.
        if (dateStr.indexOf("-") > 0) {
            String yearStr = dateStr.substring(0, dateStr.indexOf("-"));// 2017
            String nowYearStr = nowDateStr.substring(0, nowDateStr.indexOf("-"));
            if (!nowYearStr.equals(yearStr)) {
                return mYearDateFormat.format(date);// 2017年10月24日
            }
        }
        return mDateFormat.format(date);
    }
}
