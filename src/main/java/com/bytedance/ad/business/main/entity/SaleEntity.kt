/*
 * Pairs a nullable list of sale entrances with a nullable sale panel.
 */
package com.bytedance.ad.business.main.entity

data class SaleEntity(
    val entrance: List<SaleEntrance>?,
    val panel: SalePanel?
) {
    companion object {
        @JvmField
        var changeQuickRedirect: com.bytedance.hotfix.base.ChangeQuickRedirect? = null
    }

}
