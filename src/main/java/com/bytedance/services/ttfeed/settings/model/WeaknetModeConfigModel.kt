/*
 * Holds the weak-network mode settings, each defaulted by its initialiser: the switch, offline
 * pool sizes, timeouts, preload interval, error limits and time gaps. create supplies a default
 * instance. The nested Converter builds an instance from a JSON string field by field, and its
 * reverse direction always returns null.
 */
package com.bytedance.services.ttfeed.settings.model

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider
import com.bytedance.news.common.settings.api.annotation.ITypeConverter
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

class WeaknetModeConfigModel : IDefaultValueProvider<WeaknetModeConfigModel> {
    //弱网开关
    @SerializedName("weaknet_mode_enabled")
    var weaknetModeEnabled: Boolean = false

    //弱网模式下展示cache数据
    @SerializedName("offline_pool_size")
    var offlinePoolSize: Int = 48

    //缓存区域的阈值
    @SerializedName("offline_pool_threshold")
    var offlinePoolThreshold: Int = 36

    //每次获取的分页数量
    @SerializedName("get_offline_pool_page_size")
    var getOfflinePoolPageSize: Int = 24

    //弱网网络超时时间 单位s
    @SerializedName("weaknet_time_out")
    var weaknetTimeOut: Int = 3

    //预拉取时间间隔 单位ms
    @SerializedName("preload_interval")
    var preloadInterval: Int = 30000

    //弱网缓存开关
    @SerializedName("cache_trigger_enabled")
    var cacheTriggerEnabled: Boolean = true

    //弱网条件下, 判断进入离线模式的读取feed错误请求次数
    @SerializedName("feed_recent_error_count_limit")
    var feedRecentErrorCountLimit: Int = 1

    //允许执行预加载的网络类型
    @SerializedName("allow_preload_connection_type")
    var allowPreloadConnectionType: Int = 8

    @SerializedName("judge_net_type_util_version")
    var judgeNetTypeUtilVersion: Int = 0

    //是否使用网络状态回调的方式进入弱网模式
    @SerializedName("use_offline_pool_by_net_stat")
    var useOfflinePoolByNetStat: Int = 0

    /**
     * 259200000 is 3 × 24 × 3600 × 1000, so this value counts milliseconds.
     */
    @SerializedName("get_feed_fail_time_gap")
    var failTimeGap: Long = 259200000L //默认三天

    @SerializedName("feed_error_time_gap")
    var feedErrorTimeGap: Int = 0

    override fun create(): WeaknetModeConfigModel {
        return WeaknetModeConfigModel()
    }

    class Converter : ITypeConverter<WeaknetModeConfigModel> {
        /**
         * Always returns null, so this converter never turns a model back into a string.
         */
        override fun from(t: WeaknetModeConfigModel?): String? {
            return null
        }

        /**
         * Throws JSONException on malformed json. Keys absent from json keep the initialisers
         * above.
         */
        override fun to(json: String): WeaknetModeConfigModel {
            // Starting from a default instance lets each optInt fallback read the field's current
            // initialiser.
            val weaknetModeConfigModel = WeaknetModeConfigModel()
            val jsonObject = JSONObject(json)
            // With no fallback, a missing or non-boolean key yields false, which matches the field
            // default.
            weaknetModeConfigModel.weaknetModeEnabled =
                jsonObject.optBoolean("weaknet_mode_enabled")
            // optInt keeps the fallback when the key is absent or can't be coerced to a number.
            // For example, {"offline_pool_size":60} gives 60, and an absent key keeps 48.
            weaknetModeConfigModel.offlinePoolSize =
                jsonObject.optInt("offline_pool_size", weaknetModeConfigModel.offlinePoolSize)
            weaknetModeConfigModel.offlinePoolThreshold =
                jsonObject.optInt("offline_pool_threshold", weaknetModeConfigModel.offlinePoolThreshold)
            weaknetModeConfigModel.getOfflinePoolPageSize =
                jsonObject.optInt("get_offline_pool_page_size", weaknetModeConfigModel.getOfflinePoolPageSize)
            weaknetModeConfigModel.weaknetTimeOut =
                jsonObject.optInt("weaknet_time_out", weaknetModeConfigModel.weaknetTimeOut)
            weaknetModeConfigModel.preloadInterval =
                jsonObject.optInt("preload_interval", weaknetModeConfigModel.preloadInterval)
            weaknetModeConfigModel.cacheTriggerEnabled =
                jsonObject.optBoolean("cache_trigger_enabled", weaknetModeConfigModel.cacheTriggerEnabled)
            weaknetModeConfigModel.feedRecentErrorCountLimit =
                jsonObject.optInt("feed_recent_error_count_limit", weaknetModeConfigModel.feedRecentErrorCountLimit)
            // With no fallback, a missing or non-numeric key gives 0, the same as the initialiser.
            weaknetModeConfigModel.feedErrorTimeGap = jsonObject.optInt("feed_error_time_gap")
            // The fallbacks from here on are literals that equal the initialisers, so changing an
            // initialiser does not change them.
            weaknetModeConfigModel.allowPreloadConnectionType =
                jsonObject.optInt("allow_preload_connection_type", 8)
            weaknetModeConfigModel.judgeNetTypeUtilVersion =
                jsonObject.optInt("judge_net_type_util_version", 0)
            weaknetModeConfigModel.useOfflinePoolByNetStat =
                jsonObject.optInt("use_offline_pool_by_net_stat", 0)
            // The 3L operand makes the product a Long: 86400000 × 3 = 259200000, equal to the
            // initialiser.
            weaknetModeConfigModel.failTimeGap =
                jsonObject.optLong("get_feed_fail_time_gap", 86400 * 1000 * 3L)
            return weaknetModeConfigModel
        }
    }

}
