/*
 * Holds one string key and one string value, the pair that a settings switch request carries.
 */
package com.bytedance.ad.business.setting.entity

import com.bytedance.hotfix.base.ChangeQuickRedirect

data class SwitchWechatSettingPostBody(
        val key: String,
        val value: String
){
    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
