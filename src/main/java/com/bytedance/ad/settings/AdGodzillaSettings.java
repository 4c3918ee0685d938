/*
 * Declares the settings bound to the key ad_feiyu_godzilla; AdGodzillaSettings$$Impl serves
 * getAdGodzillaSettings by caching the parsed model under that key.
 */
package com.bytedance.ad.settings;

import com.bytedance.ad.settings.entity.AdGodzillaSettingsModel;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.a_2;

@a_2(a = "ad_feiyu_godzilla")
public interface AdGodzillaSettings extends ISettings {

    AdGodzillaSettingsModel getAdGodzillaSettings();
}
