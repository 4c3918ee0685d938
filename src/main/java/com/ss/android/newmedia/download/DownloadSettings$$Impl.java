/*
 * Implements `DownloadSettings` for its single key "tt_appdownloaderlib_enable". The value moves
 * through three layers: a `Storage` holding the raw string, a map of parsed `JSONObject`s, and an
 * `AppSettingsMigration` fallback. `updateSettings` writes the raw string from incoming or locally
 * cached settings into storage and drops the parsed copy. `getDownloadLibConfig` reads the map
 * first, then storage, then the migrations, parsing through `JSONObjectTypeConverter` and caching
 * any non-null result. Version, token and migration flags for the module are kept in `MetaInfo`.
 */
package com.ss.android.newmedia.download;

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
import com.ss.android.ad.settings.JSONObjectTypeConverter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class DownloadSettings$$Impl implements DownloadSettings {
    /**
     * Compared with the version `MetaInfo` has recorded for this module. A mismatch makes a null
     * update reload from the local settings cache.
     */
    private final static int VERSION = -1708763052;

    private final static Gson GSON = new Gson();

    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();

    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();

    /**
     * Parsed values by key, filled by reads and cleared by updates so the next read parses the new
     * string.
     */
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

    private final ArrayList<Migration> mMigrations = new ArrayList<>();

    private Storage mStorage;

    private ExposedManager mExposedManager;

    private IEnsure iEnsure;

    /**
     * Factory that `InstanceCache` uses to build the converter and migration classes; any other
     * class yields null.
     */
    private final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @SuppressWarnings("unchecked")
        @Override
        public <T> T create(Class<T> clazz) {
            if (clazz == JSONObjectTypeConverter.class) {
                return (T) new JSONObjectTypeConverter();
            }
            if (clazz == AppSettingsMigration.class) {
                return (T) new AppSettingsMigration();
            }
            return null;
        }
    };

    public DownloadSettings$$Impl(Storage store) {
        mStorage = store;
        mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
        iEnsure = ServiceManager.getService(IEnsure.class);
        // Registered at construction so reads can fall back to the migration when storage lacks
        // the key.
        mMigrations.add(InstanceCache.obtain(AppSettingsMigration.class, mInstanceCreator));
    }

    @Override
    public void updateSettings(SettingsData settings) {
        MetaInfo metaInfo = MetaInfo.getInstance(GlobalConfig.getContext());
        // 如果setting为null 判断需要从local获取
        if (settings == null) {
            int settingsVersion = metaInfo.getSettingsVersion("module_download_settings_com.ss.android.newmedia.download.DownloadSettings");
            // The recorded version differs, so the locally cached settings data is used.
            if (VERSION != settingsVersion) {
                // 旧版本与新版本不一致时从localSetting中获取
                settings = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                try {
                    // When `isUseOneSpForAppSettings` is on, the version is recorded only if local
                    // data was found, so a later call retries; when it is off, the version is
                    // recorded anyway.
                    if (mExposedManager.isUseOneSpForAppSettings()) {
                        if (settings != null) {
                            // 从localSetting中找到settings 则记录当前版本号
                            metaInfo.setSettingsVersion("module_download_settings_com.ss.android.newmedia.download.DownloadSettings", VERSION);
                        }
                    } else {
                        metaInfo.setSettingsVersion("module_download_settings_com.ss.android.newmedia.download.DownloadSettings", VERSION);
                    }
                } catch (Throwable throwable) {
                    if (settings != null) {
                        metaInfo.setSettingsVersion("module_download_settings_com.ss.android.newmedia.download.DownloadSettings", VERSION);
                    }
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(throwable, "isUseOneSpForAppSettings error");
                    }
                }
            } else if(metaInfo.needUpdate("module_download_settings_com.ss.android.newmedia.download.DownloadSettings", "")) {
                // 版本一致 StorageKey需要更新时从localSetting中获取
                settings = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
            } else {
                try {
                    // A one-time local-data load: once `setOneSpMigrateDone` marks the module,
                    // this branch no longer loads anything.
                    if (settings == null && mExposedManager.isUseOneSpForAppSettings()) {
                        if (!metaInfo.isOneSpMigrateDone("module_download_settings_com.ss.android.newmedia.download.DownloadSettings")) {
                            settings = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                            metaInfo.setOneSpMigrateDone("module_download_settings_com.ss.android.newmedia.download.DownloadSettings");
                        }
                    }
                } catch (Throwable throwable) {
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(throwable, "isUseOneSpForAppSettings error");
                    }
                }
            }
        }
        // With no data or no storage, nothing is written and no token is recorded.
        if ((settings == null) || (mStorage == null)) {
            if (settings != null) {
                Storage newSp = mStorage;
            }
            return;
        }

        JSONObject jsonObject = settings.getAppSettings();
        // Only a present key is copied, as its raw string; an absent key leaves the stored value
        // unchanged.
        if ((jsonObject != null) && (jsonObject.has("tt_appdownloaderlib_enable"))) {
            mStorage.putString("tt_appdownloaderlib_enable", jsonObject.optString("tt_appdownloaderlib_enable"));
            mCachedSettings.remove("tt_appdownloaderlib_enable");
        }
        mStorage.apply();
        // Storage is applied before the settings token is recorded for the module.
        metaInfo.setStorageKeyUpdateToken("module_download_settings_com.ss.android.newmedia.download.DownloadSettings", settings.getToken());
    }

    @Override
    @Nullable
    public JSONObject getDownloadLibConfig() {
        // Marks the key as exposed on every read, cached or not.
        mExposedManager.markExposed("tt_appdownloaderlib_enable");
        JSONObject result = null;
        Object obj;
        if (mCachedSettings.containsKey("tt_appdownloaderlib_enable")) {
            result = (JSONObject) mCachedSettings.get("tt_appdownloaderlib_enable");
        } else {
            if ((mStorage != null) && (mStorage.contains("tt_appdownloaderlib_enable"))) {
                obj = mStorage.getString("tt_appdownloaderlib_enable");
                result = InstanceCache.obtain(JSONObjectTypeConverter.class, mInstanceCreator).to((String) obj);
            } else {
                // The first migration holding the key has its value copied into storage, so later
                // reads take the storage path.
                Iterator<Migration> iterator = mMigrations.iterator();
                while (iterator.hasNext()) {
                    Migration migration = iterator.next();
                    if ((migration.contains("tt_appdownloaderlib_enable")) && (mStorage != null)) {
                        obj = migration.getString("tt_appdownloaderlib_enable");
                        mStorage.putString("tt_appdownloaderlib_enable", (String) obj);
                        mStorage.apply();
                        result = InstanceCache.obtain(JSONObjectTypeConverter.class, mInstanceCreator).to((String) obj);
                        if (result != null) {
                            mCachedSettings.put("tt_appdownloaderlib_enable", result);
                        }
                        break;
                    }
                }
            }
            // A null parse result is not cached, so the lookup runs again on the next call.
            if (result != null) {
                mCachedSettings.put("tt_appdownloaderlib_enable", result);
            }
        }
        return result;
    }

}
