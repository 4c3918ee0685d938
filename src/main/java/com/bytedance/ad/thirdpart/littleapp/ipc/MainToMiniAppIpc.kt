/*
 * Declares the calls the main process can make into the mini-app process; the annotation names the
 * class that serves them.
 */
package com.bytedance.ad.thirdpart.littleapp.ipc

import com.bytedance.bdp.bdpbase.ipc.IpcInterface
import com.bytedance.bdp.bdpbase.ipc.annotation.RemoteInterface

import org.json.JSONObject

@RemoteInterface(implementClass = MainToMiniAppIpcImpl::class)
interface MainToMiniAppIpc: IpcInterface {
    fun notifyCallbackFromMainProcess(data: JSONObject? = null)
    fun sendEventToFrontEnd(eventName: String, params: JSONObject)
}
