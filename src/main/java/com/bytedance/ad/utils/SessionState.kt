/*
 * Holds a pending flag and code in memory. submitPending routes the code through RouterManager
 * only when the flag is set, the code is non-empty and the user's showGuideAfterCall setting
 * equals 1. It then clears both fields in every case.
 */
package com.bytedance.ad.utils

import com.bytedance.ad.account.AccountManager
import com.bytedance.ad.thirdpart.router.RouterManager

object SessionState {
    private var pendingFlag: Boolean = false
    private var pendingCode: String? = null

    val isPending: Boolean
        get() = pendingFlag

    fun markPending() {
        pendingFlag = true
    }

    fun clearPending() {
        pendingFlag = false
        pendingCode = null
    }

    fun setPendingCode(code: String?) {
        pendingCode = code
    }

    fun submitPending() {
        val userStorage = AccountManager.getInstance().userStorage
        val showGuideAfterCall = userStorage?.getUserSettingEntity()?.statusData?.showGuideAfterCall
        if (1 == showGuideAfterCall && pendingFlag && !pendingCode.isNullOrEmpty()) {
            RouterManager.handleUrl(pendingCode)
        }
        clearPending()
    }
}
