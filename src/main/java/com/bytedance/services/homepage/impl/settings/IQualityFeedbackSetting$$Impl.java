/*
 * Backs two boolean flags, the feedback switch and whether the user has set it, with a Storage,
 * and falls back to a list of Migration sources when the storage lacks a key. Each getter reads
 * the key from storage when it is present. Otherwise it walks the migrations in order, copies the
 * first value it finds into storage and applies it, or returns false. Setters write and apply
 * directly, and do nothing when storage is null.
 */
package com.bytedance.services.homepage.impl.settings;

import com.bytedance.news.common.settings.api.Migration;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.internal.InstanceCache;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.JsonUtil;
import com.bytedance.article.common.settings.ImageSettingMigration;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class IQualityFeedbackSetting$$Impl implements IQualityFeedbackSetting {
    private static final Gson GSON = new Gson();
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    /**
     * Consulted in list order by both getters, and the first migration holding the key wins.
     */
    private final ArrayList<Migration> mMigrations;
    private final InstanceCreator mInstanceCreator;
    private Storage mStorage;

    public IQualityFeedbackSetting$$Impl(Storage storage) {
        ArrayList<Migration> arrayList = new ArrayList<>();
        this.mMigrations = arrayList;
        this.mInstanceCreator = new InstanceCreator() {
            @Override
            public <T> T create(Class<T> cls) {
                if (cls == ImageSettingMigration.class) {
                    return (T) new ImageSettingMigration();
                }
                return null;
            }
        };
        this.mStorage = storage;
        // The only migration source here is one ImageSettingMigration; the creator returns null for
        // any other class.
        arrayList.add(InstanceCache.obtain(ImageSettingMigration.class, this.mInstanceCreator));
    }

    @Override
    public boolean getErrorFeedbackSwitch() {
        boolean value;
        // Storage takes precedence, so a stored false is returned as is and the migrations are
        // never read for that key.
        if (this.mStorage != null && this.mStorage.contains("feedback_project_switch")) {
            value = this.mStorage.getBoolean("feedback_project_switch");
        } else {
            // Fall back to migrated legacy settings and persist the value found there
            Iterator<Migration> it = this.mMigrations.iterator();
            while (true) {
                if (it.hasNext()) {
                    Migration migration = it.next();
                    // The null-storage check sits inside the loop, so with no storage every
                    // migration is skipped and the getter returns false even if a migration holds
                    // the key.
                    if (migration.contains("feedback_project_switch") && this.mStorage != null) {
                        boolean migratedValue = JsonUtil.optBoolean(migration, "feedback_project_switch");
                        this.mStorage.putBoolean("feedback_project_switch", migratedValue);
                        // Persisting the migrated value means later calls take the storage branch
                        // and skip the migration walk.
                        this.mStorage.apply();
                        value = migratedValue;
                        break;
                    }
                } else {
                    // Reached when no migration holds the key, so an unset flag reads as false.
                    value = false;
                    break;
                }
            }
        }
        return value;
    }

    @Override
    public void setErrorFeedbackSwitch(boolean value) {
        // With null storage the value is dropped, and a later get still returns false.
        if (this.mStorage != null) {
            this.mStorage.putBoolean("feedback_project_switch", value);
            this.mStorage.apply();
        }
    }

    @Override
    public boolean getHasSetByUser() {
        boolean value;
        if (this.mStorage != null && this.mStorage.contains("already_set_by_user")) {
            value = this.mStorage.getBoolean("already_set_by_user");
        } else {
            // Fall back to migrated legacy settings and persist the value found there
            Iterator<Migration> it = this.mMigrations.iterator();
            while (true) {
                if (it.hasNext()) {
                    Migration migration = it.next();
                    // Same fallback as the feedback switch, keyed on "already_set_by_user".
                    if (migration.contains("already_set_by_user") && this.mStorage != null) {
                        boolean migratedValue = JsonUtil.optBoolean(migration, "already_set_by_user");
                        this.mStorage.putBoolean("already_set_by_user", migratedValue);
                        this.mStorage.apply();
                        value = migratedValue;
                        break;
                    }
                } else {
                    value = false;
                    break;
                }
            }
        }
        return value;
    }

    @Override
    public void setHasSetByUser(boolean value) {
        if (this.mStorage != null) {
            this.mStorage.putBoolean("already_set_by_user", value);
            this.mStorage.apply();
        }
    }
}
