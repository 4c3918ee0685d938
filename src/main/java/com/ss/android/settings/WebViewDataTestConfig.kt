/*
 * Carries one Gson-mapped delay value, articleDelayTime, which stays 0 when the key is absent;
 * create() returns that default instance.
 */
package com.ss.android.settings

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider
import com.google.gson.annotations.SerializedName

class WebViewDataTestConfig : IDefaultValueProvider<WebViewDataTestConfig> {
    @SerializedName("article_delay_time")
    var articleDelayTime: Long = 0

    override fun create(): WebViewDataTestConfig {
        return WebViewDataTestConfig()
    }
}
