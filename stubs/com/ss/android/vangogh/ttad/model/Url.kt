// Stand-in for the dynamic-ad SDK's image URL entry (url_list items of an ad image).
package com.ss.android.vangogh.ttad.model

import org.json.JSONObject

class Url : IModelExtractor {
    var url: String? = null

    override fun extract(json: JSONObject) {
        url = json.optString("url")
    }
}
