/*
 * Declares the device score settings through annotations. Values are stored under
 * module_devicescore_app_settings, older values can migrate through AppSettingsMigration, and
 * device_score is converted with Gson, with DeviceScoreConfig supplying the default. It is marked
 * sticky, and the implementation keeps the first value read.
 */
package com.bytedance.devicescore;

import com.bytedance.news.common.settings.api.annotation.AbSettingGetter;
import com.bytedance.news.common.settings.api.annotation.DefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.news.common.settings.api.annotation.TypeConverter;
import com.bytedance.news.common.settings.converter.GsonConverter;
import com.bytedance.settings.util.AppSettingsMigration;

@Settings(
        storageKey = "module_devicescore_app_settings",
        migrations = AppSettingsMigration.class
)
public interface DeviceScoreSetting extends ISettings {


    @AbSettingGetter(
            key = "device_score",
            desc = "设备打分通用配置",
            owner = "jdoe",
            expiredDate = "",
            isSticky = true
    )
    @TypeConverter(GsonConverter.class)
    @DefaultValueProvider(DeviceScoreConfig.class)
    DeviceScoreConfig getDeviceScoreConfig();

}
