/*
 * Wraps one CameraSession for native code. The static helpers open a session through the app's
 * CameraService, and they ask the permission service for camera access, reporting the answer back
 * with the caller's callback handle. Instance methods forward to the session. play creates the
 * SurfaceTexture that resume and updateTexture depend on, so those two do nothing before the first
 * play. dispose releases the session and the texture and clears the field.
 */
package com.bytedance.sonic.camera

import android.graphics.SurfaceTexture
import android.util.Size
import com.bytedance.sonic.base.SonicApp
import com.bytedance.sonic.permission.PermissionType
import com.bytedance.sonic.permission.SonicPermissionService
import java.io.IOException

class SonicCameraContext(cameraImpl: CameraService.CameraSession) {

    companion object {

        @JvmStatic
        external fun nativeCallbackPermission(ret: Boolean, callback: Long)

        fun notifyPermissionResult(ret: Boolean, callback: Long) {
            nativeCallbackPermission(ret, callback)
        }

        @JvmStatic
        fun requestCamera(app: SonicApp, devicePosition: String, exact: Boolean, pageID: Int): SonicCameraContext {
            val service = app.getService(CameraService::class.java)
            // Size(0, 0) is passed as the resolution, so configs from this path differ only by
            // position, exactness and page id.
            val cfg = CameraConfig(devicePosition, exact, Size(0, 0), pageID)
            return SonicCameraContext(service.requestCamera(cfg))
        }

        @JvmStatic
        fun getCameraPermission(app: SonicApp, callback: Long) {
            val service = app.getService(SonicPermissionService::class.java)
            // The lambda receives the grant result and returns it to native code with the same
            // callback handle.
            service.requestPermission(listOf(PermissionType.CAMERA)) {
                SonicCameraContext.notifyPermissionResult(it, callback);
            }
        }
    }



    private val camera = cameraImpl;
    private var surfaceTexture: SurfaceTexture? = null;

    @Throws(IOException::class)
    private fun play(textureName: Int) {
        // Wraps the caller's GL texture name. The field is set only after camera.play returns, so
        // if play throws IOException the previous texture stays.
        val texture = SurfaceTexture(textureName)
        camera.play(texture)
        surfaceTexture = texture
    }

    private fun pause() {
        camera.pause()
    }

    private fun isGranted(app: SonicApp): Boolean {
        val service = app.getService(SonicPermissionService::class.java)
        // Checks the same single CAMERA permission list that getCameraPermission requests.
        return service.requestGranted(listOf(PermissionType.CAMERA))
    }

    @Throws(IOException::class)
    private fun resume() {
        val texture = surfaceTexture
        // Before any play, or after dispose, there is no texture and resume does nothing.
        if (texture != null) {
            camera.resume(texture);
        }
    }


    private fun dispose() {
        // The session is released before the texture. Clearing the field turns later resume and
        // updateTexture calls into no-ops.
        camera.release();
        surfaceTexture?.release();
        surfaceTexture = null;
    }

    private fun focus() {
        camera.focus();
    }

    private fun updateTexture() {
        // Latches the newest camera frame into the GL texture. Android requires this call on the
        // thread whose GL context owns that texture.
        surfaceTexture?.updateTexImage();
    }

    private fun getWidth(): Int {
        return camera.getWidth()
    }

    private fun getHeight(): Int {
        return camera.getHeight()
    }

}
