package com.bytedance.ad.business.setting.entity

import com.bytedance.hotfix.base.ChangeQuickRedirect

/**
 * All properties are var, so mutating one changes hashCode; avoid mutating instances held in hash
 * sets.
 */
data class ToolBarModel(
        var desc:String,
        var buttonTxt:String,
        var buttonLink:String
){
        companion object{
                @JvmField
                var changeQuickRedirect:ChangeQuickRedirect? = null
        }
}
