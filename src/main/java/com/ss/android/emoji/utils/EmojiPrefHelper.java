/*
 * Wraps one SharedPreferences file per file name and caches each wrapper in a static map, so
 * repeated getInstance calls for the same name return the same helper. Each setter writes one key
 * through its own editor and applies it asynchronously. removePref instead uses commit and reports
 * whether the write succeeded. Getters read straight through, returning the caller's default when
 * the key is absent.
 */
package com.ss.android.emoji.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * emoji的包中的sharedPreferences工具
 */
public class EmojiPrefHelper {
    /**
     * File used by the one-argument getInstance, which is the overload EmojiSettings calls.
     */
    private static final String DEFAULT_PREFS_FILE = "emoji_settings.prefs";

    /**
     * Cache keyed by file name; entries are never removed, so each helper lives as long as the
     * class.
     */
    private static Map<String, EmojiPrefHelper> sCachedHelpers = new HashMap<>();

    private SharedPreferences prefs = null;

    private EmojiPrefHelper(Context context, String prefsFileName) {
        prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
    }

    /**
     * 获取实例
     * @param context 上下文
     * @return EmojiPrefHelper实例
     */
    public static EmojiPrefHelper getInstance(Context context){
        return getInstance(context, DEFAULT_PREFS_FILE);
    }

    /**
     * 获取实例
     * @param context 上下文
     * @param prefsFileName 保存Sp的文件名称
     * @return EmojiPrefHelper实例
     */
    public static EmojiPrefHelper getInstance(Context context, String prefsFileName) {
        // Double-checked lookup: the second get inside the lock stops two threads that both missed
        // from each creating a helper for the same file.
        EmojiPrefHelper tmp = sCachedHelpers.get(prefsFileName);
        if(tmp == null) {
            synchronized (EmojiPrefHelper.class) {
                tmp = sCachedHelpers.get(prefsFileName);
                if (tmp == null) {
                    // The first caller's context opens the file; later callers' contexts are
                    // ignored for that name.
                    tmp = new EmojiPrefHelper(context, prefsFileName);
                    sCachedHelpers.put(prefsFileName, tmp);
                }
            }
        }
        return tmp;
    }

    public void setPref(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        // apply updates memory at once, writes to disk in the background and reports no result.
        editor.apply();
    }

    public void setPref(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void setPref(String key, Set<String> values) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putStringSet(key, values);
        editor.apply();
    }

    public void setPref(String key, float value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public void setPref(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void setPref(String key, long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * defValue is unboxed for getBoolean, so it must not be null.
     */
    public boolean getPref(String key, Boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public String getPref(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public Set<String> getPref(String key, Set<String> defValue) {
        return prefs.getStringSet(key, defValue);
    }

    public int getPref(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getPref(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public float getPref(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    public boolean hasPrefWithKey(String key) {
        return prefs.contains(key);
    }

    public boolean removePref(String key) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        // commit writes synchronously and returns false if the write fails, unlike the setters'
        // apply.
        return editor.commit();
    }
}
