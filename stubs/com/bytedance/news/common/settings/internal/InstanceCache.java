// Stand-in for the settings SDK's instance cache under its full name: one helper per class, made
// by the given creator on first use.
package com.bytedance.news.common.settings.internal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InstanceCache {
    private static final Map<Class<?>, Object> INSTANCES = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> T obtain(Class<T> cls, InstanceCreator creator) {
        Object instance = INSTANCES.get(cls);
        if (instance == null) {
            instance = creator.create(cls);
            if (instance != null) INSTANCES.put(cls, instance);
        }
        return (T) instance;
    }
}
