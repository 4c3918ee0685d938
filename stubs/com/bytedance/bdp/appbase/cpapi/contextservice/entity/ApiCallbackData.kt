// Stand-in for the mini-app SDK's API answer: "<api>:ok" with its data, or "<api>:fail <message>"
// with an error code, as the front end reads it.
package com.bytedance.bdp.appbase.cpapi.contextservice.entity

import com.bytedance.bdp.appbase.base.entity.SandboxJsonObject
import org.json.JSONObject

class ApiCallbackData private constructor(
    val apiName: String,
    val isSuccess: Boolean,
    val errMsg: String,
    val errCode: Int,
    val data: SandboxJsonObject?
) {
    fun toJson(): JSONObject {
        val json = JSONObject(data?.toJson()?.toString() ?: "{}")
        json.put("errMsg", if (isSuccess) "$apiName:ok" else "$apiName:fail $errMsg".trimEnd())
        if (!isSuccess) json.put("errCode", errCode)
        return json
    }

    override fun toString(): String = toJson().toString()

    class Builder private constructor(
        private val apiName: String,
        private val success: Boolean,
        private val errMsg: String,
        private val errCode: Int
    ) {
        private var data: SandboxJsonObject? = null

        fun responseData(data: SandboxJsonObject?): Builder {
            this.data = data
            return this
        }

        fun build() = ApiCallbackData(apiName, success, errMsg, errCode, data)

        companion object {
            @JvmStatic
            fun createOk(apiName: String) = Builder(apiName, true, "", 0)

            /** errType and errLevel say how the front end reports the failure; kept out of the answer. */
            @JvmStatic
            fun createFail(apiName: String, errMsg: String, errCode: Int, errType: Int, errLevel: String) =
                Builder(apiName, false, errMsg, errCode)
        }
    }
}
