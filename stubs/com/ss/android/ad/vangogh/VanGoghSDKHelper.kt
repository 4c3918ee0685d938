// Stand-in for the ad SDK's VanGogh set-up helper: hands the dynamic-ad manager its event logger and track sender once.
package com.ss.android.ad.vangogh

import com.ss.android.vangogh.ttad.VanGoghDynamicAdManager
import com.ss.android.vangogh.ttad.api.DefaultEventLogger
import com.ss.android.vangogh.ttad.api.DefaultTrackUrlSender

object VanGoghSDKHelper {
    @Volatile
    private var inited = false

    @Synchronized
    fun init() {
        if (!inited) {
            VanGoghDynamicAdManager.init(DefaultEventLogger(), DefaultTrackUrlSender())
            inited = true
        }
    }
}
