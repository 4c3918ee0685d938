/*
 * Backs the weboffline enable switch with a key-value Storage, falls back to a migration source,
 * and refreshes that storage from app settings data. getWebofflineConfig reads
 * "tt_weboffline_enable" from storage first, then from the AppSettingsMigration registered in the
 * constructor, and copies any migrated value into storage so later reads find it there; it returns
 * 0 if neither source has the key. updateSettings decides whether to load cached local settings
 * when none are passed in, using this module's stored settings version, an update check and a
 * one-time migration flag. It then writes the key, applies storage and records the data's token.
 */
package com.ss.android.common.weboffline;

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

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class GeckoAppSettings$$Impl implements GeckoAppSettings {
    /**
     * Compared against the version MetaInfo holds for this module; a mismatch makes updateSettings
     * reload cached local settings and record this value.
     */
    private static final int VERSION = 204668852;

    private static final Gson GSON = new Gson();

    private Storage mStorage;

    private ExposedManager mExposedManager;

    private IEnsure iEnsure;

    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();

    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();

    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

    private final ArrayList<Migration> mMigrations = new ArrayList<>();

    /**
     * Supplies an AppSettingsMigration when InstanceCache.obtain asks for one, and returns null
     * for any other class.
     */
    private final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> T create(Class<T> tClass) {
            if (tClass == AppSettingsMigration.class) {
                return (T) new AppSettingsMigration();
            }    return null;
        }
    };

    public GeckoAppSettings$$Impl(Storage storage) {
        mStorage = storage;
        mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
        iEnsure = ServiceManager.getService(IEnsure.class);
        // The only migration that getWebofflineConfig consults when storage lacks the key.
        mMigrations.add(InstanceCache.obtain(AppSettingsMigration.class, mInstanceCreator));
    }

    @Override
    public int getWebofflineConfig() {
        // The key is marked exposed on every call, before any lookup and whichever source answers.
        mExposedManager.markExposed("tt_weboffline_enable");
        if (mStorage != null && mStorage.contains("tt_weboffline_enable")) {
            return mStorage.getInt("tt_weboffline_enable");
        }
        for (Migration migration : mMigrations) {
            // A migration that has the key is used only when storage exists, so with a null
            // mStorage the loop finds nothing and 0 is returned.
            if (migration.contains("tt_weboffline_enable") && mStorage != null) {
                int value = migration.getInt("tt_weboffline_enable");
                // Copying the migrated value into storage means the next call returns at the
                // storage check instead of reaching the migration again.
                mStorage.putInt("tt_weboffline_enable", value);
                mStorage.apply();
                return value;
            }
        }
        return 0;
    }

    @Override
    public void updateSettings(SettingsData localSettings) {
        MetaInfo metaInfo = MetaInfo.getInstance(GlobalConfig.getContext());
        // Only a null argument triggers the cache lookup; data passed in goes straight to the
        // write at the end.
        if (localSettings == null) {
            int version = metaInfo.getSettingsVersion("module_weboffline_appsettings_com.ss.android.common.weboffline.GeckoAppSettings");
            // On a version mismatch the cached settings are reloaded. In one-file mode the new
            // version is recorded only if cached data was found, so an empty cache is retried on
            // the next call; otherwise the version is recorded regardless.
            if (VERSION != version) {
                LocalCache localReader = LocalCache.getInstance(GlobalConfig.getContext());
                localSettings = localReader.getLocalSettingsData("");
                try {
                    if (mExposedManager.isUseOneSpForAppSettings()) {
                        if (localSettings != null) {
                            metaInfo.setSettingsVersion("module_weboffline_appsettings_com.ss.android.common.weboffline.GeckoAppSettings", VERSION);
                        }
                    } else {
                        metaInfo.setSettingsVersion("module_weboffline_appsettings_com.ss.android.common.weboffline.GeckoAppSettings", VERSION);
                    }
                } catch (Throwable e) {
                    if (localSettings != null) {
                        metaInfo.setSettingsVersion("module_weboffline_appsettings_com.ss.android.common.weboffline.GeckoAppSettings", VERSION);
                    }
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettings error");
                    }
                }
            } else if (metaInfo.needUpdate("module_weboffline_appsettings_com.ss.android.common.weboffline.GeckoAppSettings", "")) {
                LocalCache localReader = LocalCache.getInstance(GlobalConfig.getContext());
                localSettings = localReader.getLocalSettingsData("");
            } else {
                try {
                    // Loads cached data once per module when one-file mode is on and its migration
                    // is not yet marked done; the done flag is set right after the load, even if
                    // the load returned null.
                    if (localSettings == null && mExposedManager.isUseOneSpForAppSettings() && !metaInfo.isOneSpMigrateDone("module_weboffline_appsettings_com.ss.android.common.weboffline.GeckoAppSettings")) {
                        LocalCache localReader = LocalCache.getInstance(GlobalConfig.getContext());
                        localSettings = localReader.getLocalSettingsData("");
                        metaInfo.setOneSpMigrateDone("module_weboffline_appsettings_com.ss.android.common.weboffline.GeckoAppSettings");
                    }
                } catch (Throwable e) {
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettings error");
                    }
                }
            }
        }
        // Writes only when both data and storage exist; a missing key leaves the stored value
        // alone, but storage is still applied and the token still recorded. Example: app settings
        // {"tt_weboffline_enable":1} store 1.
        if (localSettings != null && mStorage != null) {
            JSONObject jsonObject = localSettings.getAppSettings();
            if (jsonObject != null && jsonObject.has("tt_weboffline_enable")) {
                mStorage.putInt("tt_weboffline_enable", jsonObject.optInt("tt_weboffline_enable"));
            }
            mStorage.apply();
            metaInfo.setStorageKeyUpdateToken("module_weboffline_appsettings_com.ss.android.common.weboffline.GeckoAppSettings", localSettings.getToken());
            return;
        }
        if (localSettings != null) {
        }
    }
}
