/*
 * Async callback that gets either an auth code or an error code with a nullable message.
 */
package com.tordato.oauth.sdk.flipchat.open.api

interface FlipChatGetAuthCodeCallback {
    fun onFlipChatGetAuthCodeResult(code: String)

    /**
     * 异步拿 AuthCode 失败
     */
    fun onFlipChatGetAuthCodeError(errorCode: Int, errorMsg: String?)
}
