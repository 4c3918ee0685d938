/*
 * One entrance with icon, link and nullable log parameters; the private name still affects equals.
 */
package com.bytedance.ad.business.main.entity

data class SaleEntrance(
    private val name: String,
    val icon: String,
    val link: String,
    val logParams: LogParam?
) {
    companion object {
        @JvmField
        var changeQuickRedirect: com.bytedance.hotfix.base.ChangeQuickRedirect? = null
    }

}
