/*
 * Holds three Int call counts, total, answered and invalid; Gson matches each by its own name.
 */
package com.bytedance.ad.business.sale.entity

import com.bytedance.hotfix.base.ChangeQuickRedirect

data class CallCountInfo(
    val total: Int,
    val answered: Int,
    val invalid: Int,
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
