package com.bytedance.ad.thirdpart.littleapp.bridge

import android.app.Activity
import android.content.Intent
import com.bytedance.ad.album.AlbumSelectActivity
import com.bytedance.ad.album.PhotoTransparentActivity
import com.bytedance.ad.thirdpart.littleapp.ipc.FyIPCManager
import com.bytedance.bdp.serviceapi.hostimpl.hostmethod.BdpHostMethodCallback
import com.bytedance.bdp.serviceapi.hostimpl.hostmethod.BdpHostMethodResult
import org.json.JSONObject

/**
 * Runs the mini-app front end's flyfish_businessMethod calls on the mini-app side: the host's user,
 * log-out, permission and native pages are reached through the mini-app-to-main IPC. The album and
 * the camera answer later: their call's callback is kept until the main process hands the chosen
 * pictures back (notifyCurrentCallback).
 */
class MiniAppAsyncBridgeExecutor {

  @Volatile
  private var currentCallback: BdpHostMethodCallback? = null

  fun handleAsyncBridgeCall(
    activity: Activity?,
    method: String,
    params: JSONObject,
    callback: BdpHostMethodCallback
  ) {
    val mainIpc = FyIPCManager.getMini2MainIPC()
      ?: throw IllegalStateException("no IPC to the main process")
    when (method) {
      "getCrmUserInfo" -> {
        // An empty answer means no CRM user is logged in.
        val userInfo = mainIpc.getCrmUserInfoJson()
        if (userInfo.isEmpty()) {
          callback.onResponse(BdpHostMethodResult.fail("no crm user"))
        } else {
          callback.onResponse(BdpHostMethodResult.ok(JSONObject(userInfo)))
        }
      }
      "logout" -> {
        mainIpc.triggerLogout()
        callback.onResponse(BdpHostMethodResult.ok(null))
      }
      "noPermission" -> {
        mainIpc.triggerNoPermission()
        callback.onResponse(BdpHostMethodResult.ok(null))
      }
      "openNativePage" -> {
        mainIpc.openNativePage(params.getString("route"))
        callback.onResponse(BdpHostMethodResult.ok(null))
      }
      "updateReservedPhone" -> {
        mainIpc.updateReservedPhone(params.getString("reservedPhone"))
        callback.onResponse(BdpHostMethodResult.ok(null))
      }
      "refreshHomeClue" -> {
        mainIpc.refreshHomeClue(params.optString("tabKey"))
        callback.onResponse(BdpHostMethodResult.ok(null))
      }
      "notifyTimeRangeSelected" -> {
        mainIpc.notifyTimeRangeSelected(
          params.optString("range"), params.optString("source"), params.optString("tabKey"))
        callback.onResponse(BdpHostMethodResult.ok(null))
      }
      "chooseImage" -> {
        val intent = Intent(activity, AlbumSelectActivity::class.java)
          .putExtra("maxCount", params.optInt("maxCount"))
        startAndWait(activity, intent, callback)
      }
      "takePhoto" -> startAndWait(activity, Intent(activity, PhotoTransparentActivity::class.java), callback)
      else -> callback.onResponse(BdpHostMethodResult.fail("unknown method [$method]"))
    }
  }

  private fun startAndWait(activity: Activity?, intent: Intent, callback: BdpHostMethodCallback) {
    if (activity == null) {
      callback.onResponse(BdpHostMethodResult.fail("no activity to open the page from"))
      return
    }
    // A later call replaces an unanswered one; only the latest page's answer is delivered.
    currentCallback = callback
    activity.startActivity(intent)
  }

  fun notifyCurrentCallback(data: JSONObject?) {
    val callback = currentCallback ?: return
    currentCallback = null
    callback.onResponse(BdpHostMethodResult.ok(data))
  }
}
