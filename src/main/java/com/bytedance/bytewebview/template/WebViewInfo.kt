/*
 * Holds per-WebView template timing and inject status, and only the state accessors are
 * synchronized. release() sets the state to IDLE and every other field back to its declared
 * default so the holder can be reused.
 */
package com.bytedance.bytewebview.template

class WebViewInfo(@get:Synchronized @set:Synchronized
                  var webViewState: WebViewState) {

    //模版构建时间
    var templateCreateTime: Long = 0

    //模版开始加载时间
    var templateLoadStartTime: Long = 0

    //注入数据时的数据状态
    var dataStatusWhenInject: Int = STATUS_DATA_NO_CACHE

    //注入数据时的模版状态
    var templateStatusWhenInject: Int = STATUS_TEMPLATE_NOT_READY

    //模版内置Data的SDK版本号
    var templateSDKVersion: Int = 0

    //模版开始render时间
    var renderStartTime: Long = 0

    //模版是否加载的是兜底模版
    var isLoadFallbackUrl: Boolean = false

    var isDataInjectSuccess = false

    /**
     * These defaults must match the field initializers, or a released instance will differ from a
     * fresh one.
     */
    fun release() {
        webViewState = WebViewState.IDLE
        templateCreateTime = 0
        templateLoadStartTime = 0
        renderStartTime = 0
        isLoadFallbackUrl = false
        isDataInjectSuccess = false

        dataStatusWhenInject = STATUS_DATA_NO_CACHE
        templateStatusWhenInject = STATUS_TEMPLATE_NOT_READY
        templateSDKVersion = 0
    }

    /**
     * Data codes go in dataStatusWhenInject and template codes in templateStatusWhenInject;
     * STATUS_DATA_OK and STATUS_TEMPLATE_READY are both 0.
     */
    companion object {

        const val STATUS_DATA_OK = 0
        const val STATUS_DATA_NO_CACHE = 1
        const val STATUS_DATA_EXPIRED = 2
        const val STATUS_DATA_UNKOWN = -1000

        const val STATUS_TEMPLATE_READY = 0
        const val STATUS_TEMPLATE_NOT_READY = 1
    }
}
