/*
 * Builds the list of message notification toggles for MessageSettingActivity and sends the user's
 * changes back to the server. fetchSettingConfig asks NetWorkAPI2 for two payloads, the display
 * list and the stored values. buildSettingList merges them, after fixed sound and vibration rows.
 * It also copies those two values into the cached account's push setting. saveSettings flips one
 * entry and uploads every entry as one JSON object.
 */
package com.bytedance.ad.business.setting.message

import com.bytedance.ad.account.AccountHelper
import com.bytedance.ad.business.main.entity.PushSettingEntity
import com.bytedance.ad.business.setting.SettingHelper
import com.bytedance.ad.business.setting.entity.MessageSetting
import com.bytedance.ad.network.NetWorkAPI2
import com.bytedance.ad.network.NetworkCallback
import com.bytedance.ad.network.ResponseCallback
import com.bytedance.ad.network.entity.BaseResponse
import com.bytedance.ad.network.service.SettingService
import com.google.gson.JsonElement
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class MessageSettingPresenter(private val mActivity: MessageSettingActivity, private val mScope: CoroutineScope) {

    /**
     * Lazy, so the API wrapper is built on the first fetch, not when the presenter is created.
     */
    private val mNetWorkAPI by lazy {
        NetWorkAPI2(mActivity, SettingService::class.java)
    }

    fun fetchSettingConfig() {
        mNetWorkAPI.request(mScope, {
            settingConfigList
        }, {
            settingConfig
        }, object : NetworkCallback<JsonElement, JsonElement> {
            override fun onSuccess(data1: JsonElement, data2: JsonElement) {
                // If the first payload lacks this array, messageSettings stays null and the
                // activity receives null rather than an empty list.
                val jsonArray =
                    JSONObject(data1.toString()).optJSONArray("crm_notification_show_type_v2")
                val messageSettings = jsonArray?.let {
                    buildSettingList(it, JSONObject(data2.toString()))
                }
                mActivity.setMessageSettings(messageSettings)
            }

            override fun onFailure() {
                mActivity.showErrorState(1)
            }

            override fun onNetworkError() {
                mActivity.showNetworkError(1)
            }
        })
    }

    /**
     * 组装Setting列表信息，包括点击名字和对应的持久化的key
     */
    private fun buildSettingList(array: JSONArray, data: JSONObject): List<MessageSetting>? {
        val list = ArrayList<MessageSetting>()
        // optInt gives 0 for a missing key, so values the server never stored show as off.
        val soundValue = data.optInt("xiaoliu_sound")
        list.add(MessageSetting("xiaoliu_sound", "声音", soundValue))
        val vibratorValue = data.optInt("xiaoliu_vibrator")
        list.add(MessageSetting("xiaoliu_vibrator", "振动", vibratorValue))
        val accountHelper = AccountHelper.getInstance()
        val account = accountHelper.account
        val pushSetting = account.pushSetting
        // Keeps the cached account's push setting in step with the server values; the constructor
        // takes vibrator first, then sound.
        if (pushSetting == null) {
            account.pushSetting = PushSettingEntity(vibratorValue, soundValue)
        } else {
            pushSetting.sound = soundValue
            pushSetting.vibrator = vibratorValue
        }
        for (i in 0 until array.length()) {
            // One element that isn't an object discards the whole list, including the sound and
            // vibration rows already added.
            val item = array.get(i) as? JSONObject ?: return null
            val name = item.optString("name")
            val key = item.optString("key")
            // Each row's value is looked up by its own key in the stored values; for example, item
            // {"name":"A","key":"k"} with data {"k":1} gives MessageSetting("k","A",1).
            val value = data.optInt(key)
            list.add(MessageSetting(key, name, value))
        }
        addPushEffectSetting(data, list)
        return list
    }

    private fun addPushEffectSetting(data: JSONObject, list: ArrayList<MessageSetting>) {
        val xiaoliuSettingObj = data.optJSONObject("xiaoliu")
        val accountHelper = AccountHelper.getInstance()
        // The row is added only when user info is loaded and the server sent a xiaoliu object, and
        // only for the values 0 or 1.
        if (accountHelper.userInfo != null && xiaoliuSettingObj != null) {
            val msgPushEffectVal = xiaoliuSettingObj.optInt("msg_push_effect")
            if (msgPushEffectVal == 0 || msgPushEffectVal == 1) {
                list.add(MessageSetting("msg_push_effect", "小6消息通知", msgPushEffectVal))
            }
        }
    }

    fun saveSettings(key: String, isChecked: Boolean, settings: List<MessageSetting>?) {
        settings ?: return
        val json = JSONObject()
        try {
            val settingJson = JSONObject()
            for (setting in settings) {
                if (setting.key == key) {
                    // Changes the caller's MessageSetting in place, so the activity's list already
                    // shows the new value.
                    setting.value = if (isChecked) 1 else 0
                }
                // This key is written back nested under xiaoliu, in the same shape it was read;
                // for example, sound 1 and effect 0 give
                // {"xiaoliu_sound":1,"xiaoliu":{"msg_push_effect":0}}.
                if (setting.key == "msg_push_effect") {
                    val pushJson = JSONObject()
                    pushJson.put("msg_push_effect", setting.value)
                    settingJson.put("xiaoliu", pushJson)
                } else {
                    settingJson.put(setting.key, setting.value)
                }
            }
            json.put("notify_push_setting", settingJson)
        } catch (e: JSONException) {
            return
        }
        // Uploads every setting, not only the changed key, wrapped under notify_push_setting.
        SettingHelper.updateNotifySettings(
            mActivity,
            json.toString(),
            SettingRequestCallback()
        )
    }

    /**
     * All three results are ignored, so the activity hears nothing back after a save.
     */
    private class SettingRequestCallback : ResponseCallback<Any?> {

        override fun onSuccess(response: BaseResponse<Any?>) {
            // Do nothing.
        }

        override fun onError(response: BaseResponse<Any?>, msg: String) {
        }

        override fun onFailure(e: Throwable) {
        }

    }

    class NetworkError(msg: String?) : RuntimeException(msg)

    companion object
}
