// Stand-in for the settings SDK's settings store: keys and JSON values in a SharedPreferences file.
package com.bytedance.news.common.settings.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.news.common.settings.api.i;

public final class PrefsStorage implements i {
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
}
