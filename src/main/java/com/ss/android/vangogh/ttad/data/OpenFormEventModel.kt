/*
 * Event payload for opening a form page: it adds the form url, height, width and a useSizeValidate
 * flag to the ad fields that ExtraAdInfo copies.
 */
package com.ss.android.vangogh.ttad.data

import com.ss.android.vangogh.ttad.info.TrackData
import com.ss.android.vangogh.ttad.model.Data
import org.json.JSONObject

class OpenFormEventModel(
        data: Data,
        eventTag: String,
        trackDataList: List<TrackData>?,
        originData: JSONObject,
        area: String?,
        val formUrl: String?,
        val formHeight: Int,
        val formWidth: Int,
        val useSizeValidate: Boolean) : ExtraAdInfo(data, eventTag, trackDataList, originData, area)
