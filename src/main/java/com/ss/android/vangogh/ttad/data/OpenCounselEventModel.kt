/*
 * Event payload for opening a counsel page: it adds the counsel url to the ad fields, tracking
 * list and JSON that ExtraAdInfo holds.
 */
package com.ss.android.vangogh.ttad.data

import com.ss.android.vangogh.ttad.info.TrackData
import com.ss.android.vangogh.ttad.model.Data
import org.json.JSONObject

class OpenCounselEventModel(
        data: Data,
        eventTag: String,
        trackDataList: List<TrackData>?,
        originData: JSONObject,
        area: String?,
        val counselUrl: String?) : ExtraAdInfo(data, eventTag, trackDataList, originData, area)
