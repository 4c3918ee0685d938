/*
 * Reads the current CRM user and stored user setting from the AccountManager singleton on each
 * call, without caching.
 */
package com.bytedance.ad.business.setting.call

import com.bytedance.ad.account.AccountManager
import com.bytedance.ad.account.entity.CRMUser
import com.bytedance.ad.account.entity.UserSettingEntity

class UserInfoProvider {

    fun getUserInfo(): CRMUser {
        return AccountManager.getInstance().crmUser
    }

    fun getUserSetting(): UserSettingEntity? {
        return AccountManager.getInstance().userStorage.getUserSettingEntity()
    }

}
