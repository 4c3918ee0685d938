/*
 * Declares the local detail settings kept under the storage key module_detail_local_settings: one
 * string, info_new_path, read and written through an annotated getter and setter that
 * IDetailLocalSettings$$Impl implements over Storage.
 */
package com.bytedance.services.detail.impl.settings;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.LocalSettingGetter;
import com.bytedance.news.common.settings.api.annotation.LocalSettingSetter;
import com.bytedance.news.common.settings.api.annotation.Settings;

@Settings(storageKey = "module_detail_local_settings")
public interface IDetailLocalSettings extends ILocalSettings {
    @LocalSettingGetter(key = "info_new_path")
    String getInfoNewPath();
    @LocalSettingSetter(key = "info_new_path")
    void setInfoNewPath(String infoNewPath);
}
