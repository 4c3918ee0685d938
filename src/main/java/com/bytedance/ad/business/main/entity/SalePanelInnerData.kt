/*
 * Inner panel content: title, total as text, Int chart total and a nullable row list.
 */
package com.bytedance.ad.business.main.entity

data class SalePanelInnerData(
    val innerTitle: String,
    val total: String,
    val chartTotal: Int,
    val list: List<SaleInnerListItem>?
) {
    companion object {
        @JvmField
        var changeQuickRedirect: com.bytedance.hotfix.base.ChangeQuickRedirect? = null
    }

}
