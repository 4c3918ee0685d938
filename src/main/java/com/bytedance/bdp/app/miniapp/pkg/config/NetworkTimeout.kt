/*
 * Reads four network timeouts from an optional JSON object, each falling back to 60000 unless its
 * value lies between 1 and 59999.
 */
package com.bytedance.bdp.app.miniapp.pkg.config

import org.json.JSONObject

class NetworkTimeout(@JvmField val json: JSONObject?) {

    companion object {
        private const val DEFAULT_TIMEOUT = 60000L
    }

    val request: Long = validTimeout("request")
    val uploadFile: Long = validTimeout("uploadFile")
    val downloadFile: Long = validTimeout("downloadFile")
    val connectSocket: Long = validTimeout("connectSocket")

    private fun validTimeout(key: String): Long {
        if (json == null) {
            return DEFAULT_TIMEOUT
        }
        val value = json.optLong(key)
        // Zero, negatives, missing or unparsable keys and anything at or above 60000 all become
        // 60000, e.g. 120000 gives 60000.
        return if (value in 1..59999) value else DEFAULT_TIMEOUT
    }
}
