/*
 * Tracks red-dot state per feature in the config store under "<key>_show_red_point". A missing
 * entry means the dot shows, and false means it was cleared.
 */
package com.bytedance.ad.utils

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

object RedPointPrefs {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * key为业务key
     * isVisible 业务对应的红点是否可见，为false时清除记录并返回false
     */
    fun isRedPointShown(key: String, isVisible: Boolean): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(key, (if (isVisible) 1 else 0).toByte()), this, changeQuickRedirect, false, 4590)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // When the dot is not visible, the stored flag is removed, so the next visible check reads
        // the default true and the dot shows again.
        if(!isVisible){
            CrmSpHelper.remove("${key}_show_red_point")
            return isVisible
        }
        // isVisible is already true here, so the result equals the stored flag.
        return (CrmSpHelper.getBoolean("${key}_show_red_point", true) && isVisible)
    }

    /**
     * 清空红点
     */
    fun clearRedPoint(key: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(key), this, changeQuickRedirect, false, 4589).isSupported) return
        CrmSpHelper.putBoolean("${key}_show_red_point", false)
    }
}
