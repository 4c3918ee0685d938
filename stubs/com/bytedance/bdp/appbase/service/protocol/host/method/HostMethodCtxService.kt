// Stand-in for the mini-app engine's host-method service of one app context: calls the methods the
// host registered (BdpHostMethodManager), and keeps the front end's listeners of host events, which
// the host sends under the name of one of its methods (HostEventMiniAppService hands them here).
package com.bytedance.bdp.appbase.service.protocol.host.method

import android.app.Activity
import com.bytedance.bdp.appbase.context.BdpAppContext
import com.bytedance.bdp.appbase.context.service.ContextService
import com.bytedance.bdp.bdpbase.manager.BdpManager
import com.bytedance.bdp.serviceapi.hostimpl.activity.BdpHostTopActivityService
import com.bytedance.bdp.serviceapi.hostimpl.hostmethod.BdpHostMethodManager
import com.bytedance.bdp.serviceapi.hostimpl.hostmethod.BdpHostMethodParams
import com.bytedance.bdp.serviceapi.hostimpl.hostmethod.BdpHostMethodResult
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

class HostMethodCtxService(context: BdpAppContext) : ContextService<BdpAppContext>(context) {
    private val listeners = ConcurrentHashMap<String, IHostEventCallback>()

    val currentActivity: Activity?
        get() = BdpManager.getInst().getService(BdpHostTopActivityService::class.java)?.hostTopActivity

    fun canInvokeHostMethod(method: String?): Boolean =
        method != null && BdpHostMethodManager.getInstance().getHostMethod(method) != null

    fun canMonitorHostEvent(eventName: String): Boolean = canInvokeHostMethod(eventName)

    fun getHostEventCallback(eventName: String): IHostEventCallback? = listeners[eventName]

    fun addHostEventListener(callback: IHostEventCallback) {
        listeners[callback.eventName] = callback
    }

    fun removeHostEventListener(eventName: String) {
        listeners.remove(eventName)
    }

    /** Hands a host event to the front end's listener of that name; false when none listens. */
    fun dispatchHostEvent(eventName: String, data: JSONObject?): Boolean {
        val listener = listeners[eventName] ?: return false
        listener.onEventCallback(data)
        return true
    }

    fun callHostMethodSync(activity: Activity, method: String, param: JSONObject): BdpHostMethodResult? =
        BdpHostMethodManager.getInstance().getHostMethod(method)?.callSync(BdpHostMethodParams(activity, param))

    fun callHostMethodAsync(activity: Activity, method: String, param: JSONObject, listener: HostMethodResponseListener) {
        val hostMethod = BdpHostMethodManager.getInstance().getHostMethod(method)
        if (hostMethod == null) {
            listener.onResponse(null)
            return
        }
        hostMethod.callAsync(BdpHostMethodParams(activity, param)) { listener.onResponse(it) }
    }
}
