/*
 * Base for camera providers: subclasses turn a CameraConfig into a CameraSession that streams into
 * a SurfaceTexture and can be paused, resumed, focused and released.
 */
package com.bytedance.sonic.camera

import android.graphics.SurfaceTexture
import com.bytedance.sonic.base.SonicApp
import com.bytedance.sonic.base.service.SonicService
import java.io.IOException

abstract class CameraService: SonicService {

    interface CameraSession {

        fun getWidth(): Int;
        fun getHeight(): Int;

        @Throws(IOException::class)
        fun play(st: SurfaceTexture)
        fun pause()
        @Throws(IOException::class)
        fun resume(st: SurfaceTexture)
        fun release()

        fun focus()
    }

    abstract fun requestCamera(config: CameraConfig): CameraSession;

    override fun onInit(app: SonicApp) {
        super.onInit(app)
        // Subclasses that override onInit must call super, or the camera library is never loaded.
        CameraLibrary.ensureLoaded();
    }


}
