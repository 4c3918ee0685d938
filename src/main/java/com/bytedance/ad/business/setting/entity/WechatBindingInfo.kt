/*
 * Pairs an on/off flag with binding details that may be null, so callers must check bindingInfo
 * before using it.
 */
package com.bytedance.ad.business.setting.entity

import com.bytedance.hotfix.base.ChangeQuickRedirect

data class WechatBindingInfo(
        var open:Boolean,
        var bindingInfo:BindingInfo?
){
        companion object{
                @JvmField
                var changeQuickRedirect: ChangeQuickRedirect? = null
        }
}
