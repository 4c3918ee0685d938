/*
 * Declares the ad module's settings as annotated getters. Each one names its settings key, an
 * optional default-value provider and the converter that turns the stored string into the return
 * type. AdSettings$$Impl follows these annotations key by key. For example,
 * getDownloadManageConfig falls back to DefaultAdDownloadConfig and adReactEnable returns 1 when
 * nothing is stored. Getters without a default provider return null until a value has been
 * written.
 */
package com.ss.android.ad.settings;

import android.support.annotation.Nullable;

import com.bytedance.news.common.settings.api.annotation.AppSettingGetter;
import com.bytedance.news.common.settings.api.annotation.DefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.news.common.settings.api.annotation.TypeConverter;
import com.bytedance.news.common.settings.converter.GsonConverter;
import com.ss.android.settings.JSONObjectTypeConverter;

import org.json.JSONObject;

/**
 * Every getter shares the storage key module_ad_settings, which also prefixes the MetaInfo key
 * built in the implementation. updateSettings copies into storage only the keys declared here;
 * other entries in the app settings are ignored.
 */
@Settings(storageKey = "module_ad_settings")
public interface AdSettings extends ISettings {

    // 广告相关端监控开关
    @AppSettingGetter(key = "tt_ad_config", desc = "广告相关端监控开关", owner = "alex.morgan "
            + "blake.turner casey.reed drew.hayes")
    @Nullable
    @DefaultValueProvider(AdSettingsConfigHolder.AdSettingsConfigDefaultValueProvider.class)
    @TypeConverter(AdSettingsConfigHolder.AdSettingsConfigConverter.class)
    AdSettingsConfig getAdConfigSettings();

    // 下载sdk相关settings
    @AppSettingGetter(key = "download_sdk_config", desc = "下载SDK相关settings", owner =
            "casey.reed blake.turner")
    @Nullable
    @TypeConverter(JSONObjectTypeConverter.class)
    JSONObject getDownloadSettings();

    /**
     * 下载配置项
     */
    @AppSettingGetter(key = "tt_download_manage_config", desc = "下载控制项", owner = "blake.t "
            + "ellis.grant")
    @DefaultValueProvider(DefaultAdDownloadConfig.class)
    @TypeConverter(GsonConverter.class)
    AdDownloadManageConfig getDownloadManageConfig();

    /**
     * 广告落地页相关配置
     */
    @AppSettingGetter(key = "tt_ad_landing_page_config", desc = "广告落地页相关配置", owner =
            "ellis.grant")
    @DefaultValueProvider(AdLandingPageConfig.AdLandingPageConfigDefaultValueProvider.class)
    @TypeConverter(AdLandingPageConfig.AdLandingPageConfigConverter.class)
    AdLandingPageConfig getAdLandingPageConfig();

    /**
     * 沉浸式预加载
     */
    @AppSettingGetter(key = "ad_preload_resources", desc = "沉浸式预加载", owner =
            "casey.reed blake.turner")
    @Nullable
    @TypeConverter(GsonConverter.class)
    AdPreloadResource getAdPreloadResource();

    /**
     * ShowCase 配置
     */
    @AppSettingGetter(key = "tt_ad_showcase_setting", desc = "vangoph show case配置",
            owner = "alex.morgan")
    @TypeConverter(JSONObjectTypeConverter.class)
    JSONObject getShowCaseSetting();

    /**
     * 沉浸式广告，React Native bundle 更新配置
     */
    @AppSettingGetter(key = "ad_react_setting", desc = "沉浸式广告，React Native bundle "
            + "更新配置 ", owner = "finley.shaw")
    @TypeConverter(JSONObjectTypeConverter.class)
    JSONObject getAdReactSetting();

    /**
     * RN模块总开关
     */
    @AppSettingGetter(key = "is_canvas_enabled", desc = "RN模块总开关", defaultInt = 1, owner =
            "gray.quinn")
    int adReactEnable();

}
