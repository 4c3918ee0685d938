/*
 * Gson-mapped WebView switches for search proxying, native rendering and URL preloading, with
 * create() giving an all-off default instance.
 */
package com.ss.android.settings

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider
import com.google.gson.annotations.SerializedName

class WebViewConfig : IDefaultValueProvider<WebViewConfig> {

    companion object{
        const val SEARCH_PROXY_TYPE_DISABLE = 0 // 关闭加速
        const val SEARCH_PROXY_TYPE_ACCELERATION = 1 // 单个搜索结果SERP加速
        const val SEARCH_PROXY_TYPE_MOBILE_FLOW = 2 // 所有搜索结果流式加速
    }

    /**
     * Expected to hold one of the SEARCH_PROXY_TYPE constants; an absent key leaves 0, which is
     * SEARCH_PROXY_TYPE_DISABLE.
     */
    @SerializedName("search_proxy_type")
    var searchProxyType = SEARCH_PROXY_TYPE_DISABLE

    @SerializedName("enable_native_render")
    var enableNativeRender = false

    @SerializedName("enable_preload_url")
    var enablePreloadUrl = false

    @SerializedName("detail_native_render")
    var detailNativeRender = 0

    override fun create(): WebViewConfig {
        return WebViewConfig()
    }


}
