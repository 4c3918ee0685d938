/*
 * Service contract to preload a micro app for an ad, plus a boolean check on the same ad.
 */
package com.ss.android.ad.api.share

import com.bytedance.news.common.service.manager.IService
import com.ss.android.ad.model.BaseCommonAd

interface IMicroAppPreloadService : IService {
    fun preloadMicro(baseCommonAd: BaseCommonAd)
    fun preloadMicroCheck(baseCommonAd: BaseCommonAd): Boolean
}
