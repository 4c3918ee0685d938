/*
 * Applies new params to an HTML web view component on the main thread. When the app has scheme
 * info, it then runs ad-cheating preprocessing for the top window's current page and requests a
 * security policy check for that page. The API callback reflects only the update result and is
 * sent after those steps.
 */
package com.tt.miniapp.component.nativeview.api

import com.bytedance.bdp.app.miniapp.business.security.AdCheatingManager
import com.bytedance.bdp.app.miniapp.business.security.SecurityCheckService
import com.bytedance.bdp.appbase.base.bdptask.BdpPool
import com.bytedance.bdp.appbase.base.log.BdpLogger
import com.bytedance.bdp.appbase.cpapi.contextservice.base.IApiRuntime
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiInfoEntity
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiInvokeInfo
import com.bytedance.bdp.cpapi.apt.api.miniapp.handler.AbsUpdateHTMLWebViewApiHandler
import com.tt.miniapp.component.nativeview.NativeComponentService
import com.tt.miniapp.component.nativeview.ParamsProvider
import com.tt.miniapp.page.MiniAppViewService

class UpdateWebViewApiHandler(apiRuntime: IApiRuntime, apiInfoEntity: ApiInfoEntity) :
    AbsUpdateHTMLWebViewApiHandler(apiRuntime, apiInfoEntity) {
    override fun handleApi(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo) {
        BdpLogger.i(apiName, paramParser.toString())
        BdpPool.runOnMain {
            val result = context.getService(NativeComponentService::class.java)
                .updateComponent(paramParser.htmlId.toInt(), ParamsProvider.from(apiInvokeInfo.jsonParams.toJson()), null)
            // Without scheme info, both the ad preprocessing and the security check are skipped.
            context.appInfo.schemeInfo?.let {schemaInfo ->
                val currentPage =
                    context.getService(MiniAppViewService::class.java).viewWindowRoot.topNormalViewWindow?.currentPage
                        ?: return@let
                // A null pageUrl skips the preprocessing, but the security check still runs.
                currentPage.pageUrl?.let { pageUrl ->
                    // 1. 处理广告作弊逻辑
                    AdCheatingManager.preProcess(schemaInfo, pageUrl, false)
                }
                // 2. 触发安全检查
                context.getService(SecurityCheckService::class.java).requestCheckPolicy(currentPage)
            }
            callbackData(ComponentApiCallbackDataHelper.buildComponentApiOkOrFail(apiInvokeInfo, result))
        }
    }
}
