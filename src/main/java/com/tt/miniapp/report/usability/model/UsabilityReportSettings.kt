/*
 * Reads diagnose report settings from an optional JSON object, falling back to a default for each
 * field when the object or its key is absent.
 */
package com.tt.miniapp.report.usability.model

import java.util.Locale

import org.json.JSONObject

class UsabilityReportSettings(
    jsonObject: JSONObject?
) {
    private val defaultAppendEvents = setOf(
        "jsc_loadscript_fail",
        "invoke_long_task",
        "wv_js_error",
        "jsc_js_error",
        "jsc_request_fail",
        "jsc_request_longtask",
    )
    val isEnable: Boolean
    val minStayDuration: Long
    val diagnoseMessageTimeOut: Long
    val appendEvents: Set<String>
    init {
        // A missing key counts as enabled, but a null jsonObject makes the comparison null, so
        // isEnable is false.
        isEnable = jsonObject?.optString("diagnose_enable", "true")?.lowercase(Locale.getDefault()) == "true"
        minStayDuration = jsonObject?.optLong("diagnoe_page_stay_duration", 1000) ?: 1000
        diagnoseMessageTimeOut = jsonObject?.optLong("diagnose_time_out", 100) ?: 100
        val appendEventsJson = jsonObject?.optJSONObject("diagnose_allowed_to_append_events")
        // A present allow-list replaces the defaults entirely; only keys whose value reads as
        // true, ignoring case, are kept, e.g. {"a":"TRUE","b":false} yields {a}.
        appendEvents = if (appendEventsJson == null) {
            defaultAppendEvents
        } else {
            buildSet {
                appendEventsJson.keys().forEach {
                    if (appendEventsJson.optString(it).lowercase(Locale.getDefault()) == "true") {
                        add(it)
                    }
                }
            }
        }
    }
}
