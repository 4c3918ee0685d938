/*
 * Fills an image model from JSON: missing width or height give 0, and each url_list entry is
 * parsed by its own Url.extract.
 */
package com.ss.android.vangogh.ttad.model

import org.json.JSONObject

class Image : IModelExtractor {

    /**
     * 图片的宽
     */
    var width = 0
    /**
     * 图片的高
     */
    var height = 0

    /**
     * 图片的 Url
     */
    var url: String? = null
    /**
     * 图片的Url列表
     */
    var urlList: List<Url>? = null
    /**
     * 图片资源的id
     */
    var uri: String? = null

    override fun extract(json:JSONObject){
        width = json.optInt("width")
        height = json.optInt("height")
        url = json.optString("url")
        // Only a present url_list replaces urlList; each element must be a JSON object or the cast
        // throws.
        json.optJSONArray("url_list")?.let {
            val urlList = mutableListOf<Url>()
            for(index in 0 until it.length()){
                val url = Url()
                url.extract(it.opt(index) as JSONObject)
                urlList.add(url)
            }
            this.urlList = urlList
        }
        uri = json.optString("uri")
    }
}
