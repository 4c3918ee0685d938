// Stand-in for the mini-app engine's API runtime of one app context: a front end's call goes, by
// its API name, to the handler the engine's registries (the generated *ApiHandlerFetcher classes)
// give for it. A name no registry serves is an event for the front end; no front end runs here, so
// those are kept in the order they came.
package com.bytedance.bdp.app.miniapp.core

import com.bytedance.bdp.appbase.context.BdpAppContext
import com.bytedance.bdp.appbase.cpapi.contextservice.base.IApiHandlerFetcher
import com.bytedance.bdp.appbase.cpapi.contextservice.base.IApiRuntime
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiCallbackData
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiInvokeInfo
import com.bytedance.bdp.cpapi.apt.api.cpapi.fetcher.CpapiApiHandlerFetcher
import com.bytedance.bdp.cpapi.apt.api.cpapiext.fetcher.CpapiextApiHandlerFetcher
import com.bytedance.bdp.cpapi.apt.api.miniappSe.fetcher.MiniappSeApiHandlerFetcher
import com.bytedance.bdp.cpapi.apt.api.miniprogram.fetcher.MiniprogramApiHandlerFetcher

class MiniAppApiRuntime(override val appContext: BdpAppContext) : IApiRuntime {
    private val fetchers: List<IApiHandlerFetcher> = listOf(
        MiniappSeApiHandlerFetcher(), MiniprogramApiHandlerFetcher(), CpapiextApiHandlerFetcher(), CpapiApiHandlerFetcher()
    )

    val frontEndEvents = mutableListOf<String>()

    override fun handleApiInvoke(apiInvokeInfo: ApiInvokeInfo): ApiCallbackData? {
        for (fetcher in fetchers) {
            val handler = fetcher.fetchApiHandler(this, apiInvokeInfo) ?: continue
            return handler.handleApiInvoke(apiInvokeInfo)
        }
        synchronized(frontEndEvents) {
            frontEndEvents.add("${apiInvokeInfo.apiName} ${apiInvokeInfo.jsonParams.toJson()}")
        }
        return null
    }
}
