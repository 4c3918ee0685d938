/*
 * Event payload for an app download action; it adds a type string to the ad fields and tracking
 * list that ExtraAdInfo copies in.
 */
package com.ss.android.vangogh.ttad.data

import com.ss.android.vangogh.ttad.info.TrackData
import com.ss.android.vangogh.ttad.model.Data
import org.json.JSONObject

class DownloadAppEventModel(
        data: Data,
        eventTag: String,
        trackDataList: List<TrackData>?,
        originData: JSONObject,
        area: String?,
        val type: String?
) : ExtraAdInfo(data, eventTag, trackDataList, originData, area)
