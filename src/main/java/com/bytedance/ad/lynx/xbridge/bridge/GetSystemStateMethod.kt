/*
 * Page-callable bridge method fy.getSystemState that answers three device flags, all read fresh at
 * the moment of each call: whether the app may post notifications, whether the active network is
 * connected, and whether ScreenBroadcastReceiver reports the screen off. It takes no parameters.
 * The three names listed on the method-name field match the keys the result's setters write.
 */
package com.bytedance.ad.lynx.xbridge.bridge

import android.content.Context
import android.net.ConnectivityManager
import androidx.core.app.NotificationManagerCompat
import com.bytedance.ad.boradcast.ScreenBroadcastReceiver
import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.annotation.e
import com.bytedance.ies.xbridge.base.d
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel
import com.bytedance.mpaas.app.LaunchApplication

class GetSystemStateMethod :
    d<GetSystemStateMethod.GetSystemStateParams, GetSystemStateMethod.GetSystemStateResult>() {

    /**
     * These key names must stay in step with the b values on the three result setters below.
     */
    @com.bytedance.ies.xbridge.annotation.c(a = arrayOf(), b = arrayOf("notificationEnabled", "networkAvailable", "screenOff"))
    private val methodName: String = "fy.getSystemState"

    @e
    interface GetSystemStateParams : XBaseParamModel

    interface GetSystemStateResult : XBaseResultModel {
        @com.bytedance.ies.xbridge.annotation.d(a = false, b = "notificationEnabled", f = false)
        fun setNotificationEnabled(value: Boolean)

        @com.bytedance.ies.xbridge.annotation.d(a = false, b = "networkAvailable", f = false)
        fun setNetworkAvailable(value: Boolean)

        @com.bytedance.ies.xbridge.annotation.d(a = false, b = "screenOff", f = false)
        fun setScreenOff(value: Boolean)
    }

    /**
     * The device state a page adapts to: notifications allowed, a connected network, and the
     * screen locked.
     */
    override fun a(
        params: GetSystemStateParams,
        callback: CompletionBlock<GetSystemStateResult>,
        type: XBridgePlatformType
    ) {
        val context = LaunchApplication.getContext()
        // The safe cast leaves null when the service is missing or of another type, so the network
        // flag reads false instead of throwing.
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val result = com.bytedance.ies.xbridge.c.e.a.a(GetSystemStateResult::class.java)
        result.setNotificationEnabled(NotificationManagerCompat.from(context).areNotificationsEnabled())
        // activeNetworkInfo is null when no network is active; comparing with true turns both that
        // case and a missing ConnectivityManager into false.
        result.setNetworkAvailable(connectivity?.activeNetworkInfo?.isConnected == true)
        // Read at call time, so the flag is whatever ScreenBroadcastReceiver holds now.
        result.setScreenOff(ScreenBroadcastReceiver.isScreenOff())
        CompletionBlock.a_2.a(callback, result, null, 2, null)
    }

    override fun a(): String = methodName

    private val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PUBLIC

    override fun b(): IDLXBridgeMethod.Access {
        return access
    }
}
