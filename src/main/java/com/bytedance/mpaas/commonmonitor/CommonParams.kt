/*
 * Supplies SDKMonitor's session id: IBdtrackerService's class is passed to d.a, and the returned
 * service's getSessionId() is used, or null when d.a returns null.
 */
package com.bytedance.mpaas.commonmonitor

import com.bytedance.framwork.core.sdkmonitor.SDKMonitor
import com.bytedance.mpaas.applog.IBdtrackerService
import com.bytedance.news.common.service.manager.d

internal object CommonParams : SDKMonitor.IGetCommonParams {
    override fun getSessionId(): String? {
        val service = d.a(IBdtrackerService::class.java)
        return if (service != null) {
            service.getSessionId()
        } else {
            null
        }
    }
}
