/*
 * One panel entry: an Int theme, title, tip, non-null additional link and inner data, with a
 * private key.
 */
package com.bytedance.ad.business.main.entity

data class SalePanelData(
    val theme: Int,
    private val key: String,
    val title: String,
    val tip: String,
    val additional: SalePanelAdditional,
    val data: SalePanelInnerData
) {
    companion object {
        @JvmField
        var changeQuickRedirect: com.bytedance.hotfix.base.ChangeQuickRedirect? = null
    }

}
