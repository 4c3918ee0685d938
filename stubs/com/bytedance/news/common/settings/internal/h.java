// Stand-in for the settings SDK's meta info (short name as called): per settings class, the version
// its data was stored with and the token of the last data applied.
package com.bytedance.news.common.settings.internal;

import android.content.Context;
import android.content.SharedPreferences;

public final class h {
    private final SharedPreferences prefs;

    private h(Context context) {
        prefs = context.getSharedPreferences("__settings_meta", Context.MODE_PRIVATE);
    }

    public static h a(Context context) {
        return new h(context);
    }

    /** The stored version, -1 when none. */
    public int c(String key) {
        return prefs.getInt("version_" + key, -1);
    }

    public void a(String key, int version) {
        prefs.edit().putInt("version_" + key, version).apply();
    }

    /** Whether data with this token was stored for the key. */
    public boolean c(String key, String token) {
        return prefs.contains("token_" + key) && (token.isEmpty() || token.equals(prefs.getString("token_" + key, null)));
    }

    public void b(String key, String token) {
        prefs.edit().putString("token_" + key, token).apply();
    }

    /** Whether the key's old one-file data is already deleted. */
    public boolean e(String key) {
        return prefs.getBoolean("deleted_" + key, false);
    }

    public void d(String key) {
        prefs.edit().putBoolean("deleted_" + key, true).apply();
    }
}
