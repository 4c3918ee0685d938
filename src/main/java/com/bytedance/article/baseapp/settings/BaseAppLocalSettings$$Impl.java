/*
 * Stores four local app values (an int flag, a sync time, an init guard and a guide-shown flag) in
 * the injected Storage, with older stores reachable through Migration objects as a fallback. Each
 * getter reads Storage first. Only when the key is absent does it walk mMigrations in insertion
 * order, take the value from the first migration that has the key, and write it into Storage and
 * apply it, so the next read comes from Storage alone. Setters write straight to Storage. With a
 * null Storage every getter returns its zero default and every setter does nothing.
 */
package com.bytedance.article.baseapp.settings;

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

public class BaseAppLocalSettings$$Impl implements BaseAppLocalSettings {

    private final static Gson GSON = new Gson();

    /**
     * 主要用户cache任意类型的属性
     */
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    /**
     * Set once by the constructor; every accessor null-checks it before reading or writing.
     */
    private Storage mStorage;

    /**
     * 可提前处理数据迁移，可放任意个迁移接口
     */
    private final ArrayList<Migration> mMigrations = new ArrayList<>();

    /**
     * Factory handed to InstanceCache.obtain: it builds only the two migration classes the
     * constructor asks for and returns null for any other class.
     */
    @SuppressWarnings("unchecked")
    private final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> clazz) {
            if (clazz == AppSettingsMigration.class) {
                return (T) new AppSettingsMigration();
            } else if (clazz == LocalSettingsMigration.class) {
                return (T) new LocalSettingsMigration();
            } else {
                return null;
            }
        }
    };

    /**
     * Order matters: AppSettingsMigration is added before LocalSettingsMigration, so when both
     * hold the same key the getters take the AppSettingsMigration value.
     */
    public BaseAppLocalSettings$$Impl(Storage storage) {
        mStorage = storage;
        mMigrations.add(InstanceCache.obtain(AppSettingsMigration.class, mInstanceCreator));
        mMigrations.add(InstanceCache.obtain(LocalSettingsMigration.class, mInstanceCreator));
    }

    @Override
    public int getAllowAppActivity() {
        if (mStorage != null && mStorage.contains("allow_app_activity")) {
            return mStorage.getInt("allow_app_activity");
        }

        // Example: Storage lacks allow_app_activity and the first migration reports 3. The 3 is
        // copied into Storage, applied and returned, and later calls return 3 from the first
        // branch without touching the migrations.
        for (Migration migration : mMigrations) {
            if (migration.contains("allow_app_activity") && mStorage != null) {
                int newValue = migration.getInt("allow_app_activity");
                mStorage.putInt("allow_app_activity", newValue);
                mStorage.apply();

                return newValue;
            }
        }

        // Reached when no store has the key or Storage is null; nothing is written, so the
        // migrations are asked again on the next call.
        return 0;
    }

    @Override
    public void setAllowAppActivity(int newValue) {
        if (mStorage != null) {
            mStorage.putInt("allow_app_activity", newValue);
            mStorage.apply();
        }
    }

    @Override
    public long getLastSyncEntryGroupListTime() {
        if (mStorage != null && mStorage.contains("last_sync_entry_group_list_time")) {
            return mStorage.getLong("last_sync_entry_group_list_time");
        }

        for (Migration migration : mMigrations) {
            if (migration.contains("last_sync_entry_group_list_time") && mStorage != null) {
                long newValue = migration.getLong("last_sync_entry_group_list_time");
                mStorage.putLong("last_sync_entry_group_list_time", newValue);
                mStorage.apply();

                return newValue;
            }
        }

        return 0L;
    }

    @Override
    public void setLastSyncEntryGroupListTime(long newValue) {
        if (mStorage != null) {
            mStorage.putLong("last_sync_entry_group_list_time", newValue);
            mStorage.apply();
        }
    }

    @Override
    public int getInitGuard() {
        if (mStorage != null && mStorage.contains("appdata_init_guard")) {
            return mStorage.getInt("appdata_init_guard");
        }

        for (Migration migration : mMigrations) {
            if (migration.contains("appdata_init_guard") && mStorage != null) {
                int newValue = migration.getInt("appdata_init_guard");
                mStorage.putInt("appdata_init_guard", newValue);
                mStorage.apply();

                return newValue;
            }
        }

        return 0;
    }

    @Override
    public void setInitGuard(int newValue) {
        if (mStorage != null) {
            mStorage.putInt("appdata_init_guard", newValue);
            mStorage.apply();
        }
    }

    @Override
    public boolean hasShowLeftSlideGuide() {
        if (mStorage != null && mStorage.contains("has_show_left_slide_guide")) {
            return mStorage.getBoolean("has_show_left_slide_guide");
        }

        for (Migration migration : mMigrations) {
            if (migration.contains("has_show_left_slide_guide") && mStorage != null) {
                // The boolean is read through JsonUtil.optBoolean on the migration, not through a
                // typed getter as the int and long keys are.
                boolean newValue = JsonUtil.optBoolean(migration, "has_show_left_slide_guide");
                mStorage.putBoolean("has_show_left_slide_guide", newValue);
                mStorage.apply();

                return newValue;
            }
        }

        return false;
    }

    @Override
    public void setHasShowLeftSlideGuide(boolean newValue) {
        if (mStorage != null) {
            mStorage.putBoolean("has_show_left_slide_guide", newValue);
            mStorage.apply();
        }
    }
}
