/*
 * Posts a copy of the query map to the given url through CommonService, with reporting enabled and
 * clueStageChangeCallback as the result handler, then asks the fragment to reload its page.
 */
package com.bytedance.ad.business.main.home.sub

import com.bytedance.ad.network.ServiceProvider
import com.bytedance.ad.network.service.CommonService
import com.bytedance.ad.network.toApiCallback

internal suspend fun clueStageChangeRequest(
    url: String, queryMap: Map<String, Any?>, fragment: HomeSubFragment
) {
    ServiceProvider.getService(CommonService::class.java)
        .post(url, HashMap<String?, Any?>(queryMap)).toApiCallback().setShouldReport(true).execute(::clueStageChangeCallback)
    fragment.refreshPageWithParams()
}
