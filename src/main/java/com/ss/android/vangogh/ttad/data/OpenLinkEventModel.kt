/*
 * Passes the shared event fields unchanged to ExtraAdInfo and adds four read-only link strings:
 * web URL, open URL, web title and micro-app open URL.
 */
package com.ss.android.vangogh.ttad.data

import com.ss.android.vangogh.ttad.info.TrackData
import com.ss.android.vangogh.ttad.model.Data
import org.json.JSONObject

class OpenLinkEventModel(
        data: Data,
        eventTag: String,
        trackDataList: List<TrackData>?,
        originData: JSONObject,
        area: String?,
        val linkWebUrl: String,
        val linkOpenUrl: String,
        val linkWebTitle: String,
        val linkMicroAppOpenUrl: String
) : ExtraAdInfo(data, eventTag, trackDataList, originData, area)
