/*
 * Keeps one SharedValue wrapper, created around a default EffectChannelResponse, and hands out
 * that same wrapper on every get call.
 */
package com.ss.ugc.effectplatform.repository

import bytekn.foundation.concurrent.SharedValue
import com.ss.ugc.effectplatform.model.EffectChannelResponse

class EffectChannelHolder {
    private var holder = SharedValue<EffectChannelResponse>(EffectChannelResponse())

    fun get(): SharedValue<EffectChannelResponse> {
        return holder
    }
}
