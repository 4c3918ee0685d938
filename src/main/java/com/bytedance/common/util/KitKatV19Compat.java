/*
 * Wraps WebView debugging and alarm scheduling behind an implementation picked once, at class
 * load, from the SDK level. From API 19 on it enables WebView debugging and schedules exact
 * alarms. Below 19 the debugging call does nothing and alarms use plain AlarmManager.set. Every
 * failure is swallowed, so callers never see an exception and get no sign that scheduling failed.
 */
package com.bytedance.common.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.os.Build;
import android.webkit.WebView;

public class KitKatV19Compat {
    static BaseImpl IMPL;

    public static void setWebContentsDebuggingEnabled(boolean isEnable) {
        IMPL.setWebContentsDebuggingEnabled(isEnable);
    }

    public static void setAlarmTime(AlarmManager am, int type, long triggerAtTime,
                                    PendingIntent operation) {
        IMPL.setAlarmTime(am, type, triggerAtTime, operation);
    }

    static {
        if (Build.VERSION.SDK_INT >= 19) {
            IMPL = new KitKatImpl();
        } else {
            IMPL = new BaseImpl();
        }
    }

    private static class KitKatImpl extends BaseImpl {
        public void setWebContentsDebuggingEnabled(boolean isEnable) {
            try {
                // Any Exception here is dropped, leaving the debugging setting as it was.
                WebView.setWebContentsDebuggingEnabled(isEnable);
            } catch (Exception e) {
            }
        }

        public void setAlarmTime(AlarmManager am, int type, long triggerAtTime,
                                 PendingIntent operation) {
            if (am != null) {
                try {
                    // setExact fires at the requested time instead of letting the system batch the
                    // alarm.
                    am.setExact(type, triggerAtTime, operation);
                } catch (Throwable e) {
                    // Falls back to the inexact set only when setExact is missing at runtime. Any
                    // other failure leaves the alarm unscheduled.
                    if (e instanceof NoSuchMethodError && am != null) {
                        try {
                            am.set(type, triggerAtTime, operation);
                        } catch (Throwable t) {
                        }
                    }
                }
            }

        }
    }

    private static class BaseImpl {
        /**
         * Does nothing below API 19, where this WebView setting is not available.
         */
        public void setWebContentsDebuggingEnabled(boolean isEnable) {

        }

        public void setAlarmTime(AlarmManager am, int type, long triggerAtTime,
                                 PendingIntent operation) {
            // A null AlarmManager means nothing is scheduled, and errors from set are discarded.
            if (am != null) {
                try {
                    am.set(type, triggerAtTime, operation);
                } catch (Throwable t) {
                }
            }
        }
    }
}
