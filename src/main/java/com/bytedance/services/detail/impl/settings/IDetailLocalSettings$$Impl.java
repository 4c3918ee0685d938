/*
 * Backs IDetailLocalSettings with the Storage handle given to the constructor, mapping the single
 * info_new_path setting to a string entry under that same key. Reads and writes go straight to
 * storage. The key literal in both methods equals the one in the interface's getter and setter
 * annotations.
 */
package com.bytedance.services.detail.impl.settings;

import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

public class IDetailLocalSettings$$Impl implements IDetailLocalSettings {

    private static final Gson GSON = new Gson();

    private Storage mStorage;

    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

    private final InstanceCreator mInstanceCreator = new InstanceCreator() {

        @Override
        public <T> T create(Class<T> type) {
            return null;
        }
    };

    public IDetailLocalSettings$$Impl(Storage storage) {
        mStorage = storage;
    }

    @Override
    public String getInfoNewPath() {
        final String key = "info_new_path";

        // With no storage, or no entry stored yet, the getter returns an empty string rather than
        // null.
        if (mStorage != null && mStorage.contains(key)) {
            return mStorage.getString(key);
        } else {
            return "";
        }
    }

    @Override
    public void setInfoNewPath(String value) {
        final String key = "info_new_path";

        // With a null storage the value is dropped without notice; otherwise each put is followed
        // by apply() on the same storage.
        if (mStorage != null) {
            mStorage.putString(key, value);
            mStorage.apply();
        }
    }
}
