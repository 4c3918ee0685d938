/*
 * Connects native camera code to the app's permission service and to native callbacks, and keeps
 * the camera type choice in companion state shared by all callers. Permission and occupancy
 * queries look up SonicPermissionService from the given SonicApp, and permission results are sent
 * back to native code with the caller's pointer. While typeSelected is false, requestVeCamera
 * picks the camera type from a newline-separated block list of device models before it builds a
 * SonicVeCameraHandle. Calling setCameraType and setTypeSelected beforehand fixes the choice, so
 * the block list check is skipped.
 */
package com.bytedance.sonic.vecamera

import android.os.Build
import com.bytedance.sonic.base.SonicApp
import com.bytedance.sonic.permission.PermissionType
import com.bytedance.sonic.permission.SonicDeviceType
import com.bytedance.sonic.permission.SonicPermissionService
import com.ss.android.vesdk.VECameraSettings
import java.nio.ByteBuffer

class SonicVeCameraContext {

    companion object {
        @JvmStatic external fun nativeCallbackPermission(granted: Boolean, callbackPtr: Long)
        @JvmStatic external fun nativeDeleteMessageCallbackPtr(callbackPtr: Long)
        @JvmStatic external fun nativePassErrorToJS(errorCode: Int, isRetry: Int?, blockList: String)
        @JvmStatic external fun nativeMessageHandlerCallback(what: Int, arg1: Int, arg2: Int, obj: String, messageCallbackPtr: Long)
        @JvmStatic external fun nativeAudioCallback(data: ByteBuffer, size: Int)
        /**
         * Starts as TYPE1 and stays TYPE1 when no type was set and every block list passed in is
         * empty.
         */
        private var cameraType = VECameraSettings.CAMERA_TYPE.TYPE1
        /**
         * Once true, requestVeCamera reuses cameraType and ignores any later block list.
         */
        private var typeSelected = false

        fun setCameraType(type: VECameraSettings.CAMERA_TYPE) {
            cameraType = type
        }

        fun setTypeSelected(selected: Boolean) {
            typeSelected = selected
        }

        fun isTypeSelected(): Boolean {
            return typeSelected
        }

        fun getCameraType(): VECameraSettings.CAMERA_TYPE {
            return cameraType
        }

        fun passErrorToJs(errorCode: Int, isRetry: Int?, blockList: String) = nativePassErrorToJS(errorCode, isRetry, blockList)

        fun deleteMessageCallbackPtr(messageCallbackPtr: Long) = nativeDeleteMessageCallbackPtr(messageCallbackPtr)

        fun audioCallback(data: ByteBuffer, size: Int) = nativeAudioCallback(data, size)

        fun callbackPermission(granted: Boolean, callbackPtr: Long) = nativeCallbackPermission(granted, callbackPtr)

        // Logging is disabled in this build; always returns 0.
        fun logInfo(tag: String, message: String): Int = 0

        // Logging is disabled in this build; always returns 0.
        fun logDebug(tag: String, message: String): Int = 0

        @JvmStatic
        fun getVeCameraPermission(sonicApp: SonicApp, callback: Long) {
            logInfo("SonicVeCameraContext", "get in ve camera permission")
            // CAMERA and RECORD_AUDIO are requested together, so native code gets a single Boolean
            // for the pair.
            sonicApp.getService(SonicPermissionService::class.java).requestPermission(listOf(PermissionType.CAMERA, PermissionType.RECORD_AUDIO)) {
                granted ->

                logInfo("SonicVeCameraContext", "before native callback permission")
                // The callback pointer goes back to native code unchanged, together with the
                // result.
                callbackPermission(granted, callback)
            }
        }

        @JvmStatic
        fun isCameraBeOccupied(sonicApp: SonicApp, camera: Int): Boolean {
            logDebug("SonicVeCameraContext", "get in isCameraBeOccupied function")
            // The camera argument is passed as the occupancy type and is checked only against the
            // CAMERA device.
            return sonicApp.getService(SonicPermissionService::class.java).isDevicesOccupied(camera, listOf(SonicDeviceType.CAMERA))
        }

        @JvmStatic
        fun isGranted(sonicApp: SonicApp) : Boolean{
            // Checks the same two permissions that getVeCameraPermission requests.
            return sonicApp.getService(SonicPermissionService::class.java).requestGranted(listOf(PermissionType.CAMERA, PermissionType.RECORD_AUDIO))
        }

        @JvmStatic
        fun requestVeCamera(sonicApp: SonicApp, position: String, blockList: String): SonicVeCameraHandle {

            if(!typeSelected) {
                selectCameraType(blockList)
            }
            return SonicVeCameraHandle(position, sonicApp, cameraType)
        }

        private fun selectCameraType(blockList: String) {
            // An empty block list leaves both fields unchanged, so cameraType keeps its current
            // value and selection is tried again on the next call.
            if (blockList.isNotEmpty()) {
                // Entries are compared whole against Build.MODEL with exact, case-sensitive
                // equality and no trimming. For example, "A\nB" splits into "A" and "B", so a
                // model of "A" matches, but "A " or "a" does not.
                val items = blockList.split("\n")
                for ((index,value) in items.withIndex()) {
                    logInfo("SonicVeCameraContext", "item = $value,$index")
                    val deviceModel = Build.MODEL
                    if (value == deviceModel) {
                        logInfo("SonicVeCameraContext", "device $deviceModel in block list, use camera1")
                        // The first match selects TYPE1 and returns at once, so the remaining
                        // entries are skipped.
                        typeSelected = true
                        cameraType = VECameraSettings.CAMERA_TYPE.TYPE1
                        return
                    }
                }
                val deviceModel = Build.MODEL
                logInfo("SonicVeCameraContext", "device $deviceModel not in block list, use camera2")
                // This point is reached only when no entry matched, and TYPE2 then stays fixed for
                // later calls.
                typeSelected = true
                cameraType = VECameraSettings.CAMERA_TYPE.TYPE2
            }
        }
    }
}
