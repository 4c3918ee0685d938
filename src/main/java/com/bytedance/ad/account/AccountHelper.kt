package com.bytedance.ad.account

import com.bytedance.ad.account.entity.CRMUser
import com.bytedance.ad.account.entity.SaleModifyEntity
import com.bytedance.ad.account.entity.UserSettingEntity
import com.bytedance.ad.business.sale.entity.ClueConfigEntity

/**
 * The signed-in account's settings that the sale screens read: the clue form's field groups
 * (saleConfig.pageConfigList) and the clue options such as system tags (user.clueConfig), as the
 * user settings answer (loaded by the main screen) last sent them; until then a screen that opens
 * the form passes the groups itself, and clue rows show their own labels only.
 */
class AccountHelper private constructor() {
    val saleConfig = SaleConfig()
    val user = User()

    /** The signed-in CRM user (an empty one while nobody is signed in). */
    val userInfo: CRMUser
        get() = AccountManager.getInstance().crmUser ?: CRMUser()

    /** The account's settings as the server last sent them (null before that). */
    val userSetting: UserSettingEntity?
        get() = AccountManager.getInstance().userStorage.getUserSettingEntity()

    inner class SaleConfig {
        val pageConfigList: List<SaleModifyEntity>?
            get() = userSetting?.pageConfigList
    }

    inner class User {
        val clueConfig: ClueConfigEntity?
            get() = userSetting?.clueConfig
    }

    companion object {
        private val instance = AccountHelper()

        @JvmStatic
        fun getInstance(): AccountHelper = instance
    }
}
