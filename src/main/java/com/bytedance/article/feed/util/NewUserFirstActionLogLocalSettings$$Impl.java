/*
 * Exposes three persisted boolean flags (app list uploaded, GPS performance reported, device-id
 * performance reported) over a Storage, falling back to two migration sources for values not yet
 * stored locally. The constructor fills mMigrations through InstanceCache.obtain, using an
 * InstanceCreator that builds only the two migration classes. Each getter checks storage first,
 * then walks the migrations in list order, copies the first value found into storage and returns
 * it; otherwise it returns false. Setters write and apply only when storage is non-null.
 */
package com.bytedance.article.feed.util;

import com.bytedance.news.common.settings.api.Migration;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.internal.InstanceCache;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.JsonUtil;
import com.bytedance.settings.util.AppSettingsMigration;
import com.bytedance.settings.util.LocalSettingsMigration;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class NewUserFirstActionLogLocalSettings$$Impl implements NewUserFirstActionLogLocalSettings {
    private static final Gson GSON = new Gson();
    private final ConcurrentHashMap<String, Object> mCachedSettings;
    private final InstanceCreator mInstanceCreator;
    /**
     * Consulted in list order by every getter; populated only in the constructor.
     */
    private final ArrayList<Migration> mMigrations;
    /**
     * May be null; every method checks it before reading or writing.
     */
    private Storage mStorage;

    public NewUserFirstActionLogLocalSettings$$Impl(Storage storage) {
        ConcurrentHashMap<String, Object> concurrentHashMap = new ConcurrentHashMap<>();
        this.mCachedSettings = concurrentHashMap;
        this.mMigrations = new ArrayList<>();
        // Factory passed to InstanceCache.obtain: it constructs the two known migration classes
        // and returns null for any other class.
        this.mInstanceCreator = new InstanceCreator() {
            @Override // com.bytedance.news.common.settings.internal.InstanceCreator
            public <T> T create(Class<T> cls) {
                if (cls == LocalSettingsMigration.class) {
                    return (T) new LocalSettingsMigration();
                }
                if (cls == AppSettingsMigration.class) {
                    return (T) new AppSettingsMigration();
                }
                return null;
            }
        };
        this.mStorage = storage;
        // Insertion order sets priority: a key present in LocalSettingsMigration is taken before
        // AppSettingsMigration is asked.
        this.mMigrations.add(InstanceCache.obtain(LocalSettingsMigration.class, this.mInstanceCreator));
        this.mMigrations.add(InstanceCache.obtain(AppSettingsMigration.class, this.mInstanceCreator));
    }

    @Override // com.bytedance.article.feed.util.NewUserFirstActionLogLocalSettings
    public boolean getHasUploadAppList() {
        boolean value = false;
        // Once the key exists in storage, migrations are never consulted for it again.
        if (this.mStorage != null && this.mStorage.contains("new_user_has_app_list")) {
            return this.mStorage.getBoolean("new_user_has_app_list");
        }
        // Fall back to the first migration source that has the value and persist it locally
        for (Migration migration : this.mMigrations) {
            // With null storage this condition fails for every migration, so the getter ends up
            // returning false even if a migration holds the key.
            if (migration.contains("new_user_has_app_list") && this.mStorage != null) {
                value = JsonUtil.optBoolean(migration, "new_user_has_app_list");
                // Copying the migrated value into storage makes the next call return through the
                // storage branch above.
                this.mStorage.putBoolean("new_user_has_app_list", value);
                this.mStorage.apply();
                return value;
            }
        }
        // Reached when no source has the key: defaults to false.
        return value;
    }

    @Override // com.bytedance.article.feed.util.NewUserFirstActionLogLocalSettings
    public void setHasUploadAppList(boolean value) {
        // With null storage the new value is dropped without error.
        if (this.mStorage != null) {
            this.mStorage.putBoolean("new_user_has_app_list", value);
            this.mStorage.apply();
        }
    }

    @Override // com.bytedance.article.feed.util.NewUserFirstActionLogLocalSettings
    public boolean getGpsPerformance() {
        boolean value = false;
        // Same storage-then-migration lookup as getHasUploadAppList, under the GPS performance
        // key.
        if (this.mStorage != null && this.mStorage.contains("new_user_gps_performance")) {
            return this.mStorage.getBoolean("new_user_gps_performance");
        }
        for (Migration migration : this.mMigrations) {
            if (migration.contains("new_user_gps_performance") && this.mStorage != null) {
                value = JsonUtil.optBoolean(migration, "new_user_gps_performance");
                this.mStorage.putBoolean("new_user_gps_performance", value);
                this.mStorage.apply();
                return value;
            }
        }
        return value;
    }

    @Override // com.bytedance.article.feed.util.NewUserFirstActionLogLocalSettings
    public void setGpsPerformance(boolean value) {
        if (this.mStorage != null) {
            this.mStorage.putBoolean("new_user_gps_performance", value);
            this.mStorage.apply();
        }
    }

    @Override // com.bytedance.article.feed.util.NewUserFirstActionLogLocalSettings
    public boolean getDidPerformance() {
        boolean value = false;
        // Same lookup order again, under the device-id generation performance key.
        if (this.mStorage != null && this.mStorage.contains("new_user_gen_did_performance")) {
            return this.mStorage.getBoolean("new_user_gen_did_performance");
        }
        for (Migration migration : this.mMigrations) {
            if (migration.contains("new_user_gen_did_performance") && this.mStorage != null) {
                value = JsonUtil.optBoolean(migration, "new_user_gen_did_performance");
                this.mStorage.putBoolean("new_user_gen_did_performance", value);
                this.mStorage.apply();
                return value;
            }
        }
        return value;
    }

    @Override // com.bytedance.article.feed.util.NewUserFirstActionLogLocalSettings
    public void setDidPerformance(boolean value) {
        if (this.mStorage != null) {
            this.mStorage.putBoolean("new_user_gen_did_performance", value);
            this.mStorage.apply();
        }
    }
}
