/*
 * Declares a group of settings as annotated read-only properties. The annotations give each
 * property its storage key, default provider and converter. TTFeedAppSettings$$Impl implements
 * every property by looking up that key. All values live under the single storage key named in
 * @Settings. isSticky marks properties whose first value read stays fixed for the life of the
 * implementing instance. Callers read the properties through the companion object, which forwards
 * each one to the instance that SettingsManager.obtain returns.
 */
package com.bytedance.services.ttfeed.settings

import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.news.common.settings.api.annotation.AbSettingGetter
import com.bytedance.news.common.settings.api.annotation.AppSettingGetter
import com.bytedance.news.common.settings.api.annotation.DefaultValueProvider
import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.Settings
import com.bytedance.news.common.settings.api.annotation.TypeConverter
import com.bytedance.news.common.settings.converter.GsonConverter
import com.bytedance.services.ttfeed.settings.model.CrowdGeneralNewStyleConfigConverter
import com.bytedance.services.ttfeed.settings.model.CrowdGeneralNewStyleConfigModel
import com.bytedance.services.ttfeed.settings.model.DefaultCrowdGeneralNewStyleConfigModel
import com.bytedance.services.ttfeed.settings.model.DefaultFeedStickConfigModelProvider
import com.bytedance.services.ttfeed.settings.model.DefaultNewDislikeConfigModel
import com.bytedance.services.ttfeed.settings.model.DefaultPersonalChannelConfigModel
import com.bytedance.services.ttfeed.settings.model.FeedDockerRefactor
import com.bytedance.services.ttfeed.settings.model.FeedPreloadLoadPullUpModel
import com.bytedance.services.ttfeed.settings.model.FeedRefreshConfigModel
import com.bytedance.services.ttfeed.settings.model.FeedStickConfigModel
import com.bytedance.services.ttfeed.settings.model.FeedStickConfigModelConverter
import com.bytedance.services.ttfeed.settings.model.NetWorkTimeOutModel
import com.bytedance.services.ttfeed.settings.model.NewDislikeConfigConverter
import com.bytedance.services.ttfeed.settings.model.NewDislikeConfigModel
import com.bytedance.services.ttfeed.settings.model.PersonalChannelConfigConverter
import com.bytedance.services.ttfeed.settings.model.PersonalChannelConfigModel
import com.bytedance.services.ttfeed.settings.model.TTFeedRefactorConfig
import com.bytedance.services.ttfeed.settings.model.TTPerformanceConfigModel
import com.bytedance.services.ttfeed.settings.model.WeaknetModeConfigModel
import com.bytedance.article.common.settings.ImageSettingMigration
import com.ss.android.settings.JSONObjectTypeConverter

import org.json.JSONObject

/**
 * Values are stored under this storage key. ImageSettingMigration is consulted only when storage
 * lacks a key, and its value is then copied into storage.
 */
@Settings(storageKey = "module_ttfeed_app_settings", migrations = [ImageSettingMigration::class])
interface TTFeedAppSettings : ISettings {
    /**
     * An Int with no defaultInt. The implementation returns 0 when neither storage nor a migration
     * holds the key. It reads storage on every call, so a value written by updateSettings shows on
     * the next read.
     */
    @get:AppSettingGetter(
            desc = "切换频道时自动刷新间隔(单位秒，int)",
            owner = "dev_alder",
            key = "category_refresh_interval"
    )
    val categoryRefrreshInterval: Int

    @get:AppSettingGetter(
            desc = "控制频道的配置,目前支持针对频道设置是否展现上次看到这里的蓝条和自动刷新的间隔",
            owner = "dev_birch",
            key = "channel_control_conf"
    )
    /**
     * Kept and returned as raw text with no converter and no parsed cache. When the key is found
     * nowhere, the implementation returns its own initial value.
     */
    val channelControlConfig: String?


    @get:AppSettingGetter(
            desc = "feed预加载",
            owner = "dev_elm",
            defaultInt = 3,
            key = "tt_pre_load_more_out_screen_number",
            isSticky = true
    )
    /**
     * isSticky: the first value resolved is kept for the life of the implementing instance, and
     * later storage updates never reach it. That value comes from storage, else the first
     * migration holding the key, else defaultInt 3.
     */
    val preLoadOutScreenNum: Int

    @get:AppSettingGetter(
            desc = "配置cell滑出顶部几个后触发预加载的阈值",
            owner = "dev_hazel",
            defaultInt = 0,
            key = "tt_settings_preloadmore_pullup_cells_count",
            isSticky = true
    )
    /**
     * One class serves as both default provider (create) and converter (to). Together with
     * isSticky above, the parsed model is fixed after its first read.
     */
    @get:DefaultValueProvider(FeedPreloadLoadPullUpModel::class)
    @get:TypeConverter(FeedPreloadLoadPullUpModel::class)
    val feedPreloadLoadPullUpModel: FeedPreloadLoadPullUpModel

    @get:AppSettingGetter(
            desc = "feed重构的配置",
            owner = "dev_larch",
            key = "feed_refactor_config"
    )
    /**
     * With GsonConverter the stored JSON text is parsed by Gson into TTFeedRefactorConfig. If
     * parsing throws, the implementation uses a default instance instead and caches it until a new
     * value is written.
     */
    @get:DefaultValueProvider(value = TTFeedRefactorConfig::class)
    @get:TypeConverter(value = GsonConverter::class)
    val feedRefactorConfig: TTFeedRefactorConfig

    @get:AppSettingGetter(
            desc = "弱网模式下的配置包括功能是否开启，缓存池大小等",
            owner = "dev_hazel",
            key = "weaknet_mode_config"
    )
    /**
     * The converter is the nested Converter class, while the default comes from the model class
     * itself. The implementation's instance factory builds both.
     */
    @get:DefaultValueProvider(WeaknetModeConfigModel::class)
    @get:TypeConverter(value = WeaknetModeConfigModel.Converter::class)
    val weaknetModeConfigModel: WeaknetModeConfigModel

    @get:AppSettingGetter(
            desc = "音效开关",
            owner = "dev_fir",
            defaultInt = 1,
            key = "tt_sound_effect_setting"
    )
    /**
     * Returns defaultInt 1 as long as neither storage nor a migration holds a value. For example,
     * a payload with this key set to 0 makes later reads return 0.
     */
    val soundEffectEnable: Int


    @get:AppSettingGetter(
            desc = "feed docker 重构",
            owner = "dev_elm",
            key = "feed_refactor_article_docker"
    )
    @get:DefaultValueProvider(value = FeedDockerRefactor::class)
    @get:TypeConverter(value = GsonConverter::class)
    val feedDockerRefactorConfig: FeedDockerRefactor


    @get:AppSettingGetter(
            desc = "feed频道impression上报是否更频繁",
            owner = "dev_oak",
            key = "tt_feed_more_impression"
    )
    /**
     * There is no DefaultValueProvider, hence the nullable type: an absent key reads as null, and
     * nothing is cached for it.
     */
    @get:TypeConverter(value = JSONObjectTypeConverter::class)
    val moreImpressionConfig: JSONObject?


    @get:AppSettingGetter(
            desc = "feed性能相关的开关配置",
            owner = "dev_pine",
            defaultLong = 0L,
            key = "ttfeed_performance_settings"
    )
    /**
     * Parsed with Gson like feedRefactorConfig. If the key is absent or its text fails to parse,
     * the implementation returns TTPerformanceConfigModel.create().
     */
    @get:DefaultValueProvider(value = TTPerformanceConfigModel::class)
    @get:TypeConverter(value = GsonConverter::class)
    val ttPerformanceMonitorConfig: TTPerformanceConfigModel

    /**
     * In the implementation, AbSettingGetter keys are stored and read exactly like
     * AppSettingGetter keys. Both are copied from the same app-settings JSON of the payload.
     */
    @get:AbSettingGetter(
            desc = "刷新蓝条样式ab测试",
            owner = "dev_rowan",
            key = "new_pull_refresh",
            expiredDate = ""
    )
    val isBlueStripeEnhanced: Int


    @get:AbSettingGetter(
            desc = "feed实验，禁止下拉刷新、loadmore出新内容等",
            owner = "dev_fir",
            key = "tt_feed_refresh_settings",
            expiredDate = ""
    )
    /**
     * Like feedPreloadLoadPullUpModel, one class is both default and converter. This property is
     * not sticky, though, so a new payload is reparsed on the next read.
     */
    @get:DefaultValueProvider(value = FeedRefreshConfigModel::class)
    @get:TypeConverter(value = FeedRefreshConfigModel::class)
    val feedRefreshConfigModel: FeedRefreshConfigModel

    @get:AbSettingGetter(
            desc = "Android主端功能开关，在触发了自动加载并且不显示本地内容时，尽快发起网络请求",
            owner = "dev_fir",
            key = "tt_feed_local_hide_query_speed",
            expiredDate = ""
    )
    val feedLocalHideQuerySpeed: Int

    /**
     * Sticky model: the first resolved value stays fixed for the implementing instance. The
     * default provider and the converter are separate classes.
     */
    @get:AbSettingGetter(
            desc = "人群泛化新首页改版控制开关",
            owner = "dev_cedar",
            key = "tt_crowd_generalization_new_style",
            expiredDate = "",
            isSticky = true
    )
    @get:DefaultValueProvider(value = DefaultCrowdGeneralNewStyleConfigModel::class)
    @get:TypeConverter(value = CrowdGeneralNewStyleConfigConverter::class)
    val crowdGeneralNewStyle: CrowdGeneralNewStyleConfigModel


    @get:AbSettingGetter(
            desc = "个性化频道",
            owner = "dev_cedar",
            key = "tt_personalized_channel_config",
            expiredDate = ""
    )
    /**
     * Cached but not sticky. updateSettings drops the parsed copy, so a new payload is seen on the
     * next read.
     */
    @get:DefaultValueProvider(value = DefaultPersonalChannelConfigModel::class)
    @get:TypeConverter(value = PersonalChannelConfigConverter::class)
    val personalChannel: PersonalChannelConfigModel


    @get:AbSettingGetter(
            desc = "dislike配置",
            owner = "dev_cedar",
            key = "tt_new_dislike_config",
            expiredDate = "",
            isSticky = true
    )
    /**
     * Sticky like crowdGeneralNewStyle. Once read, later payloads do not change what this instance
     * returns.
     */
    @get:DefaultValueProvider(value = DefaultNewDislikeConfigModel::class)
    @get:TypeConverter(value = NewDislikeConfigConverter::class)
    val newDislikeConfig: NewDislikeConfigModel


    @get:AppSettingGetter(
            desc = "客户端feed置顶数量兜底策略",
            owner = "dev_maple",
            key = "feed_sticky_protection"
    )
    /**
     * The default provider and the converter are distinct classes here. The implementation builds
     * both on demand through its instance factory.
     */
    @get:DefaultValueProvider(value = DefaultFeedStickConfigModelProvider::class)
    @get:TypeConverter(value = FeedStickConfigModelConverter::class)
    val feedStickConfig: FeedStickConfigModel

    @get:AppSettingGetter(
            desc = "网络请求总超时时间",
            owner = "dev_elm",
            key = "tt_network_timeout_config"
    )
    /**
     * Parsed by Gson. On a parse failure the implementation returns a NetWorkTimeOutModel built by
     * create() and reports the JSON text.
     */
    @get:DefaultValueProvider(value = NetWorkTimeOutModel::class)
    @get:TypeConverter(value = GsonConverter::class)
    val netWorkTimeOutConfig: NetWorkTimeOutModel

    /**
     * Class delegation evaluates SettingsManager.obtain once, when the companion is initialized.
     * After that, TTFeedAppSettings.someProperty always reads through that single instance.
     */
    companion object : TTFeedAppSettings by SettingsManager.obtain(TTFeedAppSettings::class.java)
}
