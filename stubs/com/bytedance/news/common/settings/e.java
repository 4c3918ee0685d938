// Stand-in for the settings SDK's settings manager (short name as called): a(type) gives the one
// instance of a settings interface, its generated <type>$$Impl class made over the settings store
// and given the data last fetched; update(data) hands new data to every instance made so far.
package com.bytedance.news.common.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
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
                try {
                    instance = impl.getConstructor(com.bytedance.news.common.settings.api.i.class)
                            .newInstance(new PrefsStorage(b.b()));
                } catch (NoSuchMethodException byFullName) {
                    // the SDK slices' $$Impl classes take the store under its full name
                    instance = impl.getConstructor(com.bytedance.news.common.settings.api.Storage.class)
                            .newInstance(new PrefsStorage(b.b()));
                }
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException("no settings implementation for " + type.getName(), ex);
            }
            if (instance instanceof ISettings) {
                ((ISettings) instance).updateSettings((com.bytedance.news.common.settings.api.e) null);
            }
            instances.put(type, instance);
        }
        return (T) instance;
    }

    static void update(com.bytedance.news.common.settings.api.e data) {
        for (Object instance : instances.values()) {
            if (instance instanceof ISettings) {
                ((ISettings) instance).updateSettings(data);
            }
        }
    }

    /** Asks the settings server for fresh settings. */
    public static void a(boolean force) {
        SettingsProvider.getSettings(force);
    }
}
