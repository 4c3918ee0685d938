/*
 * Declares the calls the mini-app process makes into the main process, served by
 * MiniAppToMainIPCImpl; FyIPCManager builds the proxy that callers use to invoke them.
 */
package com.bytedance.ad.thirdpart.littleapp.ipc

import com.bytedance.bdp.bdpbase.ipc.IpcInterface
import com.bytedance.bdp.bdpbase.ipc.annotation.RemoteInterface

import org.json.JSONException

@RemoteInterface(implementClass = MiniAppToMainIPCImpl::class)
interface MiniAppToMainIPC: IpcInterface {

    fun getMiniAppId(): String

    fun syncCookie(cookie: String)

    /**
     * The implementation can raise this while filling the user JSON.
     */
    @Throws(JSONException::class)
    fun getCrmUserInfoJson(): String

    fun updateReservedPhone(number: String)

    fun getMainPPEConfig(): String

    fun triggerNoPermission()

    fun triggerLogout()

    fun openNativePage(route: String)

    fun isMiniAppAnimationEnable(): Boolean

    fun notifyTimeRangeSelected(range: String, source: String, tabKey: String)

    fun refreshHomeClue(tabKey: String)
}
