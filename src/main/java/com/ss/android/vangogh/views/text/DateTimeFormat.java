/*
 * Turns a timestamp in seconds into a short relative label or a calendar date, using one lazily
 * created shared instance whose formatters, Date and Calendar are reused on every call.
 */
package com.ss.android.vangogh.views.text;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeFormat {
    private static DateTimeFormat mInstance;
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private final SimpleDateFormat mYearDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    private final SimpleDateFormat mStrictDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    final String mTimeMinute = "分钟前";
    final String mTimeHour = "小时前";
    final String mTimeNow = "刚刚";
    final Date mTmpDate = new Date();
    final Calendar mCalendar= Calendar.getInstance();

    public static DateTimeFormat getInstance() {
        if (mInstance == null) {
            synchronized (DateTimeFormat.class) {
                if (mInstance == null) {
                    mInstance = new DateTimeFormat();
                }
            }
        }
        return mInstance;
    }

    /**
     * Result is chosen by elapsed seconds: under 60, future times included, gives mTimeNow; under
     * 3600 gives whole minutes, so 150 gives 2 plus mTimeMinute; under a day gives whole hours
     * only if the time is after local midnight today.
     */
    public String format(long time) {
        long curTime;
        long diffTime;
        time = time * 1000;
        curTime = System.currentTimeMillis();
        diffTime = (curTime - time) / 1000;
        if (diffTime < 60) {
            return mTimeNow;
        } else if (diffTime < 3600) {
            return String.valueOf(diffTime / 60) + mTimeMinute;
        } else if (diffTime < 86400) {
            // Truncating now to today's midnight sends times from yesterday that are within 24
            // hours on to the date formats instead of hours.
            mCalendar.setTimeInMillis(curTime);
            mCalendar.set(Calendar.HOUR_OF_DAY, 0);
            mCalendar.set(Calendar.MINUTE, 0);
            mCalendar.set(Calendar.SECOND, 0);
            if (time >= mCalendar.getTimeInMillis()) {
                return String.valueOf(diffTime / 3600) + mTimeHour;
            }
        }

        mTmpDate.setTime(time);
        Date mCurrentDate = new Date();
        mCurrentDate.setTime(curTime);
        String thenDate = mStrictDateFormat.format(mTmpDate);
        String currentDate = mStrictDateFormat.format(mCurrentDate);
        // The text before the first dash of the strict format is the year; a different year picks
        // the format with the year, otherwise month, day and time.
        if (thenDate.indexOf("-") > 0) {
            thenDate = thenDate.substring(0, thenDate.indexOf("-"));
            currentDate = currentDate.substring(0, currentDate.indexOf("-"));
            if (!currentDate.equals(thenDate)) {
               return mYearDateFormat.format(mTmpDate);
            }
        }
        return mDateFormat.format(mTmpDate);
    }
}
