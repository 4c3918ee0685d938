/*
 * Plain settings holder for the article detail page, filled by Gson from the JSON key named in
 * each annotation. It covers WebView creation and retry, template loading, preloading, SSL
 * handling and several name lists. Fields with an initializer start from that value, and the
 * others start as false, 0 or null. isRetryFailedRequest is the only method, and it reads the
 * integer switch retryFailedRequest.
 */
package com.bytedance.services.detail.impl.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DetailCommonConfigData {
    /**
     * These are bit values meant to be combined: LIST is 1, CELL is 2 (1<<1) and BOTH is 1 | 2 =
     * 3. A value can therefore be tested for either bit with a bitwise AND.
     */
    public static final int LOCKSCREEN_FEED_LIST_PRELOAD = 1;
    public static final int LOCKSCREEN_FEED_CELL_PRELOAD = 1<<1;
    public static final int LOCKSCREEN_FEED_BOTH_PRELOAD = LOCKSCREEN_FEED_LIST_PRELOAD | LOCKSCREEN_FEED_CELL_PRELOAD;

    @SerializedName("js_to_pagefinish_interval")
    public int webViewCanUseFromJsToPageFinishInterval = 2000;

    @SerializedName("webView_reCreate_maxTime")
    public int webViewReCreateMaxTime =3;

    @SerializedName("webView_reCreate_interval")
    public int webViewReCreateInterval = 2000;

    /**
     * This defaults to 0. loadDetailLimit and loadDetailRegex have no initializer, so they stay
     * false and null until the settings supply them.
     */
    @SerializedName("load_template_detect_time")
    public int loadTemplateDetectTime = 0;

    @SerializedName("load_detail_limit")
    public boolean loadDetailLimit;

    @SerializedName("show_detail_related_article_info")
    public boolean showDetailRelatedArticleInfo;

    @SerializedName("load_detail_regex")
    public String loadDetailRegex;

    /**
     * 是否处理列表页加载内容为空时退信数据,默认为false，不处理
     */
    @SerializedName("handle_content_empty")
    public boolean handleContentEmpty = false;

    /**
     * 是否重试失败的数据请求，为1时开启，默认为0，不开启
     */
    @SerializedName("retry_failed_request")
    public int retryFailedRequest = 0;

    /**
     * 是否处理内核重启的兜底逻辑
     */
    @SerializedName("handle_render_process_gone")
    public boolean handleRenderProcessGone = false;

    /**
     * onActivityCreate时机是否需要预创建webView
     */
    @SerializedName("preCreateWebView_on_activity_create")
    public boolean preCreateWebViewOnActivityCreate = false;

    /**
     * 详情页是否强制使用本地模板
     */
    @SerializedName("force_use_local_template")
    public boolean forceUseLocalTemplate = false;

    /**
     * Only the exact value 1 counts as on; 0, 2 or -1 all return false, which matches the note
     * that 1 enables retry.
     */
    public boolean isRetryFailedRequest() {
        return this.retryFailedRequest == 1;
    }

    @SerializedName("push_preload_enable")
    public int pushPreloadEnable;

    @SerializedName("onresume_pre_create_webview")
    public boolean isOnResumePreCreateWebView;
    @SerializedName("detail_use_loading_webview")
    public boolean isUseLoadingWebView;
    @SerializedName("detail_webview_resize_enable")
    public boolean isWebViewContentResizeEnable;
    @SerializedName("detail_web_content_resize_enable")
    public boolean detailWebContentResizeEnable;

    @SerializedName("ignore_ssl_error")
    public boolean ignoreSslError;

    /**
     * The three list fields are null when their key is absent, so callers need a null check before
     * searching them.
     */
    @SerializedName("detail_js_config_md5_verify_list")
    public List<String> detailJsConfigMd5VerifyList;

    @SerializedName("detail_double_send_user_list")
    public List<String> detailDoubleSendUserList;

    @SerializedName("detail_double_send_group_black_list")
    public List<String> detailDoubleSendGroupBlackList;

    /**
     * This is zero by default, which sets neither bit of the LOCKSCREEN_FEED constants.
     */
    @SerializedName("lockscreen_feed_preload")
    public int lockScreenFeedPreload;

    @SerializedName("use_first_image_preload")
    public boolean useFirstImagePreload;

    /**
     * 单线程预加载
     */
    @SerializedName("preload_single_thread")
    public boolean isPreloadSingleThread;

    /**
     * 内循环webView 重加载次数
     */
    @SerializedName("detail_template_retry_count")
    public int detailTemplateRetryCount;

    /**
     * js异常后 尝试重新创建webView
     */
    @SerializedName("retry_create_webView_when_render_exception")
    public boolean retryCreateWebViewWhenRenderException;
}
