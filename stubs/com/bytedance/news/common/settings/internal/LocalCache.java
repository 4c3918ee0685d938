// Stand-in for the settings SDK's local cache under its full name: the settings data last saved
// under an id (kept by the short-named cache f).
package com.bytedance.news.common.settings.internal;

import android.content.Context;

import com.bytedance.news.common.settings.api.SettingsData;

public class LocalCache {
    private final f cache;

    private LocalCache(Context context) {
        cache = f.a(context);
    }

    public static LocalCache getInstance(Context context) {
        return new LocalCache(context);
    }

    public SettingsData getLocalSettingsData(String id) {
        return cache.a(id);
    }
}
