// Stand-in for the mini-app SDK's API handler registry: a new handler for the called API's name,
// or null when the registry does not serve it.
package com.bytedance.bdp.appbase.cpapi.contextservice.base

import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiInvokeInfo

interface IApiHandlerFetcher {
    fun fetchApiHandler(runtime: IApiRuntime, apiInvokeInfo: ApiInvokeInfo): AbsApiHandler?
}
