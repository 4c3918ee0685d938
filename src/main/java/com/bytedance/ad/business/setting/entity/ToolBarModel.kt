/*
 * Carries a tip text plus a link label and link URL; Gson maps the JSON fields desc, buttonTxt and
 * buttonLink onto these differently named properties.
 */
package com.bytedance.ad.business.setting.entity

import com.google.gson.annotations.SerializedName

import com.bytedance.hotfix.base.ChangeQuickRedirect

data class ToolBarModel(
        @SerializedName("desc")
        var tips:String,
        @SerializedName("buttonTxt")
        var linkText:String,
        @SerializedName("buttonLink")
        var linkUrl:String
){
        companion object{
                @JvmField
                var changeQuickRedirect:ChangeQuickRedirect? = null
        }
}
