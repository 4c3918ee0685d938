// Stand-in for the privacy SDK's record cache of sensitive API calls (short names as called): the
// privacy guard adds a record per call (record); d.a.a(limit, callback) hands the latest records,
// newest first, each {"api", "time"}, to the callback on a worker thread.
package com.bytedance.upc.cache

import org.json.JSONArray
import org.json.JSONObject

class d {
    companion object a {
        private val records = ArrayList<JSONObject>()

        fun record(api: String) {
            synchronized(records) {
                records.add(JSONObject().put("api", api).put("time", System.currentTimeMillis()))
            }
        }

        fun a(limit: Int, callback: (JSONArray) -> Unit) {
            val latest = synchronized(records) { records.asReversed().take(limit.coerceAtLeast(0)) }
            Thread { callback(JSONArray(latest)) }.start()
        }
    }
}
