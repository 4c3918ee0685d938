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

/**
 * Each flag reads from Storage first and falls back to the migration list only when the key is
 * absent there, so a stored value always wins.
 */
public class IQualityFeedbackSetting$$Impl implements IQualityFeedbackSetting {
    private static final Gson GSON = new Gson();
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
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
        boolean z;
        // With a null mStorage every migration match is skipped, so the getter returns false.
        if (this.mStorage != null && this.mStorage.contains("feedback_project_switch")) {
            z = this.mStorage.getBoolean("feedback_project_switch");
        } else {
            // Fall back to migrated legacy settings and persist the value found there
            Iterator<Migration> it = this.mMigrations.iterator();
            while (true) {
                if (it.hasNext()) {
                    Migration next = it.next();
                    // The first migration holding the key wins. Its value is copied into storage,
                    // so later reads take the storage branch instead of rereading the migration.
                    if (next.contains("feedback_project_switch") && this.mStorage != null) {
                        boolean optBoolean = JsonUtil.optBoolean(next, "feedback_project_switch");
                        this.mStorage.putBoolean("feedback_project_switch", optBoolean);
                        this.mStorage.apply();
                        z = optBoolean;
                        break;
                    }
                } else {
                    // The default is false when no migration holds the key.
                    z = false;
                    break;
                }
            }
        }
        return z;
    }

    @Override
    public void setErrorFeedbackSwitch(boolean z) {
        // Without storage the setter does nothing, and the next get still returns false.
        if (this.mStorage != null) {
            this.mStorage.putBoolean("feedback_project_switch", z);
            this.mStorage.apply();
        }
    }

    @Override
    public boolean getHasSetByUser() {
        boolean z;
        if (this.mStorage != null && this.mStorage.contains("already_set_by_user")) {
            z = this.mStorage.getBoolean("already_set_by_user");
        } else {
            // Fall back to migrated legacy settings and persist the value found there
            Iterator<Migration> it = this.mMigrations.iterator();
            while (true) {
                if (it.hasNext()) {
                    Migration next = it.next();
                    // Same rule as the switch: the first matching migration is persisted, and the
                    // default is false.
                    if (next.contains("already_set_by_user") && this.mStorage != null) {
                        boolean optBoolean = JsonUtil.optBoolean(next, "already_set_by_user");
                        this.mStorage.putBoolean("already_set_by_user", optBoolean);
                        this.mStorage.apply();
                        z = optBoolean;
                        break;
                    }
                } else {
                    z = false;
                    break;
                }
            }
        }
        return z;
    }

    @Override
    public void setHasSetByUser(boolean z) {
        if (this.mStorage != null) {
            this.mStorage.putBoolean("already_set_by_user", z);
            this.mStorage.apply();
        }
    }
}
