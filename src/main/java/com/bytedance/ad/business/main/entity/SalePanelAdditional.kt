/*
 * Extra text and link attached to a panel entry; its type field is private.
 */
package com.bytedance.ad.business.main.entity

data class SalePanelAdditional(
    val text: String,

    private val type: String,
    val link: String
) {
    companion object {
        @JvmField
        var changeQuickRedirect: com.bytedance.hotfix.base.ChangeQuickRedirect? = null
    }

}
