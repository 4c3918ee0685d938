/*
 * Shared constants for ad handling: timing limits, bundle keys, event labels, status and message
 * codes, link and download modes, control bit flags, URL schemes and hosts, and ad scene values.
 * Two static helpers build back-flow URLs of the form "snssdk" + app id + "://" + path, looking up
 * AppCommonContext through ServiceManager on every call.
 */
package com.ss.android.ad;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AdConstants {

    public static final int DEFAULT_LOADING_PAGE_MAX_DURATION = 1000;

    public static final int DEFAULT_LANDING_PAGE_CLICK_JUMP_INTERVAL = 1000;
    public static final int DEFAULT_HOP_INTERCEPT_TIMEOUT = 500;

    public static final String API_HTTPS_URL_PREFIX_LF = "https://lf.snssdk.com";
    public static final String API_HTTPS_URL_PREFIX_I = "https://i.snssdk.com";

    public static final String BUNDLE_GROUP_ID = "group_id";
    public static final String BUNDLE_ITEM_ID = "item_id";
    public static final String BUNDLE_AGGR_TYPE = "aggr_type";
    public static final String BUNDLE_AD_CATEGORY = "ad_category";
    public static final String BUNDLE_AD_MAGIC_OPERATION = "magic_operation";
    public static final String BUNDLE_SITE_ID = "site_id";
    public static final String BUNDLE_SHORT_VIDEO_AD = "short_video_ad";

    public static final String AD_EVENT_LABEL_DISLIKE = "dislike";
    public static final String AD_EVENT_LABEL_FINAL_DISLIKE = "final_dislike";
    public static final String AD_EVENT_LABEL_REPORT = "report";

    public static final int STATUS_LOADING_PAGE_SHOWING = 1;
    public static final int STATUS_LOADING_PAGE_HAS_SHOWN = 2;

    public static final int MSG_SHOW_LOADING_PAGE = 1;
    public static final int MSG_DISMISS_LOADING_PAGE = 2;
    public static final int MSG_SHOW_WAIT_TIP = 3;
    public static final int MSG_DISMISS_WAIT_TIP = 4;
    public static final int MSG_LOAD_INTERCEPT_URL = 5;

    /*
        是否是仅跳转Deep Link无Normal Link的广告
     */
    public static final int ENABLE_NORMAL_LINK_ONLY = 0;
    /**
     * Link modes run from -1 for none up to 2 for deep link only; 0 is the normal-link-only mode.
     */
    public static final int ENABLE_NORMAL_AND_DEEP_LINK = 1;
    public static final int ENABLE_NONE = -1;
    public static final int ENABLE_DEEP_LINK_ONLY = 2;


    public static final int DOWNLOAD_IMMEDIATELY = 0;
    public static final int DOWNLOAD_AFTER_JUMP = 1;

    /*
        多重复支持下载
     */
    public static final int MULTIPLE_DOWNLOAD_SUPPORTED = 1;
    public static final int MULTIPLE_DOWNLOAD_UNSUPPORTED = 0;

    /**
     * Each control bit is a distinct power of two, so several combine with OR and are tested with
     * AND; e.g. 0x01 | 0x08 = 9 sets both the emergency white list and jump bits.
     */
    public static final int CONTROL_BIT_ENABLE_EMERGENCY_WHITE_LIST = 0x01;
    public static final int CONTROL_BIT_REQUIRED_ACCESS_SERVER = 0x02;
    public static final int CONTROL_BIT_ALLOW_ASYNC_ACCESS = 0x04;
    public static final int CONTROL_BIT_ALLOW_JUMP = 0x08;

    /**
     * Only the intercept result is negative; the other three are 0, 1 and 2.
     */
    public static final int RESULT_ALLOW_HOP = 0;
    public static final int RESULT_SHOW_LOADING_PAGE = 1;
    public static final int RESULT_SHOW_WAIT_TIP = 2;
    public static final int RESULT_CONFIRM_INTERCEPT = -1;

    public static final String TB_PKG_NAME = "com.taobao.taobao";
    public static final String KEY_TAOBAO_SDK = "taobaosdk://";
    public static final String KEY_TBOPEN = "tbopen://";
    public static final String KEY_TMALL = "tmall://";
    public static final String KEY_TAOBAO = "taobao://";
    public static final String KEY_TAOBAO_HOST = ".taobao.com";
    public static final String KEY_TIANMAO_HOST = ".tmall.com";
    public static final String KEY_TAOBAO_SHORT_HOST = "tb.cn";
    public static final String KEY_OPEN_URL = "open_url";
    public static final String KEY_AUTO_LOAD_URL = "auto_load_url";
    public static final String OPEN_URL_FEED_HOST = "openurlfeed";
    public static final String OPEN_URL_DETAIL_HOST = "openurldetail";

    /**
     * These resolve to "openurlfeed/back_flow" and "openurldetail/back_flow", the paths the two
     * helpers below append.
     */
    public static final String OPEN_URL_BACKURL_FEED_SYMBOL = OPEN_URL_FEED_HOST + "/back_flow";
    public static final String OPEN_URL_BACKURL_DETAIL_SYMBOL = OPEN_URL_DETAIL_HOST + "/back_flow";

    public static final String OPEN_URL_BACKURL_SYMBOL = "__back_url__";

    public static final String UN_STANDARD_AD_VALUE = "1";

    public static final String SDK_FEED_HOST = "sdkfeed";
    public static final String SDK_DETAIL_HOST = "sdkdetail";
    /**
     * These resolve to "sdkdetail/back_flow" and "sdkfeed/back_flow".
     */
    public static final String SDK_DETAIL_PATH = SDK_DETAIL_HOST + "/back_flow";
    public static final String SDK_FEED_PATH = SDK_FEED_HOST + "/back_flow";


    /**
     * SOURCE retention drops the annotation at compile time, so it only marks the two scene values
     * below for source-level checks.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface APP_AD_SCENE {
    }

    public static final int APP_AD_SCENE_NORMAL = 0;
    public static final int APP_AD_SCENE_LANDING_PAGE = 1;

    public static String getFeedBackUrl() {
        StringBuilder urlSb = new StringBuilder();
        AppCommonContext mAppCommonContext = ServiceManager.getService(AppCommonContext.class);
        urlSb.append("snssdk").append(mAppCommonContext.getSdkAppId()).append("://").append(OPEN_URL_BACKURL_FEED_SYMBOL);
        return urlSb.toString();
    }

    public static String getDetailBackUrl() {
        StringBuilder urlSb = new StringBuilder();
        AppCommonContext mAppCommonContext = ServiceManager.getService(AppCommonContext.class);
        urlSb.append("snssdk").append(mAppCommonContext.getSdkAppId()).append("://").append(OPEN_URL_BACKURL_DETAIL_SYMBOL);
        return urlSb.toString();
    }

}
