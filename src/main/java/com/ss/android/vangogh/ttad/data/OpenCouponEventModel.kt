/*
 * Event payload for opening a coupon: it adds the coupon url, height, width and a useSizeValidate
 * flag to the ad data that ExtraAdInfo copies from the given Data.
 */
package com.ss.android.vangogh.ttad.data

import com.ss.android.vangogh.ttad.info.TrackData
import com.ss.android.vangogh.ttad.model.Data
import org.json.JSONObject

class OpenCouponEventModel(
        data: Data,
        eventTag: String,
        trackDataList: List<TrackData>?,
        originData: JSONObject,
        area: String?,
        val couponUrl: String?,
        val couponHeight: Int,
        val couponWidth: Int,
        val useSizeValidate: Boolean) : ExtraAdInfo(data, eventTag, trackDataList, originData, area)
