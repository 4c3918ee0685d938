/*
 * Builds two TrackData lists from log-info JSON, one from the impression array and one from
 * impression-over; each entry uses its own tag or else the top-level tag. Impression entries also
 * merge ad_extra_data, and an entry with a v3_event is converted only after all its fields are
 * set, so the v3 parameters include them. Any exception is printed and ends parsing, leaving any
 * list not yet assigned null.
 */
package com.ss.android.vangogh.ttad.info

import android.text.TextUtils
import org.json.JSONObject

class DynamicLogInfo(json: JSONObject) {
    var commonTrackTag: String? = null
    var impressionTrackData: List<TrackData>? = null
    var impressionOverTrackData: List<TrackData>? = null

    init {
        try {
            // optString returns an empty string when tag is missing, so commonTrackTag is never
            // null after this line.
            json.optString("tag").let { commonTag ->
                commonTrackTag = commonTag
                json.optJSONArray("impression")?.run {
                    val trackDataList = ArrayList<TrackData>()
                    for (i in 0 until length()) {
                        val trackData = TrackData()
                        // A non-object entry throws ClassCastException here, caught below; each
                        // list is assigned only after its loop ends, so a failure leaves that list
                        // null.
                        val obj = opt(i) as JSONObject
                        // an entry without its own tag falls back to the common tag
                        trackData.tag = if (TextUtils.isEmpty(obj.optString("tag"))) commonTag else obj.optString("tag")
                        trackData.label = obj.optString("label")
                        trackData.extJson.put("refer", obj.optString("refer"))

                        val adExtraData = obj.optJSONObject("ad_extra_data")
                        if (adExtraData != null) {
                            // TrackData already holds an ad_extra_data object with dynamic_style,
                            // so the entry's keys are added into it, and a matching key from the
                            // entry overwrites the default.
                            val jsonObject = trackData.extJson.optJSONObject("ad_extra_data")
                                    ?: JSONObject()
                            adExtraData.keys()?.forEach {
                                jsonObject.putOpt(it, adExtraData.opt(it))
                            }
                            trackData.extJson.putOpt("ad_extra_data", jsonObject)
                        }

                        val v3Event = obj.optString("v3_event", "")
                        if (!TextUtils.isEmpty(v3Event)) {
                            trackData.convertV3TrackData(v3Event)
                        }
                        trackDataList.add(trackData)
                    }
                    impressionTrackData = trackDataList
                }
                json.optJSONArray("impression-over")?.run {
                    val trackDataList = ArrayList<TrackData>()
                    for (i in 0 until length()) {
                        val trackData = TrackData()
                        val obj = opt(i) as JSONObject
                        trackData.tag = if (TextUtils.isEmpty(obj.optString("tag"))) commonTag else obj.optString("tag")
                        trackData.label = obj.optString("label")
                        trackData.extJson.put("refer", obj.optString("refer"))
                        val v3Event = obj.optString("v3_event", "")
                        if (!TextUtils.isEmpty(v3Event)) {
                            trackData.convertV3TrackData(v3Event)
                        }
                        trackDataList.add(trackData)
                    }
                    impressionOverTrackData = trackDataList
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
