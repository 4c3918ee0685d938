/*
 * Keeps a request's method, URL, status and error codes and messages, and writes them into a JSON
 * object when appendJson is called; each value goes out under its own snake_case key.
 */
package com.bytedance.android.monitor.lynx.data.entity

import com.bytedance.android.monitor.base.BaseData
import com.bytedance.android.monitor.util.JsonUtils
import org.json.JSONObject

class LynxJsbFetchErrorData : BaseData("fetchError") {
    private var method: String? = null
    /**
     * Numeric codes start at 0 and text fields at null until they are assigned.
     */
    private var errorCode: Int = 0
    private var errorMessage: String? = null
    private var url: String? = null
    private var statusCode: Int = 0
    private var requestErrorCode: Int = 0
    private var requestErrorMsg: String? = null
    private var jsbReturn: Int = 0
    private var hitPrefetch: Int = 0

    /**
     * Key names differ from property names, so readers of the output see error_msg for
     * errorMessage and jsb_ret for jsbReturn.
     */
    override fun appendJson(jsonObject: JSONObject) {
        JsonUtils.append(jsonObject, "method", method)
        JsonUtils.append(jsonObject, "error_code", errorCode)
        JsonUtils.append(jsonObject, "error_msg", errorMessage)
        JsonUtils.append(jsonObject, "url", url)
        JsonUtils.append(jsonObject, "status_code", statusCode)
        JsonUtils.append(jsonObject, "request_error_code", requestErrorCode)
        JsonUtils.append(jsonObject, "request_error_msg", requestErrorMsg)
        JsonUtils.append(jsonObject, "jsb_ret", jsbReturn)
        JsonUtils.append(jsonObject, "hit_prefetch", hitPrefetch)
    }
}
