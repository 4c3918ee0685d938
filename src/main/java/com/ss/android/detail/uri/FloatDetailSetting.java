/*
 * Declares the detail float window setting: its annotations bind the key tt_detail_float_config to
 * the getter, to the default provider used when no value is stored, and to the converter that
 * parses the stored JSON, all of which FloatDetailSetting$$Impl uses.
 */
package com.ss.android.detail.uri;

import com.bytedance.news.common.settings.api.annotation.AppSettingGetter;
import com.bytedance.news.common.settings.api.annotation.DefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.news.common.settings.api.annotation.TypeConverter;

/**
 * 详情页浮窗控制开关
 */
@Settings(storageKey = "tt_detail_float_config")
public interface FloatDetailSetting extends ISettings {
    @AppSettingGetter(key = "tt_detail_float_config", desc = "详情页浮窗样式", owner = "settings.owner")
    @DefaultValueProvider(TtDetailFloatConfigModel.TtDetailFloatConfigDefaultValueProvider.class)
    @TypeConverter(TtDetailFloatConfigModel.TtDetailFloatConfigConverter.class)
    TtDetailFloatConfigModel getTtDetailFloatConfig();
}
