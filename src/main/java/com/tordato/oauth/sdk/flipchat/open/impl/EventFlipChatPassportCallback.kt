/*
 * Does the same wrapping for BaseApiResponse results: both onSuccess and onError forward the
 * response to origin, then report it under type.
 */
package com.tordato.oauth.sdk.flipchat.open.impl

import com.bytedance.sdk.account.api.call.BaseApiResponse
import com.tordato.oauth.sdk.flipchat.open.api.FlipChatApiCallback

class EventFlipChatPassportCallback<T : BaseApiResponse>(
    val type: MonitorEvent,
    val origin: FlipChatApiCallback<T>
) :
    FlipChatApiCallback<T> {

    override fun onSuccess(response: T) {
        origin.onSuccess(response)
        response.monitor(type)
    }

    override fun onError(response: T) {
        origin.onError(response)
        response.monitor(type)
    }
}
