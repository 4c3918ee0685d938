/*
 * Holds the WeChat binding info as LiveData. loadWechatBindingInfo fetches it in viewModelScope,
 * so the request is cancelled when the ViewModel is cleared. It then posts either the result or
 * null, so observers must treat null as a failed load.
 */
package com.bytedance.ad.business.setting.settingcenter.message

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bytedance.ad.business.setting.entity.WechatBindingInfo
import com.bytedance.ad.network.ServiceProvider
import com.bytedance.ad.network.service.MsgSettingWechatService
import com.bytedance.ad.network.toApiCallback
import kotlinx.coroutines.launch

class MessageSettingViewModel : ViewModel() {
    val wechatBindingInfo = MutableLiveData<WechatBindingInfo>()

    fun loadWechatBindingInfo() {
        viewModelScope.launch {
            val receiver =
                ServiceProvider.getService(MsgSettingWechatService::class.java).getWechatBindingInfo().toApiCallback()
            receiver
                .setFailAction {
                    wechatBindingInfo.value= null
                }
                .execute {
                wechatBindingInfo.value = it
            }
        }
    }

}
