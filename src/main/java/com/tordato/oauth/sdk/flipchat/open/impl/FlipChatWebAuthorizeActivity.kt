/*
 * Declares a concrete activity that adds nothing to BaseFlipChatWebAuthorizeActivity and inherits
 * all of its behavior.
 */
package com.tordato.oauth.sdk.flipchat.open.impl

class FlipChatWebAuthorizeActivity : BaseFlipChatWebAuthorizeActivity()
