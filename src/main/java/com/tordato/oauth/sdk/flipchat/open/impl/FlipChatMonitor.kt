/*
 * Builds a JSON payload, fills it through the caller's lambda after the key field is set, and
 * hands it to FlipChatImpl.depend as either an alog entry or an app log event.
 */
package com.tordato.oauth.sdk.flipchat.open.impl

import com.tordato.oauth.sdk.flipchat.open.api.FlipChatOpenDepend
import org.json.JSONObject

object FlipChatMonitor {
    const val PARAM_API = "_param_api"
    const val EVENT_NAME = "_flipchat_open_"
    const val ALOG_TAG = "_flipchat_open_"

    internal inline fun alog(
        service: String,
        block: (JSONObject) -> Unit
    ) {
        // Any exception thrown while reading the dependency, running the block or logging is
        // printed and swallowed, so logging never fails the caller.
        try {
            val dep: FlipChatOpenDepend = FlipChatImpl.depend
            val json = JSONObject()
            // This is set before the block runs, so the block may overwrite it.
            json.put("service", service)
            block(json)
            dep.alog(ALOG_TAG, json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    internal inline fun onAppLogEvent(
        service: String,
        block: (JSONObject) -> Unit
    ) {
        try {
            val dep: FlipChatOpenDepend = FlipChatImpl.depend
            val json = JSONObject()
            // Unlike alog, the service goes under PARAM_API and is sent as the EVENT_NAME event.
            json.put(PARAM_API, service)
            block(json)
            dep.appLog(EVENT_NAME, json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
