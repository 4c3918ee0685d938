/*
 * Event payload that adds a coupon url and its form height and width to the ad fields and tracking
 * list that ExtraAdInfo copies in.
 */
package com.ss.android.vangogh.ttad.data

import com.ss.android.vangogh.ttad.info.TrackData
import com.ss.android.vangogh.ttad.model.Data
import org.json.JSONObject

class CouponEventModel(
        data: Data,
        eventTag: String,
        trackDataList: List<TrackData>?,
        originData: JSONObject,
        area: String?,
        val url: String?,
        val formHeight: Int,
        val formWidth: Int) : ExtraAdInfo(data, eventTag, trackDataList, originData, area)
