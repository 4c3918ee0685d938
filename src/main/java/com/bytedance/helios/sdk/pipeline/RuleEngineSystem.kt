/*
 * Runs rule matching on the PrivacyEvent held by an entity and, when a rule or a custom action
 * calls for interception, marks the event and attaches trace and intercept-result components. Both
 * hooks read the event under the entity's read lock. preInvoke adds an ApiTraceInfo and an
 * ApiInterceptResult only when intercepting. postInvoke always adds an ApiTraceInfo whose message
 * joins the detector config name and the method.
 */
package com.bytedance.helios.sdk.pipeline

import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.helios.api.pipeline.ApiInterceptResult
import com.bytedance.helios.api.pipeline.ApiTraceInfo
import com.bytedance.helios.sdk.DetectorRegistry
import com.bytedance.helios.sdk.engine.RuleMatcher
import com.bytedance.timon.pipeline.TSystem
import com.bytedance.timon.pipeline.TimonEntity
import com.bytedance.timon.pipeline.TimonSystem
import kotlin.concurrent.read

@TSystem(observeEntity = [PrivacyEvent::class])
class RuleEngineSystem : TimonSystem {

    override fun name(): String = "RuleEngineSystem"

    override fun preInvoke(entity: TimonEntity): Boolean {
        val event = entity.rwLock.read {
            entity.components[PrivacyEvent::class] as PrivacyEvent
        }

        // Interception happens if this match result is true or controlExtra holds a non-empty
        // "action" list, so either one alone is enough.
        val interceptResult = RuleMatcher.match(event, true)
        val actions = event.controlExtra.extra["action"] as? List<*>
        val hasCustomAction = actions != null && actions.isNotEmpty()

        if (interceptResult || hasCustomAction) {
            event.interceptException = "SensitiveApiInterceptException"
            // Only a non-null second value of interceptResult is copied into params, as a string;
            // returnType is likewise copied only when set.
            event.controlExtra.interceptResult.second?.let {
                event.params["returnResult"] = it.toString()
            }
            event.controlExtra.returnType?.let {
                event.params["returnType"] = it
            }
            // The Throwable is built here so its stack trace records the call path at the moment
            // of interception.
            val trace = ApiTraceInfo(Throwable("SensitiveApiInterceptException"))
            entity.addComponent(trace)
            entity.addComponent(
                ApiInterceptResult(
                    intercept = event.controlExtra.interceptResult.first,
                    returnValue = event.controlExtra.interceptResult.second
                )
            )
            return true
        }
        return false
    }

    override fun postInvoke(entity: TimonEntity): Boolean {
        val event = entity.rwLock.read {
            entity.components[PrivacyEvent::class] as PrivacyEvent
        }

        val config = DetectorRegistry.detectorFor(event.type).configFor(event.type)
        val traceInfo =
            ApiTraceInfo(Throwable("${config.name}.${event.method} SensitiveApiException"))
        entity.addComponent(traceInfo)
        return true
    }

    companion object
}
