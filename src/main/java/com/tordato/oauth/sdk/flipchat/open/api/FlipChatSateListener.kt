/*
 * Deprecated, reserved listener with one method that takes a FlipChatEvent.
 */
package com.tordato.oauth.sdk.flipchat.open.api

@Deprecated("预留")
interface FlipChatSateListener {
    fun onStateEvent(event: FlipChatEvent)
}
