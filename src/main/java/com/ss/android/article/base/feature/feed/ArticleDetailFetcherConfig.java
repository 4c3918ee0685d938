/*
 * Holds the process-wide content timeout option, which is read from ArticleAppSettings and parsed
 * from JSON by Converter. The static initializer registers a subscriber so that each app-settings
 * update event reloads the cached option. getsContentTimeoutOption also loads the option lazily
 * when nothing is cached yet. A non-null debug option takes precedence over both. isEnable reduces
 * the result to its enableOptimize flag.
 */
package com.ss.android.article.base.feature.feed;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.article.common.utils.AbsEventSubscriber;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.news.common.settings.api.annotation.ITypeConverter;
import com.bytedance.services.detail.impl.settings.ArticleAppSettings;
import com.ss.android.article.base.app.setting.AppSettingUpdateEvent;
import com.ss.android.messagebus.Subscriber;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleDetailFetcherConfig {
    private static final String TAG = "ArticleDetailFetcherConfig";

    public static final long DEFAULT_TIMEOUT_MIN = 1000;
    public static final long DEFAULT_TIMEOUT_MAX = 4000;
    public static final long DEFAULT_FORCE_TIMEOUT_INTERVAL = 4000;
    public static double DEFAULT_RATIO = 1.5;

    private static AbsEventSubscriber sEventSubscriber;
    private static TTContentTimeoutOption sContentTimeoutOption;
    /**
     * When non-null, this is returned ahead of the settings-backed option and the settings are not
     * consulted.
     */
    private static TTContentTimeoutOption sDebugTTContentTimeoutOption;

    static {
        // A registration failure is swallowed so that class initialization still succeeds. Without
        // the subscriber, the option is loaded only by the lazy path in getsContentTimeoutOption,
        // and later setting changes are not picked up.
        try {
            sEventSubscriber = new AbsEventSubscriber() {
                @Subscriber
                public void onAppSettingsUpdate(AppSettingUpdateEvent event) {
                    updateSettings();
                }
            };
            sEventSubscriber.register();
        } catch (Exception ignored) {}
    }

    /**
     * Returns false when no option could be loaded, for example when the settings return null or
     * throw.
     */
    public static boolean isEnable() {
        TTContentTimeoutOption content = getsContentTimeoutOption();
        return content != null && content.enableOptimize;
    }

    /**
     * Lookup order is the debug override, then the cached option, then a settings read if the
     * cache is still null. The result may be null if that read yields nothing.
     */
    public static TTContentTimeoutOption getsContentTimeoutOption() {
        if(sDebugTTContentTimeoutOption != null) {
            return sDebugTTContentTimeoutOption;
        }
        if (sContentTimeoutOption == null) {
            updateSettings();
        }
        return sContentTimeoutOption;
    }

    /**
     * Replaces the cache only when the settings return a non-null option, so a later null result
     * keeps the previous value. An exception is logged and leaves the cache untouched.
     */
    private static void updateSettings() {
        try {
            ArticleAppSettings settings = SettingsManager.obtain(ArticleAppSettings.class);
            TTContentTimeoutOption option = settings.getContentTimeoutOption();
            if (option != null) {
                sContentTimeoutOption = option;
            }
        } catch (Exception e) {
            TLog.e(TAG, "[updateSettings] ArticleDetailFetcher ERROR .", e);
        }
    }

    /**
     * Immutable snapshot of one settings value, built only by Converter through the private
     * constructor.
     */
    public static class TTContentTimeoutOption {
        public final boolean enableOptimize;
        public final double timeoutRatio;
        public final long timeoutMin;
        public final long timeoutMax;
        public final long forceTimeoutInterval;

        private TTContentTimeoutOption(boolean enableOptimize, double timeoutRatio, long timeoutMin, long timeoutMax, long forceTimeoutInterval) {
            this.enableOptimize = enableOptimize;
            this.timeoutRatio = timeoutRatio;
            this.timeoutMin = timeoutMin;
            this.timeoutMax = timeoutMax;
            this.forceTimeoutInterval = forceTimeoutInterval;
        }
    }

    public static class Converter implements ITypeConverter<TTContentTimeoutOption> {
        @Override
        public TTContentTimeoutOption to(String value) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonObject != null) {
                // Only the integer 1 enables the optimization; a missing key or any other number
                // leaves it disabled.
                boolean enableOptimize = jsonObject.optInt("enable_optimize", 0) == 1;
                double timeoutRatio = jsonObject.optDouble("timeoutRatio",DEFAULT_RATIO);
                long timeoutMin = jsonObject.optLong("timeoutMin", DEFAULT_TIMEOUT_MIN);
                long timeoutMax = jsonObject.optLong("timeoutMax", DEFAULT_TIMEOUT_MAX);
                // The JSON key "timeoutInterval" fills the forceTimeoutInterval field.
                long timeoutInterval = jsonObject.optLong("timeoutInterval", DEFAULT_FORCE_TIMEOUT_INTERVAL);

                return new TTContentTimeoutOption(enableOptimize, timeoutRatio, timeoutMin, timeoutMax, timeoutInterval);
            }
            return null;
        }

        @Override
        public String from(TTContentTimeoutOption value) {
            return null;
        }
    }
}
