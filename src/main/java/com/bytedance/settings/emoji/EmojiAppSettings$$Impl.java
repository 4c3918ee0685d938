/*
 * Backs one object-valued setting that is stored as a JSON string and parsed with Gson into
 * EmojiConfigModel. The getter looks in an in-memory cache, then in storage, then in each
 * registered Migration, and finally falls back to a DefaultEmojiConfig default, caching the
 * result. A value taken from a migration is also copied into storage. updateSettings uses the same
 * version and needUpdate logic as the other settings classes, writes the raw JSON string, and
 * evicts the cached object so the next get parses it again.
 */
package com.bytedance.settings.emoji;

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
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class EmojiAppSettings$$Impl implements EmojiAppSettings {
    // 常量池类型
    private static final int VERSION = -1431354021;
    private static final Gson GSON = new Gson();

    // 内存缓存数据字段
    private final ConcurrentHashMap<String,Object> mStickySettings = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String,Object> mTransientSettings = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String,Object> mCachedSettings = new ConcurrentHashMap<>();

    // 所有字段统一使用 mStorage
    private Storage mStorage;
    // 实验统计工具类
    private ExposedManager mExposedManager;

    /**
     * Consulted in insertion order; the first migration containing the key supplies the value.
     */
    private final ArrayList<Migration> mMigrations = new ArrayList<>();

    /**
     * Used by InstanceCache.obtain to build the default provider and the migration; any other
     * class yields null.
     */
    private final InstanceCreator mInstanceCreator = new InstanceCreator() {
        public <T> T create(Class<T> clazz) {
            if (clazz == DefaultEmojiConfig.class) {
                return (T) new DefaultEmojiConfig();
            }
            if (clazz == AppSettingsMigration.class) {
                return (T) new AppSettingsMigration();
            }

            return null;
        }
    };

    public EmojiAppSettings$$Impl(Storage storage) {
        this.mStorage = storage;
        mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());

        mMigrations.add(InstanceCache.obtain(AppSettingsMigration.class, mInstanceCreator));
    }


    public EmojiConfigModel getEmojiConfig() {
        // 暴露统计
        mExposedManager.markExposed("emoji_config");

        EmojiConfigModel result = null;

        // The null check covers the entry being removed by an update between containsKey and get.
        if (mCachedSettings.containsKey("emoji_config")) {
            Object cachedValue = mCachedSettings.get("emoji_config");
            result = (EmojiConfigModel)cachedValue;
            if (result == null) {
                result = InstanceCache.obtain(DefaultEmojiConfig.class, mInstanceCreator).create();
            }
        } else if (mStorage != null && mStorage.contains("emoji_config")) {
            String resultString = mStorage.getString("emoji_config");
            try {
                // Gson returns null for an empty string; that null is not cached, so the next call
                // reads storage again.
                result = GSON.fromJson(resultString,
                        new TypeToken<EmojiConfigModel>() {
                        }.getType());
            } catch(Exception e) {
                // Malformed JSON falls back to the default object, which is then cached.
                result = InstanceCache.obtain(DefaultEmojiConfig.class, mInstanceCreator).create();
                e.printStackTrace();
            }
        } else {
            // 如果没有找到历史数据，尝试从migrations里面迁移数据
            for(Migration migration : mMigrations) {
                // Migration needs a non-null storage; without one, migrations are skipped and the
                // default is returned.
                if (migration.contains("emoji_config") && mStorage != null) {
                    String migrationString = migration.getString("emoji_config");
                    // 迁移的数据缓存到新的 storage key
                    mStorage.putString("emoji_config", migrationString);
                    // 提交存储
                    mStorage.apply();
                    // 迁移的数据在解析为对象
                    EmojiConfigModel migrationModel = null;
                    try {
                        migrationModel = GSON.fromJson(migrationString,
                                new TypeToken<EmojiConfigModel>() {
                                }.getType());
                    } catch(Exception e) {
                        migrationModel = InstanceCache.obtain(DefaultEmojiConfig.class, mInstanceCreator).create();
                        e.printStackTrace();
                    }
                    // 把迁移数据缓存
                    if (migrationModel != null) {
                        mCachedSettings.put("emoji_config", migrationModel);
                    }
                    // Returns early, bypassing the default, so a null parse result comes back as
                    // null and is not cached.
                    return migrationModel;
                }
            }

            result = InstanceCache.obtain(DefaultEmojiConfig.class, mInstanceCreator).create();
        }
        if (result != null) {
            mCachedSettings.put("emoji_config", result);
        }

        return result;
    }

    // setting字段更新方法
    public void updateSettings(final SettingsData settingsData) {
        MetaInfo metaInfo = MetaInfo.getInstance(GlobalConfig.getContext());

        SettingsData realSettingsData = settingsData;

        if (realSettingsData == null) {
            if (VERSION != metaInfo.getSettingsVersion("emoji_config_settings_com.bytedance.settings.emoji.EmojiAppSettings")) {
                // 如果需要对老版本数据做升级 可以使用Migration来做数据迁移，详见 EmojiAppSettings

                // 如果常量池需要更新，拉取本地setting方案
                metaInfo.setSettingsVersion("emoji_config_settings_com.bytedance.settings.emoji.EmojiAppSettings", VERSION);
                realSettingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
            } else {
                // 拉取setting方案
                if (metaInfo.needUpdate("emoji_config_settings_com.bytedance.settings.emoji.EmojiAppSettings", "")) {
                    realSettingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                }
            }
        }

        if (realSettingsData != null && mStorage != null) {
            JSONObject appSettings = realSettingsData.getAppSettings();
            if (appSettings != null && appSettings.has("emoji_config")) {
                // optString turns a nested JSON object into its JSON text, which the getter later
                // parses with Gson.
                mStorage.putString("emoji_config", appSettings.optString("emoji_config"));
                // Eviction is needed because the getter prefers the cache; without it the old
                // object would stay visible after an update.
                mCachedSettings.remove("emoji_config");
            }
            mStorage.apply();
            metaInfo.setStorageKeyUpdateToken("emoji_config_settings_com.bytedance.settings.emoji.EmojiAppSettings", realSettingsData.getToken());
        }
    }
}
