/*
 * Collects string parameters for one report event under a key; null values are skipped, others are
 * stored by toString, and both setters return the same event so calls can be chained.
 */
package com.tt.miniapp.report.usability.model

import java.util.concurrent.ConcurrentHashMap

import org.json.JSONObject

class ReportEvent(val key: String) {
    private val paramMap = ConcurrentHashMap<String, String>()

    val params: Map<String, String>
        get() = paramMap

    fun withParams(param: Map<String, Any?>): ReportEvent {
        param.forEach { key, value ->
            withParam(key, value)
        }
        return this
    }

    fun withParam(key: String, value: Any?): ReportEvent {
        if (value != null) {
            // A repeated key replaces the earlier value.
            this.paramMap[key] = value.toString()
        }
        return this
    }

    fun toJSONObject(): JSONObject {
        val json = JSONObject()
        this.paramMap.forEach {
            json.put(it.key, it.value)
        }
        return json
    }
}
