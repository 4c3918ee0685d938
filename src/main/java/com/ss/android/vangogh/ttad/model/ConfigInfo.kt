/*
 * Holds ad display timing settings, which extract fills from JSON.
 */
package com.ss.android.vangogh.ttad.model

import org.json.JSONObject

class ConfigInfo : IModelExtractor {
    var loop = 0L
    var showTime = 0L
    /**
     * The value is -1 only until extract runs; a missing show_duration key then gives 0.
     */
    var showDuration = -1L
    var isVideoPause = false

    override fun extract(json: JSONObject) {
        loop = json.optLong("loop")
        showTime = json.optLong("show_time")
        showDuration = json.optLong("show_duration")
        isVideoPause = json.optInt("is_video_pause", 0) > 0
    }
}
