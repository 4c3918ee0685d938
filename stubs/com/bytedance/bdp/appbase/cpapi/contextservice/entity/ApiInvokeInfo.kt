// Stand-in for the mini-app SDK's API call: which API a front end calls on which runtime, with
// its parameters and where an answer given later goes.
package com.bytedance.bdp.appbase.cpapi.contextservice.entity

import com.bytedance.bdp.appbase.cpapi.contextservice.base.IApiRuntime
import com.bytedance.bdp.appbase.cpapi.contextservice.config.IApiInvokeParam

class ApiInvokeInfo private constructor(
    private val apiRuntime: IApiRuntime,
    val apiName: String,
    val jsonParams: IApiInvokeParam,
    val apiCallback: ((ApiCallbackData) -> Unit)?
) {
    fun getApiRuntime(): IApiRuntime = apiRuntime

    fun getParam(key: String, expectClass: Class<out Any>): Any? = jsonParams.getParam(key, expectClass)

    class Builder private constructor(
        private val apiRuntime: IApiRuntime,
        private val apiName: String,
        private val param: IApiInvokeParam
    ) {
        private var callback: ((ApiCallbackData) -> Unit)? = null

        fun apiCallback(callback: (ApiCallbackData) -> Unit): Builder {
            this.callback = callback
            return this
        }

        fun build() = ApiInvokeInfo(apiRuntime, apiName, param, callback)

        companion object {
            @JvmStatic
            fun create(apiRuntime: IApiRuntime, apiName: String, param: IApiInvokeParam) = Builder(apiRuntime, apiName, param)
        }
    }
}
