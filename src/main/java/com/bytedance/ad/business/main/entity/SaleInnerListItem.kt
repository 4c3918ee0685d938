/*
 * One panel list row: label, color, displayed value, Int chart value and percent text; key stays
 * private.
 */
package com.bytedance.ad.business.main.entity

data class SaleInnerListItem(
    val name: String,
    val color: String,

    private val key: String,

    val value: String,

    val chartValue: Int,
    val percent: String
) {
    companion object {
        @JvmField
        var changeQuickRedirect: com.bytedance.hotfix.base.ChangeQuickRedirect? = null
    }

}
