// Stand-in for the settings SDK's request-context holder (short name as called): a(context) gives
// it, a() the context infos the last fetch returned, sent back with the next request.
package com.bytedance.news.common.settings.api.a;

import android.content.Context;
import android.content.SharedPreferences;

public final class a_2 {
    private final SharedPreferences prefs;

    private a_2(Context context) {
        prefs = context.getSharedPreferences("settings_ctx", Context.MODE_PRIVATE);
    }

    public static a_2 a(Context context) {
        return new a_2(context);
    }

    public String a() {
        return prefs.getString("ctx_infos", "");
    }

    public void a(String ctxInfos) {
        prefs.edit().putString("ctx_infos", ctxInfos).apply();
    }
}
