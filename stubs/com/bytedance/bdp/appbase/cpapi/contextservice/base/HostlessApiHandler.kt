// Stand-in for the mini-app engine's own API handlers (files, media, network, UI, ads ...), which
// are not rebuilt here: each answers that the feature is not supported in this app.
package com.bytedance.bdp.appbase.cpapi.contextservice.base

import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiCallbackData
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiInfoEntity
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiInvokeInfo

open class HostlessApiHandler(apiRuntime: IApiRuntime, apiInfoEntity: ApiInfoEntity) : AbsApiHandler(apiRuntime, apiInfoEntity) {
    override fun handleApiInvokeInternal(apiInvokeInfo: ApiInvokeInfo): ApiCallbackData? {
        if (apiInfoEntity.isSync) return buildFeatureNotSupport()
        callbackFeatureNotSupport()
        return null
    }
}
