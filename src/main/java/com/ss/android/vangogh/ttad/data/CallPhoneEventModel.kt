/*
 * Event payload for a phone-call action: carries the ad fields ExtraAdInfo copies from Data, plus
 * a phone number, an instance id and a phone key.
 */
package com.ss.android.vangogh.ttad.data

import com.ss.android.vangogh.ttad.info.TrackData
import com.ss.android.vangogh.ttad.model.Data
import org.json.JSONObject

class CallPhoneEventModel(
        data: Data,
        eventTag: String,
        trackDataList: List<TrackData>?,
        originData: JSONObject,
        area: String?,
        val phoneNum: String?,
        val instanceId: Long,
        val phoneKey: String?
) : ExtraAdInfo(data, eventTag, trackDataList, originData, area)
