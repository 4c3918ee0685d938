/*
 * Backs the main screen with observable state and two network requests. The public MutableLiveData
 * fields are shared with code outside this class. Each request method first checks PatchProxy,
 * then launches a coroutine that wraps a NewMainService call with toApiCallback and handles the
 * result in execute.
 */
package com.bytedance.ad.business.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bytedance.ad.account.AccountManager
import com.bytedance.ad.account.entity.CRMUser
import com.bytedance.ad.account.entity.XiaoLiuUser
import com.bytedance.ad.business.main.dialog.MainDialogManager
import com.bytedance.ad.network.ServiceProvider
import com.bytedance.ad.network.service.NewMainService
import com.bytedance.ad.network.toApiCallback
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import kotlinx.coroutines.launch

class MainViewModel : ViewModel() {

    /**
     * Each field is created with no initial value, so observers receive nothing until a value is
     * set.
     */
    val switchAccountId: MutableLiveData<String> = MutableLiveData()
    val maskTop: MutableLiveData<Int> = MutableLiveData()
    val dialogShown: MutableLiveData<Boolean> = MutableLiveData()

    val unreadCount: MutableLiveData<Int> = MutableLiveData()
    val smsSent: MutableLiveData<Boolean> = MutableLiveData()
    val crmUser: MutableLiveData<CRMUser> = MutableLiveData()
    val userInfo: MutableLiveData<XiaoLiuUser.UserInfo> = MutableLiveData()
    val verified: MutableLiveData<Boolean> = MutableLiveData()
    val loading: MutableLiveData<Boolean> = MutableLiveData()

    val crmAccount: MutableLiveData<CRMUser> = MutableLiveData()
    val clearUnreadTab: MutableLiveData<Int> = MutableLiveData()
    val enabled: MutableLiveData<Boolean> = MutableLiveData()

    fun requestSmsTemplateConfig() {
        // If PatchProxy.proxy reports isSupported, the method returns here and no request is made.
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 1130).isSupported) {
            return
        }
        // viewModelScope cancels this coroutine, and with it the pending request, when the
        // ViewModel is cleared.
        viewModelScope.launch {
            toApiCallback(ServiceProvider.getService(NewMainService::class.java).getSMSTemplate())
                .execute { template ->
                    // Keep the received SMS template on the account
                    if (template != null) {
                        AccountManager.getInstance().userStorage.setSmsTemplate(template)
                    }
                }
        }
    }

    fun fetchMainDialog() {
        // This is the same early-return check as in requestSmsTemplateConfig.
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 1139).isSupported) {
            return
        }
        viewModelScope.launch {
            toApiCallback(ServiceProvider.getService(NewMainService::class.java).getMainDialogData())
                .setShouldReport(false)
                .execute { data ->
                    MainDialogManager.setDialogData(data)
                    // This runs after setDialogData so the show attempt sees the data just
                    // received.
                    MainDialogManager.tryShowDialog()
                }
        }
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
