/*
 * Implements the web-view local settings on top of a Storage, with a one-way migration path. Each
 * getter first reads its key from storage. Failing that, it looks for the key in the registered
 * migrations, copies the first value found into storage and applies it so later reads come from
 * storage; otherwise it returns the default true. Setters write straight to storage. When no
 * storage was provided, getters skip the migration copy and return true, and setters do nothing.
 */
package com.ss.android.settings;

import com.bytedance.news.common.settings.api.Migration;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.internal.InstanceCache;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.JsonUtil;
import com.bytedance.settings.util.LocalSettingsMigration;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class WebViewLocalSettings$$Impl implements WebViewLocalSettings {
    private static final Gson GSON = new Gson();
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    private final ArrayList<Migration> mMigrations;
    /**
     * Factory handed to InstanceCache; it can build only LocalSettingsMigration and yields null
     * for any other type.
     */
    private final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> type) {
            if (type == LocalSettingsMigration.class) {
                return (T) new LocalSettingsMigration();
            }
            return null;
        }
    };
    private Storage mStorage;

    /**
     * Registers exactly one migration, so the getters' loops check a single source.
     */
    public WebViewLocalSettings$$Impl(Storage storage) {
        this.mMigrations = new ArrayList<>();
        this.mStorage = storage;
        this.mMigrations.add(InstanceCache.obtain(LocalSettingsMigration.class, this.mInstanceCreator));
    }

    @Override
    public boolean isAdblockAllowed() {
        Storage storage = this.mStorage;
        if (storage != null && storage.contains("adblock_allowed")) {
            return this.mStorage.getBoolean("adblock_allowed");
        }
        Iterator<Migration> it = this.mMigrations.iterator();
        while (it.hasNext()) {
            Migration next = it.next();
            // The storage null check sits inside the loop, so with no storage nothing is copied
            // and the method falls through to true.
            if (next.contains("adblock_allowed") && this.mStorage != null) {
                boolean optBoolean = JsonUtil.optBoolean(next, "adblock_allowed");
                this.mStorage.putBoolean("adblock_allowed", optBoolean);
                // apply persists the migrated value, so the next read returns from the storage
                // branch above.
                this.mStorage.apply();
                return optBoolean;
            }
        }
        // Default used when neither storage nor any migration has the key; it matches
        // defaultBoolean in the interface.
        return true;
    }

    @Override
    public void setAdblockAllowed(boolean isAdblockAllowed) {
        if (this.mStorage != null) {
            // A written value takes precedence over any migration value on later reads, because
            // the storage check comes first.
            this.mStorage.putBoolean("adblock_allowed", isAdblockAllowed);
            this.mStorage.apply();
        }
    }

    @Override
    public boolean enableNativeRender() {
        Storage storage = this.mStorage;
        if (storage != null && storage.contains("enable_native_render")) {
            return this.mStorage.getBoolean("enable_native_render");
        }
        Iterator<Migration> it = this.mMigrations.iterator();
        while (it.hasNext()) {
            Migration next = it.next();
            if (next.contains("enable_native_render") && this.mStorage != null) {
                boolean optBoolean = JsonUtil.optBoolean(next, "enable_native_render");
                this.mStorage.putBoolean("enable_native_render", optBoolean);
                this.mStorage.apply();
                return optBoolean;
            }
        }
        return true;
    }

    @Override
    public void setEnableNativeRender(boolean enable) {
        if (this.mStorage != null) {
            this.mStorage.putBoolean("enable_native_render", enable);
            this.mStorage.apply();
        }
    }
}
