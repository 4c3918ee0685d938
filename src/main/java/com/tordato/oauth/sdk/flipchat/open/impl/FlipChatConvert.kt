/*
 * Builds failed response objects that stand for a caught Throwable, with one builder per result
 * type. The three UserApiResponse builders all set error -18 and differ only in the second
 * constructor argument (2, 0, 1). The other three get their error instance from the response
 * class's own createError.
 */
package com.tordato.oauth.sdk.flipchat.open.impl

import com.bytedance.sdk.account.api.call.UserApiResponse
import com.tordato.oauth.sdk.flipchat.open.model.CanSilentBindPhoneResponse
import com.tordato.oauth.sdk.flipchat.open.model.CanSilentRegisterResponse
import com.tordato.oauth.sdk.flipchat.open.model.SilentBindMobileResponse

object FlipChatConvert {

    fun unbindError(exception: Throwable): UserApiResponse {
        return UserApiResponse(false, 2).apply {
            error = -18
        }
    }

    fun authBindError(exception: Throwable): UserApiResponse {
        return UserApiResponse(false, 0).apply {
            error = -18
        }
    }

    fun authLoginError(exception: Throwable): UserApiResponse {
        return UserApiResponse(false, 1).apply {
            error = -18
        }
    }

    /**
     * UserApiResponse is not used from here on; each model class supplies its own failed instance.
     */
    fun silentBindMobileError(exception: Throwable): SilentBindMobileResponse {
        return SilentBindMobileResponse.createError()
    }

    fun canSilentError(exception: Throwable): CanSilentRegisterResponse {
        return CanSilentRegisterResponse.createError()
    }

    fun canSilentBindError(exception: Throwable): CanSilentBindPhoneResponse {
        return CanSilentBindPhoneResponse.createError()
    }
}
