/*
 * Loads the message notification settings by issuing two requests through enqueueDoubleRequest,
 * one for the configured notification types and one for the user's current values, then merges
 * both into MessageSetting rows for MessageSettingActivity. buildSettings always puts the sound
 * and vibrator rows first and copies those two values into the stored PushSettingEntity. It then
 * appends one row per configured type and, when allowed, the push effect row. updateSetting
 * changes rows in the list it is given and posts the whole list back as one JSON object, so
 * callers should pass the list that was loaded.
 */
package com.bytedance.ad.business.setting.settingcenter.message

import com.bytedance.ad.account.AccountManager
import com.bytedance.ad.business.main.entity.PushSettingEntity
import com.bytedance.ad.business.setting.SettingApi
import com.bytedance.ad.business.setting.entity.MessageSetting
import com.bytedance.ad.network.AccountRequests
import com.bytedance.ad.network.NetWorkAPI2
import com.bytedance.ad.network.ResponseCallback
import com.bytedance.ad.network.entity.BaseResponse
import com.bytedance.ad.network.service.SettingService
import com.google.gson.JsonElement
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class MessageSettingPresenter(
    private val mActivity: MessageSettingActivity,
    private val mScope: CoroutineScope
) {
    private val settingService by lazy {
        NetWorkAPI2(
            mActivity,
            SettingService::class.java
        )
    }

    fun requestMessageSettings() {
        settingService.enqueueDoubleRequest(mScope,
            { it.getMessageSettingConfigList() },
            { it.getMessageSettingConfig() },
            object : ResponseCallback<JsonElement, JsonElement>() {
                override fun onSuccess(data1: JsonElement, data2: JsonElement) {
                    // If the config has no "crm_notification_show_type_v2" array, onSettingsLoaded
                    // receives null instead of a list.
                    val item = JSONObject(data1.toString()).optJSONArray("crm_notification_show_type_v2")
                    mActivity.onSettingsLoaded(
                        item?.let { buildSettings(it, JSONObject(data2.toString())) })
                }

                override fun onStart() {
                    mActivity.onStateChanged(1)
                }

                override fun onFinish() {
                    mActivity.onStateReset(1)
                }
            }
        )
    }

    /**
     * Builds the setting list from the configured types and the user's current values.
     * Returns null if an entry of [array] is not a JSON object.
     */
    private fun buildSettings(array: JSONArray, data: JSONObject): List<MessageSetting>? {
        val settings = ArrayList<MessageSetting>()
        val soundOpen = data.optInt("xiaoliu_sound")
        settings.add(
            MessageSetting(
                "xiaoliu_sound",
                "\u58f0\u97f3",
                soundOpen
            )
        )
        val vibratorOpen = data.optInt("xiaoliu_vibrator")
        settings.add(
            MessageSetting(
                "xiaoliu_vibrator",
                "\u632f\u52a8",
                vibratorOpen
            )
        )
        // Storage is updated before the loop below, so it keeps the new sound and vibrator values
        // even when buildSettings later returns null. The constructor takes vibrator first, then
        // sound.
        AccountManager.getInstance().userStorage.let {
            it.setPushSettingEntity(it.getPushSettingEntity()?.apply {
                this.sound = soundOpen
                this.vibrator = vibratorOpen
            } ?: PushSettingEntity(vibratorOpen, soundOpen))
        }
        val size: Int = array.length()
        if (size > 0) {
            var i = 0
            while (true) {
                // Any entry that is not a JSON object drops the whole list. With size 2, index 0
                // is read and i becomes 1, then index 1 is read, i becomes 2 and the loop breaks.
                val item = array[i++] as? JSONObject ?: return null
                val name: String = item.optString("name")
                val key = item.optString("key")
                // optInt returns 0 for a missing key, so a type with no stored value is shown as
                // off.
                val open = data.optInt(key)
                settings.add(MessageSetting(key, name, open))
                if (i >= size) {
                    break
                }
            }
        }
        addPushEffectSetting(data, settings)
        return settings
    }

    private fun addPushEffectSetting(data: JSONObject, settings: ArrayList<MessageSetting>) {
        val xiaoliu = data.optJSONObject("xiaoliu")
        // The row is added only for accounts with a xiaoLiuUser and data that holds a "xiaoliu"
        // object. A missing "msg_push_effect" reads as 0 and is shown. Values such as 2 are
        // skipped.
        if (AccountManager.getInstance().xiaoLiuUser == null || xiaoliu == null) return
        val open = xiaoliu.optInt("msg_push_effect")
        if (open == 0 || open == 1) {
            settings.add(
                MessageSetting(
                    "msg_push_effect",
                    "\u5c0f6\u6d88\u606f\u901a\u77e5",
                    open
                )
            )
        }
    }

    fun updateSetting(
        key: String,
        value: Boolean,
        settings: List<MessageSetting>?
    ) {
        // A null list sends nothing.
        settings?.let {
            val data = JSONObject()
            try {
                val push = JSONObject()
                it.forEach { setting ->
                    if (setting.key == key) {
                        // This changes the caller's MessageSetting objects in place, so the list
                        // shows the new state even if the request later fails.
                        setting.openState = if (value) 1 else 0
                    }
                    // The push effect setting is sent nested under "xiaoliu"
                    if (setting.key == "msg_push_effect") {
                        val xiaoliu = JSONObject()
                        xiaoliu.put("msg_push_effect", setting.openState)
                        push.put("xiaoliu", xiaoliu)
                    } else {
                        push.put(setting.key, setting.openState)
                    }
                }
                // Resulting body, for example:
                // {"notify_push_setting":{"xiaoliu_sound":1,"xiaoliu_vibrator":0,"xiaoliu":{"msg_push_effect":1}}}.
                data.put("notify_push_setting", push)
            } catch (e: JSONException) {
                // Rows already changed above keep their new openState even though no request is
                // sent.
                return
            }
            // All callbacks are empty, so the result is ignored and nothing is rolled back on
            // failure or error.
            SettingApi.updateSettingConfig2(mActivity, data.toString(), object : AccountRequests.ResponseCallback<Any> {
                override fun onSuccess(response: BaseResponse<Any>) {}
                override fun onFailure(response: BaseResponse<Any>, msg: String) {}
                override fun onError(throwable: Throwable) {}
            })
        }
    }
}
