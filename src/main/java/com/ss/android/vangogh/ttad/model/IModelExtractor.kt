/*
 * Contract for models that fill their own fields from a JSONObject.
 */
package com.ss.android.vangogh.ttad.model

import org.json.JSONException
import org.json.JSONObject

// 解析接口
interface IModelExtractor {
    @Throws(JSONException::class)
    fun extract(json: JSONObject)
}
