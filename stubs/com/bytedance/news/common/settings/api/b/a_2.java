// Stand-in for the settings SDK's exposure recorder (short name as called): a(context) gives it,
// a(key) records that a setting was read; b(key) says whether reading that key now is a fault to
// report (never, here), b() the time of the check, a() whether one store file serves all settings.
package com.bytedance.news.common.settings.api.b;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class a_2 {
    private static final a_2 INSTANCE = new a_2();
    private final Set<String> exposed = ConcurrentHashMap.newKeySet();

    public static a_2 a(Context context) {
        return INSTANCE;
    }

    public void a(String key) {
        exposed.add(key);
    }

    public static boolean b(String key) {
        return false;
    }

    public static long b() {
        return System.currentTimeMillis();
    }

    public static boolean a() {
        return true;
    }
}
