// Stand-in for the settings SDK's settings store: keys and JSON values in a SharedPreferences file,
// as text; read and written under the short names (i) and the full ones (Storage).
package com.bytedance.news.common.settings.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.i;

public final class PrefsStorage implements i, Storage {
    private final SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public PrefsStorage(Context context) {
        prefs = context.getSharedPreferences("__settings_storage", Context.MODE_PRIVATE);
    }

    @Override
    public boolean c(String key) {
        return prefs.contains(key);
    }

    @Override
    public String a(String key) {
        return prefs.getString(key, null);
    }

    @Override
    public int b(String key) {
        try {
            return Integer.parseInt(prefs.getString(key, "0"));
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    @Override
    public synchronized void a(String key, String value) {
        if (editor == null) {
            editor = prefs.edit();
        }
        editor.putString(key, value);
    }

    /** Kept as its decimal text, which b(key) reads back. */
    @Override
    public synchronized void a(String key, int value) {
        a(key, String.valueOf(value));
    }

    @Override
    public synchronized void a() {
        if (editor != null) {
            editor.apply();
            editor = null;
        }
    }

    @Override
    public boolean contains(String key) {
        return c(key);
    }

    @Override
    public String getString(String key) {
        return a(key);
    }

    @Override
    public int getInt(String key) {
        return b(key);
    }

    @Override
    public long getLong(String key) {
        try {
            return Long.parseLong(prefs.getString(key, "0"));
        } catch (NumberFormatException ex) {
            return 0L;
        }
    }

    @Override
    public float getFloat(String key) {
        try {
            return Float.parseFloat(prefs.getString(key, "0"));
        } catch (NumberFormatException ex) {
            return 0f;
        }
    }

    @Override
    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(prefs.getString(key, "false"));
    }

    @Override
    public void putString(String key, String value) {
        a(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        a(key, value);
    }

    @Override
    public void putLong(String key, long value) {
        a(key, String.valueOf(value));
    }

    @Override
    public void putFloat(String key, float value) {
        a(key, String.valueOf(value));
    }

    @Override
    public void putBoolean(String key, boolean value) {
        a(key, String.valueOf(value));
    }

    @Override
    public void apply() {
        a();
    }
}
