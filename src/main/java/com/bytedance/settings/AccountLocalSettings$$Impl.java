/*
 * Implements AccountLocalSettings over a Storage and uses LocalSettingsMigration as a fallback
 * source. Getters read storage first. If the key is absent, they search the migrations in order,
 * and the first one holding the key supplies the value, which is copied into storage so later
 * reads skip the migration. Setters write and apply directly. With null storage, getters return 0
 * or false and setters do nothing.
 */
package com.bytedance.settings;

import com.bytedance.news.common.settings.api.Migration;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.internal.InstanceCache;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.JsonUtil;
import com.bytedance.settings.util.LocalSettingsMigration;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class AccountLocalSettings$$Impl implements AccountLocalSettings {
    private static final Gson GSON = new Gson();
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap();
    private final ArrayList<Migration> mMigrations = new ArrayList();
    private final InstanceCreator mInstanceCreator = new InstanceCreator() {
        public <T> T create(Class<T> type) {
            if (type == LocalSettingsMigration.class) {
                return (T)new LocalSettingsMigration();
            }
            return null;
        }
    };
    private Storage mStorage;


    public AccountLocalSettings$$Impl(Storage storage) {
        this.mStorage = storage;
        {
            // Added once per instance. InstanceCache.obtain calls mInstanceCreator to build the
            // migration object.
            mMigrations.add(InstanceCache.obtain(LocalSettingsMigration.class, mInstanceCreator));
        }
    }

    public long getLastBindMobileDialogShowTime() {
        String key = "last_bind_mobile_dialog_show_time";
        long _result = 0;
        if (mStorage != null && mStorage.contains(key)) {
            _result = mStorage.getLong(key);
        } else {
            for (Migration migration : mMigrations) {
                // Only the first matching migration is consulted. break ends the search even when
                // storage is null and nothing was read or copied, leaving the default.
                if (migration.contains(key)) {
                    if (mStorage != null) {
                        _result = migration.getLong(key);
                        // After this copy storage contains the key, so the next call takes the
                        // first branch and never reaches the migration again.
                        mStorage.putLong(key, _result);
                        mStorage.apply();
                    }
                    break;
                }
            }
        }
        return _result;

    }


    public void setLastBindMobileDialogShowTime(long value) {
        String key = "last_bind_mobile_dialog_show_time";
        // Without storage the new value is dropped, and later reads still return the default.
        if (mStorage != null) {
            mStorage.putLong(key, value);
            mStorage.apply();
        }
    }

    public boolean isDebugFlipChatEnable() {
        String key = "debug_flipchat_enable";
        boolean _result = false;
        if (mStorage != null && mStorage.contains(key)) {
            _result = mStorage.getBoolean(key);
        } else {
            for (Migration migration : mMigrations) {
                if (migration.contains(key)) {
                    if (mStorage != null) {
                        // The boolean is read from the migration through JsonUtil.optBoolean and
                        // then persisted like the long value above.
                        _result = JsonUtil.optBoolean(migration, key);
                        mStorage.putBoolean(key, _result);
                        mStorage.apply();
                    }
                    break;
                }
            }
        }
        return _result;

    }

    public void setDebugFlipChatEnable(boolean enable) {
        String key = "debug_flipchat_enable";
        if (mStorage != null) {
            mStorage.putBoolean(key, enable);
            mStorage.apply();
        }
    }

}
