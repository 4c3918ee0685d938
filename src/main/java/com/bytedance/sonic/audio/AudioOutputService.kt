/*
 * Loads the sonic_audio libraries in onInit before the base init runs, and passes sample output on
 * to an AudioOutput when one is set; if none is set, the call does nothing. The other lifecycle
 * hooks only call the base class.
 */
package com.bytedance.sonic.audio

import com.bytedance.sonic.base.SonicApp
import com.bytedance.sonic.base.service.SonicService

class AudioOutputService : SonicService {
    private var output: AudioOutput? = null

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onInit(app: SonicApp) {
        NativeLibLoader.ensureLoaded()
        super.onInit(app)
    }

    fun outputAudioSamples(requestId: Long, type: Long, samples: Long) {
        output?.outputAudioSamples(requestId, type, samples)
    }
}
