// Stand-in for the settings SDK's meta info under its full name: per storage key, the version its
// data was stored with, the token of the last data applied and whether its one-file migration ran
// (kept by the short-named meta info h).
package com.bytedance.news.common.settings.internal;

import android.content.Context;

public class MetaInfo {
    private final h meta;

    private MetaInfo(Context context) {
        meta = h.a(context);
    }

    public static MetaInfo getInstance(Context context) {
        return new MetaInfo(context);
    }

    public int getSettingsVersion(String key) {
        return meta.c(key);
    }

    public void setSettingsVersion(String key, int version) {
        meta.a(key, version);
    }

    /** Whether stored data (with this token, or any for an empty token) should be loaded again. */
    public boolean needUpdate(String key, String token) {
        return meta.c(key, token == null ? "" : token);
    }

    public void setStorageKeyUpdateToken(String key, String token) {
        meta.b(key, token == null ? "" : token);
    }

    public boolean isOneSpMigrateDone(String key) {
        return meta.e(key);
    }

    public void setOneSpMigrateDone(String key) {
        meta.d(key);
    }
}
