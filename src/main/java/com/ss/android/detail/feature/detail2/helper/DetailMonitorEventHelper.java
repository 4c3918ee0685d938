/*
 * Builds and sends the monitoring events for article and picture-group detail pages: load timings,
 * load results, load failures and the page state when the user leaves. Callers pass detail
 * parameters and an ArticleDetailStatic that holds recorded timings and flags. Each of the richer
 * reporters fills three JSON objects (dimensions, metric timings, and extra ids and URL) and hands
 * them to MonitorEventHelper. getArticleType turns the parameters into the detail_type label most
 * reports share. Static state (template mode, first-visit flag, first WebView creation time) is
 * set from elsewhere and read when later reports are built, and most timings pass through
 * putDurationSafely, which drops values outside zero to one hour.
 */
package com.ss.android.detail.feature.detail2.helper;

import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bytedance.android.ttdocker.article.Article;
import com.bytedance.android.ttdocker.article.ArticleDetail;
import com.bytedance.android.ttdocker.article.ArticleRequestInfo;
import com.bytedance.article.common.helper.MonitorEventHelper;
import com.bytedance.article.common.monitor.MonitorToutiao;
import com.bytedance.article.common.monitor.TLog;
import com.bytedance.article.common.utils.DebugUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.devicescore.DeviceManager;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.bytedance.services.detail.api.preload.IArticleDetailPreloadService;
import com.bytedance.services.detail.api.preload.strategy.LoadStrategy;
import com.bytedance.services.ttwebview.api.TTWebviewService;
import com.ss.android.article.base.feature.feed.utils.NewUserHelper;
import com.ss.android.common.app.AbsApplication;
import com.ss.android.common.applog.AppLog;
import com.ss.android.detail.feature.detail2.model.DetailParams;
import com.ss.android.detail.feature.detail2.model.TemplateStatusData;
import com.tt.android.qualitystat.constants.IUserScene;

import java.net.URL;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so the class is used without an instance, and its mutable static fields
 * are shared by every caller.
 */
public class DetailMonitorEventHelper {

    private static final String TAG = "DetailMonitorEventHelper";

    /**
     * Keys for durations in the metric object of page-load events; each value comes from an
     * ArticleDetailStatic getter.
     */
    private static final String START_LOAD_DURATION = "start_load_duration";
    //渲染60%结束的时间
    private static final String DETAIL_SET_CONTENT_60_START_DURATION = "detail_set_content_60duration";
    private static final String DETAIL_REFRESH_CONTENT_START_DURATION = "detail_refresh_content_duration";

    /**
     * These web-only timings are written by onLoadingCompleteMonitor only when the detail type is
     * web_article.
     */
    private static final String WEBVIEW_LOAD_URL_DURATION = "webview_load_url_duration";
    private static final String CLICK_TO_LOAD_URL_DURATION = "click_to_load_url_duration";

    /**
     * Sent by the exit report only once the page finished, and unconditionally by
     * onLoadingCompleteMonitor.
     */
    private static final String DETAIL_BIND_CONTENT_DURATION = "detail_bind_content_duration";

    /**
     * Labels returned by getArticleType and sent as detail_type; UNEXPECTED_ARTICLE is a prefix
     * that gets the numeric article type appended, and PIC_WEB and PIC_NATIVE also label the
     * picture-group events.
     */
    private static final String WEB_ARTICLE = "web_article";
    private static final String PIC_WEB = "pic_web";
    private static final String PIC_NATIVE = "pic_native";
    public static final String TRANS_ARTICLE = "trans_article";
    private static final String LEARNING_ARTICLE = "learning_article";
    private static final String AUDIO_ARTICLE = "audio_article";
    private static final String AUDIO_ARTICLE_1 = "audio_article_1";
    private static final String PIC_GROUP_ARTICLE = "picGroup_article";
    private static final String VIDEO_ARTICLE = "video_article";
    private static final String TURBO_ARTICLE = "turbo_article";
    private static final String UNKNOWN_ARTICLE = "unknown_article";
    private static final String UNEXPECTED_ARTICLE = "unexpected_article_";
    private static final String EMPTY_ARTICLE = "empty_article";
    private static final String ADVERTISEMENT = "advertisement";

    /**
     * Loading-path names passed as the second argument of MonitorEventHelper.onContentLoading by
     * onLoadingComplete and onPicgroupLoadingComplete.
     */
    private static final String WEBLOADING = "web_duration";
    private static final String TRANSLOADING = "trans_duration";
    private static final String LOCALLOADING = "local_duration";
    private static final String LOCAL_CACHE_LOADING = "local_cache_duration";

    /**
     * Dimension keys shared by the exit and page-load reports.
     */
    private static final String IS_FIRST_TIME_COME_IN = "is_first_time_come_in";
    private static final String WEB_USE_TRANS = "web_use_trans";
    private static final String TRANS_TO_WEB = "trans_to_web";
    private static final String CORE_DATA_TEST_OPEN = "core_data_test_open";
    private static final String TRANS_TO_WEB_STATUS = "trans_to_web_status";
    private static final String HAS_IMAGE = "has_image";
    private static final String HAS_LONG_IMAGE = "has_long_image";

    public static final String WEB_TRANSFORM = "web_transform";

    /**
     * Public event names; the methods below pass the same strings as literals when they call
     * monitorEvent.
     */
    public static final String COMMENT_FINISH_LOAD = "comment_finish_load";
    public static final String CONTENT_PAGE_EXIT = "content_page_exit";
    public static final String CONTENT_PAGE_LOAD = "content_page_load";

    /**
     * Last value given to setTemplateMode, sent as template_mode by the exit and page-load
     * reports; it stays 0 until set, which differs from the initial TEMPLATE_MODE values 1 to 3.
     */
    private static int sTemplateMode;

    /**
     * Service names for MonitorEventHelper.onContentLoading: article loads go through
     * onContentLoading and picture groups through onPicgroupLoadingComplete.
     */
    private static final String SERVICENAME_ARTICLE = "article_detail_duration";
    private static final String SERVICENAME_PIC = "picgroup_detail_duration";
    private static final String HIT_MEMORY_CACHE = "hit_memory_cache";

    public static final String ARTICLE_DETAIL_INCORRECT_FLAGS = "article_detail_incorrect_flags";


    /**
     * Service name under which onPushToArticleDetail sends its phase durations.
     */
    private static final String PUSH_TO_ARTICLE_DETAIL_SERVICE = "push_to_article_detail_duration";
    /**
     * Measured as the activity create time minus the click start kept by MonitorEventHelper.
     */
    private static final String CLICK_ITEM_TO_ONCREATE = "click_item_to_onCreate";
    private static final String ACTIVITY_INIT_DURATION = "activity_init_duration";
    private static final String FRAGMENT_INIT_DURATION = "fragment_init_duration";

    /**
     * Written only for web_article pages in onLoadingCompleteMonitor.
     */
    private static final String DETAIL_WEB_TOTAL_DURATION = "detail_web_total_duration";

    private static final String FEED_CLICK_DURATION = "feed_click_duration";

    public static final String DETAIL_LOAD_DURATION = "detail_load_duration";
    public static final String DETAIL_TOTAL_DURATION = "detail_total_duration";

    /**
     * Upper bound used by putDurationSafely: 3600 × 1000 = 3,600,000 ms, one hour; a value exactly
     * equal to it is still kept.
     */
    private static final long MAX_DURATION = 3600 * 1000L;


    //状态检测
    public static final int UNDETECTED = 0;
    /**
     * Values a caller may pass as blankDetectState; the helper itself only tests for 1, which adds
     * device_id to the exit event and raises a quality error event.
     */
    public static final int BLANK_DETECT_DISABLED = -1;
    /**
     * Candidate values for setTemplateMode; they are public and not final, so other code can
     * reassign them.
     */
    public static int TEMPLATE_MODE_MERGE = 1;
    public static int TEMPLATE_MODE_NORMAL = 2;
    public static int TEMPLATE_MODE_NORMAL_LOCAL = 3;

    /**
     * Read by addCommonCategory as is_first_time_come_in, sent as 1 or 0; nothing in this class
     * writes it after initialisation.
     */
    public static boolean sIsFirstTimeComeIn = true;

    /**
     * Creation time of the first WebView, reported as first_time_create_web_view_duration; 0 means
     * nothing has been recorded yet.
     */
    private static long sFirstTimeWebViewCreateDuration;

    /**
     * Keeps only the first non-zero value: after a call with 120, a later call with 80 is ignored.
     * A call with 0 leaves the field unset, so the next call can still record; a negative value
     * also sticks and is later dropped by putDurationSafely.
     */
    public static void setFirstTimeWebViewCreateDuration(long duration) {
        if (sFirstTimeWebViewCreateDuration == 0) {
            sFirstTimeWebViewCreateDuration = duration;
        }
    }
    public static boolean sFirstFlag = true;

    /**
     * Bound for isInvalidDuration: 10 × 60 × 1000 = 600,000 ms, ten minutes; unlike MAX_DURATION,
     * a value exactly equal to it is rejected.
     */
    private static final long INVALID_DURATION = 10 * 60 * 1000L;

    /**
     * Stores the mode for every later exit and page-load report, with no check on its range.
     */
    public static void setTemplateMode(int templateMode) {
        sTemplateMode = templateMode;
    }

    /**
     * Sends content_load_data with four flags, each converted by booleanToInt to 1 or -1, never 0,
     * and with no metric or extra object.
     */
    public static void onLoadDataMonitor(boolean isFromCache, boolean articleDetailNull, boolean
            articleContentEmpty, boolean articleDeleted) {
        JSONObject logJson = new JSONObject();
        try {
            logJson.put("from_cache", booleanToInt(isFromCache));
            logJson.put("article_detail_null", booleanToInt(articleDetailNull));
            logJson.put("article_content_empty", booleanToInt(articleContentEmpty));
            logJson.put("article_deleted", booleanToInt(articleDeleted));

        } catch (JSONException e) {
            // The catch only prints, so the event below is still sent with whatever fields were
            // added before the failure.
            e.printStackTrace();
        }
        MonitorEventHelper.monitorEvent("content_load_data", logJson, null, null);
    }


    /**
     * Records one article load time under article_detail_duration, choosing the loading path from
     * the article type and the final URL, then resets the feed click start. A null article or a
     * duration of 0 or less returns early, which also leaves the click start untouched.
     */
    public static void onLoadingComplete(String url, boolean isLocalCache, Article article,
                                         long duration) {
        if (article == null || duration <= 0){
            return;
        }

        boolean isWebArticle = article.isWebType();
        boolean needTrans2Web = false;
        if (!TextUtils.isEmpty(url) && url.startsWith("file:///android_asset/")) {
            needTrans2Web = true;
        }

        if (isWebArticle) {
            if (needTrans2Web) {
                onContentLoading(TRANSLOADING, duration);
            } else {
                onContentLoading(WEBLOADING, duration);
            }
        } else {
            if (isLocalCache) {
                onContentLoading(LOCAL_CACHE_LOADING, duration);
            } else {
                onContentLoading(LOCALLOADING, duration);

            }
        }
        // Reached only after one duration was reported, so the reset is tied to a successful
        // report.
        MonitorEventHelper.resetFeedClickStart();
    }

    /**
     * Reports the phase durations of opening a detail page from a push, sent with monitorDuration
     * under push_to_article_detail_duration. The whole event is dropped when the article is null
     * or any of the six durations is 0 or less, or ten minutes or more. The entries of
     * appAdsDuration are not range-checked, and the list itself must not be null because size() is
     * called on it.
     */
    public static void onPushToArticleDetail(String url, boolean isLocalCache,
                                             Article article, long totalDuration, long appDuration, long app2Ads, long adsDuration, long
                                                     ads2Article, long articleDuration, List<Long> appAdsDuration) {
        if (article == null || isInvalidDuration(totalDuration) || isInvalidDuration(appDuration)
                || isInvalidDuration(app2Ads) || isInvalidDuration(adsDuration) || isInvalidDuration(ads2Article)
                || isInvalidDuration(articleDuration)) {
            return;

        }

        boolean isWebArticle = article.isWebType();
        boolean needTrans2Web = false;
        if (!TextUtils.isEmpty(url) && url.startsWith("file:///android_asset/")) {
            needTrans2Web = true;
        }
        // These type labels differ from the service names used by onLoadingComplete;
        // is_local_cache does not split the type here but is sent as a field of its own.
        String type = null;
        if (isWebArticle) {
            if (needTrans2Web) {
                type = "trans_loading";
            } else {
                type = "web_loading";
            }
        } else {
            type = "local_loading";
        }

        JSONObject logJson = new JSONObject();
        try {
            logJson.put("type", type);
            logJson.put("is_local_cache", isLocalCache);
            logJson.put("total_duration", totalDuration);
            logJson.put("app_duration", appDuration);
            logJson.put("app_to_ads_duration", app2Ads);
            logJson.put("ads_duration", adsDuration);
            logJson.put("ads_to_article_duration", ads2Article);
            logJson.put("article_duration", articleDuration);
            // Each entry becomes a numbered key, so [120, 80] yields ads_app_durations_0 = 120 and
            // ads_app_durations_1 = 80; an empty list adds none.
            for (int i = 0; i < appAdsDuration.size(); i++) {
                logJson.put("ads_app_durations_" + i, appAdsDuration.get(i));
            }
            // The debug log runs only when debug logging is on and repeats the values already in
            // the event.
            if (Logger.debug()) {
                TLog.d(TAG, "total_duration:" + totalDuration +
                        "   app_duration:" + appDuration +
                        "   app_to_ads_duration:" + app2Ads +
                        "   ads_duration:" + adsDuration +
                        "   ads_to_article_duration:" + ads2Article +
                        "   article_duration:" + articleDuration +
                        "   ads_app_durations:" + Arrays.toString(appAdsDuration.toArray()));
            }
            // Sent inside the try, so a JSON failure drops the event instead of sending it partly
            // filled; putDurationSafely is not used, so the values pass only the ten-minute check
            // above.
            MonitorToutiao.monitorDuration(PUSH_TO_ARTICLE_DETAIL_SERVICE, logJson, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Fixes the service to article_detail_duration, so onLoadingComplete only chooses the path
     * name.
     */
    private static void onContentLoading(String serviceName, long duration) {
        MonitorEventHelper.onContentLoading(SERVICENAME_ARTICLE, serviceName, duration);
    }


    /**
     * Records picture-group load time under picgroup_detail_duration as the time from lastTime to
     * now, then resets the feed click start. There is no early return, so every call reports and
     * resets. For example, a native group read from cache goes to local_cache_duration, and a web
     * group with trans enabled goes to trans_duration.
     */
    public static void onPicgroupLoadingComplete(boolean isLocalCache, boolean isWeb,
                                                 boolean isEnableTrans, long lastTime) {
        // The order matters: the cache flag counts only for native picture groups. isEnableTrans is
        // consulted only when isWeb is true. lastTime must be a currentTimeMillis value, because
        // this subtraction uses wall-clock time.
        if (isLocalCache && !isWeb) {
            MonitorEventHelper.onContentLoading(SERVICENAME_PIC, LOCAL_CACHE_LOADING,
                    System.currentTimeMillis() -
                            lastTime);
        } else if (!isWeb) {
            MonitorEventHelper.onContentLoading(SERVICENAME_PIC, LOCALLOADING, System
                    .currentTimeMillis() - lastTime);
        } else if (isEnableTrans) {
            MonitorEventHelper.onContentLoading(SERVICENAME_PIC, TRANSLOADING, System
                    .currentTimeMillis() - lastTime);
        } else {
            MonitorEventHelper.onContentLoading(SERVICENAME_PIC, WEBLOADING, System
                    .currentTimeMillis() - lastTime);
        }
        MonitorEventHelper.resetFeedClickStart();
    }


    /*上报图集加载结果*/
    public static void onPicLoadComplete(int success, boolean isFromCache, boolean isWeb,
                                         boolean isTransAlready, long lastTime, long eventTime, long groupId,
                                         String enterFrom) {
        // Sends content_page_load for a picture group. The total is eventTime minus lastTime, so
        // both must come from the same clock; a negative difference or one over an hour leaves
        // detail_total_duration out, while the other fields are still sent.
        JSONObject logJson = new JSONObject();
        try {
            // detail_type here is only pic_web or pic_native and never goes through
            // getArticleType; success is passed through unconverted, unlike the boolean flags next
            // to it.
            logJson.put("detail_type", isWeb ? PIC_WEB : PIC_NATIVE);
            logJson.put("enter_from", enterFrom);
            logJson.put("group_id", groupId);
            logJson.put("is_trans", booleanToInt(isTransAlready));
            logJson.put("is_localCache", booleanToInt(isFromCache));
            logJson.put("success", success);
            putDurationSafely(logJson, DETAIL_TOTAL_DURATION, eventTime - lastTime);
        } catch (JSONException e) {
            TLog.e(TAG, e);
        }
        TLog.i(TAG, "content_page_load:" + logJson.toString());
        MonitorEventHelper.monitorEvent("content_page_load", logJson, null, null);
    }

    /**
     * Sends content_page_exit for a picture group, the same event name as onUserExitMonitor but
     * with fewer fields and no metric or extra object. remain_duration is elapsedRealtime minus
     * enterTime, so enterTime must be an elapsedRealtime value, not wall-clock time as in
     * onPicgroupLoadingComplete.
     */
    public static void onPicExit(int success, boolean isFromCache, boolean isWeb,
                                 boolean isTransAlready, long enterTime) {
        JSONObject logJson = new JSONObject();
        try {
            logJson.put("detail_type", isWeb ? PIC_WEB : PIC_NATIVE);
            logJson.put("is_trans", booleanToInt(isTransAlready));
            logJson.put("is_localCache", booleanToInt(isFromCache));
            logJson.put("load_success", success);
            putDurationSafely(logJson, "remain_duration", SystemClock.elapsedRealtime()
                    - enterTime);
        } catch (JSONException e) {
            TLog.e(TAG, e);
        }
        TLog.i(TAG, "content_page_exit:" + logJson.toString());
        MonitorEventHelper.monitorEvent("content_page_exit", logJson, null, null);
    }

    /**
     * Maps detail parameters to a detail_type label by testing in a fixed order where the first
     * match wins: learning video, learning audio, learning, native picture, web picture, then
     * (with a non-null article) picture group, audio, ad, trans-to-web, web, and finally the
     * article's numeric type. A null detailParams gives empty_article.
     */
    public static String getArticleType(DetailParams detailParams) {
        if (detailParams == null) {
            return EMPTY_ARTICLE;
        }

        // The learning and picture checks come before the null-article check, so they can label a
        // page whose article is missing.
        if (detailParams.isLearningVideoArticle) {
            return VIDEO_ARTICLE;
        }

        if (detailParams.isLearningAudioArticle) {
            return AUDIO_ARTICLE;
        }

        if (detailParams.isLearningArticle) {
            return LEARNING_ARTICLE;
        }

        if (detailParams.isNativePictureArticle()) {
            return PIC_NATIVE;
        }

        if (detailParams.isWebPictureArticle()) {
            return PIC_WEB;
        }

        // Past this point every label needs the article; without one the page is empty_article
        // even if later flags are set.
        Article article = detailParams.mArticle;
        if (article == null) {
            return EMPTY_ARTICLE;
        }
        if (detailParams.isPictureGroupArticle()) {
            return PIC_GROUP_ARTICLE;
        }

        if (detailParams.isAudioArticle()) {
            return AUDIO_ARTICLE_1;
        }

        // The article's own ad id wins, and the id in the params is used only when the article's
        // is exactly 0. Any positive id labels the page advertisement before the web checks, so an
        // ad shown as a web page still reports advertisement.
        long adId = article.getAdId();
        if (adId == 0L) {
            adId = detailParams.mAdId;
        }
        if (adId > 0) {
            return ADVERTISEMENT;
        }
        // transToWeb is tested before the web check, so such a page reports trans_article even if
        // the article is web type, while mWebToTrans makes the page web_article.
        if (detailParams.transToWeb) {
            return TRANS_ARTICLE;
        }

        if (article.isWebType() || detailParams.mWebToTrans) {
            return WEB_ARTICLE;
        }

        // 0 and -1 have fixed labels; any other value is appended to the prefix, so 2 gives
        // unexpected_article_2.
        int articleType = article.getArticleType();
        if (articleType == 0) {
            return TRANS_ARTICLE;
        } else if (articleType == -1) {
            return UNKNOWN_ARTICLE;
        } else {
            return UNEXPECTED_ARTICLE + articleType;
        }
    }

    /**
     * Builds content_page_exit when the user leaves the detail page, with dimensions in logJson,
     * durations in logMetric and ids plus the final URL in logExtra, then also reports a
     * quality-stat event. detailParams may be null, which skips the article and request fields.
     * detailStatic is read outside any null check, here and in reportQualityEvent, so it must not
     * be null.
     */
    public static void onUserExitMonitor(@Nullable DetailParams detailParams,
                                         boolean isPageFinished, boolean isWebViewFirstPreload, int blankDetectState, boolean
                                                 isShowWhiteScreen, String actualUrl, boolean isLoading, boolean isFailing, long
                                                 ttLoadStatus, ArticleDetailStatic detailStatic, String detailExitData) {
        JSONObject logJson = new JSONObject();
        JSONObject logMetric = new JSONObject();
        JSONObject logExtra = new JSONObject();

        try {
            if (detailParams != null) {
                Article article = detailParams.mArticle;
                String eventType = getArticleType(detailParams);

                //网页转化的文章
                boolean needTrans2Web = false;
                // web_transform is 1 only for a web-type article whose final URL is a bundled
                // asset, and -1 otherwise.
                if (article != null && article.isWebType() && !TextUtils.isEmpty(actualUrl) && actualUrl.startsWith("file:///android_asset/")) {
                    needTrans2Web = true;
                }
                logJson.put(WEB_TRANSFORM, booleanToInt(needTrans2Web));
                // These flags go through booleanToInt, so each is 1 or -1.
                logJson.put("web_to_trans", booleanToInt(detailParams.mWebToTrans));
                logJson.put("detail_type", eventType);
                logJson.put("hit_cache", booleanToInt(detailParams.isLocalCache));
                logJson.put(HIT_MEMORY_CACHE, booleanToInt(detailParams.isMemoryCache));
                logJson.put(WEB_USE_TRANS, booleanToInt(detailParams.isWebUseTrans()));
                logJson.put(TRANS_TO_WEB, booleanToInt(detailParams.transToWeb));

                addCommonExtra(logExtra, detailParams, article);
                // When request info is missing only one flag is sent: 1 if the whole article
                // detail is null, -1 if the detail exists but has no request info. The request
                // timings are then absent from the metric object.
                if (detailParams.mArticleDetail == null || detailParams
                        .mArticleDetail.requestInfo == null) {
                    logJson.put("article_detail_null_request_info",
                            booleanToInt(detailParams.mArticleDetail == null));
                } else {
                    ArticleRequestInfo requestInfo = detailParams.mArticleDetail.requestInfo;
                    logJson.put("request_aggr_type", requestInfo.aggrType);
                    logJson.put("request_group_id", requestInfo.groupId);
                    logJson.put("request_http_code", requestInfo.httpCode);
                    logJson.put("request_full", booleanToInt(requestInfo.isFull));
                    logJson.put("request_purchase", booleanToInt(requestInfo.isPurchase));
                    logJson.put("request_response_empty", booleanToInt(requestInfo.isResponseEmpty));
                    logJson.put("request_video", booleanToInt(requestInfo.isVideo));
                    logJson.put("request_item_id", requestInfo.itemId);
                    logJson.put("request_msg", requestInfo.msg);
                    logJson.put("request_index", requestInfo.index);
                    logJson.put("request_ttnet_code", requestInfo.ttnetCode);

                    // Request timings go to the metric object, not the dimensions, and are dropped
                    // if negative or over one hour.
                    putDurationSafely(logMetric, "request_ttnet_total_time", requestInfo.ttnetTotalTime);
                    putDurationSafely(logMetric, "request_total_time", requestInfo.totalTime);
                }
            }
            // Added also when detailParams is null, so the device, WebView and launch fields do
            // not depend on the article data.
            addCommonCategory(logJson, detailStatic);


            logJson.put("webview_first_preload", booleanToInt(isWebViewFirstPreload));
            logJson.put("page_finished", booleanToInt(isPageFinished));
            logJson.put("error_view_showing", booleanToInt(isFailing));
            logJson.put("loading_view_showing", booleanToInt(isLoading));

            // These three load flags also decide below which load durations go into the metric
            // object.
            logJson.put("info_loaded", booleanToInt(detailStatic.isInfoLoaded()));
            logJson.put("comment_loaded", booleanToInt(detailStatic.isCommentLoaded()));
            logJson.put("detail_loaded", booleanToInt(detailStatic.isDetailLoaded()));

            // The raw blank-detection state is sent, and the device id is attached only for state
            // 1, the same value reportQualityEvent treats as a blank-page error.
            logJson.put("blank_state_new", blankDetectState);
            String deviceId = AppLog.getServerDeviceId();
            if (blankDetectState == 1) {
                logJson.put("device_id", deviceId);
            }

            logJson.put("is_black_screen", booleanToInt(isShowWhiteScreen));
            logJson.put("enter_from", detailStatic.getEnterFrom());
            logJson.put("turbo_article", detailStatic.getTurboArticle());

            // This reads the state that onLoadingDetailErrorMonitor sets to 1 after a failed load.
            logJson.put("load_success", detailStatic.getArticleLoadState());

            logJson.put("water_flag", detailStatic.getWaterFlag());
            logJson.put("empty_reason", detailStatic.getArticleEmptyReason());
            logJson.put("current_network_available", booleanToInt(detailStatic.isCurrentNetworkAvailable()));

            logJson.put("ttwebview_load_status", ttLoadStatus);

            logJson.put("trans_template_state", detailStatic.getTransCodeTemplateState());
            logJson.put("trans_data_state", detailStatic.getTransCodeDataState());
            logJson.put("template_mode", sTemplateMode);


            logJson.put("js_fail_count", detailStatic.getJsFailCount());
            logJson.put("core_data_test_open", booleanToInt(detailStatic.getCoreDataTestConfigOpen()));
            // Sent as a constant 1 by both this report and onLoadingCompleteMonitor.
            logJson.put("is_refactoring_version", 1);

            logJson.put("idle_params_error", booleanToInt(detailStatic.getIdleParamsError()));

            logJson.put("androidJsContentErrorCount", detailStatic.getAndroidJsContentErrorCount());
            logJson.put("androidJsContentErrorMsg", detailStatic.getAndroidJsContentErrorMsg());
            logJson.put("libJsContentErrorCount", detailStatic.getLibJsContentErrorCount());
            logJson.put("libJsContentErrorMsg", detailStatic.getLibJsContentErrorMsg());
            logJson.put("templateCssLoadErrorCode", detailStatic.getTemplateCssLoadErrorCode());
            logJson.put("templateJsLoadErrorCode", detailStatic.getTemplateJsLoadErrorCode());
            logJson.put("templateMainResourceErrorCode", detailStatic.getTemplateMainResourceErrorCode());
            logJson.put("content_set_extra_empty", detailStatic.getContentSetExtraEmptyCode());
            logJson.put("content_set_extra_async_empty", detailStatic.getContentSetExtraEmptyAsyncCode());

            logJson.put("start_webview_count", detailStatic.getStartWebViewCount());
            logJson.put("end_webview_count", detailStatic.getEndWebViewCount());
            // End count minus start count; 3 started and 2 ended give -1.
            logJson.put("webview_diff_count", detailStatic.getEndWebViewCount() - detailStatic.getStartWebViewCount());

            logJson.put("template_load_count", detailStatic.getTemplateLoadCount());
            logJson.put("js_version", detailStatic.getJsVersion());
            logJson.put("article_reset_ready_webView", booleanToInt(detailStatic.hasResetArticleReadyWebView()));
            logJson.put("prompt_js_type", detailStatic.getDetailPromptJsType());
            logJson.put("webView_get_mode", detailStatic.getWebViewGetMode());
            logJson.put("article_detail_null", booleanToInt(detailStatic.isArticleDetailNull()));
            logJson.put("article_content_empty", booleanToInt(detailStatic.isArticleContentEmpty()));
            logJson.put("article_deleted", booleanToInt(detailStatic.isArticleDeleted()));

            logJson.put("webViewFromPool", booleanToInt(detailStatic.isWebViewFromCache()));
            logJson.put("dataStateWhenTemplateReady", detailStatic.getDataStateWhenTemplateReady());
            logJson.put("templateStateWhenBuildWebView", detailStatic.getTemplateStateWhenBuildWebView());
            logJson.put("templateStateWhenSetContent", detailStatic.getTemplateStateWhenSetContent());
            logJson.put("isTemplateFinishFromChrome", detailStatic.isTemplateFinishFromChrome());
            logJson.put("useLoadingWebViewStep", detailStatic.getLoadingWebViewLoadStep());
            logJson.put("lastWebViewNotUseReason", detailStatic.getLastWebViewNotUseReason());
            logJson.put("webViewReuseReason", detailStatic.getWebViewReuseReason());

            logJson.put("renderCheckBackLoadTemplate", detailStatic.hasRenderCheckWhenLoadTemplateBack());
            logJson.put("renderCheckBackSetContent", detailStatic.hasRenderCheckWhenSetContentBack());
            logJson.put("native_render", detailStatic.getNativeRenderStatus());
            logJson.put("is_show_float_activity", booleanToInt(detailStatic.isFromFloatDetailActivity()));
            logJson.put(TRANS_TO_WEB_STATUS, detailStatic.getTransToWebStatus());
            // The device scores come from a shared singleton, not from detailStatic.
            logJson.put("deviceAllScore", DeviceManager.INSTANCE.getOverAllScore());
            logJson.put("deviceCpuScore", DeviceManager.INSTANCE.getCpuScore());
            logJson.put("inPreloadQueue", booleanToInt(detailStatic.isArticleInPreloadQueue()));
            logJson.put("domReadyType", detailStatic.getDomReadyType());
            logJson.put("setContentCount", detailStatic.getSetContentCount());
            logJson.put("hasRenderProcessGone", detailStatic.hasRenderProcessGone());
            logJson.put(HAS_IMAGE, booleanToInt(detailStatic.hasImage));
            logJson.put(HAS_LONG_IMAGE, booleanToInt(detailStatic.hasLongImage));
            // Front-end log entries are copied with no prefix, so a key matching one already set
            // overwrites it. The two JSON strings are flattened with a detail_exit_ prefix, and
            // the WebView data is applied last, so it wins on shared keys.
            putMapToCategory("", detailStatic.getFeLogMsg(), logJson);
            putJsonToCategory("detail_exit_", detailExitData, logJson);
            putJsonToCategory("detail_exit_", detailStatic.getTTWebViewData(), logJson);


            //放弃重用的webView信息
            TemplateStatusData giveUpWebViewData = detailStatic.getGiveUpWebViewTemplateData();
            // giveUpWebViewDataStatus is 1 when data for a discarded WebView exists and -1
            // otherwise; those fields get a giveUp_ prefix, which keeps them apart from the
            // current WebView's fields.
            if (giveUpWebViewData != null) {
                logJson.put("giveUpWebViewDataStatus", 1);
                putMapToCategory("giveUp_", giveUpWebViewData.feLogMsg, logJson);
                putJsonToCategory("giveUp_", giveUpWebViewData.ttWebViewData, logJson);
            } else {
                logJson.put("giveUpWebViewDataStatus", -1);
            }
            // cancel_strategy is sent only when both the preload service and its strategy are
            // available.
            IArticleDetailPreloadService articleDetailPreloadService = ServiceManager.getService(IArticleDetailPreloadService.class);
            LoadStrategy loadStrategy = null;
            if (articleDetailPreloadService != null) {
                loadStrategy = articleDetailPreloadService.getPreLoadStrategy();
            }
            if (loadStrategy != null) {
                logJson.put("cancel_strategy", loadStrategy.mCancelStrategy);
            }

            // Remain time is sent whether or not the page finished loading, and is dropped only
            // when outside 0 to one hour.
            putDurationSafely(logMetric, "remain_duration", detailStatic.getUserRemainDuration());
            addCommonMetricDuration(logMetric, detailStatic);
            // Measured from MonitorEventHelper's click start to now on the elapsedRealtime clock;
            // a negative difference or one over an hour is left out.
            putDurationSafely(logMetric, "feed_click_duration", SystemClock
                    .elapsedRealtime() - MonitorEventHelper.getClickStart());
            // Each of these timings is added only when its matching flag holds: page finished for
            // total and bind, and the detail, info and comment loaded flags for their load
            // durations.
            if (isPageFinished) {
                putDurationSafely(logMetric, DETAIL_TOTAL_DURATION, detailStatic.getDetailTotalDuration());
                putDurationSafely(logMetric, DETAIL_BIND_CONTENT_DURATION, detailStatic.getDetailBindContentDuration());
            }
            if (detailStatic.isDetailLoaded()) {
                putDurationSafely(logMetric, DETAIL_LOAD_DURATION, detailStatic.getDetailLoadDuration());
            }
            if (detailStatic.isInfoLoaded()) {
                putDurationSafely(logMetric, "info_load_duration", detailStatic.getInfoLoadDuration());
            }
            if (detailStatic.isCommentLoaded()) {
                putDurationSafely(logMetric, "comment_load_duration", detailStatic.getCommentLoadDuration());
            }

            // These step timings are added unconditionally, each still subject to the 0 to
            // one-hour range check.
            putDurationSafely(logMetric, "bindContent_to_setContentInner", detailStatic.getContent60Duration());
            putDurationSafely(logMetric, "onCreate_to_onResume_duration", detailStatic.getToResumeDuration());
            putDurationSafely(logMetric, "onCreate_to_renderFinish_duration", detailStatic.getToRenderFinishDuration());
            putDurationSafely(logMetric, "template_page_start_to_css_intercept_duration", detailStatic.getPageStartToAndroidCssInterceptTime());
            putDurationSafely(logMetric, "template_css_to_js_intercept_duration", detailStatic.getAndroidCssToJsInterceptTime());
            putDurationSafely(logMetric, "template_start_to_page_start_duration", detailStatic.getTemplateStartToPageStartTime());
            putDurationSafely(logMetric, "template_page_start_to_finish_duration", detailStatic.getTemplatePageStartToPageFinishTime());
            putDurationSafely(logMetric, "fragment_to_webContainer_start_load_duration", detailStatic.getFragmentToWebViewStartLoadTime());
            putDurationSafely(logMetric, "templateStartToExitDuration", detailStatic.getTemplateStartToExitTime());
            putDurationSafely(logMetric, "webContentStateLastToExitDuration", detailStatic.getWebContentLastStepToExitTime());
            putDurationSafely(logMetric, "webContentLoadingStateLastToExitDuration", detailStatic.getWebContentLoadingLastStepToExitTime());
            // The give-up timings are added only when the discarded WebView data exists, matching
            // giveUpWebViewDataStatus = 1 above.
            if (giveUpWebViewData != null) {
                putDurationSafely(logMetric, "templateStartToGiveUpDuration", giveUpWebViewData.templateStartToGiveUpTime);
                putDurationSafely(logMetric, "webContentStateLastToGiveUpDuration", giveUpWebViewData.webContentStateLastToGiveUpTime);
                putDurationSafely(logMetric, "webContentLoadingStateLastToGiveUpDuration", giveUpWebViewData.webContentLoadingStateLastToGiveUpTime);
            }
            putDurationSafely(logMetric, "createToTemplateLoadTime", detailStatic.getCreateToLoadTemplateTime());
            putDurationSafely(logMetric, "createToSetContentTime", detailStatic.getCreateToSetContentTime());
            putDurationSafely(logMetric, "createToDomReadyTime", detailStatic.getCreateToDomReadyTime());
            putDurationSafely(logMetric, "setContentToLeaveTime", detailStatic.getSetContentToLeaveTime());
            // Put directly rather than through putDurationSafely, so any value, including a
            // negative one, is sent.
            logMetric.put("setContentToTemplateReadyTime", detailStatic.getSetContentToTemplateReadyTime());
            putDurationSafely(logMetric, "load_template_duration", detailStatic.getTemplateLoadDuration());
            putDurationSafely(logMetric, "loadStartToUsedTime", detailStatic.getWebViewLoadUrlToUsedTime());
            // The final URL goes into extra rather than the dimensions.
            logExtra.put("final_url", actualUrl);

        } catch (JSONException e) {
            // A JSON failure stops filling at that point, but the partly filled objects are still
            // sent below.
            TLog.w(TAG, "onUserExitMonitor", e);
        }

        TLog.i(TAG, "onUserExitMonitor: " + logJson.toString());
        MonitorEventHelper.monitorEvent("content_page_exit", logJson, logMetric, logExtra);
        // Runs after the monitor event and gets the same blank-detection state.
        reportQualityEvent(detailParams, detailStatic, blankDetectState);
    }

    /**
     * Reports a quality-stat time event for every exit and, when the blank state is 1, an error
     * event too. The duration prefers the detail total and falls back to the user remain time when
     * the total is 0 or less; a total of 0 and a remain time of 4200 give 4200.
     */
    private static void reportQualityEvent(DetailParams detailParams, ArticleDetailStatic detailStatic, int blankDetectState) {
        IUserScene scene = DetailQualityStatHelper.getUserScene(detailParams);
        boolean isBlankError = (blankDetectState == 1);
        long duration = detailStatic.getDetailTotalDuration() > 0 ? detailStatic.getDetailTotalDuration() : detailStatic.getUserRemainDuration();
        String articleType = DetailMonitorEventHelper.getArticleType(detailParams);

        JSONObject extraJson = new JSONObject();
        try {
            extraJson.putOpt("article_type", articleType);
            extraJson.putOpt("remain_duration", detailStatic.getUserRemainDuration());
            extraJson.putOpt("end_with_error", isBlankError ? 1 : 0);
        } catch (JSONException jsonException) {
            TLog.w("ttquality", "exception in json put opt.", jsonException);
        }

        DetailQualityStatHelper.reportQualityStatTimeEvent(scene, duration, articleType, extraJson);
        // The error event reuses extraJson, so it carries the three time-event fields plus
        // http_code and ttnet_code when request info exists.
        if (isBlankError) {
            boolean isNetError = false;
            if (detailParams != null && detailParams.mArticleDetail != null && detailParams.mArticleDetail.requestInfo != null) {
                int httpCode = detailParams.mArticleDetail.requestInfo.httpCode;
                int ttnetCode = detailParams.mArticleDetail.requestInfo.ttnetCode;
                // A network error needs both a negative HTTP code and a non-zero ttnet code;
                // httpCode -1 with ttnetCode 0 is not counted as one.
                isNetError = httpCode < 0 && ttnetCode != 0;
                try {
                    extraJson.putOpt("http_code", httpCode);
                    extraJson.putOpt("ttnet_code", ttnetCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            DetailQualityStatHelper.reportQualityStatErrorEvent(scene, isNetError, "blank_state", extraJson);
        }
    }

    /**
     * Copies each map entry into logJson as prefix plus key. A null target or a null or empty map
     * does nothing, and an exception stops the loop while keeping the entries already copied.
     */
    private static void putMapToCategory(String prefix, Map<String, String> map, JSONObject logJson) {
        if (logJson == null || map == null || map.size() <= 0) {
            return;
        }
        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                logJson.put(prefix + entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
            TLog.e(TAG, "putMapToCategory exception", e);
        }
    }

    /**
     * Parses jsonStr and copies each top-level key as prefix plus key; {"a":1} with prefix
     * detail_exit_ adds detail_exit_a = 1. Nested objects are copied as single values, not
     * flattened. Invalid JSON is logged and adds nothing, and a failure midway keeps the keys
     * already copied.
     */
    private static void putJsonToCategory(String prefix, String jsonStr, JSONObject logJson) {
        if (logJson == null || TextUtils.isEmpty(jsonStr)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            Iterator<String> iter = jsonObject.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                if (key != null) {
                    Object value = jsonObject.get(key);
                    if (value != null) {
                        logJson.put(prefix + key, value);
                    }
                }
            }
        } catch (Exception e) {
            TLog.e(TAG, "onUserExitMonitor putJsonToCategory exception", e);
        }
    }

    /**
     * Adds activity and fragment init durations, each dropped when outside 0 to one hour; shared
     * by the exit, page-load and error reports.
     */
    private static void addCommonMetricDuration(JSONObject logMetric, ArticleDetailStatic detailStatic) throws JSONException{
        putDurationSafely(logMetric, ACTIVITY_INIT_DURATION, detailStatic.getActivityInitDuration());
        putDurationSafely(logMetric, FRAGMENT_INIT_DURATION, detailStatic.getFragmentInitDuration());

    }

    /**
     * Builds content_page_load for a finished load, using the same three-object layout as the exit
     * report. detailParams may be null, which skips the article fields and leaves eventType empty,
     * so neither type-specific block at the end runs. detailStatic is read outside any null check
     * and must not be null.
     */
    public static void onLoadingCompleteMonitor(@Nullable DetailParams detailParams,
                                                boolean isTransToWeb, int statusCode, boolean isPreloadTriggeredByBackCheck, ArticleDetailStatic
                                                        detailStatic, String detailRenderData) {
        JSONObject logJson = new JSONObject();
        JSONObject logMetric = new JSONObject();
        JSONObject logExtra = new JSONObject();

        String eventType = "";
        try {
            if (detailParams != null) {
                Article article = detailParams.mArticle;
                ArticleDetail articleDetail = detailParams.mArticleDetail;
                eventType = getArticleType(detailParams);

                logJson.put("detail_type", eventType);
                logJson.put("hit_cache", booleanToInt(detailParams.isLocalCache));
                logJson.put(HIT_MEMORY_CACHE, booleanToInt(detailParams.isMemoryCache));
                logJson.put(WEB_USE_TRANS, booleanToInt(detailParams.isWebUseTrans()));
                logJson.put(TRANS_TO_WEB, booleanToInt(detailParams.transToWeb));

                addCommonExtra(logExtra, detailParams, article);

                if (articleDetail != null) {
                    if (articleDetail.mHasLoadInfo) {
                        // use_soft_timeout is put here as a raw boolean, while the error report
                        // converts it with booleanToInt; both fields are sent only when load info
                        // was recorded.
                        logJson.put("use_soft_timeout", articleDetail.mUseSoftTimeout);
                        logJson.put("retry_count", articleDetail.mLoadCount);
                    }
                }
            }

            // success is always 0 on this path, while onLoadingDetailErrorMonitor sends 1, so this
            // field tells the two content_page_load paths apart.
            logJson.put("success", 0);
            logJson.put("is_preload", booleanToInt(isPreloadTriggeredByBackCheck));
            logJson.put("reset_content", booleanToInt(isTransToWeb));

            logJson.put("enter_from", detailStatic.getEnterFrom());
            logJson.put(TURBO_ARTICLE, detailStatic.getTurboArticle());
            logJson.put("html_render", detailStatic.getHtmlRender());
            logJson.put("template_mode", sTemplateMode);
            logJson.put("core_data_test_open", booleanToInt(detailStatic.getCoreDataTestConfigOpen()));

            logJson.put("idle_params_error", booleanToInt(detailStatic.getIdleParamsError()));

            // error_code appears only for a non-zero status.
            if (statusCode != 0) {
                logJson.put("error_code", statusCode);
            }

            logJson.put("js_fail_count", detailStatic.getJsFailCount());
            logJson.put("is_refactoring_version", 1);
            logJson.put("androidJsContentErrorCount", detailStatic.getAndroidJsContentErrorCount());
            logJson.put("androidJsContentErrorMsg", detailStatic.getAndroidJsContentErrorMsg());
            logJson.put("libJsContentErrorCount", detailStatic.getLibJsContentErrorCount());
            logJson.put("libJsContentErrorMsg", detailStatic.getLibJsContentErrorMsg());
            logJson.put("templateCssLoadErrorCode", detailStatic.getTemplateCssLoadErrorCode());
            logJson.put("templateJsLoadErrorCode", detailStatic.getTemplateJsLoadErrorCode());
            logJson.put("template_load_count", detailStatic.getTemplateLoadCount());
            logJson.put("js_version", detailStatic.getJsVersion());
            logJson.put("article_reset_ready_webView", booleanToInt(detailStatic.hasResetArticleReadyWebView()));
            logJson.put("webView_get_mode", detailStatic.getWebViewGetMode());
            logJson.put("webViewFromPool", booleanToInt(detailStatic.isWebViewFromCache()));
            logJson.put("dataStateWhenTemplateReady", detailStatic.getDataStateWhenTemplateReady());
            logJson.put("templateStateWhenBuildWebView", detailStatic.getTemplateStateWhenBuildWebView());
            logJson.put("templateStateWhenSetContent", detailStatic.getTemplateStateWhenSetContent());
            logJson.put("isTemplateFinishFromChrome", detailStatic.isTemplateFinishFromChrome());
            logJson.put("native_render", detailStatic.getNativeRenderStatus());
            logJson.put("is_show_float_activity", booleanToInt(detailStatic.isFromFloatDetailActivity()));
            logJson.put(TRANS_TO_WEB_STATUS, detailStatic.getTransToWebStatus());

            // The device scores and preload-queue flag match the fields the exit report sends.
            logJson.put("deviceAllScore", DeviceManager.INSTANCE.getOverAllScore());
            logJson.put("deviceCpuScore", DeviceManager.INSTANCE.getCpuScore());
            logJson.put("inPreloadQueue", booleanToInt(detailStatic.isArticleInPreloadQueue()));

            logJson.put(HAS_IMAGE, booleanToInt(detailStatic.hasImage));
            logJson.put(HAS_LONG_IMAGE, booleanToInt(detailStatic.hasLongImage));
            // Render data is flattened with a detail_load_ prefix, one key per top-level entry;
            // bad JSON is logged and skipped without stopping the rest of the report.
            if (!TextUtils.isEmpty(detailRenderData)) {
                try {
                    JSONObject detailRenderLogJson = new JSONObject(detailRenderData);
                    Iterator<String> iter = detailRenderLogJson.keys();

                    while (iter.hasNext()) {
                        String key = iter.next();
                        if (key != null) {
                            Object value = detailRenderLogJson.get(key);
                            if (value != null) {
                                logJson.put("detail_load_" + key, value);
                            }
                        }
                    }
                } catch (Exception e) {
                    TLog.e(TAG, "onUserExitMonitor ttWebViewPerformance exception", e);
                }
            }

            // The WebView data is flattened with the same detail_exit_ prefix as in the exit
            // report.
            String ttWebViewData = detailStatic.getTTWebViewData();
            if (!TextUtils.isEmpty(ttWebViewData)) {
                try {
                    JSONObject ttWebViewJson = new JSONObject(ttWebViewData);
                    Iterator<String> iterator = ttWebViewJson.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        if (key != null) {
                            Object value = ttWebViewJson.get(key);
                            if (value != null) {
                                logJson.put("detail_exit_" + key, value);
                            }
                        }
                    }
                } catch (Exception e) {
                    TLog.e(TAG, "onUserExitMonitor ttWebViewPerformance exception", e);
                }
            }

            // Click-to-create is a difference of two timestamps; when the click start is later
            // than creation or more than an hour earlier, the key is left out.
            putDurationSafely(logMetric, CLICK_ITEM_TO_ONCREATE, detailStatic.getActivityCreateTime()
                    - MonitorEventHelper.getClickStart());

            // 0 passes the range check, so this is sent as 0 until
            // setFirstTimeWebViewCreateDuration records a value.
            putDurationSafely(logMetric, "first_time_create_web_view_duration", sFirstTimeWebViewCreateDuration);

            putDurationSafely(logMetric, START_LOAD_DURATION, detailStatic.getStartLoadDuration());
            putDurationSafely(logMetric, DETAIL_REFRESH_CONTENT_START_DURATION, detailStatic
                    .getRefreshContentDuration());
            putDurationSafely(logMetric, DETAIL_SET_CONTENT_60_START_DURATION, detailStatic
                    .getContent60Duration());

            putDurationSafely(logMetric, "detail_web_load_duration", detailStatic.getDetailWebLoadDuration());
            putDurationSafely(logMetric, "detail_set_content_duration", detailStatic.getDetailSetContentDuration());
            putDurationSafely(logMetric, "detail_dom_ready_duration", detailStatic.getDetailDomReadyDuration());
            putDurationSafely(logMetric, "load_template_duration", detailStatic.getTemplateLoadDuration());
            putDurationSafely(logMetric, DETAIL_LOAD_DURATION, detailStatic.getDetailLoadDuration());
            putDurationSafely(logMetric, "set_content_to_dom_ready_duration", detailStatic.getSetContentToDomReadyDuration());
            putDurationSafely(logMetric, DETAIL_BIND_CONTENT_DURATION, detailStatic.getDetailBindContentDuration());
            putDurationSafely(logMetric, DETAIL_TOTAL_DURATION, detailStatic.getDetailTotalDuration());

            putDurationSafely(logMetric, "template_page_start_to_css_intercept_duration", detailStatic.getPageStartToAndroidCssInterceptTime());
            putDurationSafely(logMetric, "template_css_to_js_intercept_duration", detailStatic.getAndroidCssToJsInterceptTime());
            putDurationSafely(logMetric, "template_start_to_page_start_duration", detailStatic.getTemplateStartToPageStartTime());
            putDurationSafely(logMetric, "template_page_start_to_finish_duration", detailStatic.getTemplatePageStartToPageFinishTime());
            putDurationSafely(logMetric, "fragment_to_webContainer_start_load_duration", detailStatic.getFragmentToWebViewStartLoadTime());

            putDurationSafely(logMetric, "onCreate_to_onResume_duration", detailStatic.getToResumeDuration());
            putDurationSafely(logMetric, "onCreate_to_renderFinish_duration", detailStatic.getToRenderFinishDuration());

            // The shared init durations and common dimensions are added after the load-specific
            // timings; their keys do not overlap with those above.
            addCommonMetricDuration(logMetric, detailStatic);

            addCommonCategory(logJson, detailStatic);

            // Put directly, as in the exit report, so a negative value is sent too.
            logMetric.put("setContentToTemplateReadyTime", detailStatic.getSetContentToTemplateReadyTime());

            // Extra web timings are added only for web_article and the cancel strategy only for
            // trans_article; other types add neither.
            if (WEB_ARTICLE.equals(eventType)) {
                // Load-URL start minus click start, dropped when outside 0 to one hour.
                putDurationSafely(logMetric, CLICK_TO_LOAD_URL_DURATION, detailStatic.getLoadUrlStartTime() - MonitorEventHelper.getClickStart());
                putDurationSafely(logMetric, WEBVIEW_LOAD_URL_DURATION, detailStatic.getWebViewLoadUrlDuration());
                putDurationSafely(logMetric, "load_url_to_intercept_duration", detailStatic.getInterceptRequestDuration());
                putDurationSafely(logMetric, DETAIL_WEB_TOTAL_DURATION, detailStatic.getDetailWebTotalDuration());
            } else if (TRANS_ARTICLE.equals(eventType)) {
                IArticleDetailPreloadService articleDetailPreloadService = ServiceManager.getService(IArticleDetailPreloadService.class);
                if (articleDetailPreloadService != null) {
                    LoadStrategy loadStrategy = articleDetailPreloadService.getPreLoadStrategy();

                    if (loadStrategy != null) {
                        logJson.put("cancel_strategy", loadStrategy.mCancelStrategy);
                    }

                }
            }

        } catch (JSONException e) {
            TLog.w(TAG, "onLoadingCompleteMonitor", e);
        }
        TLog.i(TAG, "onLoadingCompleteMonitor: " + logJson.toString() + ", metric = " + logMetric.toString());
        MonitorEventHelper.monitorEvent("content_page_load", logJson, logMetric, logExtra);

    }

    /**
     * Adds device, WebView, version and launch dimensions shared by the detail reports; a null
     * logJson returns at once. These fields use 1 and 0, not the 1 and -1 of booleanToInt.
     */
    private static void addCommonCategory(JSONObject logJson, ArticleDetailStatic detailStatic) throws
            JSONException {
        if (logJson == null) {
            return;
        }
        TTWebviewService webviewService = ServiceManager.getService(TTWebviewService.class);
        // 1 only when the WebView service exists and reports it is in use; a missing service gives
        // 0.
        logJson.put("isTTWebView", (webviewService != null && webviewService.isTTWebView()) ? 1 : 0);

        AppCommonContext appCommonContext = ServiceManager.getService(AppCommonContext.class);
        if (appCommonContext != null) {
            // The version code is added only when the common context service is available.
            logJson.put("new_update_version_code", appCommonContext.getUpdateVersionCode());
        }
        logJson.put(IS_FIRST_TIME_COME_IN, sIsFirstTimeComeIn ? 1 : 0);
        logJson.put("is_first_launch", NewUserHelper.isFirstLaunch() ? 1 : 0);
        logJson.put("is_first_launch_within_30sec", NewUserHelper.isFirstLaunchWith30Sec(AbsApplication.getInst()) ? 1 : 0);
        logJson.put("is_new_install", NewUserHelper.isNewInstall() ? 1 : 0);
        logJson.put("systemApiLevel",Build.VERSION.SDK_INT);
        String deviceId = AppLog.getServerDeviceId();
        // Only the last two characters are sent, parsed as a number, so an id ending in 07 gives
        // 7. Ids of two characters or fewer are skipped, and a non-numeric ending is logged and
        // left out.
        if (deviceId != null && deviceId.length() > 2) {
            String lastTwo = deviceId.substring(deviceId.length() - 2);
            try {
                logJson.put("device_id_last_2_digits", Integer.parseInt(lastTwo));
            } catch (Exception e) {
                TLog.e(TAG, e);
            }
        }
        // The full device id is added only on test channels, and it may be null here.
        if (DebugUtils.isTestChannel()) {
            logJson.put("device_id_local_test", deviceId);
        }
    }

    /**
     * Same as the four-argument form with responseCode 0.
     */
    public static void onLoadingDetailErrorMonitor(@Nullable DetailParams detailParams,
                                                   ArticleDetailStatic detailStatic, int reason) {
        onLoadingDetailErrorMonitor(detailParams, detailStatic, reason, 0);
    }
    /**
     * Reports a failed detail load as content_page_load after setting the load state on
     * detailStatic to 1, which the exit report later sends as load_success. Both detailParams and
     * detailStatic may be null here; a null detailStatic drops the enter-from and timing fields.
     */
    public static void onLoadingDetailErrorMonitor(@Nullable DetailParams detailParams,
                                                   ArticleDetailStatic detailStatic,
                                                   int reason,int responseCode) {
        // Set before the event is built, so the state is recorded even if building the event
        // fails.
        if (detailStatic != null) {
            detailStatic.setArticleLoadState(1);
        }
        JSONObject logJson = new JSONObject();
        JSONObject logMetric = new JSONObject();
        JSONObject logExtra = new JSONObject();
        try {
            if (detailParams != null) {
                Article article = detailParams.mArticle;
                ArticleDetail articleDetail = detailParams.mArticleDetail;
                logJson.put("detail_type", getArticleType(detailParams));
                logJson.put(WEB_USE_TRANS, booleanToInt(detailParams.isWebUseTrans()));
                logJson.put(TRANS_TO_WEB, booleanToInt(detailParams.transToWeb));
                addCommonExtra(logExtra, detailParams, article);

                if (articleDetail != null) {
                    if (articleDetail.mHasLoadInfo) {
                        logJson.put("use_soft_timeout", booleanToInt(articleDetail.mUseSoftTimeout));
                        logJson.put("retry_count", articleDetail.mLoadCount);
                    }

                }
            }

            // booleanToInt(true) gives 1, the value that distinguishes this failure path from the
            // 0 sent by onLoadingCompleteMonitor.
            logJson.put("success", booleanToInt(true));
            logJson.put("reason", reason);
            // cancel_strategy is sent only when both the preload service and its strategy are
            // available.
            IArticleDetailPreloadService articleDetailPreloadService = ServiceManager.getService
                    (IArticleDetailPreloadService.class);
            LoadStrategy loadStrategy = null;
            if (articleDetailPreloadService != null) {
                loadStrategy = articleDetailPreloadService.getPreLoadStrategy();
            }
            if (loadStrategy != null) {
                logJson.put("cancel_strategy", loadStrategy.mCancelStrategy);
            }
            // Called even when detailStatic is null, because the common fields do not read it.
            addCommonCategory(logJson, detailStatic);

            // reason 5: failed HTTP response
            if(5 == reason){
                logJson.put("http_response_code", responseCode);
            }

            if (detailStatic != null) {
                logJson.put("enter_from", detailStatic.getEnterFrom());
                logJson.put(TURBO_ARTICLE, detailStatic.getTurboArticle());
                logJson.put("core_data_test_open", booleanToInt(detailStatic.getCoreDataTestConfigOpen()));
                // The same click-to-create, init, start-load and load timings as a normal load,
                // each dropped when outside 0 to one hour.
                putDurationSafely(logMetric, CLICK_ITEM_TO_ONCREATE, detailStatic
                        .getActivityCreateTime() - MonitorEventHelper.getClickStart());
                addCommonMetricDuration(logMetric, detailStatic);
                putDurationSafely(logMetric, START_LOAD_DURATION, detailStatic.getStartLoadDuration());
                putDurationSafely(logMetric, DETAIL_LOAD_DURATION, detailStatic.getDetailLoadDuration());
            }
        } catch (JSONException e) {
            TLog.w(TAG, "onLoadingDetailErrorMonitor", e);
        }
        TLog.i(TAG, "onLoadingDetailErrorMonitor: " + logJson.toString());

        MonitorEventHelper.monitorEvent("content_page_load", logJson, logMetric, logExtra);
    }

    /**
     * Fills extra with ids and URL from the article, storing the ids as strings; with no article
     * only the group id from detailParams is sent. detailParams is read only on the no-article
     * branch, so it must be non-null there.
     */
    private static void addCommonExtra(JSONObject logExtra, DetailParams detailParams, Article
            article) throws JSONException {
        if (article != null) {
            logExtra.put("group_id", String.valueOf(article.getGroupId()));
            logExtra.put("item_id", String.valueOf(article.getItemId()));
            logExtra.put("aggr_type", article.getAggrType());
            String url = article.getArticleUrl();
            logExtra.put("url", url);

            // host is null for a null or malformed URL, and JSONObject.put with a null value
            // removes the key, so host is then absent.
            String host = getHost(url);
            logExtra.put("host", host);
        } else {
            logExtra.put("group_id", String.valueOf(detailParams.mGroupId));
        }
    }

    /**
     * Returns the host part of an absolute URL parsed with java.net.URL. A null input returns null
     * at once, and a URL that fails to parse is logged and also gives null.
     */
    public static String getHost(String url) {
        try {
            if (url == null) {
                return null;
            }
            URL parsedUrl = new URL(url);
            return parsedUrl.getHost();
        } catch (Exception e) {
            TLog.e(TAG, e);
        }
        return null;
    }

    /**
     * 防止时长太大或太小
     */
    public static void putDurationSafely(JSONObject logJson, String name, long value) throws JSONException {
        // Both ends are inclusive: 0 and exactly 3,600,000 ms are written, while -1 and 3,600,001
        // are skipped without a log, so a missing key can mean an out-of-range value.
        if (value < 0 || value > MAX_DURATION) {
            return;
        }
        logJson.put(name, value);
    }


    /**
     * Maps true to 1 and false to -1, not 0, so a 0 in these fields never comes from this helper.
     */
    public static int booleanToInt(boolean value) {
        return value ? 1 : -1;
    }

    /**
     * Rejects 0, negatives and anything of ten minutes or more: 599,999 passes and 600,000 fails.
     */
    private static boolean isInvalidDuration(long duration) {
        return (duration <= 0 || duration >= INVALID_DURATION);
    }



}
