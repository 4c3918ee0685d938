/*
 * Backs the learning settings getters with a key-value Storage, a per-key cache of parsed objects
 * and a list of migrations. Each object getter marks its key exposed and returns the cached object
 * if there is one. Failing that, it parses the stored JSON string, or copies the value into
 * storage from the first migration that has it, or builds a default, and caches any non-null
 * result. The two int getters check storage and then migrations in the same order, but they read
 * fresh on every call and are never cached. updateSettings writes incoming values into storage and
 * evicts the matching cached objects, so the next getter call parses them again.
 */
package com.bytedance.services.detail.api.settings;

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
import com.bytedance.article.common.settings.ImageSettingMigration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class LearningAppSettings$$Impl implements LearningAppSettings {


    /**
     * Used only by getLrPpeEnvConfig, which parses with Gson directly instead of through a
     * converter class.
     */
    private final static Gson GSON = new Gson();
    /**
     * Compared in updateSettings with the version MetaInfo has recorded for this settings class; a
     * mismatch makes a null payload fall back to reloading the locally cached settings data.
     */
    private final static int VERSION = -1469950668;
    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<String, Object>();
    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<String, Object>();
    /**
     * Parsed setting objects keyed by setting key. ConcurrentHashMap rejects null values, which is
     * why every put is guarded by a null check. The int settings are never stored here.
     */
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<String, Object>();
    /**
     * Searched in list order, and a getter returns as soon as one migration supplies the key, so
     * the first match wins.
     */
    private final ArrayList<Migration> mMigrations = new ArrayList<Migration>();
    private final InstanceCreator mInstanceCreator;
    /**
     * Every getter marks its key exposed before reading, whichever path then supplies the value.
     */
    private ExposedManager mExposedManager;
    /**
     * May be null. In that case the getters ignore storage and migrations and return defaults, and
     * updateSettings writes nothing.
     */
    private Storage mStorage;
    /**
     * Obtained from ServiceManager and checked for null before each report.
     */
    private IEnsure iEnsure;

    /**
     * All getters share the storage passed in here, which may be null; the migration is registered
     * before any getter can run.
     */
    public LearningAppSettings$$Impl(Storage storage) {
        // Maps each supported model, converter and migration class to a new instance from its
        // no-arg constructor. Any other class yields null, so a class newly passed to
        // InstanceCache.obtain must also be added here.
        mInstanceCreator = new InstanceCreator() {
            @Override
            public <T> T create(Class<T> clz) {
                if (clz == LearningSettingModel.class) {
                    return (T) new LearningSettingModel();
                }
                if (clz == LearningPreSettiinigConverter.class) {
                    return (T) new LearningPreSettiinigConverter();
                }

                if (clz == LearningVideoSettingModel.class) {
                    return (T) new LearningVideoSettingModel();
                }
                if (clz == LearningVideoPreSettingConverter.class) {
                    return (T) new LearningVideoPreSettingConverter();
                }

                if (clz == AudioPreSettingModel.class) {
                    return (T) new AudioPreSettingModel();

                }
                if (clz == AudioPreSettingConverter.class) {
                    return (T) new AudioPreSettingConverter();
                }

                if (clz == LearningLiveVideoSettingModel.class) {
                    return (T) new LearningLiveVideoSettingModel();
                }
                if (clz == LearningLiveVideoPreSettingConverter.class) {
                    return (T) new LearningLiveVideoPreSettingConverter();
                }

                if (clz == LearningPpeConfigModel.class) {
                    return (T) new LearningPpeConfigModel();
                }

                if (clz == ImageSettingMigration.class) {
                    return (T) new ImageSettingMigration();
                }
                return null;
            }
        };
        mStorage = storage;
        mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
        iEnsure = ServiceManager.getService(IEnsure.class);
        // The only migration in mMigrations; it is obtained through InstanceCache with
        // mInstanceCreator as its factory.
        mMigrations.add(InstanceCache.obtain(ImageSettingMigration.class, mInstanceCreator));
    }

    /**
     * Resolves the article-detail preload setting. The other object getters repeat these steps
     * with their own key, converter and default class.
     */
    @Override
    @Nullable
    public LearningSettingModel getFeedDeduplicationConfig() {
        String key = "tt_learning_article_detail_preload_config";
        mExposedManager.markExposed(key);
        LearningSettingModel value = null;
        // Because ConcurrentHashMap cannot hold null, a null after containsKey means the entry was
        // removed in between, for example by updateSettings evicting it. A default is returned and
        // reported, but it is not cached.
        if (mCachedSettings.containsKey(key)) {
            value = (LearningSettingModel) mCachedSettings.get(key);
            if (value == null) {
                value = InstanceCache
                        .obtain(LearningSettingModel.class, mInstanceCreator).create();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null tt_learning_article_detail_preload_config");
                }
            }
        } else {
            // On a cache miss the stored JSON is parsed by the converter, and the result is cached
            // at the end so later calls skip parsing.
            if (mStorage != null && mStorage.contains(key)) {
                String json = mStorage.getString(key);
                value = InstanceCache
                        .obtain(LearningPreSettiinigConverter.class, mInstanceCreator)
                        .to(json);
            } else {
                // Reached only when storage lacks the key. A migration hit is first copied into
                // storage and applied, so a later cache miss reads it from storage instead of from
                // the migration.
                for (Migration migration : mMigrations) {
                    if (migration.contains(key)) {
                        // When mStorage is null a migration hit is ignored and the loop continues,
                        // which ends in the default below.
                        if (mStorage != null) {
                            String json = migration.getString(key);
                            mStorage.putString(key, json);
                            mStorage.apply();
                            value = InstanceCache
                                    .obtain(LearningPreSettiinigConverter.class, mInstanceCreator)
                                    .to(json);
                            if (value != null) {
                                mCachedSettings.put(key, value);
                            }

                            // This early return skips the caching block after the loop, which is
                            // why the value is cached just above.
                            return value;
                        }
                    }
                }
                // With no stored value and no usable migration, the default comes from the
                // provider's create().
                value = InstanceCache
                        .obtain(LearningSettingModel.class, mInstanceCreator).create();

            }
            // Defaults are cached just like parsed values, so a default stays in use until
            // updateSettings evicts the key.
            if (value != null) {
                mCachedSettings.put(key, value);
            }
        }
        return value;
    }

    /**
     * Same lookup as getFeedDeduplicationConfig for the video preload key, parsed by
     * LearningVideoPreSettingConverter, with LearningVideoSettingModel supplying the default.
     */
    @Override
    @Nullable
    public LearningVideoSettingModel getLearningVideoPreConfig() {
        String key = "tt_learning_video_preload_config";
        mExposedManager.markExposed(key);
        LearningVideoSettingModel value = null;
        // A null here means a concurrent eviction, as in getFeedDeduplicationConfig; the fresh
        // default is reported and not cached.
        if (mCachedSettings.containsKey(key)) {
            value = (LearningVideoSettingModel) mCachedSettings.get(key);
            if (value == null) {
                value = InstanceCache
                        .obtain(LearningVideoSettingModel.class, mInstanceCreator).create();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null tt_learning_video_preload_config");
                }
            }
        } else {
            if (mStorage != null && mStorage.contains(key)) {
                String json = mStorage.getString(key);
                value = InstanceCache
                        .obtain(LearningVideoPreSettingConverter.class, mInstanceCreator)
                        .to(json);
            } else {
                for (Migration migration : mMigrations) {
                    if (migration.contains(key)) {
                        if (mStorage != null) {
                            String json = migration.getString(key);
                            mStorage.putString(key, json);
                            mStorage.apply();
                            value = InstanceCache
                                    .obtain(LearningVideoPreSettingConverter.class, mInstanceCreator)
                                    .to(json);
                            if (value != null) {
                                mCachedSettings.put(key, value);
                            }

                            return value;
                        }
                    }
                }
                value = InstanceCache
                        .obtain(LearningVideoSettingModel.class, mInstanceCreator).create();

            }
            if (value != null) {
                mCachedSettings.put(key, value);
            }
        }
        return value;
    }

    /**
     * Reads the flag from storage on every call, with no object cache. It returns the default 1
     * when neither storage nor a migration holds the key, including whenever storage is null.
     */
    @Override
    public int isAddLearningAppID() {
        String key = "learning_video_use_appid";
        mExposedManager.markExposed(key);

        int localValue = 1;
        final Storage storage = mStorage;
        if (storage != null && storage.contains(key)) {
            localValue = storage.getInt(key);
        } else {
            for (Migration migration : mMigrations) {
                if (migration.contains(key)) {
                    if (mStorage != null) {
                        // The migrated value is written to storage so that later calls take the
                        // storage branch.
                        localValue = migration.getInt(key);
                        mStorage.putInt(key, localValue);
                        mStorage.apply();

                        return localValue;
                    }
                }
            }

        }
        return localValue;
    }

    /**
     * Same lookup as getFeedDeduplicationConfig for the audio preload key, with
     * AudioPreSettingConverter and AudioPreSettingModel defaults.
     */
    @Override
    @Nullable
    public AudioPreSettingModel getAudioPreConfig() {
        String key = "tt_audio_preload_config";
        mExposedManager.markExposed(key);
        AudioPreSettingModel value = null;
        if (mCachedSettings.containsKey(key)) {
            value = (AudioPreSettingModel) mCachedSettings.get(key);
            if (value == null) {
                value = InstanceCache
                        .obtain(AudioPreSettingModel.class, mInstanceCreator).create();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null tt_audio_preload_config");
                }
            }
        } else {
            if (mStorage != null && mStorage.contains(key)) {
                String json = mStorage.getString(key);
                value = InstanceCache
                        .obtain(AudioPreSettingConverter.class, mInstanceCreator)
                        .to(json);
            } else {
                for (Migration migration : mMigrations) {
                    if (migration.contains(key)) {
                        if (mStorage != null) {
                            String json = migration.getString(key);
                            mStorage.putString(key, json);
                            mStorage.apply();
                            value = InstanceCache
                                    .obtain(AudioPreSettingConverter.class, mInstanceCreator)
                                    .to(json);
                            if (value != null) {
                                mCachedSettings.put(key, value);
                            }

                            return value;
                        }
                    }
                }
                value = InstanceCache
                        .obtain(AudioPreSettingModel.class, mInstanceCreator).create();

            }
            if (value != null) {
                mCachedSettings.put(key, value);
            }
        }
        return value;
    }

    /**
     * Same lookup as getFeedDeduplicationConfig for the live preload key, with
     * LearningLiveVideoPreSettingConverter and LearningLiveVideoSettingModel defaults.
     */
    @Override
    @Nullable
    public LearningLiveVideoSettingModel getLearningLiveVideoPreConfig() {
        String key = "tt_learning_live_preload_config";
        mExposedManager.markExposed(key);
        LearningLiveVideoSettingModel value = null;
        if (mCachedSettings.containsKey(key)) {
            value = (LearningLiveVideoSettingModel) mCachedSettings.get(key);
            if (value == null) {
                value = InstanceCache
                        .obtain(LearningLiveVideoSettingModel.class, mInstanceCreator).create();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null tt_learning_live_preload_config");
                }
            }
        } else {
            // The converter always returns a model built from create(), so the storage and
            // migration paths here never yield null and always get cached.
            if (mStorage != null && mStorage.contains(key)) {
                String json = mStorage.getString(key);
                value = InstanceCache
                        .obtain(LearningLiveVideoPreSettingConverter.class, mInstanceCreator)
                        .to(json);
            } else {
                for (Migration migration : mMigrations) {
                    if (migration.contains(key)) {
                        if (mStorage != null) {
                            String json = migration.getString(key);
                            mStorage.putString(key, json);
                            mStorage.apply();
                            value = InstanceCache
                                    .obtain(LearningLiveVideoPreSettingConverter.class, mInstanceCreator)
                                    .to(json);
                            if (value != null) {
                                mCachedSettings.put(key, value);
                            }

                            return value;
                        }
                    }
                }
                value = InstanceCache
                        .obtain(LearningLiveVideoSettingModel.class, mInstanceCreator).create();

            }
            if (value != null) {
                mCachedSettings.put(key, value);
            }
        }
        return value;
    }

    /**
     * Same steps as isAddLearningAppID, but the default is 0 when no source holds the key.
     */
    @Override
    public int isLearningLiveTagHide() {
        String key = "tt_learning_live_feed_card_tag";
        mExposedManager.markExposed(key);

        int localValue = 0;
        final Storage storage = mStorage;
        if (storage != null && storage.contains(key)) {
            localValue = storage.getInt(key);
        } else {
            for (Migration migration : mMigrations) {
                if (migration.contains(key)) {
                    if (mStorage != null) {
                        localValue = migration.getInt(key);
                        mStorage.putInt(key, localValue);
                        mStorage.apply();

                        return localValue;
                    }
                }
            }

        }
        return localValue;
    }

    /**
     * Same cache, storage and migration order as the other object getters, except that the JSON is
     * parsed by Gson into LearningPpeConfigModel through a TypeToken.
     */
    @Nullable
    @Override
    public LearningPpeConfigModel getLrPpeEnvConfig() {
        String key = "tt_lr_ppe_fe_env_config";
        mExposedManager.markExposed(key);
        LearningPpeConfigModel value = null;
        if (mCachedSettings.containsKey(key)) {
            value = (LearningPpeConfigModel) mCachedSettings.get(key);
            if (value == null) {
                value = InstanceCache
                        .obtain(LearningPpeConfigModel.class, mInstanceCreator).create();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null tt_lr_ppe_fe_env_config");
                }
            }
        } else {
            if (mStorage != null && mStorage.contains(key)) {
                String json = mStorage.getString(key);
                // A parse exception falls back to defaults and reports the exception together with
                // the offending JSON. That default is then cached like any other value.
                try {
                    value = GSON.fromJson(json,
                            new TypeToken<LearningPpeConfigModel>() {
                            }.getType());
                } catch (Exception e) {
                    value = InstanceCache
                            .obtain(LearningPpeConfigModel.class, mInstanceCreator).create();
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "gson from json error" + json);
                    }
                    e.printStackTrace();
                }
            } else {
                for (Migration migration : mMigrations) {
                    if (migration.contains(key)) {
                        if (mStorage != null) {
                            String json = migration.getString(key);
                            // The JSON is stored before it is parsed, so it stays in storage even
                            // if parsing fails.
                            mStorage.putString(key, json);
                            mStorage.apply();
                            try {
                                value = GSON.fromJson(json,
                                        new TypeToken<LearningPpeConfigModel>() {
                                        }.getType());
                            } catch (Exception e) {
                                value = InstanceCache
                                        .obtain(LearningPpeConfigModel.class, mInstanceCreator).create();
                                if (iEnsure != null) {
                                    iEnsure.ensureNotReachHere(e, "gson from json error" + json);
                                }
                                e.printStackTrace();
                            }
                            if (value != null) {
                                mCachedSettings.put(key, value);
                            }

                            return value;
                        }
                    }
                }
                value = InstanceCache
                        .obtain(LearningPpeConfigModel.class, mInstanceCreator).create();

            }
            if (value != null) {
                mCachedSettings.put(key, value);
            }
        }
        return value;
    }

    /**
     * Applies a settings payload to storage. Given null, it uses MetaInfo to decide whether to
     * load the locally cached payload instead.
     */
    @Override
    public void updateSettings(SettingsData settingsData) {
        MetaInfo metaInfo = MetaInfo
                .getInstance(GlobalConfig.getContext());
        if (settingsData == null) {
            // When the recorded version differs from VERSION, local data is reloaded. In one-sp
            // mode the version is recorded only if data was found, so an empty load is tried again
            // on the next call; otherwise it is recorded at once.
            if (VERSION != metaInfo.getSettingsVersion("learning_setting_com.bytedance.services.detail.api.settings.LearningAppSettings")) {
                settingsData = LocalCache
                        .getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                try {
                    if (mExposedManager.isUseOneSpForAppSettings()) {
                        if (settingsData != null) {
                            metaInfo.setSettingsVersion("learning_setting_com.bytedance.services.detail.api.settings.LearningAppSettings", VERSION);
                        }
                    } else {
                        metaInfo.setSettingsVersion("learning_setting_com.bytedance.services.detail.api.settings.LearningAppSettings", VERSION);
                    }
                } catch (Throwable e) {
                    if (settingsData != null) {
                        metaInfo.setSettingsVersion("learning_setting_com.bytedance.services.detail.api.settings.LearningAppSettings", VERSION);
                    }
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettings error");
                    }
                }
            } else if (metaInfo.needUpdate("learning_setting_com.bytedance.services.detail.api.settings.LearningAppSettings", "")) {
                settingsData = LocalCache
                        .getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
            } else {
                // Otherwise, only in one-sp mode, local data is loaded once and the migration is
                // marked done so later calls skip it. Outside that mode settingsData stays null
                // and nothing is written.
                try {
                    if (settingsData == null) {
                        if (mExposedManager.isUseOneSpForAppSettings()) {
                            if (!metaInfo.isOneSpMigrateDone("learning_setting_com.bytedance.services.detail.api.settings.LearningAppSettings")) {
                                settingsData = LocalCache
                                        .getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                                metaInfo.setOneSpMigrateDone("learning_setting_com.bytedance.services.detail.api.settings.LearningAppSettings");
                            }
                        }
                    }
                } catch (Throwable e) {
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettings error");
                    }
                }
            }
        }
        // Writing needs both a payload and storage; with null storage the payload is dropped and
        // no token is recorded.
        if (settingsData != null && mStorage != null) {
            JSONObject jsonObject = settingsData.getAppSettings();
            if (jsonObject != null) {
                // Only keys present in the payload are overwritten, and absent keys keep their
                // stored values. Object keys are evicted so the next getter parses them again,
                // while the int keys have no cache entry to evict.
                String key;
                if (jsonObject.has(key = "tt_learning_article_detail_preload_config")) {
                    // optString stores a nested JSON object as its JSON text, which the converter
                    // parses on the next read.
                    mStorage.putString(key, jsonObject.optString(key));
                    mCachedSettings.remove(key);
                }
                if (jsonObject.has(key = "tt_learning_video_preload_config")) {
                    mStorage.putString(key, jsonObject.optString(key));
                    mCachedSettings.remove(key);
                }
                if (jsonObject.has(key = "learning_video_use_appid")) {
                    // optInt yields 0 when the value cannot be read as a number, so such a payload
                    // stores 0 rather than the default 1.
                    mStorage.putInt(key, jsonObject.optInt(key));
                }
                if (jsonObject.has(key = "tt_audio_preload_config")) {
                    mStorage.putString(key, jsonObject.optString(key));
                    mCachedSettings.remove(key);
                }
                if (jsonObject.has(key = "tt_learning_live_preload_config")) {
                    mStorage.putString(key, jsonObject.optString(key));
                    mCachedSettings.remove(key);
                }
                if (jsonObject.has(key = "tt_learning_live_feed_card_tag")) {
                    mStorage.putInt(key, jsonObject.optInt(key));
                }
                if (jsonObject.has(key = "tt_lr_ppe_fe_env_config")) {
                    mStorage.putString(key, jsonObject.optString(key));
                    mCachedSettings.remove(key);
                }
            }
            // One apply commits every put above, and the update token is recorded only after it.
            mStorage.apply();
            metaInfo.setStorageKeyUpdateToken("learning_setting_com.bytedance.services.detail.api.settings.LearningAppSettings", settingsData.getToken());
        }
    }
}
