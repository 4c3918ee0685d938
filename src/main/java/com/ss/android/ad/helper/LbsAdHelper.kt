/*
 * Copies location fields from an AdLbsInfo into a JSON object. Nothing is written when the JSON is
 * null, or when the info exists but is invalid.
 */
package com.ss.android.ad.helper

import com.ss.android.ad.model.lbs.AdLbsInfo
import org.json.JSONException
import org.json.JSONObject

/**
 * 广告点位Lbs逻辑处理类
 */
object LbsAdHelper {

    fun tryAppendLbsInfo(jsonObject: JSONObject?, lbsInfo: AdLbsInfo?) {
        jsonObject?.let {
            if (lbsInfo!= null && !lbsInfo.isInfoValid) {
                return@let
            }
            try {
                // A null lbsInfo still gets here, and each put then receives null, which org.json
                // treats as removing that key.
                jsonObject.put("lbs_info", lbsInfo?.lbsString)
                        .put("lbs_cat", lbsInfo?.filterCount)
                        .put("lbs_dis", lbsInfo?.distanceInfo)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
    }
}
