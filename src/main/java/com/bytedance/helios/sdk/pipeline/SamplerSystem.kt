/*
 * Decides through SamplerRegistry, by event type, whether a PrivacyEvent is sampled after the
 * call; before the call it always returns true.
 */
package com.bytedance.helios.sdk.pipeline

import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.helios.sdk.SamplerRegistry
import com.bytedance.timon.pipeline.TSystem
import com.bytedance.timon.pipeline.TimonEntity
import com.bytedance.timon.pipeline.TimonSystem
import kotlin.concurrent.read

@TSystem(observeEntity = [PrivacyEvent::class])
class SamplerSystem : TimonSystem {

    override fun name(): String = "SamplerSystem"

    override fun preInvoke(entity: TimonEntity): Boolean {
        return true
    }

    override fun postInvoke(entity: TimonEntity): Boolean {
        val event = entity.rwLock.read {
            entity.components[PrivacyEvent::class] as PrivacyEvent
        }

        // Returns the registry's answer for this event type unchanged.
        return SamplerRegistry.shouldSample(event.type)
    }

    companion object
}
