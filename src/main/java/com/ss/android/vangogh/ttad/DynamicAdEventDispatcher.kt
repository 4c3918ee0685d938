/*
 * Reports an ad's click and show events through the logger and track-URL sender that
 * VanGoghDynamicAdManager hands out. Both methods log the TrackData as a classic event and add a
 * V3 event when it names one. They fire the ad's track URLs only when the label matches their
 * kind. Clicks can also send a "realtime_click" V3 event first.
 */
package com.ss.android.vangogh.ttad

import android.content.Context
import android.text.TextUtils

import com.ss.android.vangogh.ttad.info.TrackData

import org.json.JSONException
import org.json.JSONObject

class DynamicAdEventDispatcher {
    fun sendClickEvent(trackData: TrackData, context: Context, trackUrlList: List<String>?, adId: Long?, logExtra: String?, needV3: Boolean = false) {
        if (needV3) {
            val eventMap = JSONObject()
            try {
                eventMap.put("category", trackData.category)
                eventMap.put("tag", trackData.tag)
                eventMap.put("label", trackData.label)
                // value and extValue go in as strings. Each extJson entry is then copied as a
                // string and overwrites any of the five keys above that shares its name.
                eventMap.put("value", trackData.value.toString())
                eventMap.put("ext_value", trackData.extValue.toString())
                val keys = trackData.extJson.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    eventMap.put(key, trackData.extJson.optString(key))
                }
                // This is set on extJson itself after the copy. So realtime_click lacks has_v3,
                // while the classic event logged below carries it. A JSONException before this
                // point leaves it unset.
                trackData.extJson.put("has_v3", "1")
                VanGoghDynamicAdManager.getEventLogger().onEventV3("realtime_click", eventMap)
            } catch (exception: JSONException) {
                exception.printStackTrace()
            }
        }
        VanGoghDynamicAdManager.getEventLogger().onEvent(trackData.category, trackData.tag, trackData.label, trackData.value, trackData.extValue, trackData.extJson)
        if (!TextUtils.isEmpty(trackData.v3EventName) && trackData.v3EventParams != null) {
            VanGoghDynamicAdManager.getEventLogger().onEventV3(trackData.v3EventName!!, trackData.v3EventParams)
        }
        if (TextUtils.equals(trackData.label, "click")) {
            // Only the label "click" fires track URLs, with the flag true. A null adId is sent as
            // 0, and the list is passed as a copy, or as null.
            VanGoghDynamicAdManager.getTrackUrlSender().sendTrackUrls(context, trackUrlList?.toMutableList(), true, adId ?: 0, logExtra)
        }
    }

    /**
     * Works like sendClickEvent without the V3 step: the label "show" fires the URLs with the flag
     * false.
     */
    fun sendShowEvent(trackData: TrackData, context: Context, trackUrlList: List<String>?, adId: Long?, logExtra: String?) {
        VanGoghDynamicAdManager.getEventLogger().onEvent(trackData.category, trackData.tag, trackData.label, trackData.value, trackData.extValue, trackData.extJson)
        if (!TextUtils.isEmpty(trackData.v3EventName) && trackData.v3EventParams != null) {
            VanGoghDynamicAdManager.getEventLogger().onEventV3(trackData.v3EventName!!, trackData.v3EventParams)
        }
        if (TextUtils.equals(trackData.label, "show")) {
            VanGoghDynamicAdManager.getTrackUrlSender().sendTrackUrls(context, trackUrlList?.toMutableList(), false, adId ?: 0, logExtra)
        }
    }
}
