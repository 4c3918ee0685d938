/*
 * Describes a config of delay times, a disk size and a feed degradation flag, keyed by the JSON
 * names in its annotations. create supplies a fresh default instance with every value zero or
 * false, and Converter parses a JSON string into a model one key at a time. Conversion only goes
 * one way: from returns null.
 */
package com.bytedance.article.baseapp.settings.model

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider
import com.bytedance.news.common.settings.api.annotation.ITypeConverter
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

class TtCoreDataTestModel : IDefaultValueProvider<TtCoreDataTestModel> {

    @SerializedName("article_delay_time")
    var articleDelayTime: Int = 0

    @SerializedName("disk_increase_size")
    var diskIncreaseSize: Int = 0

    @SerializedName("feed_degradation_enabled")
    var feedDegradationEnabled: Boolean = false

    @SerializedName("feed_load_delay_time")
    var feedLoadDelayTime: Int = 0

    @SerializedName("feed_scroll_delay_random_range")
    var feedScrollDelayRandomRange: Int = 0

    @SerializedName("feed_scroll_delay_time")
    var feedScrollDelayTime: Int = 0

    @SerializedName("launch_delay_time")
    var launchDelayTime: Int = 0

    @SerializedName("search_detail_delay_time")
    var searchDetailDelayTime: Int = 0

    @SerializedName("short_video_delay_time")
    var shortVideoDelayTime: Int = 0

    override fun create(): TtCoreDataTestModel {
        return TtCoreDataTestModel()
    }

    class Converter : ITypeConverter<TtCoreDataTestModel> {
        override fun to(json: String): TtCoreDataTestModel {
            // feed_degradation_enabled is read with optBoolean, so a missing key leaves false.
            val ret = TtCoreDataTestModel()
            // Throws JSONException if the text is not a valid JSON object, and no model is
            // returned then.
            val obj = JSONObject(json)
            // optInt gives 0 for a missing key or one it cannot read as a number, matching the
            // field defaults; a string such as "250" is coerced to 250.
            ret.launchDelayTime = obj.optInt("launch_delay_time")
            ret.searchDetailDelayTime = obj.optInt("search_detail_delay_time")
            ret.shortVideoDelayTime = obj.optInt("short_video_delay_time")
            ret.articleDelayTime = obj.optInt("article_delay_time")
            ret.diskIncreaseSize = obj.optInt("disk_increase_size")
            ret.feedLoadDelayTime = obj.optInt("feed_load_delay_time")
            ret.feedScrollDelayRandomRange = obj.optInt("feed_scroll_delay_random_range")
            ret.feedScrollDelayTime = obj.optInt("feed_scroll_delay_time")
            ret.feedDegradationEnabled = obj.optBoolean("feed_degradation_enabled")
            return ret
        }

        override fun from(ttTestModel: TtCoreDataTestModel?): String? {
            // Always null, so a model is never turned back into a string here.
            return null
        }
    }
}
