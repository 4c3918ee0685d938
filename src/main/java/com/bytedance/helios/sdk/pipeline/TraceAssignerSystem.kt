/*
 * Copies the throwable from an entity's ApiTraceInfo onto its PrivacyEvent. After the call, it
 * also reports that throwable through Detector.report with the detector's class name and the event
 * method. Both components are read under the entity's read lock. The casts throw unless the entity
 * already holds an ApiTraceInfo, such as one added by RuleEngineSystem.
 */
package com.bytedance.helios.sdk.pipeline

import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.helios.api.pipeline.ApiTraceInfo
import com.bytedance.helios.sdk.DetectorRegistry
import com.bytedance.helios.sdk.detector.Detector
import com.bytedance.helios.sdk.detector.PermissionDetector
import com.bytedance.timon.pipeline.TSystem
import com.bytedance.timon.pipeline.TimonEntity
import com.bytedance.timon.pipeline.TimonSystem
import kotlin.concurrent.read

@TSystem(observeEntity = [PrivacyEvent::class, ApiTraceInfo::class])
class TraceAssignerSystem : TimonSystem {

    override fun name(): String = "TraceAssignerSystem"

    override fun preInvoke(entity: TimonEntity): Boolean {
        val traceInfo = entity.rwLock.read {
            entity.components[ApiTraceInfo::class] as ApiTraceInfo
        }

        val event = entity.rwLock.read {
            entity.components[PrivacyEvent::class] as PrivacyEvent
        }

        event.throwable = traceInfo.throwable
        return true
    }

    override fun postInvoke(entity: TimonEntity): Boolean {
        val event = entity.rwLock.read {
            entity.components[PrivacyEvent::class] as PrivacyEvent
        }

        val traceInfo = entity.rwLock.read {
            entity.components[ApiTraceInfo::class] as ApiTraceInfo
        }

        val detector = DetectorRegistry.detectorFor(event.type)
        val config = detector.configFor(event.type)

        // The file argument is the config name plus ".kt", and the line argument is always 0.
        Detector.report(
            traceInfo.throwable,
            detector.javaClass.canonicalName,
            event.method,
            "${config.name}.kt",
            0
        )

        event.throwable = traceInfo.throwable
        // permissionType is set only for a PermissionDetector whose controlExtra holds that key,
        // and the value is cast to String.
        if (detector is PermissionDetector && event.controlExtra.extra.containsKey("permissionType")) {
            event.permissionType = event.controlExtra.extra["permissionType"] as String
        }

        return true
    }

    companion object
}
