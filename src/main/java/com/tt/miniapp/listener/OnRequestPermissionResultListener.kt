/*
 * Reports each permission result as an mp_permission_request monitor event. The event carries the
 * permission name, the app id, the current page URL as scene, and the calling thread's stack
 * trace. The result type is not put into the event, and never-ask callbacks do nothing.
 */
package com.tt.miniapp.listener

import com.bytedance.bdp.appbase.context.BdpAppContext
import com.bytedance.bdp.serviceapi.defaults.permission.BdpPermissionResult
import com.bytedance.bdp.serviceapi.defaults.permission.OnPermissionResultListener
import com.tt.miniapp.page.MiniAppViewService
import com.tt.miniapphost.monitor.AppBrandMonitor
import com.tt.miniapphost.util.JsonBuilder

class OnRequestPermissionResultListener(val appContext: BdpAppContext) : OnPermissionResultListener {

    companion object {
        private const val MP_PERMISSION_REQUEST = "mp_permission_request"
    }

    override fun onPermissionResult(permission: String, result: BdpPermissionResult.ResultType) {
        // Read at callback time, so scene is whichever page is current when the result arrives.
        val viewWindowRoot = appContext.getService(MiniAppViewService::class.java).viewWindowRoot
        val scene = viewWindowRoot.currentPageUrl
        AppBrandMonitor.event(
                appContext,
                null, null,
                MP_PERMISSION_REQUEST,
                JsonBuilder()
                        .put("permission", permission)
                        .put("appId", appContext.appInfo.appId)
                        .put("scene", scene)
                        .put("stack", Thread.currentThread().stackTrace.asList())
                        .build(),
                null, null
        )
    }

    override fun onPermissionNeverAsk(requestPermissions: Array<String>, grantedResult: IntArray, deniedAndNeverAskPermissions: Array<String>) {

    }
}
