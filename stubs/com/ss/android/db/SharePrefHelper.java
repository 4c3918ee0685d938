// Stand-in for the article SDK's preference helper: values kept in the app's shared preferences.
package com.ss.android.db;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePrefHelper {
    private final SharedPreferences mPrefs;

    private SharePrefHelper(Context context) {
        mPrefs = context.getSharedPreferences("share_pref_helper", Context.MODE_PRIVATE);
    }

    public static SharePrefHelper getInstance(Context context) {
        return new SharePrefHelper(context.getApplicationContext());
    }

    public String getPref(String key, String defaultValue) {
        return mPrefs.getString(key, defaultValue);
    }

    public int getPref(String key, int defaultValue) {
        return mPrefs.getInt(key, defaultValue);
    }

    public long getPref(String key, long defaultValue) {
        return mPrefs.getLong(key, defaultValue);
    }

    public float getPref(String key, float defaultValue) {
        return mPrefs.getFloat(key, defaultValue);
    }

    public boolean getPref(String key, boolean defaultValue) {
        return mPrefs.getBoolean(key, defaultValue);
    }

    public java.util.Set<String> getPref(String key, java.util.Set<String> defaultValue) {
        return mPrefs.getStringSet(key, defaultValue);
    }

    public boolean hasPrefWithKey(String key) {
        return mPrefs.contains(key);
    }

    public void setPref(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }

    public void setPref(String key, int value) {
        mPrefs.edit().putInt(key, value).apply();
    }

    public void setPref(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }

    public void setPref(String key, long value) {
        mPrefs.edit().putLong(key, value).apply();
    }

    public void removePref(String key) {
        mPrefs.edit().remove(key).apply();
    }
}
