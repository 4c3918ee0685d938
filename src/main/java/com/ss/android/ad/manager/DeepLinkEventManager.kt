/*
 * Reports whether an ad deep-link jump worked by checking app state five seconds after the
 * request. checkAndSendDeepLinkEvent packs the event model and the splash and skip-MIUI flags into
 * a delayed message on a main-looper WeakHandler. handleMsg then sends deeplink_success or
 * deeplink_failed through AdEventDispatcher, calling checkIsFail first on the failure path. One
 * lazily created instance serves all callers.
 */
package com.ss.android.ad.manager

import android.content.Context
import android.os.Looper
import android.os.Message

import com.bytedance.common.utility.collection.WeakHandler
import com.ss.android.ad.AdDependManager
import com.ss.android.ad.helper.DeeplinkInterceptHepler
import com.ss.android.ad.model.AdEventDispatcher
import com.ss.android.ad.model.event.BaseAdEventModel
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.app.common.context.api.AppCommonContext
import com.ss.android.common.util.DeviceUtils

import java.util.concurrent.TimeUnit

class DeepLinkEventManager private constructor() :WeakHandler.IHandler {

    private val mEventHandler: WeakHandler = WeakHandler(Looper.getMainLooper(), this)

    companion object {

        // The private constructor makes this the only instance, so every caller shares one handler
        // and its pending messages.
        val instance: DeepLinkEventManager by lazy { DeepLinkEventManager() }

        private var MSG_CHECK_AND_SEND_EVENT = 1
        // This is 5,000 ms, used both as the post delay and as the threshold for the age of the
        // last foreground stamp.
        private var DELAY_TIME: Long = TimeUnit.SECONDS.toMillis(5)
    }

    override fun handleMsg(msg: Message) {
        if (msg.what == MSG_CHECK_AND_SEND_EVENT) {
            val eventModel = msg.obj as BaseAdEventModel
            // The flags arrive as 1; args that the sender left unset stay 0.
            val isSplash = msg.arg1 == 1
            val ignoreCheckMiUi = msg.arg2 == 1
            // For example, if the last foreground stamp is 6,000 ms old when the message fires,
            // the failure branch runs; at 4,000 ms deeplink_success is sent, unless isSplash
            // forces the failure branch.
            if (AdDependManager.inst().isAppForeground) {
                // 超过5秒后台才切回来，认为跳转成功
                // 或者是开屏的不需要判断时间，直接以isAppForeground判断成功与否
                if (System.currentTimeMillis() - AdDependManager.inst().getLastForegroundStamp() > DELAY_TIME  || isSplash) {
                    checkIsFail(eventModel, ignoreCheckMiUi)
                    // 小米设备处于onPause状态时视为跳转成功，ignoreCheckMiUi为true时不做此判断
                    if (!ignoreCheckMiUi && DeviceUtils.isMiui() && DeeplinkInterceptHepler.inst().isOnPauseStatus) {
                        // On a paused MIUI device this success event follows the intercept-failed
                        // event that checkIsFail may have sent.
                        AdEventDispatcher.sendEmbededAdEvent(ServiceManager.getService(AppCommonContext::class.java).context, eventModel, "deeplink_success")
                    } else {
                        AdEventDispatcher.sendEmbededAdEvent(ServiceManager.getService(AppCommonContext::class.java).context, eventModel, "deeplink_failed")
                    }
                } else {
                    AdEventDispatcher.sendEmbededAdEvent(ServiceManager.getService(AppCommonContext::class.java).context, eventModel, "deeplink_success")
                }
            } else {
                // An app that is still in the background when the check fires is reported as
                // success.
                AdEventDispatcher.sendEmbededAdEvent(ServiceManager.getService(AppCommonContext::class.java).context, eventModel, "deeplink_success")
            }
        }
    }

    // 判断是否需要发送event_failed log
    // 小米设备处于onPause状态时发送deeplink_xiaomi_intercept_failed
    fun checkIsFail (eventModel: BaseAdEventModel, ignoreCheckMiUi: Boolean) {
        // Nothing is sent when the deeplink event switch is off or the caller skips the MIUI
        // check.
        if (!AdDependManager.inst().isEnableDeeplinkEvent || ignoreCheckMiUi) {
            return
        }
        if (DeviceUtils.isMiui()) {
            if (DeeplinkInterceptHepler.inst().isOnPauseStatus) {
                AdEventDispatcher.sendEmbededAdEvent(ServiceManager.getService(AppCommonContext::class.java).context, eventModel, "deeplink_xiaomi_intercept_failed")
            }
        }
    }

    fun checkAndSendDeepLinkEvent(eventModel: BaseAdEventModel, isSplash: Boolean, ignoreCheckMiUi: Boolean) {
        val message = mEventHandler.obtainMessage()
        message.what = MSG_CHECK_AND_SEND_EVENT
        message.obj = eventModel
        if (isSplash) {
            message.arg1 = 1
        }
        if (ignoreCheckMiUi) {
            message.arg2 = 1
        }
        mEventHandler.sendMessageDelayed(message, DELAY_TIME)
    }

    fun checkAndSendDeepLinkEvent(eventModel: BaseAdEventModel) {
        checkAndSendDeepLinkEvent(eventModel, false, false)
    }

}
