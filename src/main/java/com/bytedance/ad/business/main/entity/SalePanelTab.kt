/*
 * Tab description: key, path, non-null log parameters and additional info, and a non-null list of
 * options.
 */
package com.bytedance.ad.business.main.entity

data class SalePanelTab(
    val key: String,
    val logParams: LogParam,
    val additional: Additional,
    val path: String,
    val options: List<SaleOption>
) {
    companion object {
        @JvmField
        var changeQuickRedirect: com.bytedance.hotfix.base.ChangeQuickRedirect? = null
    }

}
