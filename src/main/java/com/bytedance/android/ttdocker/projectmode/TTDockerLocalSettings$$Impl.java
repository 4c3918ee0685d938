/*
 * Stores the local monitor switch in a key-value Storage under the key
 * ttdocker_open_local_monitor. Reads return false when no storage was given or the key is absent.
 * Writes do nothing without storage.
 */
package com.bytedance.android.ttdocker.projectmode;

import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

public class TTDockerLocalSettings$$Impl implements TTDockerLocalSettings {
    private Storage mStorage;

    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

    private static final Gson GSON = new Gson();

    private final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> cls) {
            // Returns null for every requested class.
            return null;
        }
    };

    public TTDockerLocalSettings$$Impl(Storage storage) {
        this.mStorage = storage;
    }

    @Override
    public boolean isOpenLocalMonitor() {
        if (mStorage == null) {
            return false;
        } else if (mStorage.contains("ttdocker_open_local_monitor")) {
            return mStorage.getBoolean("ttdocker_open_local_monitor");
        } else {
            return false;
        }
    }

    @Override
    public void setOpenLocalMonitor(boolean value) {
        if (mStorage != null) {
            mStorage.putBoolean("ttdocker_open_local_monitor", value);
            // Called after each put so the single change is applied to storage.
            mStorage.apply();
        }
    }
}
