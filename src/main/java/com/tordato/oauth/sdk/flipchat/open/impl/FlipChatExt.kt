/*
 * Builds a FlipChatException from baseData; a null baseData gives code -1 and a null description.
 */
package com.tordato.oauth.sdk.flipchat.open.impl

import com.tordato.oauth.sdk.flipchat.open.api.FlipChatException
import com.tordato.oauth.sdk.flipchat.open.model.FlipChatBaseResponse

fun FlipChatBaseResponse.toException() = FlipChatException(
    baseData?.error_code ?: -1,
    baseData?.description
)
