/*
 * Holds a tag's display name and color; the private id, group id and update marker still count in
 * data class equality.
 */
package com.bytedance.ad.business.main.entity

import com.bytedance.hotfix.base.ChangeQuickRedirect

data class ClueTag(
    private val id: String?,
    val name: String,
    val color: String,

    private val tagGroupId: String?,
    private val isUpdate: Int
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
