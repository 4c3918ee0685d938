/*
 * Forwards the five shared event fields to ExtraAdInfo and adds a read-only dislikeId that callers
 * may pass as null.
 */
package com.ss.android.vangogh.ttad.data

import com.ss.android.vangogh.ttad.info.TrackData
import com.ss.android.vangogh.ttad.model.Data
import org.json.JSONObject

class ReconvertEventModel(
        data: Data,
        eventTag: String,
        trackDataList: List<TrackData>?,
        originData: JSONObject,
        area: String?,
        val dislikeId: String?
) : ExtraAdInfo(data, eventTag, trackDataList, originData, area)
