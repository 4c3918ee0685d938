/*
 * Implements the first_follow setting on top of a Storage, with a single migration as a fallback
 * source. The getter reads storage first. If the key is absent, it asks each migration in list
 * order, copies the first value found into storage and applies it, so later reads are served from
 * storage. With a null storage, the getter always returns false and the setter does nothing.
 */
package com.bytedance.services.homepage.api.settings;

import com.bytedance.news.common.settings.api.Migration;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.internal.InstanceCache;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.JsonUtil;
import com.bytedance.article.common.settings.ImageSettingMigration;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class HomePageAPILocalSettings$$Impl implements HomePageAPILocalSettings {


    private static final Gson GSON = new Gson();

    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    private final ArrayList<Migration> mMigrations = new ArrayList<>();

    private final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> type) {
            // Only ImageSettingMigration can be created. Any other type yields null.
            if (type == ImageSettingMigration.class) {
                return (T) new ImageSettingMigration();
            }

            return null;
        }
    };

    private Storage mStorage;

    public HomePageAPILocalSettings$$Impl(Storage mStorage) {
        this.mStorage = mStorage;

        // The migration list holds exactly one entry, obtained through mInstanceCreator, which is
        // the only type that creator can build.
        mMigrations.add(InstanceCache.obtain(ImageSettingMigration.class, mInstanceCreator));
    }

    @Override
    public boolean getIsFirstFollow() {
        String key = "first_follow";
        boolean value = false;

        // If storage is null, this falls through to the migration loop, but the loop's own null
        // check prevents any copy there.
        if (this.mStorage != null && this.mStorage.contains(key)) {
            value = this.mStorage.getBoolean(key);
        } else {
            // Copy the value from the first migration that has it into storage
            for (Migration migration : this.mMigrations) {
                // When storage is null, a migration that has the key is still skipped, so the
                // value stays false.
                if (migration.contains(key) && this.mStorage != null) {
                    value = JsonUtil.optBoolean(migration, key);
                    this.mStorage.putBoolean(key, value);
                    // Applying right after putting means the next read takes the storage branch.
                    // The break stops at the first migration that has the key.
                    this.mStorage.apply();
                    break;
                }
            }
        }

        return value;
    }

    @Override
    public void setIsFirstFollow(boolean isFirstFollow) {
        String key = "first_follow";
        // Writes go straight to storage. With a null storage the new value is silently dropped,
        // and the next read starts from the migrations again.
        if (this.mStorage != null) {
            this.mStorage.putBoolean(key, isFirstFollow);
            this.mStorage.apply();
        }
    }
}
