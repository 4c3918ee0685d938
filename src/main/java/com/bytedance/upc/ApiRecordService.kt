/*
 * Results come back through callbacks: a Long per key and API name, or one JSONObject.
 */
package com.bytedance.upc

import org.json.JSONObject

interface ApiRecordService {
    fun queryRecordTime(encryptKey: String, apiName: String, call: (Long) -> Unit)

    fun queryRecords(call: (JSONObject) -> Unit)
}
