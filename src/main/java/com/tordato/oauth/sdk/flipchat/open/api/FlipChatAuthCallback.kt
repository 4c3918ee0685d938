package com.tordato.oauth.sdk.flipchat.open.api

/**
 * flipchat 授权回调
 */
interface FlipChatAuthCallback<T> {
    /**
     * flipchat 授权成功, 开始发送请求返回
     */
    fun onAuthResponse(response: T)

    /**
     * flipchat 授权页错误回调
     */
    fun onFlipChatAuthorizeError(errorCode: Int, errorMsg: String?)

    /**
     * flipchat 授权请求错误
     */
    fun onAuthError(errorCode: Int, errorMsg: String?, response: T)
}
