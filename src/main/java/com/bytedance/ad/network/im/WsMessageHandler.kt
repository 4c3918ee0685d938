/*
 * Routes WebSocket channel traffic. Connection events go to the optional delegate, and a CONNECTED
 * state then starts the ImManager heartbeat. Messages whose l() is 1000 are either passed to the
 * delegate or parsed here from UTF-8 JSON into a LinkChatEvent, a sound and vibrate notification,
 * or an incoming call. Messages on CrmCallManager.wsChannelId are handed on only while
 * ImManager.tokenValid is set. Each overridden or private method first offers the call to
 * PatchProxy.proxy and returns early when it is supported.
 */
package com.bytedance.ad.network.im

import com.bytedance.ad.account.AccountManager
import com.bytedance.ad.business.main.entity.PushSettingEntity
import com.bytedance.ad.eventbus.entity.LinkChatEvent
import com.bytedance.ad.network.im.entity.Method1ResModel
import com.bytedance.ad.network.im.entity.WSNewMsgArriveModel
import com.bytedance.ad.utils.LogUtils
import com.bytedance.ad.utils.rom.RomUtils
import com.bytedance.common.wschannel.event.ConnectionState
import com.bytedance.common.wschannel.model.WsChannelMsg
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.push.frontier.b_2
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import org.json.JSONException
import org.json.JSONObject
import java.nio.charset.StandardCharsets

/**
 * ws message dispatcher
 */
class WsMessageHandler : com.bytedance.common.wschannel.app.c {
    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    /**
     * When null, connection events are only acted on here and every l() 1000 message is handled
     * locally.
     */
    private var delegate: com.bytedance.common.wschannel.app.c? = null

    fun setDelegate(next: com.bytedance.common.wschannel.app.c?) {
        delegate = next
    }

    override fun a(connectEvent: com.bytedance.common.wschannel.event.ConnectEvent, connectJson: JSONObject) {
        if (PatchProxy.proxy(arrayOf<Any>(connectEvent, connectJson), this, patchRedirect, false, 4066).isSupported) {
            return
        }
        // The delegate sees the event first; a null imConnection skips the heartbeat.
        delegate?.a(connectEvent, connectJson)
        if (connectEvent.connectionState == ConnectionState.CONNECTED) {
            ImManager.getInstance().imConnection?.startHeartbeat()
        }
    }

    override fun a(wsChannelMsg: WsChannelMsg) {
        if (PatchProxy.proxy(arrayOf<Any>(wsChannelMsg), this, patchRedirect, false, 4067).isSupported) {
            return
        }
        // A null o() drops the message before any routing.
        if (wsChannelMsg.o() == null) {
            return
        }
        // The 1000 check runs first; a wsChannelId message while tokenValid is false, or any other
        // l() value, is ignored.
        if (wsChannelMsg.l() == 1000) {
            dispatchMessage(wsChannelMsg)
        } else if (wsChannelMsg.l() == CrmCallManager.wsChannelId && ImManager.tokenValid) {
            com.bytedance.im.core.a.d.a().a(wsChannelMsg.m(), wsChannelMsg.o())
        }
    }

    private fun dispatchMessage(msg: WsChannelMsg) {
        if (PatchProxy.proxy(arrayOf<Any>(msg), this, patchRedirect, false, 4064).isSupported) {
            return
        }
        // The delegate takes the message only when it is set, j() equals b_2.b and i() equals
        // b_2.a; if any one of these fails, the message is handled here.
        if (delegate == null || msg.j() != b_2.b || msg.i() != b_2.a) {
            val payload = String(msg.o(), StandardCharsets.UTF_8)
            // An i() of 20125 is read as a JSON object with a type string and an optional data
            // object.
            if (msg.i() == 20125) {
                var type: String? = null
                var dataString: String? = null
                try {
                    val jssonObj = JSONObject(payload)
                    type = jssonObj.optString("type")
                    val data = jssonObj.optJSONObject("data")
                    if (data != null) {
                        dataString = data.toString()
                    }
                } catch (e: JSONException) {
                    LogUtils.logException(e)
                }
                // A linkchat arrival needs no data, but a notification arrival does:
                // {"type":"new_notification_arrive"} alone does nothing.
                if ("new_linkchat_arrive" == type) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(LinkChatEvent(1))
                } else if (dataString != null) {
                    if ("new_notification_arrive" == type) {
                        handleNotificationSettings(dataString)
                    }
                }
            } else if (msg.j() == 3) {
                var methodModel: Method1ResModel? = null
                try {
                    methodModel = Gson().fromJson(payload, Method1ResModel::class.java)
                } catch (e: JsonSyntaxException) {
                    LogUtils.logException(e)
                }
                if (methodModel != null) {
                    ImManager.getInstance().imConnection?.handleIncomingCall(methodModel)
                }

            }
        } else {
            delegate!!.a(msg)
        }
    }

    private fun handleNotificationSettings(data: String) {
        if (PatchProxy.proxy(arrayOf<Any>(data), this, patchRedirect, false, 4065).isSupported) {
            return
        }

        // Bad JSON is logged and yields null, so nothing is dispatched.
        val method1ResModel = try {
            Gson().fromJson(data, WSNewMsgArriveModel::class.java)
        } catch (e: JsonSyntaxException) {
            LogUtils.logException(e)
            null
        }
        if (method1ResModel != null) {
            // A flag is on only for the exact string "1", so "0", "true" or a missing field give
            // false.
            var sound = ("1" == method1ResModel.useSound)
            var vibrate = ("1" == method1ResModel.useVibrator)
            // When RomUtils.isOppo() holds, a stored setting of 1 can switch a flag on but never
            // off: useSound "0" with stored sound 1 still gives sound true.
            if (RomUtils.isOppo()) {
                var pushSettingEntity: PushSettingEntity? = null
                // If there is no user storage or no push setting, the flags from the message stay
                // as they are.
                val userEntity = AccountManager.getInstance().userStorage
                if (userEntity != null) {
                    pushSettingEntity = userEntity.getPushSettingEntity()
                }
                if (pushSettingEntity != null) {
                    if (pushSettingEntity.sound == 1) {
                        sound = true
                    }
                    if (pushSettingEntity.vibrator == 1) {
                        vibrate = true
                    }
                }
            }
            ImManager.getInstance().dispatchNewNotify(sound, vibrate)
        }
    }
}
