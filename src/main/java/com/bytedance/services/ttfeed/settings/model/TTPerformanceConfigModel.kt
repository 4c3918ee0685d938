/*
 * Holds the performance_settings bitmask as a Long that defaults to 0, so no bit is set; create
 * returns a fresh instance with that default.
 */
package com.bytedance.services.ttfeed.settings.model

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider
import com.google.gson.annotations.SerializedName

class TTPerformanceConfigModel : IDefaultValueProvider<TTPerformanceConfigModel> {

    @SerializedName("performance_settings")
    var performanceSettings: Long = 0

    override fun create(): TTPerformanceConfigModel {
        return TTPerformanceConfigModel()
    }
}
