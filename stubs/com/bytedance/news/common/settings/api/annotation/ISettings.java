// Stand-in for the settings SDK's settings interface base: a generated $$Impl takes new settings data through updateSettings.
package com.bytedance.news.common.settings.api.annotation;

import com.bytedance.news.common.settings.api.e;

public interface ISettings {
    void updateSettings(e settingsData);
}
