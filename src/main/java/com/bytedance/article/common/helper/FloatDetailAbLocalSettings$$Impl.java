/*
 * Backs two locally stored values, a new-user flag and a feed-load counter, with the key-value
 * storage passed to the constructor. Each getter reads its key from storage. When the key is
 * absent, the getter walks the migration list, copies the first value it finds into storage and
 * applies it, so the next read is served from storage. Setters write and apply directly, and do
 * nothing when storage is null.
 */
package com.bytedance.article.common.helper;

public class FloatDetailAbLocalSettings$$Impl implements FloatDetailAbLocalSettings {

    private static final com.google.gson.Gson GSON = new com.google.gson.Gson();

    private final java.util.concurrent.ConcurrentHashMap<String, Object> mCachedSettings = new java.util.concurrent.ConcurrentHashMap<>();

    private com.bytedance.news.common.settings.api.Storage mStorage;

    private final java.util.ArrayList<com.bytedance.news.common.settings.api.Migration> mMigrations = new java.util.ArrayList<>();

    /**
     * Supplies instances to the instance cache: it builds a new migration only for the
     * local-settings migration class and returns null for any other type.
     */
    private final com.bytedance.news.common.settings.internal.InstanceCreator mInstanceCreator = new com.bytedance.news.common.settings.internal.InstanceCreator() {
        @Override
        public <T> T create(Class<T> type) {
            if (type == com.bytedance.settings.util.LocalSettingsMigration.class) {
                //noinspection unchecked
                return (T) new com.bytedance.settings.util.LocalSettingsMigration();
            }
            return null;
        }
    };

    public FloatDetailAbLocalSettings$$Impl(com.bytedance.news.common.settings.api.Storage storage) {
        mStorage = storage;
        // Registers the single migration that the getters fall back to; the cached instance comes
        // from the creator above.
        mMigrations.add(com.bytedance.news.common.settings.internal.InstanceCache.obtain(com.bytedance.settings.util.LocalSettingsMigration.class, mInstanceCreator));
    }

    @Override
    public boolean getIsFloatDetailAbNewUser() {
        boolean value = false;
        if (mStorage != null && mStorage.contains("float_detail_ab_user")) {
            value = mStorage.getBoolean("float_detail_ab_user");
        } else {
            for (com.bytedance.news.common.settings.api.Migration migration : mMigrations) {
                // The storage null check sits inside the loop, so with no storage no migration
                // value is read and the default false is returned.
                if (migration.contains("float_detail_ab_user") && mStorage != null) {
                    value = com.bytedance.news.common.settings.internal.JsonUtil.optBoolean(migration, "float_detail_ab_user");
                    // Writing the migrated value back means later calls find the key in storage
                    // and skip the migration path.
                    mStorage.putBoolean("float_detail_ab_user", value);
                    mStorage.apply();
                    break;
                }
            }
        }
        return value;
    }

    @Override
    public void setIsFloatDetailAbNewUser(boolean value) {
        if (mStorage != null) {
            mStorage.putBoolean("float_detail_ab_user", value);
            mStorage.apply();
        }
    }

    @Override
    public int getLoadFeedOnMainAfterPermissionCount() {
        // Stays 0 when neither storage nor any migration holds the key.
        int value = 0;
        if (mStorage != null && mStorage.contains("float_permission_ab_feed_count")) {
            value = mStorage.getInt("float_permission_ab_feed_count");
        } else {
            for (com.bytedance.news.common.settings.api.Migration migration : mMigrations) {
                if (migration.contains("float_permission_ab_feed_count") && mStorage != null) {
                    value = migration.getInt("float_permission_ab_feed_count");
                    mStorage.putInt("float_permission_ab_feed_count", value);
                    mStorage.apply();
                    break;
                }
            }
        }
        return value;
    }

    @Override
    public void setLoadFeedOnMainAfterPermissionCount(int value) {
        if (mStorage != null) {
            mStorage.putInt("float_permission_ab_feed_count", value);
            mStorage.apply();
        }
    }
}
