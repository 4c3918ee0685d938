// Stand-in for the settings SDK's update listener: told of each settings data the server sends.
package com.bytedance.news.common.settings;

import com.bytedance.news.common.settings.api.SettingsData;

public interface SettingsUpdateListener {
    void onSettingsUpdate(SettingsData settings);
}
