// Stand-in for the mini-app SDK's application holder: the host application from the host's
// context service.
package com.bytedance.bdp.appbase

import android.app.Application
import com.bytedance.bdp.bdpbase.manager.BdpManager
import com.bytedance.bdp.serviceapi.hostimpl.info.BdpContextService

object BdpBaseApp {
    @JvmStatic
    fun getApplication(): Application? = BdpManager.getInst().getService(BdpContextService::class.java)?.hostApplication
}
