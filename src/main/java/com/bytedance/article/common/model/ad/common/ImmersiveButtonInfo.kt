/*
 * Holds the button settings of an immersive ad. It is filled either by Gson, through the
 * SerializedName keys and the empty constructor, or by hand from a JSONObject. The two paths
 * differ: parsing by hand turns missing string keys into empty strings rather than null, and sets
 * preloadWeb to 1 when that key is absent.
 */
package com.bytedance.article.common.model.ad.common

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

class ImmersiveButtonInfo {
    @SerializedName("button_text")
    var buttonText: String? = null
    @SerializedName("site_id")
    var siteId: String? = null
    @SerializedName("style")
    var style : String? = null
    @SerializedName("web_url")
    var webUrl: String? = null
    @SerializedName("open_url_list")
    var openUrlList: List<String>? = null
    @SerializedName("open_url")
    var openUrl: String? = null
    @SerializedName("preload_web")
    var preloadWeb = 1

    constructor() {}

    constructor(jsonObject: JSONObject) {
        siteId = jsonObject.optString("site_id")
        buttonText = jsonObject.optString("button_text")
        style = jsonObject.optString("style")
        webUrl = jsonObject.optString("web_url")
        openUrl = jsonObject.optString("open_url")
        preloadWeb = jsonObject.optInt("preload_web", 1)// 默认值为1
        // openUrlList stays null unless the key exists, and empty entries are dropped, so ["a",
        // "", "b"] gives [a, b].
        if (jsonObject.has("open_url_list")) {
            openUrlList = ArrayList()
            val openUrlArray = jsonObject.optJSONArray("open_url_list")
            for (i in 0 until openUrlArray.length()) {
                val openUrl = openUrlArray.optString(i)
                if (!TextUtils.isEmpty(openUrl)) {
                    (openUrlList as MutableList<String>).add(openUrl)
                }
            }
        }
    }

}
