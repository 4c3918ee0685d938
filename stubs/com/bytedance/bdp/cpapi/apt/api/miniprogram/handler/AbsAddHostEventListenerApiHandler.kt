// Stand-in for the mini-app SDK's generated base of the "addHostEventListener" API: reads the
// call's eventName, and _from and _pluginName (who calls: a plugin, tmar or the mini-app); events
// and failures go back to the front end through the runtime.
package com.bytedance.bdp.cpapi.apt.api.miniprogram.handler

import com.bytedance.bdp.appbase.cpapi.contextservice.base.AbsApiHandler
import com.bytedance.bdp.appbase.cpapi.contextservice.base.IApiRuntime
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiCallbackData
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiInfoEntity
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiInvokeInfo

abstract class AbsAddHostEventListenerApiHandler(apiRuntime: IApiRuntime, apiInfoEntity: ApiInfoEntity) : AbsApiHandler(apiRuntime, apiInfoEntity) {
    class ParamParser(apiInvokeInfo: ApiInvokeInfo) {
        private val json = apiInvokeInfo.jsonParams.toJson().toJson()
        val eventName: String = json.optString("eventName")
        val _from: String? = json.optString("_from").ifEmpty { null }
        val _pluginName: String? = json.optString("_pluginName").ifEmpty { null }
    }

    abstract fun handleApi(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo)

    override fun handleApiInvokeInternal(apiInvokeInfo: ApiInvokeInfo): ApiCallbackData? {
        handleApi(ParamParser(apiInvokeInfo), apiInvokeInfo)
        return null
    }
}
