/*
 * Copies four string fields of a location from a JSON object; each missing key yields an empty
 * string rather than null, since optString is used.
 */
package com.ss.android.vangogh.ttad.model

import org.json.JSONObject

class Location : IModelExtractor {

    /**
     * 区县
     */
    var district: String? = null
    /**
     * 街道
     */
    var street: String? = null
    /**
     * 距离
     */
    var distance: String? = null
    /**
     * 链接
     */
    var url: String? = null

    override fun extract(json: JSONObject) {
        district = json.optString("district")
        street = json.optString("street")
        distance = json.optString("distance")
        url = json.optString("url")
    }
}
