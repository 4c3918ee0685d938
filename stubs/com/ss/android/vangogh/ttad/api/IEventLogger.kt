// Stand-in for the dynamic-ad SDK's event-logger contract (DefaultEventLogger, the host's analytics).
package com.ss.android.vangogh.ttad.api

import org.json.JSONObject

interface IEventLogger {
    fun onEventV3(event: String, params: JSONObject?)

    fun onEvent(category: String, tag: String, label: String, value: Long, extValue: Long, extJson: JSONObject?)
}
