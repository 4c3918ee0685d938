/*
 * Builds an AbsApiHandler for a single API invocation described by ApiInvokeInfo.
 */
package com.bytedance.bdp.appbase.cpapi.contextservice

import com.bytedance.bdp.appbase.cpapi.contextservice.base.AbsApiHandler
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiInvokeInfo

interface IApiHandlerGenerator {
    fun generateApiHandler(apiInvokeInfo: ApiInvokeInfo): AbsApiHandler
}
