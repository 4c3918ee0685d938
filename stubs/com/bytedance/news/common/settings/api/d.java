// Stand-in for the settings SDK's update callback interface (short name as called); the app's
// DefaultSettingsCallback keeps its defaults.
package com.bytedance.news.common.settings.api;

public interface d {
    default void a(e settingsData) {
    }
}
