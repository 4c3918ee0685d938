/*
 * Declares a shared settings interface whose single long value is a bit set, with sixteen named
 * masks for its low bits. The implementing class reads and writes this value under the key given
 * in the getter annotation.
 */
package com.bytedance.settings;

import com.bytedance.news.common.settings.api.annotation.AppSettingGetter;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;

/**
 * 公共setting配置，避免每个业务独立接入setting
 */
@Settings(storageKey = "platform_common_settings")
public interface PlatformCommonSettings extends ISettings {

    /**
     * Each constant has exactly one bit set. For example, a value of 5 (binary 101) has settings 1
     * and 3 on: (value & PLATFORM_COMMON_SETTING_3) != 0.
     */
    long PLATFORM_COMMON_SETTING_1 = 1L << 0;
    long PLATFORM_COMMON_SETTING_2 = 1L << 1;
    long PLATFORM_COMMON_SETTING_3 = 1L << 2;
    long PLATFORM_COMMON_SETTING_4 = 1L << 3;
    long PLATFORM_COMMON_SETTING_5 = 1L << 4;
    long PLATFORM_COMMON_SETTING_6 = 1L << 5;
    long PLATFORM_COMMON_SETTING_7 = 1L << 6;
    long PLATFORM_COMMON_SETTING_8 = 1L << 7;
    long PLATFORM_COMMON_SETTING_9 = 1L << 8;
    long PLATFORM_COMMON_SETTING_10 = 1L << 9;
    long PLATFORM_COMMON_SETTING_11 = 1L << 10;
    long PLATFORM_COMMON_SETTING_12 = 1L << 11;
    long PLATFORM_COMMON_SETTING_13 = 1L << 12;
    long PLATFORM_COMMON_SETTING_14 = 1L << 13;
    long PLATFORM_COMMON_SETTING_15 = 1L << 14;
    long PLATFORM_COMMON_SETTING_16 = 1L << 15;

    /**
     * With defaultLong 0, every flag reads as off until app settings supply a value.
     */
    @AppSettingGetter(key = "platform_common_settings",
            desc = "公共setting配置，避免每个业务独立接入setting",
            owner = "bob",
            defaultLong = 0)
    long getCommonSettingConfig();
}
