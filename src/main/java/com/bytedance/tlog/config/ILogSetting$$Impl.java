/*
 * Implements ILogSetting by reading two JSON settings from a Storage, converting them to LogConfig
 * and LogCheckConfig, and caching the parsed objects per key. Each getter marks its key as exposed
 * and returns the cached object if there is one. Otherwise it parses the stored string and caches
 * any non-null result. updateSettings writes new raw strings into Storage, taken from a
 * SettingsData or, when none is given, from the local cache if the version or token calls for it.
 * It then drops the affected cache entries so the next getter call reparses.
 */
package com.bytedance.tlog.config;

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

public class ILogSetting$$Impl implements ILogSetting {

    /**
     * Compared with the version recorded in MetaInfo; a mismatch makes updateSettings reload the
     * local settings data.
     */
    private static final int VERSION = -1597680931;
    
    private static final Gson GSON = new Gson();

    private final ConcurrentHashMap<String, Object> mStickySettings = new java.util.concurrent.ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Object> mTransientSettings = new java.util.concurrent.ConcurrentHashMap<>();
    /**
     * Maps each setting key to its parsed object; updateSettings removes an entry whenever it
     * writes a new string for that key.
     */
    private final ConcurrentHashMap<String, Object> mCachedSettings = new java.util.concurrent.ConcurrentHashMap<>();

    private final InstanceCreator mInstanceCreator;

    {
        // Supplies converter instances to InstanceCache by class and returns null for any class
        // other than the two converters used here.
        mInstanceCreator = new InstanceCreator() {
            @Override
            public <T> T create(Class<T> type) {
                if (type == LogConfig.LogConfigConverter.class) {
                    return (T) new LogConfig.LogConfigConverter();
                }
                if (type == LogCheckConfig.LogCheckConfigConverter.class) {
                    return (T) new LogCheckConfig.LogCheckConfigConverter();
                }

                return null;
            }
        };
    }

    private Storage mStorage;

    private ExposedManager mExposedManager;

    public ILogSetting$$Impl(Storage storage) {
        this.mStorage = storage;
        this.mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
    }

    @Override
    public LogConfig getLogConfig() {
        // The key is marked as read before the lookup, so it is recorded even when no value is
        // stored.
        mExposedManager.markExposed("tt_detail_optimize_monitor_config");
        
        LogConfig result = null;
        
        if (mCachedSettings.containsKey("tt_detail_optimize_monitor_config")) {
            result = (LogConfig) mCachedSettings.get("tt_detail_optimize_monitor_config");
        } else {
            if (mStorage != null && mStorage.contains("tt_detail_optimize_monitor_config")) {
                String jsonStr = mStorage.getString("tt_detail_optimize_monitor_config");
                result = InstanceCache.obtain(LogConfig.LogConfigConverter.class, mInstanceCreator).to(jsonStr);
            }
        
            // A null result is not cached, so a later call tries Storage again, for example after
            // updateSettings has written the key.
            if (result != null) {
                mCachedSettings.put("tt_detail_optimize_monitor_config",result);
            }
        }
        
        return result;
    }

    @Override
    public LogCheckConfig getLogCheckConfig() {
        mExposedManager.markExposed("tt_tlog_log_check_switch_config");
        
        LogCheckConfig result = null;
        
        if (mCachedSettings.containsKey("tt_tlog_log_check_switch_config")) {
            result = (LogCheckConfig) mCachedSettings.get("tt_tlog_log_check_switch_config");
        } else {
            if (mStorage != null && mStorage.contains("tt_tlog_log_check_switch_config")) {
                String jsonStr = mStorage.getString("tt_tlog_log_check_switch_config");
                result = InstanceCache.obtain(LogCheckConfig.LogCheckConfigConverter.class, mInstanceCreator).to(jsonStr);
            }
        
            if (result != null) {
                mCachedSettings.put("tt_tlog_log_check_switch_config",result);
            }
        }
        
        return result;
    }

    @Override
    public void updateSettings(SettingsData settingsData) {
    
        MetaInfo metaInfo = MetaInfo.getInstance(GlobalConfig.getContext());
    
        if (settingsData == null) {
            // With no data passed in, local data is loaded when the stored version differs (the
            // new version is recorded first) or when MetaInfo reports the key needs an update;
            // otherwise nothing is written.
            if (VERSION != metaInfo.getSettingsVersion("model_tlog_setting_com.bytedance.tlog.config.ILogSetting")) {
                // version 发生变化,将本地的 Settings 直接写入 Storage
                metaInfo.setSettingsVersion("model_tlog_setting_com.bytedance.tlog.config.ILogSetting", VERSION);
                LocalCache localCache = LocalCache.getInstance(GlobalConfig.getContext());
                settingsData = localCache.getLocalSettingsData("");
            } else if(metaInfo.needUpdate("model_tlog_setting_com.bytedance.tlog.config.ILogSetting", "")){
                LocalCache localCache = LocalCache.getInstance(GlobalConfig.getContext());
                settingsData = localCache.getLocalSettingsData("");
            }
        }
        
        if (settingsData != null && mStorage != null) {
            JSONObject appSettings = settingsData.getAppSettings();
            if (appSettings != null) {
                // Only keys present in the payload are overwritten, and each written key loses its
                // cache entry so the next getter reparses the new string.
                if (appSettings.has("tt_detail_optimize_monitor_config")) {
                    mStorage.putString("tt_detail_optimize_monitor_config", appSettings.optString("tt_detail_optimize_monitor_config"));
                    mCachedSettings.remove("tt_detail_optimize_monitor_config");
                }
                if (appSettings.has("tt_tlog_log_check_switch_config")) {
                    mStorage.putString("tt_tlog_log_check_switch_config", appSettings.optString("tt_tlog_log_check_switch_config"));
                    mCachedSettings.remove("tt_tlog_log_check_switch_config");
                }
            }
            // apply runs even when appSettings is null, and afterwards the token from settingsData
            // is saved under the same model key that needUpdate checks.
            mStorage.apply();
        
            metaInfo.setStorageKeyUpdateToken("model_tlog_setting_com.bytedance.tlog.config.ILogSetting",settingsData.getToken());
        }
    }
}
