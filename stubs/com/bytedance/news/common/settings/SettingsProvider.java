// Stand-in for the settings SDK's entry: getSettings(force) asks the server for the settings
// through the app's SettingsConfigProvider (its fetcher, on a worker thread); new data is saved,
// handed to every settings interface made so far and to the registered listeners and callback.
// obtain(type) gives the settings interface's one instance.
package com.bytedance.news.common.settings;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.c;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SettingsProvider {
    private static final List<SettingsUpdateListener> listeners = new CopyOnWriteArrayList<>();

    public static void getSettings(boolean force) {
        SettingsConfigProvider provider = ServiceManager.getService(SettingsConfigProvider.class);
        b config = provider == null ? null : provider.getConfig();
        if (config == null || !config.enabled || config.fetcher == null) {
            return;
        }
        new Thread(() -> fetch(config), "settings-fetch").start();
    }

    private static void fetch(b config) {
        c result = config.fetcher.a();
        if (!result.a || result.b == null) {
            return;
        }
        if (result.d != null) {
            com.bytedance.news.common.settings.api.a.a_2.a(config.context).a(result.d);
        }
        com.bytedance.news.common.settings.internal.f.a(config.context).a("", result.b);
        e.update(result.b);
        if (config.callback != null) {
            config.callback.a(result.b);
        }
        for (SettingsUpdateListener listener : listeners) {
            listener.onSettingsUpdate(result.b);
        }
    }

    /** Asks for the server settings again, as after a login. */
    public static void updateSettings(boolean force) {
        getSettings(force);
    }

    public static void unregisterListener(SettingsUpdateListener listener) {
        listeners.remove(listener);
    }

    public static void registerListener(SettingsUpdateListener listener, boolean mainThread) {
        listeners.add(listener);
    }

    public static <T> T obtain(Class<T> type) {
        return e.a(type);
    }
}
