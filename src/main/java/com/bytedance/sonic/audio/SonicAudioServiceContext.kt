/*
 * Offers static entry points into services registered on a SonicApp. Audio output goes to
 * AudioOutputService. Microphone access goes through SonicPermissionService using only the
 * RECORD_AUDIO permission. Both lookups assume that service is registered.
 */
package com.bytedance.sonic.audio

import com.bytedance.sonic.base.SonicApp
import com.bytedance.sonic.permission.PermissionType
import com.bytedance.sonic.permission.SonicPermissionService

class SonicAudioServiceContext {
    companion object {
        @JvmStatic
        external fun nativeCallbackPermission(granted: Boolean, handle: Long)

        @JvmStatic
        fun outputAudioSamples(app: SonicApp, handle: Long, type: Long,
                               samples: Long
        ) {
            val audioOutputService = app.getService(AudioOutputService::class.java)
            // The handle is passed on as the request id.
            audioOutputService.outputAudioSamples(handle, type, samples)
        }

        @JvmStatic
        fun getMicrophonePermission(app: SonicApp, callback: Long) {
            val permissionService = app.getService(SonicPermissionService::class.java)
            // The granted flag goes to nativeCallbackPermission together with the unchanged
            // callback value.
            permissionService.requestPermission(listOf(PermissionType.RECORD_AUDIO), callback = {
                nativeCallbackPermission(it, callback)
            })
        }

        @JvmStatic
        fun isGranted(app: SonicApp): Boolean {
            val permissionService = app.getService(SonicPermissionService::class.java)
            return permissionService.requestGranted(listOf(PermissionType.RECORD_AUDIO))
        }

    }

}
