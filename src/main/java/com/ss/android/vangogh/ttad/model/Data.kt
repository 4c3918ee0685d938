/*
 * Parses one ad's JSON into fields. extract builds nested video, location, dislike and filter-word
 * models through their own extract methods and copies plain keys with the org.json opt getters. It
 * also turns dynamic_ads into a map of recursively parsed Data. Lists and nested objects are
 * assigned only when their key holds an array or object, so otherwise they keep earlier values.
 * Scalar fields are always overwritten, with 0 when a key is missing.
 */
package com.ss.android.vangogh.ttad.model

import org.json.JSONObject

open class Data : IModelExtractor, IAppData {
    override var modelType = 0
    var webUrl: String? = null
    var webTitle: String? = null
    var openUrl: String? = null
    var openUrlList: MutableList<String>? = null
    var trackUrlList: MutableList<String>? = null
    var clickTrackUrlList: MutableList<String>? = null
    var location: Location? = null
    var mmaEffectiveShowTrackUrlList: MutableList<String>? = null
    override var packageName: String? = null
    override var downloadUrl: String? = null
    override var downloadMode = 0
    override var linkMode = 0
    var microAppOpenUrl: String? = null
    override var appName: String? = null
    override var source: String? = null
    override var sourceAvatar: String? = null
    var interceptFlag = 0
    override var supportMultiple = 0
    var adLabelStyle = 0
    var video: Video? = null
    var dislike: MutableList<Dislike>? = null
    var showDislike = 0
    var logExtra: String? = null
    var id = 0L
    override var hideIfExist = 0
    var abExtra: JSONObject? = null
    var adLpStyle = 0
    var groupId = 0L
    var itemId = 0L
    var aggrType = 0
    var packExtra: String? = null
    var siteId: String? = null
    var dataMap: Map<Long, Data>? = null
    var adCategory = 0
    var filterWords: MutableList<FilterWord>? = null

    override fun extract(json: JSONObject) {
        json.optJSONObject("video")?.let { video = Video().apply { extract(it) } }
        // Each element is cast to JSONObject, so a non-object entry throws ClassCastException
        // instead of being skipped.
        json.optJSONArray("dislike")?.let { dislikeArr ->
            dislike = (0 until dislikeArr.length())
                    .map { idx ->
                        dislikeArr.opt(idx)
                                .let { obj -> Dislike().apply { extract(obj as JSONObject) } }
                    }
                    .toMutableList()
        }
        // Follows the same pattern as dislike: every filter_words element must be a JSON object.
        json.optJSONArray("filter_words")?.let { filterArr ->
            filterWords = (0 until filterArr.length())
                    .map { idx ->
                        filterArr.opt(idx)
                                .let { obj -> FilterWord().apply { extract(obj as JSONObject) } }
                    }
                    .toMutableList()
        }
        json.optJSONObject("location")?.let { location = Location().apply { extract(it) } }
        // optString gives an empty string, not null, for a missing key, so these string fields are
        // non-null after extract.
        webUrl = json.optString("web_url")
        webTitle = json.optString("web_title")
        openUrl = json.optString("open_url")
        microAppOpenUrl = json.optString("microapp_open_url")
        // Entries are cast to String, so a number or null element throws instead of being
        // converted; the three URL lists below behave the same way.
        json.optJSONArray("open_url_list")?.let { urlArr ->
            openUrlList = (0 until urlArr.length())
                    .map { idx ->
                        urlArr.opt(idx)
                                .let { obj -> obj as String }
                    }
                    .toMutableList()
        }
        json.optJSONArray("track_url_list")?.let { trackUrlArr ->
            trackUrlList = (0 until trackUrlArr.length())
                    .map { idx ->
                        trackUrlArr.opt(idx)
                                .let { obj -> obj as String }
                    }
                    .toMutableList()
        }
        json.optJSONArray("click_track_url_list")?.let { clickTrackUrlArr ->
            clickTrackUrlList = (0 until clickTrackUrlArr.length())
                    .map { idx ->
                        clickTrackUrlArr.opt(idx)
                                .let { obj -> obj as String }
                    }
                    .toMutableList()
        }
        json.optJSONArray("mma_effective_show_track_url_list")?.let { showTrackUrlArr ->
            mmaEffectiveShowTrackUrlList = (0 until showTrackUrlArr.length())
                    .map { idx ->
                        showTrackUrlArr.opt(idx)
                                .let { obj -> obj as String }
                    }
                    .toMutableList()
        }
        packageName = json.optString("package_name")
        downloadUrl = json.optString("download_url")
        downloadMode = json.optInt("download_mode")
        // linkMode is read from the auto_open key.
        linkMode = json.optInt("auto_open")
        adLabelStyle = json.optInt("ad_label_style")
        showDislike = json.optInt("show_dislike")
        hideIfExist = json.optInt("hide_if_exists")
        id = json.optLong("id")
        logExtra = json.optString("log_extra")
        // Kept as the raw JSONObject. It becomes null when ab_extra is missing or is not an
        // object.
        abExtra = json.optJSONObject("ab_extra")
        interceptFlag = json.optInt("intercept_flag")
        adLpStyle = json.optInt("ad_lp_style")
        // group_id is read as text and parsed. If the value is missing or not numeric, toLong
        // throws and the catch sets 0. For example, "123" or the number 123 gives 123, while "abc"
        // gives 0.
        groupId = try {
            json.optString("group_id").toLong()
        } catch (e: Exception) {
            0L
        }
        itemId = json.optLong("item_id")
        aggrType = json.optInt("aggr_type")
        packExtra = json.optString("pack_extra")
        siteId = json.optString("site_id")
        adCategory = json.optInt("ad_category")
        // Each element is parsed into a new Data, which recursively reads its own dynamic_ads.
        // associateBy keys the entries by id, so when two entries share an id only the later one
        // is kept. Entries without an id all share key 0.
        json.optJSONArray("dynamic_ads")?.let { dataArr ->
            dataMap = (0 until dataArr.length())
                    .map { idx ->
                        dataArr.optJSONObject(idx).let { obj -> Data().apply { extract(obj) } }
                    }
                    .associateBy { it.id }
        }
    }
}
