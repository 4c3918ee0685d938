/*
 * Holds the launch-time tuning flags delivered by the settings service under
 * tt_launch_boost_settings, keeping the raw JSON string in a private SharedPreferences file so the
 * last received flags are available as soon as the instance is created. A single lazily created
 * instance loads and parses the stored string in its constructor. It then replaces both the string
 * and the parsed LaunchBoostSettingsModel whenever onSettingsUpdate brings a different value. The
 * public getters forward to whichever model is current. A comma-separated list of preload feed
 * types lives in the same preferences file and is read and written directly, untouched by settings
 * updates.
 */
package com.bytedance.article.baseapp.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.component.bdjson.BDJson;
import com.bytedance.component.bdjson.annotation.JsonIgnore;
import com.bytedance.component.bdjson.annotation.JsonType;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.news.common.settings.SettingsUpdateListener;
import com.bytedance.news.common.settings.api.SettingsData;
import com.google.gson.annotations.SerializedName;
import com.ss.android.common.app.AbsApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@Keep
public class LaunchBoostSettings implements SettingsUpdateListener {
    private final static String TAG = "LaunchBoostSettings";
    public static final String APP_SETTING_KEY = "tt_launch_boost_settings";
    private static final String SP_NAME = "launch_boost_settings";
    private static final String SP_KEY_DATA = "key_data";
    private final static String SP_KEY_LAUNCH_PRELOAD_FEED_TYPES = "key_launch_preload_feed_types";

    /**
     * Raw JSON last stored; incoming values are compared against it so an unchanged payload is
     * neither reparsed nor rewritten.
     */
    private volatile String settingsStr;
    /**
     * Never null after construction, because parse failures are replaced by a default model. Being
     * volatile, a swap in onSettingsUpdate becomes visible to getter threads, but two getter calls
     * in a row may see different models.
     */
    private volatile LaunchBoostSettingsModel settingsModel;
    private final SharedPreferences sp;

    private static volatile LaunchBoostSettings sInstance;

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock stops two racing threads from each constructing an
     * instance and each registering a listener.
     */
    public static LaunchBoostSettings getIns() {
        if (sInstance == null) {
            synchronized (LaunchBoostSettings.class) {
                if (sInstance == null) {
                    sInstance = new LaunchBoostSettings();
                }
            }
        }
        return sInstance;
    }

    /**
     * Registers for settings updates, then seeds the model from the persisted string; with nothing
     * stored or with unparseable data, the model keeps its field defaults.
     */
    private LaunchBoostSettings() {
        SettingsManager.registerListener(this, true);

        sp = AbsApplication.getInst().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        this.settingsStr = sp.getString(SP_KEY_DATA, null);
        LaunchBoostSettingsModel settingsModel = parse(this.settingsStr);
        this.settingsModel = settingsModel == null ? new LaunchBoostSettingsModel() : settingsModel;
        TLog.i(TAG, "[LaunchBoostSettings] settingsModel=" + this.settingsModel);
    }

    /**
     * Returns null for a null or empty string, and for any exception from JSON parsing or mapping
     * after logging it; callers must substitute a default model.
     */
    private static LaunchBoostSettingsModel parse(String settings) {
        try {
            if (!TextUtils.isEmpty(settings)) {
                JSONObject data = new JSONObject(settings);
                return BDJson.fromJSONObject(LaunchBoostSettingsModel.class, data);
            }
        } catch (Exception e) {
            TLog.e(TAG, "[parse] serialize LaunchBoostSettings json error.", e);
        }
        return null;
    }

    @JsonType
    public static class LaunchBoostSettingsModel {
        /**
         * 30 * 24 * 60 * 60 is evaluated as an int (2,592,000), and the final * 1000L promotes the
         * product to long, giving 2,592,000,000. That is above Integer.MAX_VALUE and would
         * overflow without the L; read as milliseconds it is 30 days.
         */
        @JsonIgnore
        private static final long DEFAULT_LAUNCHER_AUTHORITY_QUERY_INTERVAL = 30 * 24 * 60 * 60 * 1000L;
        /**
         * 5 * 1000L gives 5,000, which is five seconds if read as milliseconds.
         */
        @JsonIgnore
        private static final long DEFAULT_REGISTER_MOBILE_FLOW_SERVICE_DELAY_TIME = 5 * 1000L;

        @SerializedName("launcher_authority_query_interval")
        public long launcherAuthorityQueryInterval = DEFAULT_LAUNCHER_AUTHORITY_QUERY_INTERVAL;
        @SerializedName("register_mobile_flow_service_delay_time")
        public long registerMobileFlowServiceDelayTime = DEFAULT_REGISTER_MOBILE_FLOW_SERVICE_DELAY_TIME;
        @SerializedName("boost_downloader_manager_holder")
        public boolean boostDownloaderManagerHolder = true;
        @SerializedName("boost_try_init_ttnet")
        public boolean boostTryInitTTNet = true;
        @SerializedName("async_upload_log")
        public boolean asyncUploadLog = true;
        @SerializedName("boost_main_presenter")
        public boolean boostMainPresenter = true;
        @SerializedName("async_inflate_view")
        public boolean asyncInflateView = true;
        @SerializedName("boost_others")
        public boolean boostOthers = true;
        @SerializedName("boost_drawable")
        public boolean boostDrawable = true;
        @SerializedName("try_turbo")
        public boolean tryTurbo = true;
        @SerializedName("async_inflate_docker")
        public boolean asyncInflateDocker = true;
        /**
         * Unlike the flags above, which all start true, this flag and the three below default to
         * false.
         */
        @SerializedName("clear_view_status")
        public boolean clearViewStatusEnable = false;

        @SerializedName("early_preload_feed_data")
        public boolean earlyPreloadFeedData = false;
        @SerializedName("delay_init_fragment")
        public boolean isDelayInitFragment = false;
        @SerializedName("is_use_autoLayout")
        public boolean isUseAutoLayout = false;

        public long getLauncherAuthorityQueryInterval() {
            return launcherAuthorityQueryInterval;
        }

        public void setLauncherAuthorityQueryInterval(long launcherAuthorityQueryInterval) {
            this.launcherAuthorityQueryInterval = launcherAuthorityQueryInterval;
        }

        public long getRegisterMobileFlowServiceDelayTime() {
            return registerMobileFlowServiceDelayTime;
        }

        public void setRegisterMobileFlowServiceDelayTime(long registerMobileFlowServiceDelayTime) {
            this.registerMobileFlowServiceDelayTime = registerMobileFlowServiceDelayTime;
        }

        public boolean isBoostDownloaderManagerHolder() {
            return boostDownloaderManagerHolder;
        }

        public void setBoostDownloaderManagerHolder(boolean boostDownloaderManagerHolder) {
            this.boostDownloaderManagerHolder = boostDownloaderManagerHolder;
        }

        public boolean isBoostTryInitTTNet() {
            return boostTryInitTTNet;
        }

        public void setBoostTryInitTTNet(boolean boostTryInitTTNet) {
            this.boostTryInitTTNet = boostTryInitTTNet;
        }

        public boolean isAsyncUploadLog() {
            return asyncUploadLog;
        }

        public void setAsyncUploadLog(boolean asyncUploadLog) {
            this.asyncUploadLog = asyncUploadLog;
        }

        public boolean isBoostMainPresenter() {
            return boostMainPresenter;
        }

        public void setBoostMainPresenter(boolean boostMainPresenter) {
            this.boostMainPresenter = boostMainPresenter;
        }

        public boolean isAsyncInflateView() {
            return asyncInflateView;
        }

        public void setAsyncInflateView(boolean asyncInflateView) {
            this.asyncInflateView = asyncInflateView;
        }

        public boolean isBoostOthers() {
            return boostOthers;
        }

        public void setBoostOthers(boolean boostOthers) {
            this.boostOthers = boostOthers;
        }

        public boolean isBoostDrawable() {
            return boostDrawable;
        }

        public void setBoostDrawable(boolean boostDrawable) {
            this.boostDrawable = boostDrawable;
        }

        public boolean isTryTurbo() {
            return tryTurbo;
        }

        public void setTryTurbo(boolean tryTurbo) {
            this.tryTurbo = tryTurbo;
        }

        public boolean isAsyncInflateDocker() {
            return asyncInflateDocker;
        }

        public void setAsyncInflateDocker(boolean asyncInflateDocker) {
            this.asyncInflateDocker = asyncInflateDocker;
        }

        public boolean isClearViewStatusEnable() {
            return clearViewStatusEnable;
        }

        public void setClearViewStatusEnable(boolean clearViewStatusEnable) {
            this.clearViewStatusEnable = clearViewStatusEnable;
        }

        public boolean isEarlyPreloadFeedData() {
            return earlyPreloadFeedData;
        }

        public void setEarlyPreloadFeedData(boolean earlyPreloadFeedData) {
            this.earlyPreloadFeedData = earlyPreloadFeedData;
        }

        /**
         * isDelayInitFragment and isUseAutoLayout have getters but no setters; they are assigned
         * only through their public fields, as the JSON helper does.
         */
        public boolean isDelayInitFragment() {
            return isDelayInitFragment;
        }

        public boolean isUseAutoLayout() {
            return isUseAutoLayout;
        }

        @Override
        public String toString() {
            return "LaunchBoostSettingsModel{" +
                    "launcherAuthorityQueryInterval=" + launcherAuthorityQueryInterval +
                    ", registerMobileFlowServiceDelayTime=" + registerMobileFlowServiceDelayTime +
                    ", boostDownloaderManagerHolder=" + boostDownloaderManagerHolder +
                    ", boostTryInitTTNet=" + boostTryInitTTNet +
                    ", asyncUploadLog=" + asyncUploadLog +
                    ", boostMainPresenter=" + boostMainPresenter +
                    ", asyncInflateView=" + asyncInflateView +
                    ", boostOthers=" + boostOthers +
                    ", boostDrawable=" + boostDrawable +
                    ", tryTurbo=" + tryTurbo +
                    ", asyncInflateDocker=" + asyncInflateDocker +
                    ", clearViewStatusEnable=" + clearViewStatusEnable +
                    ", earlyPreloadFeedData=" + earlyPreloadFeedData +
                    ", isDelayInitFragment=" + isDelayInitFragment +
                    ", isUseAutoLayout=" + isUseAutoLayout +
                    '}';
        }
    }

    /**
     * Splits the stored string on commas and keeps each part that parses as an int. Example:
     * "1,x,3," yields [1, 3], because split drops the trailing empty part and "x" fails parseInt
     * and is skipped. With no stored value the result is an empty list, never null.
     */
    public List<Integer> getLaunchPreloadFeedTypes() {
        String dataStr = sp.getString(SP_KEY_LAUNCH_PRELOAD_FEED_TYPES, null);
        List<Integer> result = new ArrayList<>();
        if (dataStr != null) {
            for (String s : dataStr.split(",")) {
                try {
                    result.add(Integer.parseInt(s));
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        return result;
    }

    /**
     * Writes each value followed by a comma, so [4, 7] becomes "4,7,", which
     * getLaunchPreloadFeedTypes parses back. A null or empty list returns before writing, so the
     * previously stored list remains.
     */
    public void setLaunchPreloadFeedTypes(List<Integer> types) {
        StringBuilder str = new StringBuilder();
        if (types == null || types.isEmpty()) {
            return;
        }
        for (Integer i : types) {
            str.append(i.intValue()).append(",");
        }
        sp.edit().putString(SP_KEY_LAUNCH_PRELOAD_FEED_TYPES, str.toString()).apply();
    }

    @Override
    public void onSettingsUpdate(SettingsData oldSettingsData) {
        // The launch settings are read as a raw JSON string under APP_SETTING_KEY from the app
        // settings of the supplied data; the result is null when the key is missing.
        String newSettingsStr = oldSettingsData.getAppSettings().optString(APP_SETTING_KEY, null);

        if (TLog.debug()) {
            TLog.d(TAG, "[onGetAppData] newSettings=" + newSettingsStr);
        }

        // A missing key keeps the current settings, and a string identical to the stored one is
        // skipped, so nothing is reparsed or rewritten.
        if (newSettingsStr != null && !newSettingsStr.equals(this.settingsStr)) {
            LaunchBoostSettingsModel newSettingsModel = parse(newSettingsStr);
            // The raw string is persisted and remembered even when parsing failed. The same
            // payload is then not reparsed, and the defaults stay in effect, on this run and after
            // a restart, until a different string arrives.
            sp.edit().putString(SP_KEY_DATA, newSettingsStr).apply();
            this.settingsStr = newSettingsStr;
            this.settingsModel = newSettingsModel == null ? new LaunchBoostSettingsModel() : newSettingsModel;
        }
    }

    /**
     * Each getter below forwards to the current model, so it reflects the latest update, or the
     * defaults when nothing has parsed.
     */
    public long getLauncherAuthorityQueryInterval() {
        return settingsModel.getLauncherAuthorityQueryInterval();
    }

    public long getRegisterMobileFlowServiceDelayTime() {
        return settingsModel.getRegisterMobileFlowServiceDelayTime();
    }

    public boolean isBoostDownloaderManagerHolder() {
        return settingsModel.isBoostDownloaderManagerHolder();
    }

    public boolean isBoostTryInitTTNet() {
        return settingsModel.isBoostTryInitTTNet();
    }

    public boolean isAsyncUploadLog() {
        return settingsModel.isAsyncUploadLog();
    }

    public boolean isBoostMainPresenter() {
        return settingsModel.isBoostMainPresenter();
    }

    public boolean isAsyncInflateView() {
        return settingsModel.isAsyncInflateView();
    }

    public boolean isBoostOthers() {
        return settingsModel.isBoostOthers();
    }

    public boolean isTryTurbo() {
        return settingsModel.isTryTurbo();
    }

    public boolean isAsyncInflateDocker() {
        return settingsModel.isAsyncInflateDocker();
    }

    public boolean isBoostDrawable() {
        return settingsModel.isBoostDrawable();
    }

    public boolean clearViewStatusEnable() {
        return settingsModel.isClearViewStatusEnable();
    }

    public boolean isDelayInitFragment() {
        return settingsModel.isDelayInitFragment();
    }

    public boolean isUseAutoLayout() {
        return settingsModel.isUseAutoLayout();
    }

    public boolean isEarlyPreloadFeedData() {
        return settingsModel.isEarlyPreloadFeedData();
    }
}
