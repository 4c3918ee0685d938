/*
 * Supplies the host Application for this service interface by returning
 * LaunchApplication.getInstance() on each call.
 */
package com.bytedance.ad.thirdpart.bdp

import android.app.Application
import com.bytedance.bdp.serviceapi.hostimpl.info.BdpContextService
import com.bytedance.mpaas.app.LaunchApplication

class BdpContextServiceImpl : BdpContextService {
    override fun getHostApplication(): Application {
        return LaunchApplication.getInstance()
    }
}
