/*
 * Implements DeviceScoreSetting by resolving the device_score key through layers. A sticky map,
 * once filled, answers every later read. A cache map holds parsed values. Storage holds the raw
 * JSON, and a migration can copy an older value into Storage. updateSettings writes fresh JSON
 * into Storage and drops the cached parse but leaves the sticky value, so a value already read
 * keeps being returned for the life of this object. Parse errors and unexpected nulls fall back to
 * an all-zero default and are reported through IEnsure when that service exists.
 */
package com.bytedance.devicescore;

import android.support.annotation.Nullable;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.Migration;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.InstanceCache;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.bytedance.news.common.settings.internal.MetaInfo;
import com.bytedance.services.apm.api.IEnsure;
import com.bytedance.settings.util.AppSettingsMigration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class DeviceScoreSetting$$Impl implements DeviceScoreSetting {

    /**
     * Compared with the version MetaInfo recorded for this settings key. A mismatch makes
     * updateSettings reload local data when it is called with null.
     */
    private static final int VERSION = -585881751;

    private static final Gson GSON = new Gson();

    private Storage mStorage;
    /**
     * Holds values the getter has already returned. Nothing here is ever removed, so an entry
     * outranks any later update.
     */
    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    /**
     * Holds parsed values by key. updateSettings removes the entry so the next read parses Storage
     * again, although the sticky map is still checked first.
     */
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    private final ArrayList<Migration> mMigrations = new ArrayList<>();
    /**
     * Builds instances for InstanceCache by type. Any type other than the two listed yields null.
     */
    private final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> type) {
            if (type == DeviceScoreConfig.class) {
                return (T) new DeviceScoreConfig();
            }
            if (type == AppSettingsMigration.class) {
                return (T) new AppSettingsMigration();
            }
            return null;
        }
    };
    
    private ExposedManager mExposedManager;
    private IEnsure iEnsure;
    

    public DeviceScoreSetting$$Impl(Storage storage) {
        mStorage = storage;
        mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
        iEnsure = ServiceManager.getService(IEnsure.class);
        
        // The migration is registered once, so the getter's fallback loop checks exactly this one
        // source.
        mMigrations.add(InstanceCache.obtain(AppSettingsMigration.class, mInstanceCreator));
        
    }
    
    @Nullable
    @Override
    public DeviceScoreConfig getDeviceScoreConfig() {
        // Every read is recorded as an exposure, including reads answered from the sticky map.
        mExposedManager.markExposed("device_score");
        DeviceScoreConfig value;
        if (mStickySettings.containsKey("device_score")) {
            value = (DeviceScoreConfig) mStickySettings.get("device_score");
        } else {
            if (mCachedSettings.containsKey("device_score")) {
                value = (DeviceScoreConfig) mCachedSettings.get("device_score");
                // ConcurrentHashMap stores no null values, so null here means the entry was
                // removed between containsKey and get, for example by a concurrent updateSettings.
                // The default is used and the case is reported.
                if (value == null) {
                    value = InstanceCache.obtain(DeviceScoreConfig.class, mInstanceCreator).create();
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere("value == null device_score");
                    }
                }
            } else {
                String json = null;
                // Raw JSON is parsed on first read, and any parse exception yields the default
                // instead of propagating. If the text parses to null, such as the JSON literal
                // null, nothing is cached and null is returned, so the next read parses again.
                if (mStorage != null && mStorage.contains("device_score")) {
                    json = mStorage.getString("device_score");
                    try {
                        value = GSON.fromJson(json, new TypeToken<DeviceScoreConfig>(){}.getType());
                    } catch (Exception e) {
                        value = InstanceCache.obtain(DeviceScoreConfig.class, mInstanceCreator).create();
                        if (iEnsure != null) {
                            iEnsure.ensureNotReachHere(e, "gson from json error" + json);
                        }
                        e.printStackTrace();
                    }
                } else {
                    // Reached only when Storage lacks the key. The first migration holding it has
                    // its JSON copied into Storage and applied, so later reads and new instances
                    // find it there. The parsed value is then returned directly.
                    for (Migration migration : mMigrations) {
                        if (migration.contains("device_score") && mStorage != null) {
                            DeviceScoreConfig createValue;
                            json = migration.getString("device_score");
                            mStorage.putString("device_score", json);
                            mStorage.apply();
                            try {
                                createValue = GSON.fromJson(json, new TypeToken<DeviceScoreConfig>(){}.getType());
                            } catch (Exception e) {
                                createValue = InstanceCache.obtain(DeviceScoreConfig.class, mInstanceCreator).create();
                                if (iEnsure != null) {
                                    iEnsure.ensureNotReachHere(e, "gson from json error" + json);
                                }
                                e.printStackTrace();
                            }
                            // A parse that gives null is returned but not cached. The catch path
                            // above always produces an instance.
                            if (createValue != null) {
                                mCachedSettings.put("device_score", createValue);
                                mStickySettings.put("device_score", createValue);
                            }
                            return createValue;
                        }
                    }
                    // With no stored or migrated value, including when Storage is null, the
                    // all-zero default is cached and made sticky.
                    value = InstanceCache.obtain(DeviceScoreConfig.class, mInstanceCreator).create();
                }
                if (value != null) {
                    mCachedSettings.put("device_score", value);
                }
            }
            if (value != null) {
                mStickySettings.put("device_score", value);
            }
        }
        return value;
    }
    

    @Override
    public void updateSettings(SettingsData data) {
        MetaInfo metaInfo = MetaInfo.getInstance(GlobalConfig.getContext());
        // A null argument asks for a local reload. The branch taken depends on whether the
        // recorded version matches VERSION, whether MetaInfo reports that an update is needed, and
        // whether the isUseOneSpForAppSettings load for this key is still pending.
        if (data == null ) {
            // On a version mismatch, local data is reloaded and VERSION is recorded so the next
            // null call skips this branch. When isUseOneSpForAppSettings is on, the version is
            // recorded only if local data was found.
            if (VERSION != metaInfo.getSettingsVersion("module_devicescore_app_settings_com.bytedance.devicescore.DeviceScoreSetting")) {
                data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                try {
                    if (mExposedManager.isUseOneSpForAppSettings()) {
                        if (data != null) {
                            metaInfo.setSettingsVersion("module_devicescore_app_settings_com.bytedance.devicescore.DeviceScoreSetting", VERSION);
                        }
                    } else {
                        metaInfo.setSettingsVersion("module_devicescore_app_settings_com.bytedance.devicescore.DeviceScoreSetting", VERSION);
                    }
                } catch (Throwable throwable) {
                    // If the check throws, the version is still recorded when data was loaded, and
                    // the error is reported.
                    if (data != null) {
                        metaInfo.setSettingsVersion("module_devicescore_app_settings_com.bytedance.devicescore.DeviceScoreSetting", VERSION);
                    }
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(throwable, "isUseOneSpForAppSettings error");
                    }
                }
            } else if (metaInfo.needUpdate("module_devicescore_app_settings_com.bytedance.devicescore.DeviceScoreSetting", "")) {
                // needUpdate reloads local data without changing the recorded version.
                data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
            } else {
                try {
                    if (data == null) {
                        // This load runs once per key, because setOneSpMigrateDone makes later
                        // null calls skip it and reach the early return below.
                        if (mExposedManager.isUseOneSpForAppSettings() && !metaInfo.isOneSpMigrateDone("module_devicescore_app_settings_com.bytedance.devicescore.DeviceScoreSetting")) {
                            data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                            metaInfo.setOneSpMigrateDone("module_devicescore_app_settings_com.bytedance.devicescore.DeviceScoreSetting");
                        }
                    }
                } catch (Throwable throwable) {
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(throwable, "isUseOneSpForAppSettings error");
                    }
                }
            }
        }
        // Nothing is written when no data was supplied or found, or when Storage is missing, and
        // the update token stays unchanged.
        if (data == null || mStorage == null) {
            return;
        }
        JSONObject json = data.getAppSettings();
        // Only a payload containing device_score rewrites Storage. For example, with
        // {"device_score":{"cpu_score":2.5}}, Storage receives the inner object's text, and a
        // later first read gives cpuScore 2.5 with every other score at 0, unless a sticky value
        // already exists.
        if (json != null && json.has("device_score")) {
            mStorage.putString("device_score", json.optString("device_score"));
            mCachedSettings.remove("device_score");
        }
        // apply runs and the token is saved even when the payload lacks device_score, so the token
        // follows every processed update.
        mStorage.apply();
        metaInfo.setStorageKeyUpdateToken("module_devicescore_app_settings_com.bytedance.devicescore.DeviceScoreSetting", data.getToken());
    }
}
