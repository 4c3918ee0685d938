/*
 * Wraps the single encrypted open ID string that an unbind request sends.
 */
package com.bytedance.ad.business.setting.entity

import com.bytedance.hotfix.base.ChangeQuickRedirect

data class UnBindWechatPostBody(
        val encryptedOpenId: String
){
    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
