/*
 * Wraps a camera, an audio capturer and a single process-wide recorder behind one handle, and
 * reports each failing step to JavaScript with its own numeric code. Construction sets up the SDK,
 * then the camera, then the recorder (created only when none exists), then audio. The lifecycle
 * calls are play, pause, resume and dispose. play binds a GL texture as the preview surface and
 * must come before resume, which reuses that texture. Captured audio is forwarded through
 * SonicVeCameraContext.audioCallback. Effect messages and touches are relayed to the shared
 * recorder.
 */
package com.bytedance.sonic.vecamera

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.Surface
import com.bef.effectsdk.AssetResourceFinder
import com.bef.effectsdk.ResourceFinder
import com.bef.effectsdk.message.MessageCenter
import com.bytedance.sonic.base.SonicApp
import com.module.effect_resource_downloader.EffectResourceDownloader
import com.ss.android.ttve.nativePort.TEContentProviderUtils
import com.ss.android.vesdk.VEARCoreParam
import com.ss.android.vesdk.VECameraSettings
import com.ss.android.vesdk.VEListener
import com.ss.android.vesdk.VERecorderCommonCallBack
import com.ss.android.vesdk.VESize
import com.ss.android.vesdk.VETouchPointer
import com.ss.android.vesdk.ag
import com.ss.android.vesdk.audio.g
import com.ss.android.vesdk.audio.i
import com.ss.android.vesdk.b_2
import com.ss.android.vesdk.camera.b
import com.ss.android.vesdk.entities.VEPreviewSettings
import com.ss.android.vesdk.filterparam.VEEffectFilterParam
import com.ss.android.vesdk.internal.apiimpl.c
import com.ss.android.vesdk.k
import com.ss.android.vesdk.l
import com.ss.android.vesdk.o
import com.ss.android.vesdk.runtime.VEEffectConfig
import com.ss.android.vesdk.y
import java.io.File
import java.nio.ByteBuffer

/**
 * position selects the lens and sonicApp supplies the context. mVeCameraType is copied into
 * cameraType for the camera settings.
 */
class SonicVeCameraHandle(position: String, sonicApp: SonicApp, mVeCameraType: VECameraSettings.CAMERA_TYPE) {

    private var context: Context
    private var audioRecorder: k? = null
    private var veCamera: o? = null
    private var previewTexture: SurfaceTexture? = null
    /**
     * Only the exact string "front" selects the front lens. Any other value, including "Front" or
     * an empty string, selects the back lens.
     */
    private var facing: String = position

    /**
     * Stays null until setSticker runs. pause installs an empty effect but leaves this value
     * alone, so resume can reapply it.
     */
    private var stickerParam: VEEffectFilterParam? = null
    private val cameraType: VECameraSettings.CAMERA_TYPE = mVeCameraType

    private var cameraSettings: VECameraSettings? = null

    /**
     * Resolves to a "vesdk" directory inside the app's files directory. The leading slash does not
     * make it absolute, because File(parent, child) joins the two parts.
     */
    private var veFolder: File
    private var veFolderPath: String
    /**
     * Fixed at 720 by 1280. The same size goes to the camera settings, the SurfaceTexture buffer
     * and getWidth/getHeight, so changing it here changes all three together.
     */
    private val previewSize: VESize

    /**
     * The fields are assigned before initialize() because initSdk reads veFolder and initCamera
     * reads previewSize.
     */
    init {
        context = sonicApp.bootstrapContext as Context
        veFolder = File(context.filesDir, "/vesdk")
        veFolderPath = veFolder.toString()
        previewSize = VESize(720, 1280)
        initialize()
        initAudio()
    }

    /**
     * Zero means no callback pointer is held. The initializer runs after the init block, which is
     * harmless because nothing in init reads this field.
     */
    private var messageHandle: Long = 0

    /**
     * Creates the audio capturer, attaches the listener before init, and builds the config from
     * the chained builder values.
     */
    private fun initAudio() {
        audioRecorder = k()
        audioRecorder?.a(AudioCaptureListener())
        val audioConfig = l.a_2()
                .e(1)
                .a(2)
                .b(44100)
                .c(16)
                .a()

        audioRecorder?.init(audioConfig)
    }

    /**
     * A nested (not inner) class, so it holds no reference to the handle. Audio goes out only
     * through the static SonicVeCameraContext.
     */
    class AudioCaptureListener: g {
        // when audio capture error happens
        override fun onError(errType: Int, ret: Int, msg: String?) {
            logDebug("SonicVeCameraHandle", "VEAudioCapture onError :: errType = $errType, ret = $ret, msg = $msg")
        }

        override fun onReceive(sample: i?) {
            var audioByteArray: i.b? = null
            try {
                val byteBuffer: i.c? = sample?.a()
                // The cast throws if the payload is some other subtype of i.c, or if the sample or
                // its payload is null. The catch then leaves audioByteArray null, so the sample is
                // dropped by the check below.
                audioByteArray = byteBuffer as i.b
            } catch (e: Exception) {
                logDebug("SonicVeCameraHandle", " onReceive :: Error :: get audio byte array failed")
            }

            // Both the buffer and sample.b() must be non-null. Otherwise nothing is forwarded and
            // the sample is lost, with no retry.
            if (audioByteArray?.a() != null && sample?.b() != null) {
                val buffer: ByteBuffer = audioByteArray.a()
                SonicVeCameraContext.audioCallback(buffer, sample.b())
            } else {
                logDebug("SonicVeCameraHandle", " onReceive :: Error :: get audio byte array or byte size failed")
            }
        }

        override fun onInfo(type: Int, ext: Int, value: Double, data: Any?) {
        }
    }


    /**
     * The order matters: initRecorder reads veCamera and cameraSettings, which initCamera sets. A
     * later handle reuses the existing recorder and skips initRecorder entirely.
     */
    private fun initialize() {
        initSdk()
        initCamera()
        // The recorder is shared between handles and only created once.
        if (recorder == null) {
            initRecorder()
        }
    }

    private fun initSdk() {
        // mkdir creates only the last path level. That is enough here because the files directory
        // already exists.
        if (!veFolder.exists()) {
            veFolder.mkdir()
        }

        ag.a(
                context,
                veFolderPath
        )

        ag.a(0xF.toByte())

        ag.a(NoOpErrorListener, true)
        ag.a(3)

        EffectResourceDownloader.init(context)

        // Resolves effect resources from the app's assets through an AssetResourceFinder with an
        // empty root. It reports an empty URI prefix.
        ag.a(object : ResourceFinder {
            private val assetFinder = AssetResourceFinder(context.assets, "")
            override fun find(resourcePath: String, isDir: Boolean): String? {
                return assetFinder.find(resourcePath, isDir)
            }

            override fun getUriPrefix(): String {
                return ""
            }
        })

        VEEffectConfig.setABConfigValue("enable_build_in_sensor_service", true, 0)

    }

    private fun initCamera() {
        veCamera = o()
        // The result is kept in a field because initRecorder passes it again with !!.
        cameraSettings = VECameraSettings.a_2()
                .a(cameraType)
                .a(if (facing == "front") VECameraSettings.CAMERA_FACING_ID.FACING_FRONT else VECameraSettings.CAMERA_FACING_ID.FACING_BACK)
                .a(previewSize.width, previewSize.height)
                .a(50)
                .b(10)
                .a()

        veCamera?.a(TEContentProviderUtils.getApplicationContext() as Context?, cameraSettings)
        veCamera?.a(CameraListener())
    }

    private fun initRecorder() {
        // Stores the recorder in the companion field, so every later handle shares it.
        recorder = c.a()
        val config: com.ss.android.vesdk.entities.a_2 = com.ss.android.vesdk.entities.a_2.a_3()
                .a(veFolderPath)
                .a(TEContentProviderUtils.getApplicationContext() as Context)
                .a()
        val ret: Int? = recorder?.a(config)

        // The result turns on ARCore. If veCamera were null, hostSupport would be null and the !!
        // below would throw, which is another reason initCamera must run first.
        var hostSupport: Boolean? = veCamera?.b(context, cameraSettings!!)

        logDebug("SonicVeCameraHandle", "ARCore Support: $hostSupport")
        var arCoreParam: VEARCoreParam = VEARCoreParam()
        arCoreParam.setEnableARCore(hostSupport!!)

        recorder?.e()?.setARCoreParam(arCoreParam)


        // A null ret also counts as failure. The error is reported, but the callback is still
        // registered.
        if (ret != 0) {
            SonicVeCameraContext.passErrorToJs(1, ret, "Request AR Camera failed")
        }
        recorder?.a(object : VERecorderCommonCallBack {
            override fun onError(type: Int, ext: Int, f: Float, msg: String) {
                logDebug("SonicVeCameraHandle", "create IVERecorderBusiness failed :: type: $type, ext: $ext, f: $f, msg: $msg")
            }

            override fun onInfo(type: Int, ext: Int, f: Float, msg: String) {


                // Type 1000 starts capture with this handle's veCamera. The callback keeps that
                // reference even when a later handle shares the recorder. All other types are
                // ignored.
                when (type) {
                    1002 -> logInfo("SonicVeCameraHandle", "init recorder rendering environment success")
                    1001 -> logInfo("SonicVeCameraHandle", "Recorder rendering environment has been destroyed")
                    1000 -> {
                        logInfo("SonicVeCameraHandle", "start camera capture")
                        recorder?.d()?.startCameraCapture(veCamera as b?)
                    }
                }
            }



        })
    }

    /**
     * Takes a GL texture name and wraps it in a SurfaceTexture that becomes the preview target.
     * Each step reports a distinct code from 2 to 7 and returns on the first failure, so the later
     * steps never run.
     */
    private fun play(texture: Int) {
        if (veCamera != null) {
            val cameraRet: Int? = veCamera?.b()
            // Because the result is nullable, `!= 0` also treats a null result as failure.
            if (cameraRet != 0) {
                SonicVeCameraContext.passErrorToJs(2, cameraRet, "Open AR camera failed")
                return
            }
            previewTexture = SurfaceTexture(texture)
            previewTexture?.setDefaultBufferSize(previewSize.width, previewSize.height)

        }
        // If audioRecorder is null, audioRet is null and is reported as failure code 3.
        val audioRet: Int? = audioRecorder?.a()
        if (audioRet != 0) {
            SonicVeCameraContext.passErrorToJs(3, audioRet, "Open AR camera failed")
            return
        }
        // A local copy lets the compiler smart-cast the mutable companion field.
        val recorder = recorder
        if (recorder != null) {
            val ret: Int? = recorder.d().startCameraCapture(veCamera as b?)
            if (ret != 0) {
                SonicVeCameraContext.passErrorToJs(4, ret, "Open AR camera failed")
                return
            }
            val ret2: Int? = recorder.d().setPreviewSurfaceSync(Surface(previewTexture));
            if (ret2 != 0) {
                SonicVeCameraContext.passErrorToJs(5, ret2, "Open AR camera failed")
                return
            }
            val veps: VEPreviewSettings = VEPreviewSettings.a_2()
                    .a(VEPreviewSettings.VEPreviewFitMode.SCALE_MODE_CENTER_CROP)
                    .a()
            val ret3: Int? = recorder.d().setPreviewSettings(veps)
            if (ret3 != 0) {
                SonicVeCameraContext.passErrorToJs(6, ret3, "Open AR camera failed")
                return
            }

            val ret4 = recorder.a()
            if (ret4 != 0) {
                SonicVeCameraContext.passErrorToJs(7, ret4, "Open AR camera failed")
                return
            }
        }
    }

    /**
     * Unlike play, every step runs even after an earlier one fails, so several codes from 8 to 11
     * can be reported in one call.
     */
    private fun pause() {
        val cameraRet: Int? = veCamera?.e()
        if (cameraRet != 0) {
            SonicVeCameraContext.passErrorToJs(8, cameraRet, "Stop AR camera failed")
        }
        val audioRet: Int? = audioRecorder?.c()
        if (audioRet != 0) {
            SonicVeCameraContext.passErrorToJs(9, audioRet, "Stop AR camera failed")
        }
        val recorder = recorder
        if (recorder != null) {
            val ret = recorder.b()
            if (ret != 0) {
                SonicVeCameraContext.passErrorToJs(10, ret, "Stop AR camera failed")
            }
            // Switching to an effect with an empty path and tag clears the effect on the recorder,
            // while stickerParam keeps the user's choice.
            var internalESP = VEEffectFilterParam()
            internalESP.effectPath = ""
            internalESP.stickerTag = ""


            val switchEffectRet = recorder.e()?.switchEffect(internalESP)
            if (switchEffectRet != 0) {
                SonicVeCameraContext.passErrorToJs(11, switchEffectRet, "Stop AR camera failed")
            }
        }
    }

    /**
     * Reuses the previewTexture created in play. Steps stop at the first failure, with codes 12 to
     * 17. Any sticker set earlier is reapplied last.
     */
    private fun resume() {
        val cameraRet: Int? = veCamera?.b()
        if (cameraRet != 0) {
            SonicVeCameraContext.passErrorToJs(12, cameraRet, "Open AR camera failed")
            return
        }
        val audioRet: Int? = audioRecorder?.a()
        if (audioRet != 0) {
            SonicVeCameraContext.passErrorToJs(13, audioRet, "Open AR camera failed")
            return
        }

        val ret: Int? = recorder?.d()?.startCameraCapture(veCamera as b?)
        if (ret != 0) {
            SonicVeCameraContext.passErrorToJs(14, ret, "Open AR camera failed")
            return
        }
        val ret2: Int? = recorder?.d()?.setPreviewSurfaceSync(Surface(previewTexture));
        if (ret2 != 0) {
            SonicVeCameraContext.passErrorToJs(15, ret2, "Open AR camera failed")
            return
        }

        val ret4 = recorder?.a()
        if (ret4 != 0) {
            SonicVeCameraContext.passErrorToJs(16, ret4, "Open AR camera failed")
            return
        }

        val ret3: Int? = recorder?.e()?.switchEffect(stickerParam)
        if (ret3 != 0) {
            SonicVeCameraContext.passErrorToJs(17, ret3, "Open AR camera failed")
            return
        }
    }

    /**
     * Pauses first so capture stops before release. Clearing the shared recorder means the next
     * handle constructed creates a new one.
     */
    private fun dispose() {
        pause()
        audioRecorder?.b()
        veCamera?.f()

        val ret = recorder?.c()
        if (ret != 0) {
            SonicVeCameraContext.passErrorToJs(18, ret, "Dispose AR camera failed")
        }
        veCamera = null
        recorder = null
        // Frees the native callback pointer and resets the field to 0, so setMessageHandler will
        // not free it twice.
        SonicVeCameraContext.deleteMessageCallbackPtr(messageHandle)
        messageHandle = 0
    }

    /**
     * Latches the newest camera frame into the GL texture. It has to run on the thread whose GL
     * context owns that texture.
     */
    private fun updateTexture() {
        previewTexture?.updateTexImage()
    }

    private fun getWidth(): Int {
        return previewSize.width
    }

    private fun getHeight(): Int {
        return previewSize.height
    }

    /**
     * Builds a new parameter on every call. With an empty path, effectPath stays "" and stickerTag
     * is not touched. With a path such as "a/b", both the path and an empty tag are set. The value
     * is kept for resume.
     */
    private fun setSticker(effectPath: String) {
        stickerParam = VEEffectFilterParam()
        veCamera?.c()
        stickerParam?.effectPath = ""
        if (effectPath.isNotEmpty()) {
            stickerParam?.effectPath = effectPath
            stickerParam?.stickerTag = ""
        }

        val ret = recorder?.e()?.switchEffect(stickerParam)
        if (ret != 0) {
            SonicVeCameraContext.passErrorToJs(19, ret, "Switch AR camera sticker failed")
        }
    }

    /**
     * Frees the previously held pointer before storing the new one. On the first call that earlier
     * value is 0. The registered listener overrides no methods.
     */
    private fun setMessageHandler(messageHandle: Long) {
        SonicVeCameraContext.deleteMessageCallbackPtr(this.messageHandle)
        this.messageHandle = messageHandle
        val listener = object : MessageCenter.Listener {
        }
        recorder?.f()?.setEffectMessageListener(listener)
    }

    /**
     * Passes all four values to the recorder unchanged. Nothing happens if there is no recorder.
     */
    private fun sendMessageToEffect(messageType: Int, key: Int, param: Int, data: String) {
        logInfo("SonicVeCameraHandle", "[Sonic] sendMessageToEffect $messageType $key $param $data")
        recorder?.f()?.sendEffectMsg(messageType, key, param, data)
    }

    /**
     * identifier, x and y are copied onto the pointer as received. The pointer is then sent to the
     * recorder together with sticker_id.
     */
    private fun dispatchRawNormalizedTouchID(identifier: Int, x: Float, y: Float, phase: Int, sticker_id: Int) {
        logInfo("SonicVeCameraHandle", "hello in dispatch Raw Normalized touch id")
        var pointer: VETouchPointer = VETouchPointer()
        pointer.a(identifier)
        pointer.a(x)
        pointer.b(y)
        pointer.c(1f)
        pointer.d(1f)
        // 0 maps to BEGAN, 2 to MOVED, 1 to ENDED and 3 to CANCELED. Any other phase leaves the
        // event unset, but the pointer is still sent.
        when (phase) {
            0 -> pointer.a(VETouchPointer.TouchEvent.BEGAN)
            2 -> pointer.a(VETouchPointer.TouchEvent.MOVED)
            1 -> pointer.a(VETouchPointer.TouchEvent.ENDED)
            3 -> pointer.a(VETouchPointer.TouchEvent.CANCELED)
        }
        recorder?.g()?.processTouchEvent(pointer, sticker_id)

    }

    /**
     * Every callback only logs. Camera errors never reach JavaScript through this listener.
     */
    class CameraListener: VEListener.e {

        override fun a(errorCode: Int, msg: String) {
            logDebug("SonicVeCameraHandle", "ve camera error : $msg")
        }

        override fun a(event: Int, status: Int, msg: String) {
            logDebug("SonicVeCameraHandle", "ve camera info : $msg")
        }

        override fun a() {
            logDebug("SonicVeCameraHandle", "ve camera success!")
        }

        override fun a(error: Int) {
            logDebug("SonicVeCameraHandle", "ve camera open failed : $error")
        }
    }

    /**
     * Registered in initSdk. It discards every error code and message it receives.
     */
    private object NoOpErrorListener : y {
        override fun a(errorCode: Int, msg: String?) {

        }
    }

    companion object {
        /**
         * Shared by all handles. It is created by the first handle constructed and cleared by
         * dispose on any handle.
         */
        private var recorder: b_2? = null

        // Logging is disabled; these calls do nothing.
        private fun logDebug(tag: String, msg: String): Int {
            return 0
        }

        private fun logInfo(tag: String, msg: String): Int {
            return 0
        }

    }
}
