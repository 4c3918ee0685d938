/*
 * Reads two miniapp switches from JSON; @SerializedName maps each isMicroapp key onto a
 * differently named private property, and only the main-process switch may be null.
 */
package com.bytedance.ad.business.main.entity

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

/**
 * 小程序
 */
data class CommonConfig(
    @SerializedName(value = "isMicroappOpenList")
    private val useAppletForSale: Boolean,
    @SerializedName(value = "isMicroappUseMainProcess")
    private val useMiniAppMainProcessMode: Boolean?
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
