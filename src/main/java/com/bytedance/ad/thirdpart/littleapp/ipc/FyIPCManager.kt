/*
 * Hands out typed proxies for calls between the mini-app process and the main process, each built
 * through the Bdp IPC layer. The mini-to-main proxy is created once, while the main-to-mini proxy
 * is rebuilt on every access. getMiniAppContext asks the main process for the mini-app id over IPC
 * and resolves its context, falling back to a fixed id.
 */
package com.bytedance.ad.thirdpart.littleapp.ipc

import com.bytedance.bdp.app.miniapp.core.MiniAppContextManager
import com.bytedance.bdp.appbase.base.ipc.BdpIpcService
import com.bytedance.bdp.appbase.context.BdpAppContext
import com.bytedance.bdp.bdpbase.manager.BdpManager
import com.bytedance.ad.thirdpart.littleapp.MiniAppGlobalControl
import com.tt.miniapp.process.manage.MiniAppProcessManager

object FyIPCManager {

    // Mini-app id used when the main process reports none
    private const val LITTLE_APP_ID = "YOUR_MINI_APP_ID"

    /**
     * `lazy` keeps the first result even when it is null, so a service missing at first access is
     * never looked up again.
     */
    private val mini2MainIPCDelegate by lazy {
        BdpManager.getInst().getService(BdpIpcService::class.java)?.mainBdpIPC?.create(MiniAppToMainIPC::class.java)
    }

    private val main2MiniIPCDelegate get() = run {
        // The mini-app id and process are looked up on each access, so a later or restarted
        // process is found.
        MiniAppProcessManager.getInstance().getProcessInfoWithApp(MiniAppGlobalControl.miniAppId)?.bdpIpc?.create(
            MainToMiniAppIpc::class.java)
    }

    fun getMini2MainIPC(): MiniAppToMainIPC? {
        return mini2MainIPCDelegate
    }

    fun getMain2MiniIPC(): MainToMiniAppIpc? {
        return main2MiniIPCDelegate
    }



    fun getMiniAppContext(): BdpAppContext? {
        val miniAppId = getMini2MainIPC()?.getMiniAppId()
        // A null id (no proxy) and an empty reply both take the fallback id.
        val app = if (miniAppId.isNullOrEmpty()) {
            MiniAppContextManager.getAppContextByAppId(LITTLE_APP_ID)
        } else {
            MiniAppContextManager.getAppContextByAppId(miniAppId)
        }
        return app ?: return null
    }
}
