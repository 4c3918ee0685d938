/*
 * Loads the WeChat message settings into wechatSetting and offers suspend calls that turn one
 * setting on or off or unbind an account, each returning the response's isValid flag.
 * getSettingList runs in viewModelScope, so its request is cancelled if the ViewModel is cleared.
 * switchStatus and unbind instead suspend in the caller's coroutine. Each method and callback
 * first asks PatchProxy and skips its body when it reports support.
 */
package com.bytedance.ad.business.setting.settingcenter.message.wechat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bytedance.ad.business.setting.entity.MsgSettingItem
import com.bytedance.ad.business.setting.entity.SwitchWechatSettingPostBody
import com.bytedance.ad.business.setting.entity.UnBindWechatPostBody
import com.bytedance.ad.business.setting.entity.WechatMsgSetting
import com.bytedance.ad.network.ServiceProvider
import com.bytedance.ad.network.service.MsgSettingWechatService
import com.bytedance.ad.network.toApiCallback
import com.bytedance.ad.utils.orEmpty
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import kotlinx.coroutines.launch

class MsgSettingViewModel : ViewModel() {
    val wechatSetting: MutableLiveData<WechatMsgSetting?> = MutableLiveData<WechatMsgSetting?>()

    fun getSettingList() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, quickRedirect, false, 2881).isSupported) {
            return
        }
        viewModelScope.launch {
            ServiceProvider.getService(MsgSettingWechatService::class.java)
                .getWechatMsgSettingList().toApiCallback()
                .setFailAction({
                    // A failed request stores null, so observers see null both before the first
                    // load and after a failure.
                    if (PatchProxy.proxy(arrayOf<Any?>(it), this, quickRedirect, false, 2871)
                            .isSupported
                    ) {
                        return@setFailAction
                    }
                    wechatSetting.value = null
                }).execute {
                    if (PatchProxy.proxy(arrayOf(it), this, quickRedirect, false, 2872)
                            .isSupported
                    ) {
                        return@execute
                    }
                    // On success, the loaded WechatMsgSetting replaces the current value.
                    wechatSetting.value = it
                }
        }
    }

    suspend fun switchStatus(item: MsgSettingItem, open: Boolean): Boolean {
        val proxyResult = PatchProxy.proxy(arrayOf(item, open), this, quickRedirect, false, 2880)
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        }
        // The new state is sent as a string flag: open true sends "1" and false sends "0".
        val result = ServiceProvider.getService(MsgSettingWechatService::class.java)
            .switchSettingItem(SwitchWechatSettingPostBody(item.key.orEmpty(), if (open) "1" else "0"))
            .toApiCallback().executeSimple()
        // Only the isValid flag is returned, and the rest of the response is dropped.
        return result.isValid
    }

    suspend fun unbind(openId: String): Boolean {
        val proxyResult = PatchProxy.proxy(arrayOf(openId), this, quickRedirect, false, 2882)
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        }
        // Unlike switchStatus, this call sets setShouldReport(true) before executing.
        val result = ServiceProvider.getService(MsgSettingWechatService::class.java)
            .unBindWechat(UnBindWechatPostBody(openId)).toApiCallback()
            .setShouldReport(true).executeSimple()
        return result.isValid
    }

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }
}
