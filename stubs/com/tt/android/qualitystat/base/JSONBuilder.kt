// Stand-in for the quality-stat SDK's JSON builder: add(...) puts only keys the object does not
// hold yet (so what was added first wins), addOrOverwrite replaces. mergeDepth says how many levels
// are merged: at 2, an object added under a key that already holds an object gives it the keys it
// lacks.
package com.tt.android.qualitystat.base

import com.tt.android.qualitystat.config.QualityFlag
import org.json.JSONObject

class JSONBuilder(private val mergeDepth: Int = 1) {
    private val json = JSONObject()

    fun add(source: JSONObject?) = apply {
        if (source != null) merge(json, source, mergeDepth)
    }

    fun add(source: Map<String, Any>) = apply {
        add(JSONObject(source))
    }

    fun add(flag: QualityFlag) = add(flag.toMap())

    fun addOrOverwrite(key: String, value: Any?) = apply {
        json.put(key, value)
    }

    fun build(): JSONObject = json

    private fun merge(target: JSONObject, source: JSONObject, depth: Int) {
        val keys = source.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val value = source.opt(key)
            val old = target.opt(key)
            if (old == null) {
                target.put(key, value)
            } else if (depth > 1 && old is JSONObject && value is JSONObject) {
                merge(old, value, depth - 1)
            }
        }
    }
}
