/*
 * Gives empty bodies for four of l's callbacks, so a subclass overrides only what it needs, such
 * as the a(Int) status callback.
 */
package com.bytedance.ad.thirdpart.upgrade

import com.ss.android.update.l

abstract class UpdateListenerAdapter : l {
    override fun a(state: Int, message: String?, force: Boolean) {
    }

    override fun a(downloadSize: Int, totalSize: Int, isPause: Boolean) {
    }

    override fun a(isSilent: Boolean, isWifi: Boolean) {
    }

    override fun a(isSuccess: Boolean) {
    }
}
