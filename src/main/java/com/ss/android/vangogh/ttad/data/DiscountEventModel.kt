/*
 * Event payload for a discount action; it adds an optional url, null when omitted, to the ad
 * fields ExtraAdInfo copies from Data.
 */
package com.ss.android.vangogh.ttad.data

import com.ss.android.vangogh.ttad.info.TrackData
import com.ss.android.vangogh.ttad.model.Data
import org.json.JSONObject

class DiscountEventModel(
        data: Data,
        eventTag: String,
        trackDataList: List<TrackData>?,
        originData: JSONObject,
        area: String?,
        val url: String? = null) : ExtraAdInfo(data, eventTag, trackDataList, originData, area)
