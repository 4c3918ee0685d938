// Stand-in for the settings SDK's entry: getSettings(force) asks for the server settings (no
// settings service is wired here, so a request is only counted); obtain(type) gives the settings
// interface's one instance.
package com.bytedance.news.common.settings;

public final class SettingsProvider {
    public static int requests;

    public static synchronized void getSettings(boolean force) {
        requests++;
    }

    /** Asks for the server settings again, as after a login. */
    public static void updateSettings(boolean force) {
        getSettings(force);
    }

    public static <T> T obtain(Class<T> type) {
        return e.a(type);
    }
}
