/*
 * Reads legacy values from the "app_setting" SharedPreferences file and serves them through the
 * Migration interface. The file is opened in private mode at construction through the
 * AppCommonContext service. Each getter falls back to a fixed default when the key is missing: 0
 * for numbers, false, an empty string, or a new empty set.
 */
package com.bytedance.article.common.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.Migration;
import com.bytedance.services.app.common.context.api.AppCommonContext;

import java.util.HashSet;
import java.util.Set;

public class ImageSettingMigration implements Migration {

    private SharedPreferences mSharedP;

    public ImageSettingMigration(){

        // Runs at construction, so the AppCommonContext service must already be reachable through
        // ServiceManager before this class is instantiated.
        mSharedP = ServiceManager.getService(AppCommonContext.class).getContext().
                                  getSharedPreferences("app_setting", Context.MODE_PRIVATE);
    }

    @Override
    public int getInt(String key) {
        return mSharedP.getInt(key, 0);
    }

    @Override
    public long getLong(String key) {
        return mSharedP.getLong(key, 0);
    }

    @Override
    public float getFloat(String key) {
        return mSharedP.getFloat(key, 0);
    }

    @Override
    public boolean getBoolean(String key) {
        return mSharedP.getBoolean(key, false);
    }

    @Override
    public String getString(String key) {
        return mSharedP.getString(key, "");
    }

    @Override
    public Set<String> getStringSet(String key) {
        return mSharedP.getStringSet(key, new HashSet<String>());
    }

    @Override
    public boolean contains(String key) {
        return mSharedP.contains(key);
    }

}
