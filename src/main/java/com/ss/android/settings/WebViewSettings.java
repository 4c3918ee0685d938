/*
 * Declares the WebView module's settings. Each getter names its stored key, a description and
 * owners, and optionally a converter that turns the stored string into the return type, plus a
 * provider for a default value. WebViewSettings$$Impl implements every getter by reading that key
 * from Storage.
 */
package com.ss.android.settings;

import android.support.annotation.Nullable;

import com.bytedance.news.common.settings.api.annotation.AbSettingGetter;
import com.bytedance.news.common.settings.api.annotation.AppSettingGetter;
import com.bytedance.news.common.settings.api.annotation.DefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.news.common.settings.api.annotation.TypeConverter;
import com.bytedance.news.common.settings.converter.GsonConverter;
import com.ss.android.common.preload.PreloadSettingModel;

import java.util.List;

import org.json.JSONObject;

/**
 * storageKey forms the prefix of the meta key that the implementation uses for its version, token
 * and migration records.
 */
@Settings(storageKey = "module_webview_settings")
public interface WebViewSettings extends ISettings {

    /**
     * No converter: the int is stored and read directly, defaulting to 0.
     */
    @AppSettingGetter(
            key = "ssl_error_handle",
            desc = "客户端出现 sslError 时处理配置 ",
            owner = "devF devG devH"
    )
    int getSslErrorIgnoreSetting();

    @AppSettingGetter(
            key = "ssl_error_specail_host",
            desc = "处理 sslerror 错误时配置",
            owner = "devF devI"
    )
    String getSslErrorSpecialHost();

    /**
     * Gson converter without a default provider, so the getter returns null when the key is
     * missing or unparsable.
     */
    @AppSettingGetter(
            key = "tt_web_adblock_settings",
            desc = "webview adblock相关配置",
            owner = "devA"
    )
    @TypeConverter(GsonConverter.class)
    AdblockWebSettings getAdblockSettings();


    /**
     * Per its description, values above 0 turn tracing on; the getter returns 0 when the key is
     * unset.
     */
    @AppSettingGetter(key = "tt_web_view_trace_enable",
            desc = "WebView是否开始记录Trace日志的开关，大于0表示开启，默认关闭",
            owner = "devK")
    int getWebViewTraceConfig();


    /**
     * CommonListTypeConverter does the list parsing; the result is null when the key is absent.
     */
    @AppSettingGetter(key = "tt_web_media_auto_play_white_list",
            desc = "WebView自动播放白名单",
            owner = "devJ")
    @TypeConverter(CommonListTypeConverter.class)
    List<String> getWebViewAutoPlayWhiteList();

    /**
     * DefaultValueProvider names the class whose create() yields the fallback used when the value
     * is missing or Gson cannot parse it.
     */
    @AppSettingGetter(key = "tt_webview_config",
            desc = "WebView通用配置",
            owner = "devB")
    @TypeConverter(GsonConverter.class)
    @DefaultValueProvider(WebViewConfig.class)
    WebViewConfig getWebViewCommonConfig();


    @AppSettingGetter(key = "tt_bytewebview_config",
            desc = "bytewebview进主端配置",
            owner = "devB")
    @TypeConverter(GsonConverter.class)
    @DefaultValueProvider(ByteWebViewSettingConfig.class)
    ByteWebViewSettingConfig getByteWebViewConfig();


    /**
     * isSticky makes the implementation hold the first value read for the rest of the instance's
     * life. The Parser is both converter and default provider.
     */
    @AppSettingGetter(key = "tt_webview_defense_config",
            desc = "WebView防御相关配置",
            owner = "devB",
            isSticky = true
    )
    @DefaultValueProvider(WebViewDefenseConfig.Parser.class)
    @TypeConverter(WebViewDefenseConfig.Parser.class)
    WebViewDefenseConfig getDefenseConfig();


    @AppSettingGetter(key = "tt_core_data_test",
            desc = "头条文章详情劣化配置",
            owner = "devC")
    @TypeConverter(GsonConverter.class)
    @DefaultValueProvider(WebViewDataTestConfig.class)
    WebViewDataTestConfig getCoreDataTestConfig();

    @AppSettingGetter(key = "tt_feed_load_by_detail",
            desc = "详情页返回feed后自动loadmore配置",
            owner = "devD")
    @TypeConverter(JSONObjectTypeConverter.class)
    JSONObject getLoadMoreByDetailConfig();


    /**
     * Declared as an A/B setting, yet the implementation reads it from the same app-settings
     * payload as the others.
     */
    @AbSettingGetter(key = "tt_webview_white_screen_detect_settings",
            desc = "webView白屏检测配置",
            owner = "devA devL devM",
            expiredDate = "2019-6-19")
    @Nullable
    @TypeConverter(JSONObjectTypeConverter.class)
    JSONObject getWebViewWhiteScreenDetectSettings();


    /**
     * Like the defense config but not sticky, so updates replace the cached model.
     */
    @AbSettingGetter(key = "tt_preload_cache",
            desc = "用于配置网络文件预加载相关",
            owner = "devE",
            expiredDate = "")
    @DefaultValueProvider(PreloadSettingModel.Parser.class)
    @TypeConverter(PreloadSettingModel.Parser.class)
    PreloadSettingModel getPreloadCacheConfig();
}
