// Stand-in for the settings SDK's settings manager under its full name: obtain(type) gives the one
// instance of a settings interface (made by the short-named manager e), and update listeners are
// kept by SettingsProvider.
package com.bytedance.news.common.settings;

public class SettingsManager {
    public static <T> T obtain(Class<T> type) {
        return e.a(type);
    }

    public static void registerListener(SettingsUpdateListener listener, boolean mainThread) {
        SettingsProvider.registerListener(listener, mainThread);
    }

    public static void unregisterListener(SettingsUpdateListener listener) {
        SettingsProvider.unregisterListener(listener);
    }
}
