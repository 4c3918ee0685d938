/*
 * Stores three local image preferences in the supplied Storage and, when a key has never been
 * written there, pulls it once from the registered ImageSettingMigration. Each getter reads
 * Storage first. On a miss it walks mMigrations in order, copies the first value found into
 * Storage and applies it, so later reads stay in Storage. Setters write straight to Storage, which
 * makes later reads skip migration. A null Storage turns setters into no-ops and makes getters
 * return the type's zero value.
 */
package com.bytedance.article.common.settings;

import com.bytedance.news.common.settings.api.Migration;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.internal.InstanceCache;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.JsonUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class ImageLocalSettings$$Impl implements ImageLocalSettings {

    private static final Gson GSON = new Gson();
    private Storage mStorage;
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    private final ArrayList<Migration> mMigrations = new ArrayList<>();
    /**
     * Handles only ImageSettingMigration and returns null for any other class.
     */
    private final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> type) {
            if(type==ImageSettingMigration.class) {
                return (T) new ImageSettingMigration();
            }
            return null;
        }
    };

    public ImageLocalSettings$$Impl(Storage storage) {
        mStorage = storage;
        // mMigrations gets exactly one entry, obtained through InstanceCache, so the getters'
        // loops check a single legacy source.
        mMigrations.add(InstanceCache.obtain(ImageSettingMigration.class, mInstanceCreator));
    }
    @Override
    public int getLoadImagePref() {
        // Example: Storage lacks the key and the legacy preferences hold 2. The loop copies 2 into
        // Storage and returns it, and the next call reads 2 straight from Storage. When neither
        // source holds the key, the result stays 0.
        int value_ = 0;
        if (null != mStorage && mStorage.contains("load_image_pref")) {
            { value_ = mStorage.getInt("load_image_pref");  }
        } else {
            for (Migration migration : mMigrations) {
                if (migration.contains("load_image_pref")) {
                    // A migration value is returned only when Storage is non-null to receive it.
                    // With null Storage the loop finds nothing usable and 0 is returned.
                    if (null != mStorage) {
                        int value = migration.getInt("load_image_pref");
                        mStorage.putInt("load_image_pref", value);
                        mStorage.apply();
                        value_ = value;
                        break;
                    }
                }
            }
        }
        return value_;
    }
    @Override
    public void setLoadImagepref(int value) {
        // After this write Storage contains the key, so getLoadImagePref never consults the
        // migration again.
        if (null != mStorage) {
             mStorage.putInt("load_image_pref", value);
             mStorage.apply();
        }
    }
    @Override
    public boolean getIsImageDisplayModeChangedByUser() {
        // Defaults to false when neither Storage nor a migration has the key.
        boolean value_ = false;
        if (null != mStorage && mStorage.contains("is_image_display_mode_changed_by_user")) {
            { value_ = mStorage.getBoolean("is_image_display_mode_changed_by_user");  }
        } else {
            for (Migration migration : mMigrations) {
                if (migration.contains("is_image_display_mode_changed_by_user")) {
                    if (null != mStorage) {
                        boolean value = JsonUtil.optBoolean(migration, "is_image_display_mode_changed_by_user");
                        mStorage.putBoolean("is_image_display_mode_changed_by_user", value);
                        mStorage.apply();
                        value_ = value;
                        break;
                    }
                }
            }
        }
        return value_;
    }
    @Override
    public void setIsImageDisplayModeChangedByUser(boolean value) {
        if (null != mStorage) {
             mStorage.putBoolean("is_image_display_mode_changed_by_user", value);
             mStorage.apply();
        }
    }
    @Override
    public long getClearCacheTime() {
        // Defaults to 0 when the key is absent everywhere. The same copy-once migration path
        // applies.
        long value_ = 0;
        if (null != mStorage && mStorage.contains("clear_cache_time")) {
            { value_ = mStorage.getLong("clear_cache_time");  }
        } else {
            for (Migration migration : mMigrations) {
                if (migration.contains("clear_cache_time")) {
                    if (null != mStorage) {
                        long value = migration.getLong("clear_cache_time");
                        mStorage.putLong("clear_cache_time", value);
                        mStorage.apply();
                        value_ = value;
                        break;
                    }
                }
            }
        }
        return value_;
    }
    @Override
    public void setClearCacheTime(long value) {
        if (null != mStorage) {
             mStorage.putLong("clear_cache_time", value);
             mStorage.apply();
        }
    }
}
