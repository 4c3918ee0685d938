/*
 * No-op FlipChatRequestController whose completeRequest does nothing.
 */
package com.tordato.oauth.sdk.flipchat.open.api

/**
 * FlipChat请求控制器
 */
class NullFlipChatRequestController : FlipChatRequestController {

    override fun completeRequest() {

    }
}
