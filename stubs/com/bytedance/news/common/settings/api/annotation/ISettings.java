// Stand-in for the settings SDK's settings interface base: a generated $$Impl takes new settings data through updateSettings
// (the app's under the short type name e, the SDK slices' under its full name SettingsData).
package com.bytedance.news.common.settings.api.annotation;

import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.e;

public interface ISettings {
    default void updateSettings(e settingsData) {
        updateSettings((SettingsData) settingsData);
    }

    default void updateSettings(SettingsData settingsData) {
    }
}
