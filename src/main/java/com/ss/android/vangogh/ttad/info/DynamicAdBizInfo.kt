/*
 * Copies three tag strings out of an attribute map and parses its log-info JSON text into
 * DynamicLogInfo; a null map leaves all fields null.
 */
package com.ss.android.vangogh.ttad.info

import org.json.JSONException
import org.json.JSONObject

@Suppress("unused")
class DynamicAdBizInfo constructor(attributes: Map<String, String>?) {
    var bizTag: String? = null
    var templateEngineTag: String? = null
    var templateCreateDate: String? = null
    var logInfo: DynamicLogInfo? = null

    init {
        attributes?.let {
            bizTag = it["biz"]
            templateEngineTag = it["template-engine"]
            templateCreateDate = it["template-create"]
            // Bad log-info JSON is only printed, so logInfo stays null while the three tags remain
            // set.
            try {
                it["log-info"]?.run {
                    logInfo = DynamicLogInfo(JSONObject(this))
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }
}
