/*
 * Sends a fire-and-forget login report through NewMainService.reportLoginOut, carrying a method
 * code, a fixed description and the device brand. The request runs on a new MainScope coroutine,
 * and its reply is ignored.
 */
package com.bytedance.ad.business.account.login

import android.os.Build
import com.bytedance.ad.network.ServiceProvider
import com.bytedance.ad.network.service.NewMainService
import com.bytedance.ad.network.toApiCallback
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class LoginOutReporter {
    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    fun reportLoginSuccess(isLogin: Boolean, isEmail: Boolean) {
        // When the hotfix proxy handles this call, nothing is reported.
        if (PatchProxy.proxy(
                arrayOf<Any>(
                    (if (isLogin) 1 else 0).toByte(),
                    (if (isEmail) 1 else 0).toByte()
                ), this,
                quickRedirect, false, 545
            ).isSupported
        ) return
        MainScope().launch {
            val loginTypeStr = if (isEmail) "Android用户使用账号密码登录"
            else "Android用户使用手机验证码登录"
            // isLogin picks the code and isEmail picks the description, so each of the four flag
            // combinations gives a distinct payload.
            val loginMethodStr = if (isLogin) "611" else "621"
            val retroFitCall = ServiceProvider.getService(NewMainService::class.java)
                .reportLoginOut(loginMethodStr, loginTypeStr, Build.BRAND)
            toApiCallback(retroFitCall).setShouldReport(false).execute { _ ->
            }
        }
    }
}
