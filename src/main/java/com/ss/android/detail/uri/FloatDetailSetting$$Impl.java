/*
 * Serves the detail float config setting from a key-value Storage and keeps the parsed model in
 * mCachedSettings. The getter returns the cached model when one exists, otherwise it parses the
 * stored JSON string with the converter or falls back to the default provider, and then caches the
 * result. updateSettings writes a newly received app settings value into storage and evicts the
 * cached model so the next get parses it again. When updateSettings is given null, it decides
 * whether to load locally cached settings data instead, using a version stamp, an update check and
 * a one-time migration flag kept in MetaInfo.
 */
package com.ss.android.detail.uri;

import android.support.annotation.Nullable;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.InstanceCache;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.bytedance.news.common.settings.internal.MetaInfo;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class FloatDetailSetting$$Impl implements FloatDetailSetting {
    private static final int VERSION = -1925138572;
    private static final Gson GSON = new Gson();
    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    /**
     * Builds only the default-value provider and the converter used by the getter; any other
     * requested class gets null.
     */
    private final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> type) {
            if (type == TtDetailFloatConfigModel.TtDetailFloatConfigDefaultValueProvider.class) {
                return (T) new TtDetailFloatConfigModel.TtDetailFloatConfigDefaultValueProvider();
            } else if (type == TtDetailFloatConfigModel.TtDetailFloatConfigConverter.class) {
                return (T) new TtDetailFloatConfigModel.TtDetailFloatConfigConverter();
            } else {
                return null;
            }
        }
    };
    private Storage mStorage;
    private ExposedManager mExposedManager;
    private IEnsure iEnsure;

    public FloatDetailSetting$$Impl(final Storage storage) {
        mStorage = storage;
        mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
        iEnsure = ServiceManager.getService(IEnsure.class);
    }

    @Override
    @Nullable
    public TtDetailFloatConfigModel getTtDetailFloatConfig() {
        // Exposure is marked on every call, including cache hits.
        mExposedManager.markExposed("tt_detail_float_config");
        TtDetailFloatConfigModel value = null;
        // ConcurrentHashMap cannot hold null values, so get returns null here only if
        // updateSettings removed the key between containsKey and get; that case falls back to a
        // fresh default and is reported.
        if (mCachedSettings.containsKey("tt_detail_float_config")) {
            value = (TtDetailFloatConfigModel) mCachedSettings.get("tt_detail_float_config");
            if (value == null) {
                value = InstanceCache.obtain(TtDetailFloatConfigModel.TtDetailFloatConfigDefaultValueProvider.class, mInstanceCreator).create();
                if (iEnsure != null) iEnsure.ensureNotReachHere("value == null tt_detail_float_config");
            }
        } else {
            // A stored string goes through the converter; with no storage or no stored key, the
            // default model is used.
            if (mStorage != null && mStorage.contains("tt_detail_float_config")) {
                String json = mStorage.getString("tt_detail_float_config");
                value = InstanceCache.obtain(TtDetailFloatConfigModel.TtDetailFloatConfigConverter.class, mInstanceCreator).to(json);
            } else {
                value = InstanceCache.obtain(TtDetailFloatConfigModel.TtDetailFloatConfigDefaultValueProvider.class, mInstanceCreator).create();
            }
            // ConcurrentHashMap rejects null values, so only a non-null model is cached.
            if (value != null) {
                mCachedSettings.put("tt_detail_float_config", value);
            }
        }
        return value;
    }

    @Override
    public void updateSettings(SettingsData settingsData) {
        MetaInfo metaInfo = MetaInfo.getInstance(GlobalConfig.getContext());

        if (settingsData == null) {
            // The stamp is written inside this branch, so the local data is reloaded only once for
            // each change of VERSION.
            if (VERSION != metaInfo.getSettingsVersion("tt_detail_float_config_com.ss.android.detail.uri.FloatDetailSetting")) {
                SettingsData localData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                try {
                    // In one-SP mode the stamp is written only when local data exists, so a
                    // missing local copy is tried again on the next call; otherwise the stamp is
                    // written even if the local data is null.
                    if (mExposedManager.isUseOneSpForAppSettings()) {
                        if (localData != null) {
                            metaInfo.setSettingsVersion("tt_detail_float_config_com.ss.android.detail.uri.FloatDetailSetting", VERSION);
                            settingsData = localData;
                        }
                    } else {
                        metaInfo.setSettingsVersion("tt_detail_float_config_com.ss.android.detail.uri.FloatDetailSetting", VERSION);
                        settingsData = localData;
                    }
                } catch (Throwable t) {
                    // If the mode check throws, the same fallback runs: local data is used, and
                    // the stamp is written only when that data exists.
                    if (localData != null) {
                        metaInfo.setSettingsVersion("tt_detail_float_config_com.ss.android.detail.uri.FloatDetailSetting", VERSION);
                    }
                    settingsData = localData;
                    if (iEnsure != null) iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
                }
            } else if (metaInfo.needUpdate("tt_detail_float_config_com.ss.android.detail.uri.FloatDetailSetting", "")) {
                settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
            } else {
                try {
                    // Loads the local data once in one-SP mode and then sets the migration flag,
                    // so later calls skip this branch.
                    if (null == settingsData && mExposedManager.isUseOneSpForAppSettings() && !metaInfo.isOneSpMigrateDone("tt_detail_float_config_com.ss.android.detail.uri.FloatDetailSetting")) {
                        SettingsData localData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                        settingsData = localData;
                        metaInfo.setOneSpMigrateDone("tt_detail_float_config_com.ss.android.detail.uri.FloatDetailSetting");
                    }
                } catch (Throwable t) {
                    if (iEnsure != null) iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
                }
            }
        }

        if (settingsData != null && mStorage != null) {
            String key;
            JSONObject appSettings = settingsData.getAppSettings();
            if (appSettings != null) {
                // Only this one key is copied, as its string form, and the cached model is dropped
                // so that the next get parses the new value.
                if (appSettings.has("tt_detail_float_config")) {
                    key = "tt_detail_float_config";
                    mStorage.putString(key, appSettings.optString(key));
                    mCachedSettings.remove(key);
                }
            }
            // Storage is applied and the token is recorded even when the app settings did not
            // contain the key.
            mStorage.apply();
            metaInfo.setStorageKeyUpdateToken("tt_detail_float_config_com.ss.android.detail.uri.FloatDetailSetting", settingsData.getToken());
        } else if (settingsData != null) {
            Storage storage = mStorage;
        }
    }
}
