/*
 * Declares one local boolean setting, "first_follow", through annotations. The getter and setter
 * share that key, and HomePageAPILocalSettings$$Impl carries out the storage and migration
 * behaviour these annotations describe.
 */
package com.bytedance.services.homepage.api.settings;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.LocalSettingGetter;
import com.bytedance.news.common.settings.api.annotation.LocalSettingSetter;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.article.common.settings.ImageSettingMigration;

/**
 * Stored under "module_homepage_local_settings". ImageSettingMigration supplies the value when the
 * key has not been stored yet.
 */
@Settings(storageKey = "module_homepage_local_settings", migrations = ImageSettingMigration.class)
public interface HomePageAPILocalSettings extends ILocalSettings {

    /**
     * The default false matches what the implementation returns when neither storage nor the
     * migration holds the key.
     */
    @LocalSettingGetter(key = "first_follow", defaultBoolean = false)
    boolean getIsFirstFollow();

    @LocalSettingSetter(key = "first_follow")
    void setIsFirstFollow(boolean isFirstFollow);
}
