/*
 * Carries only an integer event type and is marked deprecated as reserved.
 */
package com.tordato.oauth.sdk.flipchat.open.api

@Deprecated("预留")
class FlipChatEvent(val type: Int) {
}
