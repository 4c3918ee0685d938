/*
 * Supplies the tt_core_data_test setting, backed by Storage and a memory cache. getTtCoreDataTest
 * looks in mCachedSettings first, then Storage, then the registered migrations, and otherwise
 * builds a default model; each result found is converted through the model's Converter and cached.
 * updateSettings writes the raw JSON string from incoming app settings into Storage and drops the
 * cached model, so the next read converts the new value. mCachedSettings is the state both methods
 * share, and the constructor fills mMigrations before any read can reach the migration branch.
 */
package com.bytedance.article.baseapp.settings;

import com.bytedance.article.baseapp.settings.model.TtCoreDataTestModel;
import com.bytedance.news.common.settings.api.Migration;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.InstanceCache;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.bytedance.news.common.settings.internal.MetaInfo;
import com.bytedance.settings.util.AppSettingsMigration;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class TtCoreDataTestSettings$$Impl implements TtCoreDataTestSettings {

    private Storage mStorage;
    private ExposedManager mExposedManager;
    /**
     * Compared in updateSettings with the version MetaInfo stores under this module's key; a
     * mismatch records this value and forces a load of local cached settings.
     */
    private static final int VERSION = -1677670650;
    private static final Gson GSON = new Gson();
    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    /**
     * Holds the converted model per key; a key present with a null value still counts as cached,
     * and getTtCoreDataTest then returns a new default model without storing it.
     */
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    private final ArrayList<Migration> mMigrations = new ArrayList<>();
    /**
     * Factory handed to InstanceCache for the model, its Converter and the migration; any other
     * class yields null.
     */
    private final InstanceCreator mInstanceCreator = new InstanceCreator() {
        public <T> T create(Class<T> cls) {
            if (cls == TtCoreDataTestModel.class) {
                return (T) new TtCoreDataTestModel();
            } else if (cls == TtCoreDataTestModel.Converter.class) {
                return (T) new TtCoreDataTestModel.Converter();
            } else if (cls == AppSettingsMigration.class) {
                return (T) new AppSettingsMigration();
            } else {
                return null;
            }
        }
    };

    public TtCoreDataTestSettings$$Impl(Storage storage) {
        mStorage = storage;
        mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
        mMigrations.add(InstanceCache.obtain(AppSettingsMigration.class, mInstanceCreator));
    }

    @Override
    public TtCoreDataTestModel getTtCoreDataTest() {
        // Marks the key exposed on every read, cache hits included.
        mExposedManager.markExposed("tt_core_data_test");
        TtCoreDataTestModel local;
        if (mCachedSettings.containsKey("tt_core_data_test")) {
            local = (TtCoreDataTestModel) mCachedSettings.get("tt_core_data_test");
            if (local == null) {
                local = InstanceCache.obtain(TtCoreDataTestModel.class, mInstanceCreator).create();
            }
        } else {
            TtCoreDataTestModel local2;
            if (mStorage != null && mStorage.contains("tt_core_data_test")) {
                local2 = InstanceCache.obtain(TtCoreDataTestModel.Converter.class, mInstanceCreator).to(mStorage.getString("tt_core_data_test"));
            } else {
                // Only the first migration holding the key is used: its value is copied into
                // Storage and applied so later reads hit Storage, then converted, cached and
                // returned at once.
                Iterator it = mMigrations.iterator();
                while (it.hasNext()) {
                    Migration migration = (Migration) it.next();
                    if (!migration.contains("tt_core_data_test") || mStorage == null) {
                        local2 = null;
                    } else {
                        String migrateValue = migration.getString("tt_core_data_test");
                        mStorage.putString("tt_core_data_test", migrateValue);
                        mStorage.apply();
                        local2 = InstanceCache.obtain(TtCoreDataTestModel.Converter.class, mInstanceCreator).to(migrateValue);
                        if (local2 != null) {
                            mCachedSettings.put("tt_core_data_test", local2);
                        }
                        return local2;
                    }
                }
                // No source had the key, so a default model is built and cached; later reads
                // return that same instance until updateSettings removes it.
                local2 = InstanceCache.obtain(TtCoreDataTestModel.class, mInstanceCreator).create();
            }
            if (local2 != null) {
                mCachedSettings.put("tt_core_data_test", local2);
            }
            local = local2;
        }
        return local;
    }

    @Override
    public void updateSettings(SettingsData settingsData) {
        boolean hasKey = true;
        MetaInfo metaInfo = MetaInfo.getInstance(GlobalConfig.getContext());
        // With no data passed in, local cached data is loaded only when the stored version differs
        // from VERSION or MetaInfo reports this module needs an update; otherwise settingsData
        // stays null and nothing below runs.
        if (settingsData == null) {
            int vertionVert = metaInfo.getSettingsVersion("module_tt_core_data_test_com.bytedance.article.baseapp.settings.TtCoreDataTestSettings");
            if (VERSION != vertionVert) { // 升级版本号
                metaInfo.setSettingsVersion("module_tt_core_data_test_com.bytedance.article.baseapp.settings.TtCoreDataTestSettings", VERSION);
                settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
            } else if (metaInfo.needUpdate("module_tt_core_data_test_com.bytedance.article.baseapp.settings.TtCoreDataTestSettings", "")) {
                settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
            }
        }
        if (!(settingsData == null || mStorage == null)) {
            JSONObject appSettings = settingsData.getAppSettings();
            // A missing key leaves Storage and the cache untouched, but the apply and the token
            // update below still run.
            if (appSettings == null || !appSettings.has("tt_core_data_test")) {
                hasKey = false;
            }
            if (hasKey) {
                mStorage.putString("tt_core_data_test", appSettings.optString("tt_core_data_test"));
                // Dropping the cached model makes the next getTtCoreDataTest reconvert from the
                // string just stored.
                mCachedSettings.remove("tt_core_data_test");
            }

            mStorage.apply();
            // Records the token of the data just processed against this module's key.
            metaInfo.setStorageKeyUpdateToken("module_tt_core_data_test_com.bytedance.article.baseapp.settings.TtCoreDataTestSettings",
                    settingsData.getToken());
        }
    }
}
