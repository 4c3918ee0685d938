// Stand-in for the article SDK's preference helper: strings kept in the app's shared preferences.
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

    public void setPref(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }

    public void removePref(String key) {
        mPrefs.edit().remove(key).apply();
    }
}
