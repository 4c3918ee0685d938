/*
 * Builds the "crm_account_sp" preferences store on the application context with mode 0.
 * CrmSpHelper creates it once through its lazy accountSp.
 */
package com.bytedance.ad.utils

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.mpaas.storage.KevaSharedPreferences

object AccountSpProvider {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun createAccountSp(): KevaSharedPreferences {
        // When the proxy result is supported, its value is returned and no store is built here.
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4593)
        if (result.isSupported) {
            return result.result as KevaSharedPreferences
        }
        return KevaSharedPreferences(LaunchApplication.getContext(), "crm_account_sp", 0)
    }
}
