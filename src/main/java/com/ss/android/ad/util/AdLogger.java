/*
 * Gates ad logging on a remote settings flag. Each public entry point first drops null or empty
 * input, then asks isAdLogEnabled, which re-reads the ad settings config on every call. Only after
 * both checks does it write to TLog or run the caller's callback.
 */
package com.ss.android.ad.util;

import android.text.TextUtils;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.news.common.settings.SettingsManager;
import com.ss.android.ad.settings.AdSettings;
import com.ss.android.ad.settings.AdSettingsConfig;

public class AdLogger {

    /**
     * Callers wrap message building in a Loggable, so that work runs only when logging is switched
     * on.
     */
    public static void logIfEnabled(Loggable loggable) {
        if (loggable == null)
            return;

        if (!isAdLogEnabled()) {
            return;
        }

        loggable.onLog();
    }

    public static void logErrorIfEnabled(String tag, String msg) {
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(msg)) {
            return;
        }

        if (!isAdLogEnabled()) {
            return;
        }

        TLog.e(tag, msg);
    }

    public static void logInfoIfEnabled(String tag, String msg) {
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(msg)) {
            return;
        }

        if (!isAdLogEnabled()) {
            return;
        }

        TLog.i(tag, msg);
    }

    private static boolean isAdLogEnabled() {
        AdSettingsConfig adSettingsConfig = SettingsManager.obtain(AdSettings.class)
                .getAdConfigSettings();

        if (adSettingsConfig == null) {
            return false;
        }

        // Any nonzero adLogEnable counts as enabled, and a missing config counts as disabled.
        return (adSettingsConfig.adLogEnable == 0 ? false : true);
    }

    public interface Loggable {
        void onLog();
    }
}
