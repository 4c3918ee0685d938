// Stand-in for the mini-app SDK's API runtime: runs the calls a mini-app's front end makes and the
// events the handlers send back to it. A sync API's answer is returned; others answer through the
// call's callback.
package com.bytedance.bdp.appbase.cpapi.contextservice.base

import com.bytedance.bdp.appbase.context.BdpAppContext
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiCallbackData
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiInvokeInfo

interface IApiRuntime {
    val appContext: BdpAppContext

    fun handleApiInvoke(apiInvokeInfo: ApiInvokeInfo): ApiCallbackData?
}
