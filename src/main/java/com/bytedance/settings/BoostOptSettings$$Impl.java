/*
 * Implements BoostOptSettings by storing one integer flag word from settings data under the same
 * key in Storage. getSpeedOptConfig marks the key as exposed and returns 0 when storage is null or
 * lacks the key. When updateSettings gets no data, it reloads local cached data in three cases: a
 * VERSION mismatch, a needed update, or a pending one-time migration while ExposedManager reports
 * one-SP mode. Errors from that mode check go to IEnsure instead of being thrown.
 */
package com.bytedance.settings;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.bytedance.news.common.settings.internal.MetaInfo;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class BoostOptSettings$$Impl implements BoostOptSettings {
    private static final int VERSION = -443100290;
    private static final Gson GSON = new Gson();
    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap();
    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap();
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap();
    private final InstanceCreator mInstanceCreator = new InstanceCreator() {
        public <T> T create(Class<T> type) {
            return null;
        }
    };
    private Storage mStorage;

    private ExposedManager mExposedManager;
    /**
     * Looked up once in the constructor and may be null, so every use checks it first.
     */
    private IEnsure iEnsure;

    public BoostOptSettings$$Impl(Storage storage) {
        this.mStorage = storage;
        this.mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
        iEnsure = ServiceManager.getService(IEnsure.class);
    }

    public int getSpeedOptConfig() {
        mExposedManager.markExposed("tt_mutli_thread_boost_config");
        String key = "tt_mutli_thread_boost_config";
        int _result = 0;
        if (mStorage != null && mStorage.contains("tt_mutli_thread_boost_config")) {
            _result = mStorage.getInt(key);
        }
        return _result;
    }


    public void updateSettings(SettingsData data) {
        MetaInfo metaInfo = MetaInfo.getInstance(GlobalConfig.getContext());
        if (data == null) {
            if (VERSION != metaInfo.getSettingsVersion("module_mutli_thread_boost_settings_com.bytedance.settings.BoostOptSettings")) {
                // On a VERSION mismatch, local data is loaded before the version is recorded. In
                // one-SP mode the version is stored only if data was found, so a later call
                // retries. Otherwise it is stored unconditionally.
                data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                try {
                    if(mExposedManager.isUseOneSpForAppSettings()) {
                        if(data != null) {
                            metaInfo.setSettingsVersion("module_mutli_thread_boost_settings_com.bytedance.settings.BoostOptSettings", VERSION);
                        }
                    } else {
                        metaInfo.setSettingsVersion("module_mutli_thread_boost_settings_com.bytedance.settings.BoostOptSettings", VERSION);
                    }
                } catch (Throwable t) {
                    // If the mode check throws, the version is recorded only when data exists, and
                    // the error is reported when IEnsure is available.
                    if(data != null) {
                        metaInfo.setSettingsVersion("module_mutli_thread_boost_settings_com.bytedance.settings.BoostOptSettings", VERSION);
                    }
                    if(iEnsure != null) {
                        iEnsure.ensureNotReachHere(t,"isUseOneSpForAppSettings error");
                    }
                }
            } else {
                if (metaInfo.needUpdate("module_mutli_thread_boost_settings_com.bytedance.settings.BoostOptSettings", "")) {
                    data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                } else {
                    try {
                        if (data == null) {
                            // The one-SP migration runs once per module key. Local data is
                            // reloaded and the key is marked done, so later calls with a current
                            // version skip this reload.
                            if(mExposedManager.isUseOneSpForAppSettings() && !metaInfo.isOneSpMigrateDone("module_mutli_thread_boost_settings_com.bytedance.settings.BoostOptSettings")) {
                                data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                                metaInfo.setOneSpMigrateDone("module_mutli_thread_boost_settings_com.bytedance.settings.BoostOptSettings");
                            }
                        }
                    } catch (Throwable t) {
                        if(iEnsure != null) {
                            iEnsure.ensureNotReachHere(t,"isUseOneSpForAppSettings error");
                        }
                    }
                }
            }
        }
        if (data != null && mStorage != null) {
            JSONObject _json = data.getAppSettings();
            if (_json != null) {
                if (_json.has("tt_mutli_thread_boost_config")) {
                    // optInt falls back to 0 when the value is not a number or cannot be coerced
                    // to one.
                    mStorage.putInt("tt_mutli_thread_boost_config", _json.optInt("tt_mutli_thread_boost_config"));
                }
            }
            mStorage.apply();
            // Reached only when both data and storage are non-null, so the token is never recorded
            // without a write having been applied.
            metaInfo.setStorageKeyUpdateToken("module_mutli_thread_boost_settings_com.bytedance.settings.BoostOptSettings", data.getToken());
        } else {
            if (data != null && mStorage == null) {
            }
        }
    }

}
