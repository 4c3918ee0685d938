/*
 * Contract that a browser fragment offers to its host: a set of Bundle and extra keys for
 * configuring it, and methods to query whether it is active, reload or load a URL, expose its
 * WebView and JS object, and decide whether a back or close click should bypass WebView history.
 * Hosts register a touch listener and a custom-view listener through the nested callback
 * interfaces. Configuration passes as string keys, so both sides must use these constants rather
 * than literals.
 */
package com.ss.android.newmedia.activity.browser;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

public interface IBrowserFragment {

    /**
     * Interface fields are implicitly public static final, so every key here is a compile-time
     * constant shared by all implementations.
     */
    String BUNDLE_URL = "bundle_url";
    String BUNDLE_WEBVIEW_TRACK_KEY = "webview_track_key";
    String BUNDLE_SOURCE = "bundle_source";
    String BUNDLE_LINK_MODE = "bundle_link_mode";
    String BUNDLE_QUERY_ID = "bundle_query_id";
    String BUNDLE_SUPPORT_H5_AUDIO_AUTOPLAY = "bundle_support_h5_audio_autoplay";
    String BUNDLE_USE_WEBVIEW_TITLE = "bundle_user_webview_title";//使用WebView自带的title
    String BUNDLE_USE_SEARCH_TITLE = "bundle_use_search_title";//使用搜索title
    String BUNDLE_DISABLE_DOWNLOAD_DIALOG = "bundle_disable_download_dialog";// 禁用下载弹窗
    String BUNDLE_ENABLE_APP_CACHE = "bundle_enable_app_cache";// 是否开启appCache
    String BUNDLE_SUPPORT_MULTIPLE_DOWNLOAD = "bundle_support_multiple_download";
    String BUNDLE_MULTIPLE_DOWNLOAD_CHUNK_COUNT = "bundle_multiple_download_chunk_count";// 是否开分段下载，如果开启工作线程的个数
    String BUNDLE_DOWNLOAD_URL = "bundle_download_url";
    String BUNDLE_APP_PACKAGE_NAME = "bundle_app_package_name";
    String BUNDLE_DOWNLOAD_APP_NAME = "bundle_download_app_name";
    String BUNDLE_DOWNLOAD_APP_EXTRA = "bundle_download_app_extra";// 广告ID
    String BUNDLE_DOWNLOAD_APP_LOG_EXTRA = "bundle_download_app_log_extra";// 广告log
    String BUNDLE_DOWNLOAD_MODE = "bundle_download_mode";// 下载弹窗模式
    String BUNDLE_AD_INTERCEPT_FLAG = "bundle_ad_intercept_flag";
    String BUNDLE_USE_DAY_NIGHT = "bundle_use_day_night";//支持夜间模式
    String BUNDLE_BACKGROUND_COLOR = "bundle_background_color";//背景颜色
    String BUNDLE_DISABLE_SHARE_JS = "bundle_disable_share_js";// 不注入分享api
    /**
     * The key string "disable_tt_ua" has no "bundle_" prefix, unlike most keys in this group, so
     * its value cannot be derived from its name.
     */
    String BUNDLE_DISABLE_TT_UA = "disable_tt_ua";// 不添加TT-UA
    String BUNDLE_NO_HW_ACCELERATION = "bundle_no_hw_acceleration";//关闭硬件加速
    String BUNDLE_HIDE_CLOSE_BTN = "bundle_hide_close_btn";// 不显示close按钮
    String BUNDLE_HIDE_PROGRESSBAR = "bundle_hide_progressbar";// 不显示progressbar
    String BUNDLE_ORIGIN_URI = "bundle_origin_url";//原始的带参数的URL
    String BUNDLE_MODEL_TYPE = "bundle_model_type";
    String BUNDLE_IGNORE_SSL_ERROR = "bundle_ignore_ssl_error";
    String BUNDLE_SUPPORT_DOWNLOAD = "bundle_support_download";
    String BUNDLE_WAP_HEADERS = "wap_headers";
    String BUNDLE_LOAD_NO_CACHE = "bundle_load_no_cache";
    String BUNDLE__AD_DETAIL_SHOW_TAG = "send_ad_detail_show_tag";
    String BUNDLE_AD_DETAIL_SHOW_EVENT_SWITCH = "send_ad_detail_show_switch";
    String BUNDLE_AB_EXTRA = "bundle_ab_extra";
    String BUNDLE_SUPPORT_QUICK_APP = "bundle_support_quick_app";
    String BUNDLE_SHOW_LOAD_ANIM = "bundle_show_load_anim";//是否显示加载动画
    String BUNDLE_LOAD_ANIM_BG_TRANSPARENT = "bundle_load_anim_bg_transparent";//背景透明

    String BUNDLE_APP_AD_FROM = "bundle_app_ad_from";
    String BUNDLE_APP_AD_EVENT = "bundle_app_ad_event";
    String BUNDLE_PICTURE_DETAIL_AD_EVENT = "bundle_picture_detail_ad_event";
    String BUNDLE_IS_FROM_APP_AD = "bundle_is_from_app_ad";// 是否来自app内广告
    String BUNDLE_IS_FROM_PICTURE_DETAIL_AD = "bundle_is_from_picture_detail_ad";// 是否来自大图页广告

    String BUNDLE_DIRECT_WEB_PAGE = "bundle_direct_web_page";//直接在webPage打开网页

    String BUNDEL_REQUEST_BUS_PROVIDER = "bundle_request_bus_provider";
    String BUNDLE_DISABLE_OPEN_SCHEME = "disable_open_scheme";
    String BUNDLE_DISABLE_OPEN_SNSSDK = "disable_open_snssdk";
    String BUNDLE_DISABLE_TT_REFERER = "disable_tt_referer"; //禁止添加TT-REFERER
    String BUNDLE_SHARE_TITLE = "bundle_share_title";
    String BUNDLE_SHARE_DESC = "bundle_share_description";
    String BUNDLE_SHARE_ICON_URL = "bundle_share_icon_url";
    String BUNDLE_SHARE_TARGET_URL = "bundle_share_target_url";
    String BUNDLE_DEEPLINK_OPEN_URL = "bundle_deeplink_open_url";
    String BUNDLE_DEEPLINK_WEB_URL = "bundle_deeplink_web_url";
    String BUNDLE_DEEPLINK_WEB_TITLE = "bundle_deeplink_web_title";
    String BUNDLE_WAITING_FOR_HIDE_ANIM = "waiting_for_hide_anim";
    String BUNDLE_SEARCH_INPUT = "bundle_search_input";
    String BUNDLE_SEARCH_SOURCE = "bundle_search_source";

    /**
     * Its value, "bundle_ext_data_json", differs from BrowserConstants.BUNDLE_EXT_DATA_JSON
     * ("ext_data_json") despite the shared name; the writer and the reader must refer to the same
     * constant.
     */
    String BUNDLE_EXT_DATA_JSON = "bundle_ext_data_json";// 附加数据

    //浏览器key
    String EXTRA_URL = "url";
    /**
     * These extras use short literal keys such as "url" and "key", which can collide with other
     * extras of the same name in a shared Bundle.
     */
    String EXTRA_KEY = "key";
    String EXTRA_USE_COVER = "user_cover";
    String EXTRA_REFRESH_MIN_INTERVAL = "refresh_min_interval";//下拉刷新最小时间间隔
    String EXTRA_ENABLE_PULL_REFRESH = "enable_pull_refresh";
    String EXTRA_ENABLE_REFRESH = "enable_refresh";

    //bundle key
    String BUNDLE_NIGHT_LOAD_ANIM_SLOGAN = "night_load_anim_slogan";
    String BUNDLE_NO_AD_PRELOAD = "no_ad_preload";
    String BUNDLE_SWIPE_CLOSE_IMAGE_DIALOG = "swipe_close_image_dialog";
    /**
     * tt-js-sdk
     */
    String BUNDLE_TTWEBVIEW_BUSI_TYPE = "tt-flow-type"; //搜索-h5
    /**
     * An int marker, not a key; it is the only numeric value declared beside the tt- prefixed
     * string keys.
     */
    int BUSI_TYPE_SEARCH = 1; //搜索类型标记-搜索页面零动效功能
    String BUNDLE_TTWEBVIEW_START_TIME = "tt-tick-click"; //首次点击时间
    String BUNDLE_TTWEBVIEW_ENABLE_JS_EXT = "tt-enable-js-ext"; //是否启用js拓展相关接口

    /**
     * 判断BrowserFragment是否处于活跃状态, active表示在Activity显示状态且在最前面
     */
    boolean isActive();

    /**
     * 强制更新网页
     */
    void refreshWeb();

    /**
     * 载入新的URL
     */
    void loadUrl(String url);

    /**
     * 开放给外界获取WebView, 方便做统计等处理
     */
    WebView getWebView();

    /**
     * 防抢劫: 对于某些点击事件, 有一些逻辑判断不需要进行WebView的回退, 但是如果抽离出来, 放到Activity的onBackPress中, 会导致判断逻辑变得臃肿;
     * 因此将这些点击事件的判断逻辑放到Fragment中, 只要传递一个类型过来, 可以避免Webview进行返回刷新操作
     *
     * @param type 当前的点击事件类型
     * @return true: 不进行WebView的返回更新; false: 进行WebView的返回更新
     */
    boolean isInterceptBackOrClose(int type);

    /**
     * Declared without documentation, so implementations define what this does.
     */
    void onWebViewGoBack();

    /**
     * en: 设置触摸为监听
     * zh: 设置能够响应的触摸事件
     */
    void setTouchListener(BrowserFrgTouchListener listener);

    /**
     * 是否Fragment关闭当中下载
     */
    void setFinishOnDownload(boolean finishOnDownload);

    /**
     * The listener gets the no-argument show and hide callbacks declared in CustomViewListener.
     */
    void setCustomViewListener(CustomViewListener listener);

    /**
     * Returned as Object, so a caller has to cast it to the type the implementation actually
     * supplies.
     */
    Object getJsObject();

    /**
     * Nested interfaces are implicitly public and static, so the explicit modifiers change
     * nothing; the boolean result is handed back to the fragment that invoked onTouch.
     */
    public static interface BrowserFrgTouchListener {
        public boolean onTouch(View view, MotionEvent event);
    }

    /**
     * A pair of callbacks with no arguments; each listener receives show and hide notifications
     * separately.
     */
    interface CustomViewListener {
        void onCustomViewShow();

        void onCustomViewHide();
    }
}
