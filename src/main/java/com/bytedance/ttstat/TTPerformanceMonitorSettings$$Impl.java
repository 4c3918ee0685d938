/*
 * Serves the tt_performance_monitor setting. The getter tries the in-memory cache, then the stored
 * string run through the converter, then a default, and caches any non-null result. updateSettings
 * takes new data from its argument or from the local cache, writes the raw string to storage, and
 * evicts the cached value so the next get parses it again.
 */
package com.bytedance.ttstat;

import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.InstanceCache;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.bytedance.news.common.settings.internal.MetaInfo;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class TTPerformanceMonitorSettings$$Impl implements TTPerformanceMonitorSettings {
    private static final Gson GSON = new Gson();
    private static final int VERSION = -1111580660;

    private ExposedManager mExposedManager;

    private Storage mStorage;
    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

    /**
     * Lets InstanceCache build TTPerformanceMonitorConfig; it returns null for any other class.
     */
    private final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> cls) {
            if (cls == TTPerformanceMonitorConfig.class)
                return (T) new TTPerformanceMonitorConfig();
            else
                return null;
        }
    };

    public TTPerformanceMonitorSettings$$Impl(Storage storage) {
        mStorage = storage;
        mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
    }

    @Override
    public TTPerformanceMonitorConfig getPerformanceMonitorConfig() {
        // Marks the key as exposed on every call, including cache hits.
        mExposedManager.markExposed("tt_performance_monitor");
        TTPerformanceMonitorConfig value = null;
        if (mCachedSettings.containsKey("tt_performance_monitor")) {
            value = (TTPerformanceMonitorConfig) mCachedSettings.get("tt_performance_monitor");
            // A cached null yields a fresh default that is not cached itself.
            if (value != null)
                return value;
            else
                return InstanceCache.obtain(TTPerformanceMonitorConfig.class, mInstanceCreator).create();
        }
        if (mStorage != null && mStorage.contains("tt_performance_monitor")) {
            String content = mStorage.getString("tt_performance_monitor");
            value = InstanceCache.obtain(TTPerformanceMonitorConfig.class, mInstanceCreator).to(content);
        } else {
            value = InstanceCache.obtain(TTPerformanceMonitorConfig.class, mInstanceCreator).create();
        }
        if (value != null)
            mCachedSettings.put("tt_performance_monitor", value);
        return value;
    }

    @Override
    public void updateSettings(SettingsData settingsData) {
        MetaInfo metaInfo = MetaInfo.getInstance(GlobalConfig.getContext());
        // When no data is passed and the stored version differs from VERSION, it records VERSION
        // and loads local data. Otherwise it loads local data only if needUpdate says so.
        if (settingsData == null && VERSION
                != metaInfo.getSettingsVersion("module_ttstat_settings_com.bytedance.ttstat.TTPerformanceMonitorSettings")) {
            metaInfo.setSettingsVersion("module_ttstat_settings_com.bytedance.ttstat.TTPerformanceMonitorSettings", VERSION);
            settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
        } else if (settingsData == null && metaInfo.needUpdate("module_ttstat_settings_com.bytedance.ttstat.TTPerformanceMonitorSettings", "")) {
            settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
        }
        if (settingsData != null && mStorage != null) {
            JSONObject appSettings = settingsData.getAppSettings();
            if (appSettings != null) {
                if (appSettings.has("tt_performance_monitor")) {
                    mStorage.putString("tt_performance_monitor", appSettings.optString("tt_performance_monitor"));
                    // Evicts the cached object so the next getter call converts the newly stored
                    // string.
                    mCachedSettings.remove("tt_performance_monitor");
                }
            }
            // Storage is applied and the update token recorded even when the key is absent from
            // the new settings.
            mStorage.apply();
            metaInfo.setStorageKeyUpdateToken("module_ttstat_settings_com.bytedance.ttstat.TTPerformanceMonitorSettings", settingsData.getToken());
        }
    }
}
