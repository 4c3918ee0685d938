/*
 * Groups a nullable tab description with a nullable list of panel data entries.
 */
package com.bytedance.ad.business.main.entity

data class SalePanel(
    val tabs: SalePanelTab?,
    val panelData: List<SalePanelData>?
) {
    companion object {
        @JvmField
        var changeQuickRedirect: com.bytedance.hotfix.base.ChangeQuickRedirect? = null
    }

}
