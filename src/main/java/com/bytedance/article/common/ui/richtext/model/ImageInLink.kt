/*
 * Fields u, f, w and h are filled from an optional JSONObject with optString and optInt, so
 * missing keys give empty strings or zero.
 */
package com.bytedance.article.common.ui.richtext.model

import org.json.JSONObject

class ImageInLink(jsonObject: JSONObject? = null) {
    var u: String? = ""
    var f: String? = ""
    var w: Int = 0
    var h: Int = 0

    init {
        jsonObject?.let {
            this.u = it.optString("u")
            this.w = it.optInt("w")
            this.h = it.optInt("h")
            this.f = it.optString("f")
        }
    }
}
