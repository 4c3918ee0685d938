/*
 * Declares the detail-page settings, with annotations giving each getter's key, default and
 * converter; ArticleAppSettings$$Impl implements every getter by reading these keys from the
 * module storage. Getters with a TypeConverter return parsed objects, and the rest return the raw
 * stored string or int.
 */
package com.bytedance.services.detail.impl.settings;

import com.bytedance.news.common.settings.api.annotation.AbSettingGetter;
import com.bytedance.news.common.settings.api.annotation.AppSettingGetter;
import com.bytedance.news.common.settings.api.annotation.DefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.news.common.settings.api.annotation.TypeConverter;
import com.bytedance.news.common.settings.converter.GsonConverter;
import com.bytedance.services.detail.api.settings.CheckInfoSettings;
import com.bytedance.services.detail.impl.model.DetailCommonConfigData;
import com.bytedance.services.detail.impl.model.DetailShareUgConfigData;
import com.bytedance.services.detail.impl.model.DetailTagStyleConfigModel;
import com.bytedance.services.detail.impl.model.TitleBarShowFansConfigModel;
import com.bytedance.article.common.settings.ImageSettingMigration;
import com.ss.android.article.base.feature.feed.ArticleDetailFetcherConfig;
import com.ss.android.image.Image;
import com.ss.android.settings.JSONObjectTypeConverter;

import java.util.List;

import org.json.JSONObject;

/**
 * Every getter reads and writes the storage named by storageKey. ImageSettingMigration supplies
 * keys that storage lacks, and the first read of such a key copies it across.
 */
@Settings(
    storageKey = "module_detail_settings",
    migrations = {
        ImageSettingMigration.class
    }
)
public interface ArticleAppSettings extends ISettings {
    // The default provider supplies the value when neither storage nor the migration has the key;
    // the converter parses the stored text.
    @AppSettingGetter(
        key = "tt_share_ug_config",
        desc = "头条分享ug策略",
        owner = "jules"
    )
    @DefaultValueProvider(DefaultDetailShareUgConfigData.class)
    @TypeConverter(DetailShareUgTypeConverter.class)
    DetailShareUgConfigData getDetailShareUgConfig();


    // No defaultString is given, so the implementation returns "" for an absent key.
    @AppSettingGetter(
            key = "fe_article_assets",
            desc = "与app版本无关的详情页资源下发控制",
            owner = "lena"
    )
    String getFEArticleAssets();

    // defaultInt 0 is what the implementation returns when no source has the key.
    @AppSettingGetter(
            key = "force_no_hw_acceleration",
            desc = "",
            owner = "milo",
            defaultInt = 0
    )
    int getForceNoHwAcceleration();

    // One class serves as both default provider and converter.
    @AppSettingGetter(
        key = "tt_article_detail_common_config",
        desc = "头条文章详情配置",
        owner = "iris"
    )
    @DefaultValueProvider(DetailCommonConfigDataProvider.class)
    @TypeConverter(DetailCommonConfigDataProvider.class)
    DetailCommonConfigData getDetailCommonConfig();

    // Without a DefaultValueProvider, an absent key yields null.
    @AppSettingGetter(
            key = "tt_article_share_img_config",
            desc = "详情页截图分享配置",
            owner = "dana"
    )
    @TypeConverter(JSONObjectTypeConverter.class)
    JSONObject getArticleShareImgConfig();

    @AppSettingGetter(
            key = "h5_settings",
            desc = "h5 相关配置",
            owner = "nina"
    )
    String getH5Settings();

    @AppSettingGetter(
            key = "tt_content_timeout_options",
            desc = "接口并发请求超时配置",
            owner = "hugo"
    )
    @TypeConverter(ArticleDetailFetcherConfig.Converter.class)
    ArticleDetailFetcherConfig.TTContentTimeoutOption getContentTimeoutOption();

    // Declared with GsonConverter; the implementation deserializes with its own Gson instance and
    // a TypeToken for Image.
    @AppSettingGetter(
            key = "tt_weitoutiao_default_cover",
            desc = "关注频道U13文章图集的默认参数 ",
            owner = "otto"
    )
    @TypeConverter(GsonConverter.class)
    Image getWeitoutiaoDefaultCover();

    @AppSettingGetter(
            key = "tt_wap_cell_options",
            desc = "客户端wapcell相关控制 ",
            owner = "kai"
    )
    @TypeConverter(JSONObjectTypeConverter.class)
    JSONObject getWapCellOptions();


    @AppSettingGetter(
            key = "tt_detail_bottom_bar_settings",
            desc = "头条详情页底Bar中，除了“写评论”之外，评论/点赞/分享/转发/收藏 等按钮的顺序和显示/隐藏，都可以根据页面类型自由配置 ",
            owner = "finn"
    )
    @TypeConverter(JSONObjectTypeConverter.class)
    JSONObject getBottomBarSetting();

    @AppSettingGetter(
            key = "tt_check_info_setting",
            desc = "主端内测版新需求，是否开启文章详情、作者详情和广告详情",
            owner = "gwen"
    )
    @DefaultValueProvider(CheckInfoSettings.DefaultCheckInfoSettingProvider.class)
    @TypeConverter(CheckInfoSettings.CheckInfoSettingConverter.class)
    CheckInfoSettings getCheckInfoSettings();

    // Parsed into a list of strings; malformed text yields null.
    @AppSettingGetter(
        key = "article_host_list",
        desc = "返回获取完整详情页数据使用的host",
        owner = "blake"
    )
    @TypeConverter(GsonConverter.class)
    List<String> getArticleHostList();

    @AppSettingGetter(
        key = "article_content_host_list",
        desc = "返回获取详情页数据使用的host",
        owner = "blake"
    )
    @TypeConverter(GsonConverter.class)
    List<String> getArticleContentHostList();

    // defaultString "{}" gives empty JSON object text when no source has the key.
    @AppSettingGetter(
            key = "tt_article_h5_config",
            desc = "头条详情页H5通用配置，透传给前端 ",
            owner = "casey",
            defaultString = "{}"
    )
    String getArticleH5Config();

    // AbSettingGetter keys are handled like AppSettingGetter keys: read from the same storage and,
    // in updateSettings, taken from the same app-settings JSON.
    @AbSettingGetter(
            key = "tt_app_turbo",
            desc = "头条app中启动和详情页加速使用",
            owner = "alex",
            expiredDate = "",
            defaultString = "{}"
    )
    String getAppTurboConfig();

    // The same class is both default provider and converter.
    @AbSettingGetter(
            key = "tt_nav_bar_show_fans",
            desc = "用户控制详情页顶部是否展示粉丝数",
            owner = "gwen",
            expiredDate = ""
    )
    @DefaultValueProvider(TitleBarShowFansConfigModel.class)
    @TypeConverter(TitleBarShowFansConfigModel.class)
    TitleBarShowFansConfigModel getTitleBarShowFansConfigModel();

    @AbSettingGetter(
            key = "tt_update_search_on_detail_return",
            desc = "详情页返回后是否自动刷新搜索框",
            owner = "kai",
            expiredDate = "",
            defaultInt = 0
    )
    int getUpdateSearchOnDetailReturn();
    // The same class is both default provider and converter, as for tt_nav_bar_show_fans.
    @AbSettingGetter(
            key="tt_detail_tag_style",
            desc = "详情页标签词样式控制",
            expiredDate = "",
            owner = "kai"
    )
    @DefaultValueProvider(DetailTagStyleConfigModel.class)
    @TypeConverter(DetailTagStyleConfigModel.class)
    DetailTagStyleConfigModel getDetailTagStyleConfigModel();


    // No defaultString is given, so an absent key yields "".
    @AbSettingGetter(
            key="tt_audio_config",
            desc = "用于头条音频相关的配置",
            owner = "eli",
            expiredDate = ""
    )
    String getAudioConfig();

    // An absent key yields defaultInt 0.
    @AbSettingGetter(
            key="tt_web_view_trace_enable",
            desc = "是否记录webView日志",
            owner = "gwen",
            expiredDate = "",
            defaultInt = 0
    )
    int getWebViewTraceEnable();
}
