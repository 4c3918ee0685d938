/*
 * Pairs an optional title with an optional ArrayList of DisplayMeta entries; either may be null.
 */
package com.bytedance.ad.business.sale.entity

import com.bytedance.hotfix.base.ChangeQuickRedirect

data class BasicDisplayConfig(
        val title: String?,
        val list: ArrayList<DisplayMeta>?,
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
