// Stand-in for the settings SDK's entry: getSettings(force) asks for the server settings. No
// settings service is wired here, so a request is only counted.
package com.bytedance.news.common.settings;

public final class SettingsProvider {
    public static int requests;

    public static synchronized void getSettings(boolean force) {
        requests++;
    }
}
