/*
 * Carries an appeal's action, content text, link and optional dialog setup; only dialogConfig
 * needs @SerializedName, since the other property names match their JSON keys.
 */
package com.bytedance.ad.business.sale.entity

import com.bytedance.ad.account.entity.CommonDialogEntity
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

data class AppealConfig(
    val action: String?,
    val content: String?,
    val link: String?,
    @SerializedName(value = "dialog_config") val dialogConfig: CommonDialogEntity?,
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
