/*
 * Landing-page settings built from a JSON string by the nested converter or created by the default
 * provider. The converter reads each flag with its own default and builds an AdPageConfig only
 * when the report page count key is present. The provider sets just the intercept tip and the
 * like-permission flag, leaving the other fields at their initializers.
 */
package com.ss.android.ad.settings;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ITypeConverter;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.ad.R;
import com.ss.android.ad.adpagedata.AdPageConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 落地页相关配置
 */
public class AdLandingPageConfig {

    private static final String TAG = "AdLandingPageConfig";
    /**
     * 是否需要检查点赞权限
     */
    public boolean shouldCheckDoMediaLikePermission;

    public static class AdLandingPageConfigConverter implements ITypeConverter<AdLandingPageConfig> {
        @Override
        public AdLandingPageConfig to(String text) {
            AdLandingPageConfig config = new AdLandingPageConfig();

            try {
                // Only this constructor can throw here. On invalid text the catch returns a config
                // with field initializers only: clickJumpInterval 1000, the flags false, and the
                // tip and adPageConfig null.
                JSONObject jsonObject = new JSONObject(text);

                config.shouldCheckDoMediaLikePermission = jsonObject.optInt("tt_should_check_do_media_like_permission") == 1;

                config.useAdBrowserActivity = jsonObject.optInt("use_ad_webview", 0) == 1;

                config.autoJumpEnable = jsonObject.optInt("tt_ad_landing_page_auto_jump_control_enabled", 0) == 1;

                // Unlike the auto-jump flag this defaults to 1, so a missing key enables
                // click-jump control.
                config.clickJumpEnable = jsonObject.optInt("tt_ad_landing_page_click_jump_control_enabled", 1) == 1;

                config.clickJumpInterval = jsonObject.optLong("tt_ad_landing_page_click_jump_interval", 1000);

                // The localized string resource is loaded on every call, even when the key is
                // present, and serves as the default text.
                config.adClickJumpInterceptTips = jsonObject.optString("tt_ad_landing_page_click_jump_intercept_tips", ServiceManager.getService(AppCommonContext.class).getContext().getResources().getString(R.string.toast_landing_page_click_jump_intercept_tips));

                // The other two report keys are read only when the page count key is present, with
                // defaults 1 and -1, and 3 for the page count itself.
                if (jsonObject.has("tt_ad_web_info_report_page_count")) {
                    config.adPageConfig = new AdPageConfig();
                    config.adPageConfig.adPageReportOnlyWifiEnable = jsonObject.optInt("tt_ad_web_info_report_only_wifi_enable", 1);
                    config.adPageConfig.adPageReportPageCount = jsonObject.optInt("tt_ad_web_info_report_page_count", 3);
                    config.adPageConfig.adPageReportLimitTimes = jsonObject.optInt("tt_ad_web_info_report_limit_time", -1);
                }

            } catch (JSONException e) {
                TLog.e(TAG, "[to] JSONException.", e);
            }

            return config;
        }

        @Override
        public String from(AdLandingPageConfig adLandingPageConfig) {
            // Returns null, so no text form of the config is produced.
            return null;
        }
    }

    public static class AdLandingPageConfigDefaultValueProvider implements IDefaultValueProvider<AdLandingPageConfig> {
        @Override
        public AdLandingPageConfig create() {
            AdLandingPageConfig config = new AdLandingPageConfig();

            config.adClickJumpInterceptTips  = ServiceManager.getService(AppCommonContext.class).getContext().getResources().getString(R.string.toast_landing_page_click_jump_intercept_tips);
            config.shouldCheckDoMediaLikePermission = false;

            return config;
        }
    }

    public boolean useAdBrowserActivity;

    public boolean autoJumpEnable;

    public boolean clickJumpEnable;

    public long clickJumpInterval = 1000;

    public AdPageConfig adPageConfig;

    public String adClickJumpInterceptTips;
}
