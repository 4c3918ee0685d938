/*
 * Serves main-process calls inside the mini-app process by handing each one to
 * MiniAppBridgeManager: results go to the current pending callback, and events go to the front
 * end.
 */
package com.bytedance.ad.thirdpart.littleapp.ipc

import com.bytedance.ad.thirdpart.littleapp.bridge.MiniAppBridgeManager

import org.json.JSONObject

class MainToMiniAppIpcImpl: MainToMiniAppIpc {

    override fun notifyCallbackFromMainProcess(data: JSONObject?) {
        MiniAppBridgeManager.getExecutor().notifyCurrentCallback(data)
    }

    override fun sendEventToFrontEnd(eventName: String, params: JSONObject) {
        MiniAppBridgeManager.sendEventFromMiniAppToFrontEnd(eventName, params)
    }

}
