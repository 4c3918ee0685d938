/*
 * Relays mini-app lifecycle callbacks to an optional host listener, while exit and custom events
 * go to the container activity, held weakly so this listener does not keep it alive.
 */
package com.tt.miniapp.container.listeners

import android.os.Bundle
import com.bytedance.bdp.appbase.base.log.BdpLogger
import com.bytedance.bdp.bdpbase.core.AbsBdpAppStatusListener
import com.bytedance.bdp.bdpbase.core.BdpAppStatusListener
import com.bytedance.bdp.bdpbase.core.IBdpAppInstance
import com.tt.miniapp.container.BaseContainerActivity
import com.tt.miniapp.cpu.JatoController
import java.lang.ref.WeakReference
import org.json.JSONObject

/**
 * 将小程序状态回调转发给 BaseContainerActivity 和宿主监听器
 */
class BaseContainerAppStatusListener constructor(val mHostStatusListener: BdpAppStatusListener?, private val baseActivityContainerRef: WeakReference<BaseContainerActivity>) : AbsBdpAppStatusListener() {
    override fun onAppCreate(instance: IBdpAppInstance) {
        mHostStatusListener?.onAppCreate(instance)
    }

    companion object {
        private const val TAG = "BaseContainerAppStatusL"
    }

    override fun onAppExit(code: Int) {
        BdpLogger.i(TAG, "appFinish", code, "activity:", baseActivityContainerRef.get())
        // If the activity has been collected the exit is only logged; the host never hears of
        // exits.
        baseActivityContainerRef.get()?.tryFinishApp(code)
    }

    override fun onLaunchProgress(progress: Int) {
        mHostStatusListener?.onLaunchProgress(progress)
    }

    override fun onLaunchFinish(result: Int, errorMsg: String, enterPath: Bundle?) {
        // A nonzero result undoes big-core binding first; JatoController ignores this unless
        // binding is configured.
        if(result != 0) {
            JatoController.resetCoreBind()
        }
        mHostStatusListener?.onLaunchFinish(result, errorMsg, enterPath)
    }

    override fun onMetaReady(meta: JSONObject?) {
        mHostStatusListener?.onMetaReady(meta)
    }

    override fun onAppFallback(errMsg: String?): Boolean {
        // With no host listener, false is returned.
        return mHostStatusListener?.onAppFallback(errMsg)?:false
    }

    override fun onCustomEvent(event: String, param: Bundle?) {
        // The activity sees the event first; a true return consumes it, while false or a collected
        // activity passes it to the host.
        if (baseActivityContainerRef.get()?.onCustomEvent(event, param) == true) {
            return
        }
        mHostStatusListener?.onCustomEvent(event, param)
    }

    override fun onScreenStateChange(newState: Int) {
        mHostStatusListener?.onScreenStateChange(newState)
    }

}
