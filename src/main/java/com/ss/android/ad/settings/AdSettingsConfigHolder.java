/*
 * Builds AdSettingsConfig objects in two ways: a provider that fills fixed defaults with no input,
 * and a converter that parses a JSON string key by key into a fresh config. Keys missing from the
 * JSON fall back to the same named constants the provider uses, or to 0 when no fallback is given.
 * VanGogh sub-settings are rebuilt only when the JSON holds a "vangogh" object. Both paths time
 * their work and log the cost under one tag. Conversion runs one way only, since turning a config
 * back into a string yields null.
 */
package com.ss.android.ad.settings;

import android.util.Log;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ITypeConverter;
import com.ss.android.ad.vangogh.VanGoghAdSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class AdSettingsConfigHolder {

    /**
     * Shared by the debug timing logs and the error log in the converter.
     */
    private static final String TAG = "AdSettingsConfigHolder";

    /**
     * Named fallbacks shared by the provider and the converter so both paths agree on a missing
     * value. The value 1 is what every flag set by the provider receives, 3 is the retry count,
     * and 30 and 300 are the front patch thresholds in seconds and milliseconds.
     */
    private static final int DEFAULT_INT_1 = 1;
    private static final int DEFAULT_INT_3 = 3;
    private static final int DEFAULT_INT_30 = 30;
    private static final int DEFAULT_INT_300 = 300;
    /**
     * Long fallbacks: 200 and 1000 feed the sync and async JS execute timeouts, and 400 is the
     * topview click delay.
     */
    private static final long DEFAULT_LONG_200 = 200L;
    private static final long DEFAULT_LONG_400 = 400L;
    private static final long DEFAULT_LONG_1000 = 1000L;
    /**
     * Used both as the provider value and as the optString fallback when "js_engine_type" is
     * absent.
     */
    private static final String DEFAULT_JS_ENGINE_TYPE = "Duktape";

    /**
     * Produces a config without any JSON input; each call builds a new instance.
     */
    public static class AdSettingsConfigDefaultValueProvider implements IDefaultValueProvider<AdSettingsConfig> {

        @Override
        public AdSettingsConfig create() {
            long start = System.currentTimeMillis();
            AdSettingsConfig config = new AdSettingsConfig();
            // Each value here equals the fallback the converter uses for the same key, so an empty
            // JSON object and this provider agree on these fields. Fields not set here keep
            // whatever a new AdSettingsConfig holds, such as adPageAndroidLevel, videoPreloadSize
            // and topviewAdClickDelayTime, which the converter defaults to 27, 31457280 and 400.
            config.enableDetailPreload = DEFAULT_INT_1;
            config.videoDetailUseFeedUrl = DEFAULT_INT_1;
            config.isEnableEndPatchDislike = DEFAULT_INT_1;
            config.splashPreloadFallback = DEFAULT_INT_1;
            config.isEnableFirstShowLogic = DEFAULT_INT_1;
            config.frontPatchDurationThresholdInSecs = DEFAULT_INT_30;
            config.frontPatchRequestTimeThresholdInMills = DEFAULT_INT_300;
            // Unlike the converter, which only builds VanGogh settings when the JSON has a
            // "vangogh" object, this always creates them. setVideoDetailEnable is not called here.
            config.vangoghSettings = new VanGoghAdSettings();
            config.vangoghSettings.setFeedCellEnable(DEFAULT_INT_1);
            config.vangoghSettings.setDetailEnable(DEFAULT_INT_1);
            config.vangoghSettings.setEndPatchEnable(DEFAULT_INT_1);
            config.vangoghSettings.setPictureAdEnable(DEFAULT_INT_1);
            config.vangoghSettings.setJsEnable(DEFAULT_INT_1);
            config.vangoghSettings.setMonitorSendTemplateXmlEnable(DEFAULT_INT_1);
            config.vangoghSettings.setJsExecuteTimeout(DEFAULT_LONG_200);
            config.vangoghSettings.setAsyncJsExecuteTimeout(DEFAULT_LONG_1000);
            config.vangoghSettings.setWebViewJsEnable(DEFAULT_INT_1);
            config.vangoghSettings.setJsEngineType(DEFAULT_JS_ENGINE_TYPE);
            config.vangoghSettings.setEnableErrorReport(DEFAULT_INT_1);
            config.vangoghSettings.setFeedJsRuntimeEnable(DEFAULT_INT_1);
            config.vangoghSettings.setDuktapeUnsupportJsRuntime(DEFAULT_INT_1);
            config.vangoghSettings.setGeckoRetryCount(DEFAULT_INT_3);
            config.vangoghSettings.setEnableFeedOptimize(DEFAULT_INT_1);
            config.vangoghSettings.setEnableFeedViewReuse(DEFAULT_INT_1);
            config.vangoghSettings.setEnableCombinedAd(DEFAULT_INT_1);
            // The elapsed time is wall-clock milliseconds, so it can read 0 for a fast run.
            Log.d(TAG, "create default ad settings config cost " + (System.currentTimeMillis() - start) + " ms");
            return config;
        }
    }

    /**
     * Parses the settings JSON into an AdSettingsConfig by reading each key with an opt* getter,
     * so absent or mistyped values yield a fallback instead of an exception.
     */
    public static class AdSettingsConfigConverter implements ITypeConverter<AdSettingsConfig> {
        /**
         * optJSONObject returns null when the key is missing or holds a non-object, and in both
         * cases config.vangoghSettings is left as it was. When present, the whole settings object
         * is replaced, so keys missing inside it fall back to the constants rather than to earlier
         * values.
         */
        private void deserializeVangogh(AdSettingsConfig config, JSONObject jsonObject) {
            long startTimeMillis = System.currentTimeMillis();
            JSONObject vangoghJson = jsonObject.optJSONObject("vangogh");
            if (vangoghJson != null) {
                config.vangoghSettings = new VanGoghAdSettings();
                config.vangoghSettings.setFeedCellEnable(vangoghJson.optInt("feed_cell_enable", DEFAULT_INT_1));
                config.vangoghSettings.setDetailEnable(vangoghJson.optInt("detail_enable", DEFAULT_INT_1));
                config.vangoghSettings.setEndPatchEnable(vangoghJson.optInt("end_patch_enable", DEFAULT_INT_1));
                config.vangoghSettings.setPictureAdEnable(vangoghJson.optInt("picture_ad_enable", DEFAULT_INT_1));
                // No fallback is passed here, so a missing key gives 0, unlike the neighbouring
                // flags that fall back to 1.
                config.vangoghSettings.setVideoDetailEnable(vangoghJson.optInt("video_detail_enable"));
                config.vangoghSettings.setJsEnable(vangoghJson.optInt("js_enable", DEFAULT_INT_1));
                config.vangoghSettings.setMonitorSendTemplateXmlEnable(vangoghJson.optInt("monitor_send_template_xml", DEFAULT_INT_1));
                // optLong parses numeric strings as well; a missing or unparsable value gives 200
                // ms.
                config.vangoghSettings.setJsExecuteTimeout(vangoghJson.optLong("js_execute_timeout", DEFAULT_LONG_200));
                config.vangoghSettings.setAsyncJsExecuteTimeout(vangoghJson.optLong("async_js_execute_timeout", DEFAULT_LONG_1000));
                config.vangoghSettings.setWebViewJsEnable(vangoghJson.optInt("webview_js_enable", DEFAULT_INT_1));
                config.vangoghSettings.setJsEngineType(vangoghJson.optString("js_engine_type", DEFAULT_JS_ENGINE_TYPE));
                config.vangoghSettings.setEnableErrorReport(vangoghJson.optInt("enable_error_report", DEFAULT_INT_1));
                config.vangoghSettings.setFeedJsRuntimeEnable(vangoghJson.optInt("feed_js_runtime_enable", DEFAULT_INT_1));
                config.vangoghSettings.setDuktapeUnsupportJsRuntime(vangoghJson.optInt("dukpate_unsupport_js_runtime", DEFAULT_INT_1));
                config.vangoghSettings.setGeckoRetryCount(vangoghJson.optInt("gecko_retry_count", DEFAULT_INT_3));
                config.vangoghSettings.setEnableFeedOptimize(vangoghJson.optInt("enable_feed_optimize", DEFAULT_INT_1));
                config.vangoghSettings.setEnableFeedViewReuse(vangoghJson.optInt("enable_feed_view_reuse", DEFAULT_INT_1));
                config.vangoghSettings.setEnableCombinedAd(vangoghJson.optInt("enable_combined_ad", DEFAULT_INT_1));
                Log.d(TAG, "deserializeVangogh cost " + (System.currentTimeMillis() - startTimeMillis) + " ms");
            }
        }

        @Override
        public AdSettingsConfig to(String value) {
            long startTimeMillis = System.currentTimeMillis();
            // Created before the try so a config is returned even when parsing fails.
            AdSettingsConfig adSettingsConfig = new AdSettingsConfig();
            try {

                JSONObject jsonObject = new JSONObject(value);
                // VanGogh settings are read first, but they use their own nested object and do not
                // depend on the top-level fields below.
                deserializeVangogh(adSettingsConfig, jsonObject);

                // 采集脏数据
                adSettingsConfig.enableCollectInvalidateAdEvent = jsonObject.optInt("enable_collect_invalidate_ad_event");
                // 支持详情页预渲染
                adSettingsConfig.enableDetailPreload = jsonObject.optInt("tt_detail_preload_enable", 1);
                // Without a fallback optInt yields 0 for a missing key, so most flags below are
                // off unless the server sends them.
                adSettingsConfig.enableSplashAdSchemaShow = jsonObject.optInt("splash_ad_schema_show");
                adSettingsConfig.enableAdFeedMonitor = jsonObject.optInt("ad_feed_monitor");
                // 竖版广告比例
                adSettingsConfig.verticalAdPercent = jsonObject.optInt("vertical_ad_percent");
                // 视频详情页是否走feed button url
                adSettingsConfig.videoDetailUseFeedUrl = jsonObject.optInt("video_detail_use_feed_url", 1);
                // 长视频点击播放是否禁止跳转
                adSettingsConfig.disableLongVideoJumpToDetailExtra = jsonObject.optInt("long_video_disable_jump_to_detail_extra");
                // 彩蛋配置  最大可缓存的文件大小
                adSettingsConfig.easterEggMaxCacheSizeInKb = jsonObject.optLong("search_easter_egg_max_cache_size");
                // Read as a long, unlike the int flags around it.
                adSettingsConfig.videoAdClickJumpApp = jsonObject.optLong("video_ad_click_jump_app");
                // 触发搜索彩蛋预加载的开关
                adSettingsConfig.isEnableAppStartPreloadEasterEgg = jsonObject.optInt("is_enable_search_egg_app_start_preload");
                // Fallback 1 matches the provider, so a missing key leaves this enabled.
                adSettingsConfig.isEnableEndPatchDislike = jsonObject.optInt("tta_back_paster_dislike_enable", 1);
                // 是否使用开屏实时接口
                adSettingsConfig.enableSplashRealTime = jsonObject.optInt("splashRealTimeSwitch");
                // 开屏sdk监控开关
                adSettingsConfig.splashSdkMonitorSwitch = jsonObject.optInt("splashSdkMonitorSwitch");
                // 开屏cdnURL
                adSettingsConfig.splashCdnURL = jsonObject.optString("splashCdnUrl");
                // 实时开屏接口禁用的时长
                adSettingsConfig.splashRealTimeDisableActiveTime = jsonObject.optLong("splash_active_disable_time");
                // 是否支持开屏onPreDraw超时
                adSettingsConfig.isSupportSplashOnPreDrawTimeOut = jsonObject.optInt("splashPreDrawTimeOut");
                // 图片开屏是否居中展示
                adSettingsConfig.isSplashImageShowCenter = jsonObject.optInt("splashImageShowCenter");
                // 视频开屏是否居中展示
                adSettingsConfig.isSplashVideoShowCenter = jsonObject.optInt("splashVideoShowCenter");
                // ttnet网络库图片加载cdnURL
                adSettingsConfig.splashTTNetCDNURL = jsonObject.optString("splashTtnetCdnUrl");
                // CDN请求延迟时间（毫秒）
                adSettingsConfig.cdnRequestDelayTimeInMillis = jsonObject.optLong("cdnRequestDelayTime");
                // 开屏切换服务器列表
                adSettingsConfig.splashUdpHostList = jsonObject.optJSONArray("splash_switch_server_list");
                // 是否需要兜底
                adSettingsConfig.splashPreloadFallback = jsonObject.optInt("splash_preload_should_fallback", 1);
                // 开屏是否使用视频引擎
                adSettingsConfig.isEnableVideoEngine = jsonObject.optInt("enable_splash_use_video_engine");
                // 是否启用开屏首次展示逻辑
                adSettingsConfig.isEnableFirstShowLogic = jsonObject.optInt("enable_splash_first_show_logic", 1);
                // 是否使用新的开屏View
                adSettingsConfig.isEnableUseNewSplashView = jsonObject.optInt("is_enable_use_new_splash_view");
                // 开屏是否使用文件作为加载模式
                adSettingsConfig.isEnableLoadLocalWithFile = jsonObject.optInt("is_enable_load_local_with_file");
                // 开屏资源加载是否走异步
                adSettingsConfig.isEnableLoadLocalAsync = jsonObject.optInt("is_enable_load_local_async");
                // 开屏是否采用fresco作为加载图片的图片加载库
                adSettingsConfig.isSplashUseFresco = jsonObject.optInt("is_splash_use_fresco");
                // 第三方曝光监测配置
                adSettingsConfig.mmaImpression = jsonObject.optJSONObject("impression_tracker");
                // 小米deeplink跳转开关
                adSettingsConfig.xiaoMiJump = jsonObject.optInt("isXiaoMiDeeplinkJump");
                // 是否打开opendeeplink埋点
                adSettingsConfig.openDeeplinkEvent = jsonObject.optInt("isEnableOpenDeepLinkEvent");
                // optString without a fallback never returns null, so string fields read this way
                // are non-null even when the key is absent.
                adSettingsConfig.mMagicOperationToken = jsonObject.optString("magic_operation_token");
                adSettingsConfig.mEnableMagicOperation = jsonObject.optInt("enable_magic_operation");
                //是否开启禁止收集安装应用列表
                adSettingsConfig.gpForbidCollectInstallList = jsonObject.optInt("gpForbidCollectInstallList");
                //是否屏蔽收集应用信息上传
                adSettingsConfig.forbidCollAppsUpload = jsonObject.optInt("forbidCollAppsUpload");
                //获取缓存大小开关
                adSettingsConfig.enableGetCacheSize = jsonObject.optInt("enableGetCacheSize");
                //图集混排广告类型
                adSettingsConfig.picGroupMixAdType = jsonObject.optInt("picGroupMixAdType");
                // No fallback, so a missing key gives 0.
                adSettingsConfig.collectPhoneStorageTime =
                        jsonObject.optInt("collectPhoneStorageTime");
                //是否支持前贴
                adSettingsConfig.frontPatchEnable = jsonObject.optInt("front_patch_enable");
                //前贴的阈值时间   精度为 秒
                adSettingsConfig.frontPatchDurationThresholdInSecs = jsonObject.optInt("front_patch_host_duration_threshold", DEFAULT_INT_30);
                //前贴的接口请求时间   精度为 毫秒
                adSettingsConfig.frontPatchRequestTimeThresholdInMills = jsonObject.optInt("front_patch_request_time_threshold", DEFAULT_INT_300);
                // Kept as a raw string and not parsed here.
                adSettingsConfig.mAdShowCaseAvatarList = jsonObject.optString("adShowCaseAvatarList");
                // 是否复用TextureView
                adSettingsConfig.mReuseTextureViewEnable = jsonObject.optInt("reuse_texture_view_enable");
                // 全屏广告是否延迟初始化
                adSettingsConfig.mTopViewAdDelayInitEnable = jsonObject.optInt("topview_ad_delay_feed_init_enable");
                // 是否拦截表单弹窗
                adSettingsConfig.interceptFormDialogAlert = jsonObject.optInt("interceptFormDialogAlert");
                // 前置请求广告数据开关
                adSettingsConfig.preSelectAdData = jsonObject.optInt("preSelectAdData");
                // 隐藏首页通知提示
                adSettingsConfig.hideFeedNotifyTipView = jsonObject.optInt("hideFeedNotifyTipView");
                // 是否开启新策略，实现首页视频广告资源自动播放
                adSettingsConfig.enableNewStrategyFeedAdVideoAutoPlay = jsonObject.optInt("enable_new_strategy_feed_ad_video_auto_play");
                // 是否更新视频广告频道
                adSettingsConfig.enableUpdateVideoAdCategory = jsonObject.optInt("enable_update_video_ad_category");
                // No fallback, so a missing key gives 0.
                adSettingsConfig.pullRefreshNewSaveSwitch = jsonObject.optInt("pullRefreshNewSaveSwitch");
                // 广告预加载配置
                adSettingsConfig.mAdPreloadJson = jsonObject.optJSONObject("ad_preload_setting");
                // MMA C2S 监测开关
                adSettingsConfig.enableMmaC2sMonitor = jsonObject.optInt("enable_ad_mma_c2s_monitor");
                // Fallback 27 applies only on this path; the provider leaves this field unset.
                adSettingsConfig.adPageAndroidLevel = jsonObject.optInt("ad_page_html_android_level", 27);
                // These four fields read ints with no fallback, so each is 0 when its key is
                // missing.
                adSettingsConfig.adLogEnable = jsonObject.optInt("ad_log_enable");
                adSettingsConfig.enableVideoAdDetailFixSwitch = jsonObject.optInt("textureView_fix_switch");
                adSettingsConfig.enableVideoAdDetailDestroySurface = jsonObject.optInt("destroy_textureView_fix_switch");
                adSettingsConfig.enableVideoAdDetailDestroySurfaceWhenDetach = jsonObject.optInt("destroy_when_romove_textureview_switch");
                // 视频预加载新逻辑开关
                adSettingsConfig.enableVideoNewPreloadLogic = jsonObject.optInt("is_enable_video_preload_new_logic", 0);
                // The fallback equals 30 × 1024 × 1024 bytes, used when the key is absent or not a
                // number.
                adSettingsConfig.videoPreloadSize = jsonObject.optLong("ad_video_preload_size_in_byte", 31457280);
                // 中间tab刷新间隔（秒）
                adSettingsConfig.midTabRefreshIntervalSec = jsonObject.optInt("mid_tab_refresh_interval_sec");
                // 广告拉端白名单列表
                adSettingsConfig.adOpenAppWhiteListJsonArray = jsonObject.optString("ad_open_app_white_list_json_array");
                // 是否跟踪广告拉端事件逻辑
                adSettingsConfig.shouldTrackAdOpenApp = jsonObject.optInt("should_track_ad_open_app");
                // 全屏广告点击延迟时间
                adSettingsConfig.topviewAdClickDelayTime = jsonObject.optLong("topview_ad_click_delay_time", DEFAULT_LONG_400);
                // The tracker config below is stored raw and may be null independently of this
                // flag.
                adSettingsConfig.isEnableByteAdTracker = jsonObject.optInt("is_enable_byte_ad_tracker", 0);
                adSettingsConfig.mByteAdTrackerConfig = jsonObject.optJSONObject("byte_ad_tracker_config");
                // From here on, int flags become booleans by comparing with 1, so only exactly 1
                // is true; 2 or -1 give false.
                adSettingsConfig.videoAdShowMicroAppIcon = jsonObject.optInt("video_ad_show_micro_app_icon", 0) == 1;
                adSettingsConfig.preloadInteractiveVideo = jsonObject.optInt("preload_interactive_video");
                adSettingsConfig.useNativeWidgetInInteractiveVideo = jsonObject.optInt("use_native_widget_in_interactive_video");
                adSettingsConfig.enableDelaySyncPosition = jsonObject.optInt("enable_delay_sync_position");
                // A missing key gives a 0 ms delay.
                adSettingsConfig.pullRefreshAdTaskDelayTime = jsonObject.optLong("pull_refresh_ad_task_delay_time", 0L);
                adSettingsConfig.pullRefreshAdUseNewJsonParse = jsonObject.optInt("pull_refresh_ad_use_new_parse", 0) == 1;
                adSettingsConfig.enableDetailAdShortVideoAdMicroApp = jsonObject.optInt("enable_detail_ad_short_video_ad_micro_app", 0) == 1;
                adSettingsConfig.preloadDetailAdSortVideoAdMicroApp = jsonObject.optInt("preload_detail_ad_short_video_ad_micro_app", 0) == 1;
                adSettingsConfig.enableVideoSurfaceRelease = jsonObject.optInt("enable_video_surface_release", 0) == 1;
                // The fallback is 1, so this stays true when the key is absent and becomes false
                // only for a present value other than 1.
                adSettingsConfig.useAdLpBrowser = jsonObject.optInt("use_ad_lp_browser", 1) == 1;
                adSettingsConfig.enableHandleTopViewAdError = jsonObject.optInt("enable_handle_topview_error", 0) == 1;
                // The logged cost covers the VanGogh step too, since the start time is taken
                // before it.
                Log.d(TAG, "deserialize ad settings config cost " + (System.currentTimeMillis() - startTimeMillis) + " ms");
            } catch (JSONException e) {
                // Reached only when the string is not valid JSON, and then no field has been
                // assigned, so the caller gets an untouched new config.
                TLog.e(TAG, "[to] JSONException.", e);
            }
            // The result is never null, even on malformed input.
            return adSettingsConfig;
        }

        @Override
        public String from(AdSettingsConfig t) {
            // Every config maps to null, so this converter supports parsing only.
            return null;
        }
    }
}
