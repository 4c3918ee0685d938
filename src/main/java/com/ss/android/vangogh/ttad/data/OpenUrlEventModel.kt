/*
 * Adds no fields of its own; it forwards all five constructor arguments unchanged to ExtraAdInfo
 * and stays open for subclassing.
 */
package com.ss.android.vangogh.ttad.data

import com.ss.android.vangogh.ttad.info.TrackData
import com.ss.android.vangogh.ttad.model.Data
import org.json.JSONObject

open class OpenUrlEventModel(
        data: Data,
        eventTag: String,
        trackDataList: List<TrackData>?,
        originData: JSONObject,
        area: String?
) : ExtraAdInfo(data, eventTag, trackDataList, originData, area)
