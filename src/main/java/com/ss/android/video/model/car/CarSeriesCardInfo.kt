/*
 * Holds a car series card's display fields and converts them to and from a flat JSONObject under
 * the key constants below. extractFields fills the fields from parsed JSON. toJson writes them
 * back under the same keys, with the background as an integer color, so feeding that output back
 * in takes the numeric branch.
 */
package com.ss.android.video.model.car

import android.graphics.Color

import org.json.JSONObject

/**
 * 车系卡
 */

class CarSeriesCardInfo {

    private val KEY_SERIES_NAME = "series_name"
    private val KEY_SERIES_COVER_URL = "series_cover_url"
    private val KEY_SERIES_INFO = "series_info"
    private val KEY_DETAIL_URL = "detail_url"
    private val KEY_SERIES_DETAIL_URL = "series_detail_url"
    private val KEY_SERIES_ID = "series_id"
    private val KEY_BACKGROUND = "background"

    var mSeriesName: String? = null
    var mSeriesCoverUrl: String? = null
    var mSeriesInfo: String? = null
    var mDetailUrl: String? = null
    var mSeriesDetailUrl: String? = null
    var mSeriesId: String? = null

    var mBackGround: Int = 0

    /**
     * A null input returns early and keeps the earlier values. A missing key sets its field to an
     * empty string, the optString default.
     */
    fun extractFields(obj: JSONObject?) {
        if (obj == null) {
            return
        }
        mSeriesName = obj.optString(KEY_SERIES_NAME)
        mSeriesCoverUrl = obj.optString(KEY_SERIES_COVER_URL)
        mSeriesInfo = obj.optString(KEY_SERIES_INFO)
        mDetailUrl = obj.optString(KEY_DETAIL_URL)
        mSeriesDetailUrl = obj.optString(KEY_SERIES_DETAIL_URL)
        mSeriesId = obj.optString(KEY_SERIES_ID)
        try {
            val background = obj.opt(KEY_BACKGROUND)
            // A number is used as is, while a string such as "#FF0000" goes through
            // Color.parseColor. An unparsable string throws, and the swallowed error leaves
            // mBackGround unchanged (0 at first).
            mBackGround = if (background is Number) background.toInt() else Color.parseColor(obj.optString(KEY_BACKGROUND))
        } catch (t: Throwable) {
        }
    }

    /**
     * A null string field adds no key, because JSONObject.put with a null value removes the
     * mapping.
     */
    fun toJson(): JSONObject {
        val jsonObj = JSONObject()
        try {
            jsonObj.put(KEY_SERIES_NAME, mSeriesName)
            jsonObj.put(KEY_SERIES_COVER_URL, mSeriesCoverUrl)
            jsonObj.put(KEY_SERIES_INFO, mSeriesInfo)
            jsonObj.put(KEY_DETAIL_URL, mDetailUrl)
            jsonObj.put(KEY_SERIES_DETAIL_URL, mSeriesDetailUrl)
            jsonObj.put(KEY_SERIES_ID, mSeriesId)
            jsonObj.put(KEY_BACKGROUND, mBackGround)
        } catch (t: Throwable) {
        }

        return jsonObj
    }
}
