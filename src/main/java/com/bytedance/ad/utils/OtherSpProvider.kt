/*
 * Builds the "other" preferences store with a name scoped by the current account, so separate
 * accounts use separate stores.
 */
package com.bytedance.ad.utils

import com.bytedance.ad.account.AccountManager
import com.bytedance.ad.account.entity.CRMUser
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.mpaas.storage.KevaSharedPreferences

object OtherSpProvider {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun createOtherSp(): KevaSharedPreferences {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4595)
        if (result.isSupported) {
            return result.result as KevaSharedPreferences
        }

        val user: CRMUser? = AccountManager.getInstance().crmUser
        // For a user whose accountID is 42 the name is "crm_other_sp_42". With no user it falls
        // back to the shared "crm_other_sp".
        val name = if (user != null) {
            "crm_other_sp_${user.accountID}"
        } else {
            "crm_other_sp"
        }

        return KevaSharedPreferences(LaunchApplication.getContext(), name, 0)
    }
}
