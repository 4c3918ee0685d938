/*
 * Date helpers built on SimpleDateFormat and Calendar in the default locale and time zone: pattern
 * formatting and parsing, a relative time label, day boundaries and clock-style duration strings.
 * formatDate through isToday first call PatchProxy.proxy with quickRedirect and return its result
 * when isSupported, skipping their own body; the methods after them have no such check.
 * parseToMillis chains parseDate and toMillis, formatRelativeTime uses isToday and formatDate, and
 * dayEnd and getFewDaysAgoStartDate are built from dayStart and daysBefore.
 */
package com.bytedance.ad.utils;

import android.text.TextUtils;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static ChangeQuickRedirect quickRedirect;

    public static String formatDate(Date date, String format) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{date, format}, null, quickRedirect, true, 4689);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // A new formatter per call avoids sharing a SimpleDateFormat, which keeps mutable state,
        // across threads.
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
        return formatter.format(date);
    }

    public static Date parseDate(String date, String format) throws ParseException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{date, format}, null, quickRedirect, true, 4674);
        if (proxyResult.isSupported) {
            return (Date) proxyResult.result;
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        // parse(String) reads from the start of the text and does not reject trailing characters
        // after a match.
        return dateFormat.parse(date);
    }

    private static long toMillis(Date date) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{date}, null, quickRedirect, true, 4669);
        if (proxyResult.isSupported) {
            return (long) proxyResult.result;
        }

        return date.getTime();
    }

    public static long parseToMillis(String date, String format) throws ParseException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{date, format}, null, quickRedirect, true, 4690);
        if (proxyResult.isSupported) {
            return (long) proxyResult.result;
        }

        // Null or empty input yields 0, but non-empty text that does not match format still throws
        // ParseException from parseDate.
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        Date d = parseDate(date, format);
        if (d == null) {
            return 0;
        }
        return toMillis(d);
    }

    /**
     * 今天的时间显示为几分钟前/几小时前，其余显示日期
     */
    public static String formatRelativeTime(long timestamps) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{timestamps}, null, quickRedirect, true, 4677);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        Date now = new Date();
        Date pinned = new Date(timestamps);
        if (isToday(pinned)) {
            long diff = System.currentTimeMillis() - timestamps;
            // Worked values: 30 s ago gives max(0, 1) = 1 minute, 150 s gives 2 minutes, and 7300
            // s gives 7300 / 3600 = 2 hours; a timestamp later today makes diff negative and also
            // shows 1 minute.
            long seconds = diff / 1000;
            if (seconds < 3600) {
                return (int) Math.max(seconds / 60, 1) + "分钟前";
            } else {
                return (int) (seconds / 3600) + "小时前";
            }
        } else {
            // Other days show month and day, with the year prepended only when it differs from the
            // current year.
            String relativeDateFormat = "MM月dd日";
            if (now.getYear() != pinned.getYear()) {
                relativeDateFormat = "yyyy年" + relativeDateFormat;
            }
            return formatDate(pinned, relativeDateFormat);
        }
    }

    /**
     * 判断是否是今天
     */
    public static boolean isToday(Date date) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{date}, null, quickRedirect, true, 4685);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        Date now = new Date();
        return now.getYear() == date.getYear() && now.getMonth() == date.getMonth() && now.getDate() == date.getDate();
    }

    /**
     * The same time of day, days calendar days earlier.
     */
    public static Date daysBefore(Date date, int days) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(java.util.Calendar.DAY_OF_MONTH, -days);
        return calendar.getTime();
    }

    /** The first millisecond of the date's day. */
    public static Date dayStart(Date date) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(java.util.Calendar.HOUR_OF_DAY, 0);
        calendar.set(java.util.Calendar.MINUTE, 0);
        calendar.set(java.util.Calendar.SECOND, 0);
        calendar.set(java.util.Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /** The last millisecond of the date's day. */
    public static Date dayEnd(Date date) {
        // Takes the start of the following day minus one millisecond, which stays correct on days
        // that are not 24 hours long.
        return new Date(daysBefore(dayStart(date), -1).getTime() - 1);
    }

    public static Date getTodayZeroPointDate() {
        return dayStart(new Date());
    }

    /** The start of the first of the days days that end with the end date's day (7 gives a week). */
    public static Date getFewDaysAgoStartDate(Date end, int days) {
        // The end day counts as the first: days 7 steps back 6 days, days 1 gives the start of
        // end's own day, and days 0 gives the start of the next day.
        return dayStart(daysBefore(end, days - 1));
    }

    /** A length in seconds as mm:ss, or HH:mm:ss from an hour on (90 gives 01:30). */
    public static String formatDuration(int seconds) {
        return formatPosition(seconds, seconds);
    }

    /** The position (seconds) in the form formatDuration gives the total: HH:mm:ss when the total reaches an hour. */
    public static String formatPosition(int totalSeconds, int positionSeconds) {
        // Negative positions clamp to 0, and the total alone picks the layout: total 3725 with
        // position 65 gives 00:01:05; below an hour minutes are not capped, so total 100 with
        // position 4000 gives 66:40.
        int position = Math.max(0, positionSeconds);
        if (totalSeconds >= 3600) {
            return String.format(Locale.US, "%02d:%02d:%02d", position / 3600, position / 60 % 60, position % 60);
        }
        return String.format(Locale.US, "%02d:%02d", position / 60, position % 60);
    }
}
