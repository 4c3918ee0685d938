/*
 * Registers one host method, named by BRIDGE_METHOD_NAME, through which mini apps call into the
 * host. Async calls read "method" and "params" from the call's JSON and pass them to the shared
 * MiniAppAsyncBridgeExecutor. Every failure goes back through the callback as a fail result with a
 * formatted message. Sync calls only report ok or fail from a "success" flag. Events go to the
 * front end either over FyIPCManager's main-to-mini channel or through HostEventMiniAppService
 * under the same bridge name. The bridge can be reached only after registerMethod hands it to
 * BdpHostMethodManager.
 */
package com.bytedance.ad.thirdpart.littleapp.bridge

import com.bytedance.ad.thirdpart.littleapp.ipc.FyIPCManager
import com.bytedance.ad.utils.LogUtils
import com.bytedance.bdp.bdpbase.manager.BdpManager
import com.bytedance.bdp.serviceapi.hostimpl.hostmethod.BdpHostMethod
import com.bytedance.bdp.serviceapi.hostimpl.hostmethod.BdpHostMethodCallback
import com.bytedance.bdp.serviceapi.hostimpl.hostmethod.BdpHostMethodManager
import com.bytedance.bdp.serviceapi.hostimpl.hostmethod.BdpHostMethodParams
import com.bytedance.bdp.serviceapi.hostimpl.hostmethod.BdpHostMethodResult
import com.tt.miniapp.service.hostevent.HostEventMiniAppService
import org.json.JSONObject

object MiniAppBridgeManager {

  private const val BRIDGE_METHOD_NAME = "flyfish_businessMethod"

  /**
   * One lazily created executor is shared by all async calls and is also exposed through
   * getExecutor.
   */
  private val asyncExecutor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    MiniAppAsyncBridgeExecutor()
  }

  fun getExecutor(): MiniAppAsyncBridgeExecutor = asyncExecutor

  private val methodBridge by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    object: BdpHostMethod(BRIDGE_METHOD_NAME) {
      override fun callAsync(
        params: BdpHostMethodParams,
        callback: BdpHostMethodCallback
      ) {
        val paramsJson = params.getParams()
        // A missing or non-object "params" becomes an empty JSONObject, so the executor always
        // receives an object.
        var methodParams = paramsJson.optJSONObject("params")
        if (methodParams == null) {
          methodParams = JSONObject()
        }
        // optString gives an empty string for a missing key, so a call without "method" falls
        // through to the last branch.
        val method = paramsJson.optString("method")
        if (!method.isNullOrEmpty()) {
          try {
            // Exceptions the executor throws while handling the call are sent back as an async
            // failure that names the method.
            getExecutor().handleAsyncBridgeCall(params.getActivity(), method, methodParams, callback)
          } catch (e: Exception) {
            asyncFail("method name is [$method], $e", callback)
          }
        } else if (method == null) {
          asyncFail("method should not be null !", callback)
        } else {
          asyncFail("method name is [$method], params should not be null !", callback)
        }
      }

      override fun callSync(params: BdpHostMethodParams): BdpHostMethodResult {
        val paramsJson = params.getParams()
        // A missing or non-boolean "success" counts as false.
        val success = paramsJson.optBoolean("success", false)
        return if (success) {
          buildOk()
        } else {
          // The detailed message is built but the failure reports a fixed text
          val errorMsg = "error msg"
          buildErrorMessage(false, BRIDGE_METHOD_NAME, errorMsg)
          buildFail("SyncMethod 错误")
        }
      }

      private fun asyncFail(msg: String, callback: BdpHostMethodCallback) {
        callback.onResponse(buildFail(buildErrorMessage(true, BRIDGE_METHOD_NAME, msg)))
      }

      private fun buildErrorMessage(async: Boolean, bridgeName: String, msg: String): String {
        val callType = StringBuilder()
        if (async) {
          callType.append("async")
        } else {
          callType.append("sync")
        }
        // For example, async=true with msg "x" gives "call async failed! bridge
        // name:[flyfish_businessMethod], error message: x".
        return ("call " + callType.toString() + " failed! bridge name:[" + bridgeName + "]"
          + ", error message: " + msg)
      }
    }
  }

  private fun getMethodBridge(): BdpHostMethod = methodBridge

  fun registerMethod() {
    BdpHostMethodManager.getInstance().registerHostMethod(getMethodBridge())
  }

  fun sendEventFromMainToFrontEnd(eventName: String, params: JSONObject) {
    try {
      val json = JSONObject()
        .put("method", eventName)
        .put("callback", params)
      // The event name and params are passed as they are; nothing is sent when getMain2MiniIPC
      // returns null.
      FyIPCManager.getMain2MiniIPC()?.sendEventToFrontEnd(eventName, params)
    } catch (e: Exception) {
      LogUtils.logException(e)
    }
  }

  fun sendEventFromMiniAppToFrontEnd(eventName: String, params: JSONObject) {
    try {
      // The method returns without sending anything when no mini-app context is available.
      val miniAppUniqueID = FyIPCManager.getMiniAppContext()?.uniqueId ?: return
      val json = JSONObject()
        .put("method", eventName)
        .put("callback", params)
      // The payload puts eventName under "method" and params under "callback", and it is addressed
      // to the mini app's unique id.
      BdpManager.getInst()
        .getService(HostEventMiniAppService::class.java)
        .onReceiveMiniAppHostEvent(miniAppUniqueID, BRIDGE_METHOD_NAME, json)
    } catch (e: Exception) {
      LogUtils.logException(e)
    }
  }
}
