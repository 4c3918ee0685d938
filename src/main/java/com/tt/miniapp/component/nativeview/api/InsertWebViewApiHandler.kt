/*
 * Inserts an HTML web view component. It records the creation in the page timeline, then on the
 * main thread asks NativeComponentService to create a "webHtml" component keyed by htmlId, passing
 * the full invocation JSON as its params. On failure the callback goes through
 * ComponentApiCallbackDataHelper; on success it returns htmlId as webViewId.
 */
package com.tt.miniapp.component.nativeview.api

import com.bytedance.bdp.appbase.base.bdptask.BdpPool
import com.bytedance.bdp.appbase.base.log.BdpLogger
import com.bytedance.bdp.appbase.cpapi.contextservice.base.IApiRuntime
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiInfoEntity
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiInvokeInfo
import com.bytedance.bdp.cpapi.apt.api.miniapp.handler.AbsInsertHTMLWebViewApiHandler
import com.tt.miniapp.component.nativeview.NativeComponentService
import com.tt.miniapp.component.nativeview.ParamsProvider
import com.tt.miniapp.report.pagetimeline.PageTimeline

class InsertWebViewApiHandler(
    apiRuntime: IApiRuntime,
    apiInfoEntity: ApiInfoEntity
) : AbsInsertHTMLWebViewApiHandler(apiRuntime, apiInfoEntity) {

    override fun handleApi(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo) {
        BdpLogger.i(apiName, paramParser.toString())
        // Recorded before the main-thread hop, so the timeline entry exists even if creation later
        // fails.
        context.getService(PageTimeline::class.java).createWebViewComponent(paramParser.routeId)
        BdpPool.runOnMain {
            // handleApi returns before this runs, and the callback is sent only from inside this
            // main-thread task.
            val fetchResult = context.getService(NativeComponentService::class.java).createComponent(
                paramParser.webViewId, "webHtml", paramParser.htmlId.toInt(),
                ParamsProvider.from(apiInvokeInfo.jsonParams.toJson()), null
            )
            if (!fetchResult.isSuccess) {
                callbackData(ComponentApiCallbackDataHelper.buildComponentApiFail(apiInvokeInfo, fetchResult))
            } else {
                callbackOk(CallbackParamBuilder.create().webViewId(paramParser.htmlId.toInt()).build())
            }
        }
    }
}
