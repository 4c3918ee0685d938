/*
 * One tracking event: the constructor seeds extJson with is_ad_event and a dynamic_style
 * ad_extra_data, and convertV3TrackData copies the fields into v3EventParams, so call it after
 * setting them.
 */
package com.ss.android.vangogh.ttad.info

import android.text.TextUtils
import org.json.JSONObject

class TrackData {
    var category: String = "umeng"
    var tag: String = ""
    var label: String = ""
    var value: Long = 0
    var extValue: Long = 0
    val extJson = JSONObject()
    var trackUrlList: List<String>? = null
    var v3EventName: String? = null
    var v3EventParams: JSONObject? = null

    init {
        extJson.putOpt("is_ad_event", "1")
        val jsonObject = JSONObject()
        jsonObject.putOpt("dynamic_style", "1")
        extJson.putOpt("ad_extra_data", jsonObject)
    }

    fun convertV3TrackData(eventName: String) {
        v3EventName = eventName
        val eventParams = JSONObject()
        eventParams.put("category", category)
        eventParams.put("tag", tag)
        eventParams.put("label", label)
        eventParams.put("value", value.toString())
        eventParams.put("ext_value", extValue.toString())
        // Values go through optString, so nested ad_extra_data is copied as its JSON text;
        // skipping has_v3 keeps a repeated call from copying that marker.
        extJson.keys()?.forEach {
            if (!TextUtils.equals(it, "has_v3")) {
                eventParams.put(it, extJson.optString(it))
            }
        }
        extJson.put("has_v3", "1")
        v3EventParams = eventParams
    }
}
