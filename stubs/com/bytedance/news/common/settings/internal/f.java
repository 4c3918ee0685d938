// Stand-in for the settings SDK's local cache (short name as called): a(context) gives it, a(id) the
// settings data last saved under that id, or null.
package com.bytedance.news.common.settings.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.news.common.settings.api.e;

import org.json.JSONException;
import org.json.JSONObject;

public final class f {
    private final SharedPreferences prefs;

    private f(Context context) {
        prefs = context.getSharedPreferences("__local_settings_data", Context.MODE_PRIVATE);
    }

    public static f a(Context context) {
        return new f(context);
    }

    public e a(String id) {
        String json = prefs.getString("settings_" + id, null);
        if (json == null) {
            return null;
        }
        try {
            return new e(new JSONObject(json), null);
        } catch (JSONException ex) {
            return null;
        }
    }

    public void a(String id, e data) {
        prefs.edit().putString("settings_" + id, data.a() == null ? null : data.a().toString()).apply();
    }
}
