// Stand-in for the mini-app SDK's sandbox JSON object: the JSON a mini-app's front end and its API
// handlers hand each other.
package com.bytedance.bdp.appbase.base.entity

import org.json.JSONObject

class SandboxJsonObject @JvmOverloads constructor(json: JSONObject? = null) {
    private val json: JSONObject = json ?: JSONObject()

    fun put(key: String, value: Any?): SandboxJsonObject {
        json.put(key, value)
        return this
    }

    fun get(key: String): Any? = json.opt(key)

    fun toJson(): JSONObject = json

    override fun toString(): String = json.toString()
}
