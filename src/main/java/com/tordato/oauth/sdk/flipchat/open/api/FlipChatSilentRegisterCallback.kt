/*
 * Result callback for silent registration. Success delivers a UserApiResponse, and failure
 * delivers an integer code and a nullable message.
 */
package com.tordato.oauth.sdk.flipchat.open.api

import com.bytedance.sdk.account.api.call.UserApiResponse

interface FlipChatSilentRegisterCallback {
    /**
     * 异步静默注册成功
     */
    fun onSuccess(resp: UserApiResponse)

    /**
     * 异步静默注册失败
     */
    fun onError(error: Int, errorMsg: String?)
}
