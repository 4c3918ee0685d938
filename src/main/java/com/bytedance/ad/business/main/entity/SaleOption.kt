/*
 * A selectable option with a display name, a key and non-null log parameters.
 */
package com.bytedance.ad.business.main.entity

data class SaleOption(
    val name: String,
    val key: String,
    val logParams: LogParam
) {
    companion object {
        @JvmField
        var changeQuickRedirect: com.bytedance.hotfix.base.ChangeQuickRedirect? = null
    }

}
