// Stand-in for the settings SDK's settings manager (short name as called): a(type) gives the one
// instance of a settings interface, its generated <type>$$Impl class made over the settings store.
package com.bytedance.news.common.settings;

import com.bytedance.news.common.settings.internal.b;
import com.bytedance.news.common.settings.internal.PrefsStorage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class e {
    private static final Map<Class<?>, Object> instances = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> T a(Class<T> type) {
        Object instance = instances.get(type);
        if (instance == null) {
            try {
                Class<?> impl = Class.forName(type.getName() + "$$Impl");
                instance = impl.getConstructor(com.bytedance.news.common.settings.api.i.class)
                        .newInstance(new PrefsStorage(b.b()));
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException("no settings implementation for " + type.getName(), ex);
            }
            instances.put(type, instance);
        }
        return (T) instance;
    }

    /** asks the settings server for fresh settings; no settings server runs here, the store keeps its values */
    public static void a(boolean force) {
    }
}
