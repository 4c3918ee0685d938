package com.bytedance.ad.account

import com.bytedance.ad.account.entity.SaleModifyEntity

/**
 * The signed-in account's settings that the sale screens read. The clue form's field groups
 * (saleConfig.pageConfigList) are kept here once known; until then a screen that opens the form
 * passes the groups itself.
 */
class AccountHelper private constructor() {
    val saleConfig = SaleConfig()

    class SaleConfig {
        var pageConfigList: List<SaleModifyEntity>? = null
    }

    companion object {
        private val instance = AccountHelper()

        @JvmStatic
        fun getInstance(): AccountHelper = instance
    }
}
