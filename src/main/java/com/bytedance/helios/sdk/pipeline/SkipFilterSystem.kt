/*
 * Asks the environment's optional filter whether a PrivacyEvent should be skipped, once before the
 * call and once after, and returns true only when the filter does not ask to skip.
 */
package com.bytedance.helios.sdk.pipeline

import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.helios.sdk.HeliosEnvImpl
import com.bytedance.timon.pipeline.TSystem
import com.bytedance.timon.pipeline.TimonEntity
import com.bytedance.timon.pipeline.TimonSystem
import kotlin.concurrent.read

@TSystem(observeEntity = [PrivacyEvent::class])
class SkipFilterSystem : TimonSystem {

    override fun name(): String = "SkipFilter"

    override fun preInvoke(entity: TimonEntity): Boolean {
        val event = entity.rwLock.read {
            entity.components[PrivacyEvent::class] as PrivacyEvent
        }

        // With no filter set, the elvis default false makes the method return true; the second
        // argument is true here and false in postInvoke.
        val shouldSkip = HeliosEnvImpl.get().filter?.shouldFilter(event, true) ?: false
        return !shouldSkip
    }

    override fun postInvoke(entity: TimonEntity): Boolean {
        val event = entity.rwLock.read {
            entity.components[PrivacyEvent::class] as PrivacyEvent
        }

        val shouldSkip = HeliosEnvImpl.get().filter?.shouldFilter(event, false) ?: false
        return !shouldSkip
    }

    companion object
}
