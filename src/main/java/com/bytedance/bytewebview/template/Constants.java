/*
 * Holds the names shared between native code and template pages: the window property and JS
 * function that native code writes data into, the event names sent to JS, the JSON keys of
 * messages in each direction, and the data-ready codes.
 */
package com.bytedance.bytewebview.template;

class Constants {

    /**
     *  预注入数据事件Key
     */
    static final String PRE_DATA_INJECTION_NAME = "byteWebViewTemplateDetailData";
    /**
     * 提供给JS接收数据Ready事件名
     */
    static final String PRE_DATA_READY_EVENT = "app.byteWebViewTemplateDetailContentReady";
    /**
     * 提供给JS接收页面退出事件名
     */
    static final String PRE_PAGE_QUIT_EVENT = "app.byteWebViewTemplateDetailPageQuit";
    /**
     * 预加载数据注入的JS函数名
     */
    static final String PRE_PAGE_INJECT_FUN_NAME = "byteWebViewTemplateInjectPreloadData";

    /**
     *   提供给JS Message事件所需的 KEY
     */
    static final String PRE_KEY_CODE = "code";
    /**
     * Keys of the data-ready message that buildMsg assembles.
     */
    static final String PRE_KEY_FALLBACK_URL = "fallbackURL";
    static final String PRE_KEY_DETAIL_KEY = "detailKey";
    static final String PRE_KEY_SESSION_ID = "sessionID";
    static final String PRE_KEY_TAGS = "tags";
    static final String PRE_KEY_TEMPLATE_VERSION = "templateVersion";
    static final String PRE_KEY_TEMPLATE_SDK_VERSION = "templateSdkVersion";

    /**
     *   提供给Native Message事件所需的 KEY
     */
    static final String PRE_KEY_TEMPLATE_KEY = "templateKey";
    /**
     * Keys for messages that flow to native code.
     */
    static final String PRE_KEY_DATETIME = "dateTime";
    static final String PRE_KEY_DATA = "data";
    /**
     * 是否预加载
     */
    static final String PRE_KEY_IS_PRELOAD = "isPreload";

    /**
     * A fixed user-agent string kept as a default value.
     */
    static final String DEFAULT_UA = "Mozilla/5.0 (Linux; Android 9; MIX 3 Build/PKQ1.180729.001; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/68.0.3440.91 Mobile Safari/537.36 JsSdk/2 NewsArticle/7.0.4 NetType/wifi";

    /**
     * These match the literal 1 and -1 codes that the injection code passes to dataReady.
     */
    static final int PRE_DATA_READY_SUCCESS = 1;
    static final int PRE_DATA_READY_FAIL = -1;
}
