// Stand-in for the mini-app SDK's generated base of the "callHostMethodSync" API: reads the call's
// method (required) and extra, and has the method-error answer; answered at once.
package com.bytedance.bdp.cpapi.apt.api.miniprogram.handler

import com.bytedance.bdp.appbase.base.entity.SandboxJsonObject
import com.bytedance.bdp.appbase.cpapi.contextservice.base.AbsApiHandler
import com.bytedance.bdp.appbase.cpapi.contextservice.base.IApiRuntime
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiCallbackData
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiInfoEntity
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiInvokeInfo
import org.json.JSONObject

/**
 * A missing or empty method returns buildParamError at once and skips handleApi; otherwise the
 * result of the subclass's handleApi is returned as the answer.
 */
abstract class AbsCallHostMethodSyncApiHandler(apiRuntime: IApiRuntime, apiInfoEntity: ApiInfoEntity) : AbsApiHandler(apiRuntime, apiInfoEntity) {
    class ParamParser(apiInvokeInfo: ApiInvokeInfo) {
        private val json = apiInvokeInfo.jsonParams.toJson().toJson()
        val method: String = json.optString("method")
        val extra: JSONObject? = json.optJSONObject("extra")
    }

    abstract fun handleApi(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo): ApiCallbackData

    override fun handleApiInvokeInternal(apiInvokeInfo: ApiInvokeInfo): ApiCallbackData? {
        val parser = ParamParser(apiInvokeInfo)
        return if (parser.method.isEmpty()) buildParamError("method") else handleApi(parser, apiInvokeInfo)
    }

    fun buildMethodError(extraInfo: String, data: SandboxJsonObject): ApiCallbackData =
        buildFail("method error $extraInfo".trim(), 21100, data)
}
