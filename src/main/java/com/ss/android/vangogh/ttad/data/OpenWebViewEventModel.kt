/*
 * Declares nothing beyond ExtraAdInfo: the five constructor arguments go straight to its
 * constructor, and the class is final.
 */
package com.ss.android.vangogh.ttad.data

import com.ss.android.vangogh.ttad.info.TrackData
import com.ss.android.vangogh.ttad.model.Data
import org.json.JSONObject

class OpenWebViewEventModel(
        data: Data,
        eventTag: String,
        trackDataList: List<TrackData>?,
        originData: JSONObject,
        area: String?
) : ExtraAdInfo(data, eventTag, trackDataList, originData, area)
