/*
 * Turns millisecond timestamps into display strings. `format` either applies a fixed pattern
 * chosen by `type` or builds a relative label such as "x minutes ago". `formatPostHistory` labels
 * recent posts as today, yesterday or the day before, followed by the time. One shared instance is
 * built from the application context and loads the minute, hour and now suffixes once. Every call
 * writes into the same `mTmpDate` and `mCalendar`, so a call's result depends only on its
 * arguments, but calls on the instance share that scratch state.
 */
package com.ss.android.newmedia.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.utils.commonutils.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class NewDateTimeFormat {
    public static final int NORMAL = 0;
    public static final int YEAR = 1;
    public static final int MONTH = 2;
    public static final int DATE = 3;
    /**
     * Volatile so the double-checked locking in `getInstance` never hands out a partly built
     * instance.
     */
    private static volatile NewDateTimeFormat mInstance;
    /**
     * Scratch objects reused by every format call instead of allocating new ones; `dayStart`
     * leaves `mCalendar` set to midnight.
     */
    final Date mTmpDate;
    final Calendar mCalendar;
    final String mTimeMinute;
    final String mTimeHour;
    final String mTimeNow;
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private final SimpleDateFormat mYearDateFormat = new SimpleDateFormat("yyyy年M月d日");
    private final SimpleDateFormat mStrictDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private final SimpleDateFormat mSimpleYearFormat = new SimpleDateFormat("yyyy");
    private final SimpleDateFormat mHourDataFormat = new SimpleDateFormat(" HH:mm:ss");
    private final SimpleDateFormat mMonthsDataFormat = new SimpleDateFormat("MM-dd");
    private final SimpleDateFormat mOnlyYearDataFormat = new SimpleDateFormat("yyyy年");
    private final SimpleDateFormat mOnlyYearMonthsDataFormat = new SimpleDateFormat("yyyy年M月");

    @SuppressLint("SimpleDateFormat")
    public NewDateTimeFormat(Context context) {
        mTimeMinute = context.getString(R.string.ss_time_minute);
        mTimeHour = context.getString(R.string.ss_time_hour);
        mTimeNow = context.getString(R.string.ss_time_now);

        mTmpDate = new Date();
        mCalendar = Calendar.getInstance();
    }

    public static NewDateTimeFormat getInstance(Context context) {
        if (mInstance == null) {
            synchronized (NewDateTimeFormat.class) {
                if (mInstance == null) {
                    // The application context is stored indirectly through the loaded strings, so
                    // an Activity passed in is not what the resources are read from.
                    mInstance = new NewDateTimeFormat(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    public String format(long postMillis) {
        return format(postMillis, NORMAL);
    }

    public String format(long postMillis, int type) {
        mTmpDate.setTime(postMillis);
        switch (type) {
            case NORMAL:
                // `NORMAL`, the type used by the one-argument `format`, goes to `DateTimeTools`;
                // only type values outside 0 to 3 reach the relative-time branch below.
                return DateTimeTools.format(postMillis);
            case YEAR:
                return mOnlyYearDataFormat.format(mTmpDate);
            case MONTH:
                return mOnlyYearMonthsDataFormat.format(mTmpDate);
            case DATE:
                return mYearDateFormat.format(mTmpDate);
            default:
                long now = System.currentTimeMillis();
                // Seconds elapsed. A post in the future gives a negative delta and is shown as
                // now.
                long delta = (now - postMillis) / 1000;
                //60s以内显示 刚刚
                if (delta < 60) return mTimeNow;
                //60min以内显示x分钟前
                if (delta < 3600) return (delta / 60) + mTimeMinute;
                //24小时以内且在今天之内显示x小时前

                if (delta < 24 * 3600) {
                    mCalendar.setTimeInMillis(now);
                    mCalendar.set(Calendar.HOUR_OF_DAY, 0);
                    mCalendar.set(Calendar.MINUTE, 0);
                    mCalendar.set(Calendar.SECOND, 0);
                    // An hours label is used only when the post also falls after today's midnight.
                    // A post from 20 hours ago but before midnight falls through to a date.
                    if (postMillis >= mCalendar.getTimeInMillis()) {
                        return (delta / 3600) + mTimeHour;
                    }
                }

                mTmpDate.setTime(postMillis);
                Date nowDate = new Date();
                nowDate.setTime(now);
                // Posts from another year get the full year-month-day pattern; posts from this
                // year get "MM-dd HH:mm".
                if (!TextUtils.equals(mSimpleYearFormat.format(mTmpDate), mSimpleYearFormat.format(nowDate))) {
                    return mYearDateFormat.format(mTmpDate);
                }
                return mDateFormat.format(mTmpDate);
        }
    }

    public String formatPostHistory(boolean currentYear, long postMillis) {
        if (!currentYear) {
            // A post outside the current year uses the `NORMAL` format.
            return format(postMillis);
        }
        long now = System.currentTimeMillis();
        mTmpDate.setTime(postMillis);
        //今天
        long todayStart = dayStart(now);
        // Adding half a day before the integer division rounds to the nearest day, so a 23- or
        // 25-hour day around a daylight-saving change still counts as one.
        long d = (todayStart - dayStart(postMillis) + 12 * 3600 * 1000L) / 1000 / 3600 / 24;
        // d counts local calendar days between the post's day and today: a post at 23:00
        // yesterday viewed at 08:00 today gives d = 1 and shows 昨天.
        if (d < 1) return "今天" + mHourDataFormat.format(mTmpDate);

        //昨天
        d =  d - 1;
        if (d < 1) return "昨天" +  mHourDataFormat.format(mTmpDate);

        //前天
        d = d - 1;
        if (d < 1) return "前天" + mHourDataFormat.format(mTmpDate);


        Date nowDate = new Date();
        nowDate.setTime(now);
        // The year is checked again against the clock even though the caller passed `currentYear`.
        // Same-year posts show month-day plus the time, which starts with a space.
        if(TextUtils.equals(mSimpleYearFormat.format(mTmpDate),mSimpleYearFormat.format(nowDate))){
            return mMonthsDataFormat.format(mTmpDate) + mHourDataFormat.format(mTmpDate);
        }

        // Posts from another year show the full "yyyy-MM-dd HH:mm:ss" timestamp.
        return mStrictDateFormat.format(mTmpDate);
    }

    /**
     * Local midnight of the given time's day, computed with (and left in) mCalendar.
     */
    private long dayStart(long millis) {
        mCalendar.setTimeInMillis(millis);
        mCalendar.set(Calendar.HOUR_OF_DAY, 0);
        mCalendar.set(Calendar.MINUTE, 0);
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MILLISECOND, 0);
        return mCalendar.getTimeInMillis();
    }
}
