/*
 * Declares the search settings getters whose annotations describe the implementation: one storage
 * key with one migration, and for each getter its JSON key, default provider and converter.
 * Getters marked isSticky keep their first resolved value in the implementation; getters using
 * GsonConverter are parsed with Gson, the rest with the converter class named on them.
 */
package com.ss.android.article.base.feature.search.settings;

import com.bytedance.news.common.settings.api.annotation.AbSettingGetter;
import com.bytedance.news.common.settings.api.annotation.AppSettingGetter;
import com.bytedance.news.common.settings.api.annotation.DefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.news.common.settings.api.annotation.TypeConverter;
import com.bytedance.news.common.settings.converter.GsonConverter;
import com.bytedance.settings.util.AppSettingsMigration;
import com.ss.android.article.base.feature.search.settings.model.FeTemplateRoute;
import com.ss.android.article.base.feature.search.settings.model.SearchBrowserModel;
import com.ss.android.article.base.feature.search.settings.model.SearchInterceptPdModel;

/**
 * The storage key joined with this interface's full name forms the MetaInfo key for the version
 * and token; AppSettingsMigration is consulted whenever Storage lacks a key.
 */
@Settings(
    storageKey = "module_search_app_settings",
    migrations = {AppSettingsMigration.class}
)
public interface SearchAppSettings extends ISettings {

    // Uses nested Provider and Converter classes instead of one model class acting as both, and is
    // the only getter without a get prefix.
    @DefaultValueProvider(FeTemplateRoute.Provider.class)
    @TypeConverter(FeTemplateRoute.Converter.class)
    @AppSettingGetter(
        key = "tt_fe_template_route",
        owner = "dev_a",
        desc = ""
    )
    FeTemplateRoute feTemplateRoute();


    // The same class is named as default provider and as converter, so it must offer both create
    // and to.
    @DefaultValueProvider(SearchInterceptPdModel.class)
    @TypeConverter(SearchInterceptPdModel.class)
    @AppSettingGetter(
            key = "tt_search_intercept_pd",
            owner = "dev_b",
            desc = "支持非首页tab搜索进综搜"
    )
    SearchInterceptPdModel getSearchInterceptPdModel();

    // Same model class for default and conversion; not sticky, so a new value applies on the next
    // call after an update.
    @DefaultValueProvider(SearchBrowserModel.class)
    @TypeConverter(SearchBrowserModel.class)
    @AppSettingGetter(key = "tt_search_browser_config",
            owner = "dev_c",
            desc = "搜索浏览器化")
    SearchBrowserModel getSearchBrowserModel();

    // isSticky makes the implementation pin the first resolved object; GsonConverter routes
    // parsing through the shared Gson instance.
    @DefaultValueProvider(SearchCommonConfig.class)
    @TypeConverter(GsonConverter.class)
    @AbSettingGetter(
            key = "tt_search_config",
            expiredDate = "",
            owner = "dev_d",
            isSticky = true,
            desc = "搜索通用配置")
    SearchCommonConfig getSearchCommonConfig();

    // Return type differs from the default provider class, so defaults are
    // DefaultSearchInitialConfigModel instances while parsed values are built as
    // SearchInitialConfigModel.
    @DefaultValueProvider(DefaultSearchInitialConfigModel.class)
    @TypeConverter(GsonConverter.class)
    @AbSettingGetter(
            key = "tt_search_initial_config",
            expiredDate = "",
            owner = "dev_e",
            isSticky = true,
            desc = "搜索中间页样式的历史记录数目")
    SearchInitialConfigModel getSearchInitialConfig();

    /**
     * 头条输入联想UI配置
     */
    @DefaultValueProvider(SearchSugConfig.class)
    @TypeConverter(GsonConverter.class)
    @AbSettingGetter(
            key = "tt_sug_search_config",
            expiredDate = "",
            owner = "dev_d",
            desc = "头条输入联想UI配置")
    SearchSugConfig getSearchSugConfig();

    /**
     * 语音搜索配置
     */
    @DefaultValueProvider(VoiceSearchConfig.class)
    @TypeConverter(GsonConverter.class)
    @AbSettingGetter(
            key = "tt_voice_search_config",
            expiredDate = "",
            owner = "dev_h",
            desc = "语音搜索配置")
    VoiceSearchConfig getVoiceSearchConfig();

    /**
     * 若干组搜索参数配置
     */
    @DefaultValueProvider(SearchOptionsConfigModel.class)
    @TypeConverter(SearchOptionsConfigModel.class)
    @AbSettingGetter(key = "tt_search_param_options",
            expiredDate = "",
            owner = "dev_g",
            desc = "若干组搜索参数配置")
    SearchOptionsConfigModel getSearchOptionsConfig();

    /**
     * 控制 通知栏搜索 展现哪一种样式,推荐词 返回几个
     */
    @DefaultValueProvider(SearchNotificationConfigModel.class)
    @TypeConverter(SearchNotificationConfigModel.class)
    @AbSettingGetter(key = "tt_search_notification_config",
            expiredDate = "",
            owner = "dev_f",
            desc = "控制 通知栏搜索 展现哪一种样式,推荐词 返回几个")
    SearchNotificationConfigModel getSearchNotificationConfig();

    /**
     * 搜索栏大doodle
     */
    @DefaultValueProvider(BigDoodleModel.class)
    @TypeConverter(GsonConverter.class)
    @AbSettingGetter(
            key = "tt_search_bar_big_doodle",
            expiredDate = "",
            owner = "dev_b",
            isSticky = true,
            desc = "搜索搜索栏大doodle")
    BigDoodleModel getBigDoodleModel();

    /**
     * 搜索栏小doodle
     */
    @DefaultValueProvider(SmallDoodleModel.class)
    @TypeConverter(GsonConverter.class)
    @AbSettingGetter(
            key = "tt_search_bar_small_doodle",
            expiredDate = "",
            owner = "dev_b",
            isSticky = true,
            desc = "搜索搜索栏小doodle")
    SmallDoodleModel getSmallDoodleModel();
}
