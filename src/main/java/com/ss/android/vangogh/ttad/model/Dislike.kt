/*
 * One dislike option; extract reads name and open_url, and a missing key gives an empty string.
 */
package com.ss.android.vangogh.ttad.model

import org.json.JSONObject

class Dislike : IModelExtractor {
    var name: String? = null
    var openUrl: String? = null

    override fun extract(json: JSONObject) {
        name = json.optString("name")
        openUrl = json.optString("open_url")
    }
}
