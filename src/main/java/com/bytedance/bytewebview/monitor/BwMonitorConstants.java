package com.bytedance.bytewebview.monitor;

/**
 * These strings are sent as they are, so renaming a value changes the reported field. STATUS and
 * TEMPLATE_STATUS share the key "status", and ConfigurableStat writes its own value there,
 * prefixed with customerTag when a config is set.
 */
public interface BwMonitorConstants {
    // 点位通用参数
    String STATUS = "status";
    String TIME_COST = "time_cost";
    /**
     * This is a URL value, not a JSON key.
     */
    String BLANK_URL = "about:blank";

    /**
     * Keys for page-load events; the *_TIMES keys name counts and the *_TIME keys name durations.
     */
    String PAGE_URL = "page_url";
    String ORIGINAL_URL = "original_url";
    String LOAD_STATUS = "load_status";
    String OFFLINE_RES_RATE = "offline_res_rate";
    String PRELOAD_RES_RATE = "preload_res_rate";
    String CUSTOMER_RES_RATE = "customer_res_rate";
    String PAGE_LOAD_TIME = "page_load_time";
    // 用户看到有意义页面所花的时间
    String USER_EXPERIENCE_TIME = "user_experience_time";
    String STAY_TIME = "stay_time";
    String LOAD_PAGE_TIMES = "load_page_times";
    String LOAD_PAGE_ERR_TIMES = "load_page_err_times";
    String LOAD_RES_ERR_TIMES = "load_res_err_times";
    /**
     * ERROR_MSG, ERROR_CODE, ERROR_TYPE and ERROR_URL describe one failure. ERROR_TYPE carries one
     * of the values below.
     */
    String ERROR_MSG = "error_msg";
    String ERROR_CODE = "error_code";
    String ERROR_TYPE = "error_type";
    /**
     * Values for ERROR_TYPE, all negative; each must stay distinct from the others.
     */
    int ERROR_TYPE_DEFAULT = -1;
    int ERROR_TYPE_HTTP = -2;
    int ERROR_TYPE_SSL = -3;
    int ERROR_TYPE_UNKNOWN = -4;
    String ERROR_URL = "error_url";

    // 检测使用的维度字段
    String DETECT_DURATION = "detect_duration";
    String DETECT_RESULT = "detect_result";

    /**
     * The two load outcomes: completed is 1 and cancelled is 0.
     */
    int PAGE_LOAD_COMPLETED = 1;
    int PAGE_LOAD_CANCELLED = 0;

    // webview初始化耗时
    String INIT_TIME = "webview_init_time";
    // webview 开始加载时间
    String LOAD_STARTED_TIME = "load_started_time";
    // loadUrl 到调用到 {@code onPageFinished} 的耗时
    String STARTED_FINISHED_TIME = "started_finished_time";
    // loadUrl 到调用到 {@code onReceivedtitle} 的耗时
    String STARTED_RECEIVEDTITLE_TIME = "started_receivedtitle_time";
    // webview 关键事件 attach 到 detach 的时间
    String ATTACH_DETACH_TIME = "attach_detach_time";
    // webview attach 到调用到 {@code onPageFinished} 的耗时
    String ATTACHED_FINISHED_TIME = "attached_finished_time";
    // 模板总耗时时间
    String TEMPLATE_LOAD_TIME = "template_load_time";
    // 模版 Webview 创建耗时时间
    String TEMPLATE_WEBVIEW_CREATE_TIME = "template_webview_create_time";
    // 模版加载 JS 耗时时间
    String TEMPLATE_LOAD_JS_TIME = "template_load_js_time";
    // 模版注入数据耗时时间
    String TEMPLATE_DATA_TIME = "template_data_time";
    // 模版渲染数据耗时时间
    String TEMPLATE_UI_TIME = "template_ui_time";
    // 模版 JS 渲染时间
    String TEMPLATE_UI_JS_TIME = "template_ui_js_time";
    // 模版使用时间
    String USE_TIME = "use_time";
    // 模版业务使用 key
    String TEMPLATE_KEY = "template_key";
    // 模版详情使用 key
    String TEMPLATE_DETAIL_KEY = "detail_key";
    // 模版版本
    String TEMPLATE_VERSION = "template_version";
    // 模版模式
    String TEMPLATE_MODE = "template_mode";
    // 模版状态
    String TEMPLATE_STATUS = "status";
    // 模版 Webview 状态
    String TEMPLATE_WEBVIEW_STATUS = "template_status";
    // 是否复用的 Webview
    String TEMPLATE_WEBVIEW_REUSE = "template_webview_reuse";
    // 模版是否使用预创建 Webview
    String TEMPLATE_IS_PRELOAD = "is_preload";
    // 数据就绪
    String TEMPLATE_DATA_READY = "data_ready";
    // js 数据注入状态
    String TEMPLATE_DATA_STATUS = "data_status";
    // 模版预创建 Webview 耗时
    String TEMPLATE_CACHE_TIME = "template_cache_time";
    // 本次详情是否命中预创建详情
    String TEMPLATE_USE_PRELOAD_DETAIL = "use_preload_detail";
    // 缓存池的最大空间
    String MAX_CACHE_SIZE = "max_cache_size";
    // 缓存池的已用空间
    String CACHE_SIZE = "cache_size";

    // 可通过实现 IMonitorConfig 接口自定义关闭的事件
    interface ConfigurableServiceName {

        // js 获取到 window.performance.timing 时返回给客户端的日志
        String JS_WINDOW_PERFORMANCE_TIMING = "bw_js_window_performance_timing";

        // 页面加载结果, 用于统计页面是否加载成功
        String PAGE_LOAD_RESULT = "bw_page_load_result";

        // 页面加载耗时
        String PAGE_LOAD_TIME = "bw_page_load_time";

        // 页面停留时间
        String PAGE_STAY_TIME = "bw_page_stay_time";

        // 白屏检测
        String BLANK_SCREEN = "bw_blank_screen";

        // 用于页面打开的过程中统计资源加载是否出错
        String RES_LOAD_ERROR = "bw_res_load_error";
    }

    // ByteWebView 组件内部需要统计的事件
    interface ServiceName {
        /**
         * 统计内核的初始化状态
         */
        String WEBVIEW_INIT = "bw_webview_init";

        /**
         * 统计 JSB 调用成功率
         */
        String EVENT_FETCH_JSB = "bw_event_fetch_jsb";

        /**
         * 统计从预创建池子中获取的 cache 是否可用
         */
        String GET_CACHED_WEBVIEW = "bw_get_cached_webview";

        /**
         * 统计预创建模版的时间
         */
        String TEMPLATE_PRELOAD_WEBVIEW = "bw_template_preload_webview";

        /**
         * 统计详情页预创建的时间
         */
        String TEMPLATE_PRELOAD_DETAIL = "bw_template_preload_detail";

        /**
         * 统计前端数据注入结果
         */
        String TEMPLATE_DATA_INJECT_RESULT = "bw_template_data_inject_event";

        /**
         * 统计前端数据渲染结果
         */
        String TEMPLATE_DATA_RENDER_RESULT = "bw_template_render_event";

        /**
         * 统计前端模版加载结果
         */
        String TEMPLATE_LOAD_FINISH_RESULT = "bw_template_load_finish_event";

        /**
         * 统计内部业务逻辑的使用频率
         */
        String USAGE_STAT = "bw_usage_stat";

        /**
         * 统计组件初始化
         */
        String BYTEWEBVIEW_COMPONENT_INIT = "bw_component_init";

        /**
         * 统计 Gecko 检查服务端版本的结果
         */
        String GECKO_CHECK_SERVER_VERSION = "bw_gecko_check_server_version";
    }
}
