/*
 * Destroys the HTML web view component named by htmlId on the main thread. The outcome is reported
 * through buildComponentApiOkOrFail, so a missing component yields the 21101 fail result.
 */
package com.tt.miniapp.component.nativeview.api

import com.bytedance.bdp.appbase.base.bdptask.BdpPool
import com.bytedance.bdp.appbase.base.log.BdpLogger
import com.bytedance.bdp.appbase.cpapi.contextservice.base.IApiRuntime
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiInfoEntity
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiInvokeInfo
import com.bytedance.bdp.cpapi.apt.api.miniapp.handler.AbsRemoveHTMLWebViewApiHandler
import com.tt.miniapp.component.nativeview.NativeComponentService

class RemoveWebViewApiHandler(
    apiRuntime: IApiRuntime,
    apiInfoEntity: ApiInfoEntity
) : AbsRemoveHTMLWebViewApiHandler(apiRuntime, apiInfoEntity) {

    override fun handleApi(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo) {
        BdpLogger.i(apiName, paramParser.toString())
        BdpPool.runOnMain {
            // Null is passed as the service callback; the API reply is built from the returned
            // result instead.
            val result = context.getService(NativeComponentService::class.java)
                .destroyComponent(paramParser.htmlId.toInt(), null)
            callbackData(ComponentApiCallbackDataHelper.buildComponentApiOkOrFail(apiInvokeInfo, result))
        }
    }
}
