/*
 * Exposes values stored through SharePrefHelper to the settings framework's Migration interface,
 * with one typed getter per value kind plus a key-presence check. Each getter passes
 * SharePrefHelper a fixed default (0, false, empty string or empty set). Because of that, contains
 * is the way to tell an absent key from a stored value equal to the default.
 */
package com.bytedance.settings.util;

import android.content.Context;

import com.bytedance.frameworks.runtime.decouplingframework.ServiceManager;
import com.bytedance.news.common.settings.api.Migration;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.db.SharePrefHelper;

import java.util.HashSet;
import java.util.Set;

public class LocalSettingsMigration implements Migration {
    /**
     * The context and helper are resolved when the instance is built, so AppCommonContext must
     * already be registered with ServiceManager at that point.
     */
    Context mContext = ServiceManager.getService(AppCommonContext.class).getContext();
    private SharePrefHelper mPrefHelper = SharePrefHelper.getInstance(mContext);

    @Override
    public int getInt(String key) {
        return mPrefHelper.getPref(key, 0);
    }

    @Override
    public long getLong(String key) {
        return mPrefHelper.getPref(key, 0L);
    }

    @Override
    public float getFloat(String key) {
        return mPrefHelper.getPref(key, 0f);
    }

    @Override
    public boolean getBoolean(String key) {
        return mPrefHelper.getPref(key, false);
    }

    @Override
    public String getString(String key) {
        return mPrefHelper.getPref(key, "");
    }

    @Override
    public Set<String> getStringSet(String key) {
        return mPrefHelper.getPref(key, new HashSet());
    }

    @Override
    public boolean contains(String key) {
        return mPrefHelper.hasPrefWithKey(key);
    }
}
