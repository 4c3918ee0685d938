/*
 * Keeps a local debug status for weboffline under "debug_weboffline_status", read from storage
 * first, then from a LocalSettingsMigration, and -1 when neither has a value. The setter writes
 * straight to storage, so a later read returns that value without consulting the migration. With a
 * null Storage, reads fall through to -1 and writes are dropped.
 */
package com.ss.android.common.weboffline;

import com.bytedance.news.common.settings.api.Migration;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.internal.InstanceCache;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.settings.util.LocalSettingsMigration;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class GeckoLocalSettings$$Impl implements GeckoLocalSettings {
    private static final Gson GSON = new Gson();

    private Storage mStorage;

    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

    private final ArrayList<Migration> mMigrations = new ArrayList<>();

    private final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> T create(Class<T> tClass) {
            if (tClass == LocalSettingsMigration.class) {
                return (T) new LocalSettingsMigration();
            }    return null;
        }
    };

    public GeckoLocalSettings$$Impl(Storage storage) {
        mStorage = storage;
        mMigrations.add(InstanceCache.obtain(LocalSettingsMigration.class, mInstanceCreator));
    }

    @Override
    public int getDebugWebOfflineStatus() {
        if (mStorage != null && mStorage.contains("debug_weboffline_status")) {
            return mStorage.getInt("debug_weboffline_status");
        }
        // A migrated value is copied into storage and applied, so the migration is consulted for
        // it only once.
        for (Migration migration : mMigrations) {
            if (migration.contains("debug_weboffline_status") && mStorage != null) {
                int value = migration.getInt("debug_weboffline_status");
                mStorage.putInt("debug_weboffline_status", value);
                mStorage.apply();
                return value;
            }
        }
        // Default when neither storage nor the migration holds the key.
        return -1;
    }

    @Override
    public void setDebugWebOfflineStatus(int v) {
        // Applying right after the put makes the new status visible to the storage check in
        // getDebugWebOfflineStatus.
        if (mStorage != null) {
            mStorage.putInt("debug_weboffline_status", v);
            mStorage.apply();
        }
    }
}
