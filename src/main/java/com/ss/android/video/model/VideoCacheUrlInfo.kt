/*
 * Holds a video info string together with the elapsed-realtime stamp of when it was created, and
 * round-trips both through a JSON object.
 */
package com.ss.android.video.model

import android.os.SystemClock
import android.text.TextUtils
import org.json.JSONException
import org.json.JSONObject

class VideoCacheUrlInfo {
    var videoInfo: String? = null
        private set
    var elapsedRealTime: Long = 0
        private set

    constructor(videoInfo: String) {
        this.videoInfo = videoInfo
        // Milliseconds since boot, so this stamp only compares meaningfully with readings taken in
        // the same boot.
        elapsedRealTime = SystemClock.elapsedRealtime()
    }

    constructor(jsonObject: JSONObject) {
        // Missing keys restore as an empty string and 0.
        videoInfo = jsonObject.optString(VIDEO_INFO)
        elapsedRealTime = jsonObject.optLong(VIDEO_ELAPSED_TIME, 0)
    }

    fun toJSONObject(): JSONObject? {
        // Empty or null info produces null instead of an object.
        if (TextUtils.isEmpty(videoInfo)) {
            return null
        }
        val jsonObject = JSONObject()
        try {
            jsonObject.put(VIDEO_INFO, videoInfo)
            jsonObject.put(VIDEO_ELAPSED_TIME, elapsedRealTime)
        } catch (e: JSONException) {
        }
        return jsonObject
    }

    companion object {
        private const val VIDEO_INFO = "video_info"
        private const val VIDEO_ELAPSED_TIME = "video_elapsed_time"
    }
}
