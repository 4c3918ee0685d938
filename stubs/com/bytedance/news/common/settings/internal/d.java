// Stand-in for the settings SDK's instance cache (short name as called): a(type, creator) gives the
// one helper of that type, made by the creator on first use.
package com.bytedance.news.common.settings.internal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class d {
    private static final Map<Class<?>, Object> cache = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> T a(Class<T> type, e creator) {
        Object instance = cache.get(type);
        if (instance == null) {
            instance = creator.a(type);
            if (instance != null) {
                cache.put(type, instance);
            }
        }
        return (T) instance;
    }
}
