/*
 * Wraps a FlipChatApiCallback for FlipChatBaseResponse results: each outcome is passed to origin
 * first, then reported under type.
 */
package com.tordato.oauth.sdk.flipchat.open.impl

import com.tordato.oauth.sdk.flipchat.open.api.FlipChatApiCallback
import com.tordato.oauth.sdk.flipchat.open.model.FlipChatBaseResponse

/**
 * 上报事件call back
 */
class EventFlipChatApiCallback<T : FlipChatBaseResponse>(
    val type: MonitorEvent,
    val origin: FlipChatApiCallback<T>
) :
    FlipChatApiCallback<T> {
    override fun onSuccess(response: T) {
        origin.onSuccess(response)
        // The report runs only after origin returns, so if origin throws, nothing is reported.
        response.monitor(type)
    }

    override fun onError(response: T) {
        origin.onError(response)
        response.monitor(type)
    }
}
