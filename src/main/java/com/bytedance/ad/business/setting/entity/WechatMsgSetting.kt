/*
 * Holds a nullable list of message setting items, so callers must handle a missing list.
 */
package com.bytedance.ad.business.setting.entity

import com.bytedance.hotfix.base.ChangeQuickRedirect

data class WechatMsgSetting(
    var switchList: List<MsgSettingItem>?
){
    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
