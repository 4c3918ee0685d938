/*
 * Supplies the push SDK's settings by overriding hooks of base class a: a fixed host, sounds and
 * frontier strategy, base parameters copied from AppInfo, an event sender and session id backed by
 * IBdtrackerService, and a click listener that routes through PushRouter. getConfiguration
 * registers an ActivityTracker before returning what super builds. Missing dependencies take
 * default paths rather than failing.
 */
package com.bytedance.push

import android.app.Application
import android.content.Context
import android.net.Uri
import com.bytedance.ad.crm.R
import com.bytedance.ad.thirdpart.push.ImPushListener
import com.bytedance.ad.thirdpart.push.PushRouter
import com.bytedance.ad.thirdpart.tracking.EventTracker
import com.bytedance.ad.utils.rom.RomUtils
import com.bytedance.common.utility.i
import com.bytedance.mpaas.app.AppInfo
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.mpaas.applog.IBdtrackerService
import com.bytedance.push.c.a
import com.bytedance.push.c.b
import com.bytedance.push.frontier.FrontierStrategy
import com.bytedance.push.interfaze.e
import com.bytedance.push.interfaze.m
import com.bytedance.push.interfaze.z
import com.ss.android.newmedia.redbadge.f
import org.json.JSONObject

class BDPushConfiguration(application: Application?) : a(application) {

    private val appInfo = AppInfo.getInstatnce()

    /**
     * Looked up once when the object is built; when it is null, events from getEventSender are
     * dropped and getSessionId uses the value from super.
     */
    private val bdtrackService: IBdtrackerService? =
            com.bytedance.news.common.service.manager.ServiceManager.getService(IBdtrackerService::class.java)

    override fun getFrontierService(): com.bytedance.push.frontier.a.b? {
        return ImPushListener()
    }

    override fun getPushMsgShowInterceptor(): m? {
        return PushNotificationHandler()
    }

    override fun getFrontierMode(): FrontierStrategy? {
        return FrontierStrategy.STRATEGY_USE_HOST
    }

    override fun getCustomSoundsRes(): IntArray? {
        return intArrayOf(R.raw.sound_1, R.raw.sound_2, R.raw.sound_3)
    }

    override fun getBDPushBaseConfiguration(): b? {
        // Without AppInfo the result has no parameters and no host.
        val appInfo = this.appInfo ?: return b(null, null, false)

        i.a(com.bytedance.common.network.a())
        val bdPushParam = com.bytedance.push.a()
        // The setters are overloads chosen by argument type, so the Int and String calls both
        // named c, or both named b, reach different overloads; aid and the two version codes go
        // through toInt() first.
        bdPushParam.a(appInfo.aid.toInt())
        bdPushParam.c(appInfo.appName)
        bdPushParam.b(appInfo.channel)
        bdPushParam.c(appInfo.updateVersionCode.toInt())
        bdPushParam.b(appInfo.versionCode.toInt())
        bdPushParam.a(appInfo.versionName)
        return b(bdPushParam, host, false)
    }

    private val host: String
        get() = "https://push-host.example"

    override fun getEventSender(): e? {
        return object : e {
            override fun a(
                    context: Context?,
                    category: String,
                    tag: String,
                    label: String?,
                    value: Long,
                    extValue: Long,
                    json: JSONObject?
            ) {
                bdtrackService?.onEvent(category, tag, label, value, extValue, json)
            }

            override fun a(event: String?, json: JSONObject?) {
                bdtrackService?.onEventV3(event, json)
            }
        }
    }

    override fun getPushLifeAdapters(): MutableList<com.ss.android.message.c?> {
        val adapters = mutableListOf<com.ss.android.message.c?>()
        adapters.add(f())
        return adapters
    }

    /**
     * The tracker is registered on each call, before super builds the configuration.
     */
    override fun getConfiguration(): com.bytedance.push.c_2 {
        beforeConfiguration()
        return super.getConfiguration()
    }

    override fun disableAutoStartChildProcess(): Boolean {
        return RomUtils.isGoogle()
    }

    override fun enableAutoStart(): Boolean {
        return false
    }

    private fun beforeConfiguration() {
        // Uses LaunchApplication.sApplication, not the application passed to the constructor; when
        // it is null nothing is registered.
        LaunchApplication.sApplication?.registerActivityLifecycleCallbacks(ActivityTracker())
    }

    override fun isDebug(): Boolean {
        return false
    }

    override fun getOnPushClickListener(): z? {
        // With a message body, its p is parsed as the target Uri and its k is passed as a string;
        // without one, openSplash is used. Either way the event is sent afterwards, with an empty
        // device_id when the tracker service or its id is null.
        return z {
            context, _, messageBody ->
            if (messageBody != null) {
                PushRouter.dispatchPush(context, Uri.parse(messageBody.p), messageBody.k.toString())
            } else {
                PushRouter.openSplash(context)
            }

            //上报点击消息事件
            EventTracker
                    .newEvent("flyfish_app_push_received")
                    .addString("device_id", com.bytedance.news.common.service.manager.ServiceManager.getService(IBdtrackerService::class.java)?.deviceId
                            ?: "").send()
            null
        }
    }

    override fun getSessionId(): String {
        val key = bdtrackService?.sessionKey
        if (key != null) {
            return key
        }
        return super.getSessionId()
    }

}
