/*
 * Writes each analytics event it receives to the debug log and nowhere else, recording every
 * argument of the call as the IEventLogger fallback.
 */
package com.ss.android.vangogh.ttad.api

import com.ss.android.ad.utils.Logger
import org.json.JSONObject

class DefaultEventLogger : IEventLogger {

    override fun onEventV3(event: String, params: JSONObject?) {
        Logger.d("onEventV3|event:$event|params:$params")
    }

    override fun onEvent(category: String, tag: String, label: String, value: Long,
                         extValue: Long, extJson: JSONObject?) {
        // A null extJson appears as the text "null" in the log line.
        Logger.d("onEvent|category:$category|tag:$tag|label:$label|value:$value|ext_value:$extValue" +
                "|extJson:${extJson?.toString()}")
    }
}
