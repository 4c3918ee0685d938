// Stand-in for the settings SDK's configuration provider interface; the app's SettingsConfigProviderImpl implements it.
package com.bytedance.news.common.settings;

import com.bytedance.news.common.service.manager.IService;

public interface SettingsConfigProvider extends IService {
    b getConfig();

    d getLazyConfig();
}
