/*
 * Adapts a vendor camera controller to the TECameraBase camera interface. The static create
 * factory sets up one controller shared by every instance. The constructor then registers this
 * object's event, frame and mode listeners on that controller. Callers are expected to go open,
 * then startCapture, then stopCapture, then release and destroy. open copies the settings and
 * opens the device under a Cert; startCapture sizes the provider surfaces and binds them to the
 * controller. The listeners translate controller callbacks into the mCameraEvents callbacks and
 * keep the sensor orientation and exposure range up to date.
 */
package com.ss.android.ttvecamera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.util.Range;
import android.util.Size;

import com.bytedance.bpea.basics.Cert;
import com.bytedance.bpea.entry.api.ve.camera.CameraAction;
import com.bytedance.bpea.entry.api.ve.camera.CameraEntry;
import com.ss.android.ttvecamera.cameracapabilitycollector.TECameraCapabilityCollector;
import com.ss.android.vendorcamera.CameraEventListener;
import com.ss.android.vendorcamera.CameraKeys;
import com.ss.android.vendorcamera.CameraSettings;
import com.ss.android.vendorcamera.FrameListener;
import com.ss.android.vendorcamera.Logger2;
import com.ss.android.vendorcamera.ModeListener;
import com.ss.android.vendorcamera.VendorCameraController;
import com.ss.android.vendorcamera.VendorCameraFrame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TEVendorCamera extends TECameraBase {
    private static final String TAG = "TEVendorCamera";

    /**
     * Static, so every TEVendorCamera shares one controller; create fills it only while it is
     * null, and destroy disconnects it without clearing it, so a later create reuses the same
     * object.
     */
    private static VendorCameraController sVendorCamera;
    /**
     * Holds the zoom requested at open time; only openCamera writes it, so startZoom does not
     * change it.
     */
    private float zoom = 1.0f;

    /**
     * Built fresh on each openCamera call and read by the open action that runs inside
     * CameraEntry.openCamera.
     */
    private CameraSettings cameraParams;

    private final int cameraId;

    /**
     * Frame callbacks from the controller; only onFrame has a body, and it returns at once for a
     * null frame.
     */
    private final FrameListener vendorFrameListener = new FrameListener() {
        @Override
        public void onFrameAvailable(VendorCameraFrame frame) {

        }

        @Override
        public void onFrame(int cameraId, VendorCameraFrame frame) {
            if (frame == null) return;  // 不往外给了。
            if (frameCallback != null) {
            }
        }

        @Override
        public void onMessage(String msg) {

        }
    };

    private final ModeListener vendorStateListener = new ModeListener() {
    };

    /**
     * Maps controller events onto mCameraEvents: onError reports onCameraOpened with the error
     * code, onStarted reports onCameraClosed, onStopped reports onPreviewSuccess, onWarning
     * reports onCameraError and onInfo reports onPreviewError.
     */
    private final CameraEventListener vendorEvents = new CameraEventListener() {
        @Override
        public void onError(int error, String msg) {
            TELogger.debug(TAG, "VendorCameraEvents onCameraOpened");
            if (mCameraEvents != null) {
                mCameraEvents.onCameraOpened(cameraId, error, TEVendorCamera.this, sVendorCamera);
            }

            // Only a zero code refreshes mSensorOrientation; a null characteristic leaves the
            // previous value in place.
            if (error == 0) {
                CameraCharacteristics.Key<Integer> sensorOrientationKey =
                        CameraCharacteristics.SENSOR_ORIENTATION;
                Integer sensorOrientation = sVendorCamera.getCharacteristic(sensorOrientationKey);
                if (sensorOrientation != null) {
                    mSensorOrientation = sensorOrientation;
                }
            }
        }

        @Override
        public void onStarted() {
            TELogger.debug(TAG, "VendorCameraEvents onCameraClosed");
            if (mCameraEvents != null) {
                mCameraEvents.onCameraClosed(cameraId, TEVendorCamera.this, sVendorCamera);
            }
        }

        @Override
        public void onStopped() {
            TELogger.debug(TAG, "VendorCameraEvents onPreviewSuccess");
            List<Float> evInfo = sVendorCamera.getFloatValues();
            // The list is read as sorted, with the last entry taken as max and the first as min;
            // for example [-2.0, -1.0, 0.0, 1.0, 2.0] gives max 2, min -2 and step (2 - -2) / 4 =
            // 1.0.
            if (evInfo != null && !evInfo.isEmpty()) {
                mCameraSettings.mCameraECInfo.max = evInfo.get(evInfo.size() - 1).intValue();   // max value
                mCameraSettings.mCameraECInfo.min = evInfo.get(0).intValue();  // min value
                mCameraSettings.mCameraECInfo.step =
                        (evInfo.get(evInfo.size() - 1) - evInfo.get(0)) / (evInfo.size() - 1);
            } else {
                TELogger.debug(TAG, "onPreviewSuccess, evInfo = " + evInfo);
            }
            TELogger.debug(TAG, "onPreviewSuccess, mCameraECInfo = " + mCameraSettings.mCameraECInfo);
            if (mCameraEvents != null) {
                mCameraEvents.onPreviewSuccess(cameraId, 0, 0, "TEVendorCamera " + "onPreviewSuccess",
                        sVendorCamera);
            }
        }

        @Override
        public void onWarning(int war, String msg) {
            TELogger.debug(TAG, "VendorCameraEvents onCameraError");
            if (mCameraEvents != null) {
                mCameraEvents.onCameraError(cameraId, war, msg, sVendorCamera);
            }
        }

        @Override
        public void onInfo(int info, String msg) {
            TELogger.info(TAG, "VendorCameraEvents onPreviewError");
            if (mCameraEvents != null) {
                mCameraEvents.onPreviewError(cameraId, info, msg, sVendorCamera);
            }
        }

        @Override
        public void onZoomChanged(float zoom) {
            TELogger.debug(TAG, "VendorCameraEvents onZoom");
        }
    };

    /**
     * Calls start on the static controller right away, so sVendorCamera must already be set;
     * create makes sure of that before calling this constructor.
     */
    public TEVendorCamera(Context context, TECameraBase.TECameraProviderListener providerListener,
                          Handler handler, int id, TECameraBase.TECameraErrorListener errorListener) {
        super(context, providerListener, handler, errorListener);
        cameraId = id;
        sVendorCamera.start(vendorEvents, vendorFrameListener, vendorStateListener);
        mCameraSettings = new TECameraSettings(context, id);
    }

    /**
     * Returns null when creating the controller throws or yields null, so callers must check the
     * result before using it.
     */
    public static TEVendorCamera create(int camera, Context context,
                                        TECameraBase.TECameraProviderListener provider, Handler handler,
                                        TECameraBase.TECameraErrorListener errorListener) {
        TELogger.info(TAG, "create... cameraType = " + camera);

        // Sets the log printer on each call, even when the controller already exists. Priority 1
        // goes to error, 2 to warn, 4 to info, 8 to debug and 16 to verbose; any other value falls
        // back to debug.
        VendorCameraController.setLogger(TELogger.getLogLevel(), new Logger2.LogPrinter() {
            @Override
            public void print(byte priority, String tag, String msg) {
                switch (priority) {
                    case 1:
                        TELogger.error(tag, msg);
                        break;
                    case 2:
                        TELogger.warn(tag, msg);
                        break;
                    case 4:
                        TELogger.info(tag, msg);
                        break;
                    case 8:
                        TELogger.debug(tag, msg);
                        break;
                    case 16:
                        TELogger.verbose(tag, msg);
                        break;
                    default:
                        TELogger.debug(tag, msg);
                }
            }
        });

        if (sVendorCamera == null) {
            try {
                sVendorCamera = VendorCameraController.create(context, camera);
                TELogger.info(TAG, "create, sVendorCamera = " + sVendorCamera);
            } catch (Exception e) {
                TELogger.info(TAG, "Create TEVendorCamera Failed.", e);
                sVendorCamera = null;
                return null;
            }
            if (sVendorCamera == null) return null;
        }

        return new TEVendorCamera(context, provider, handler, camera, errorListener);
    }

    /**
     * Adopts the caller's settings object as mCameraSettings, so later edits such as mPreviewSize
     * and video_fps land in that same object.
     */
    @Override
    public int open(TECameraSettings camera, Cert cert) {
        super.open(camera, cert);
        TELogger.info(TAG, "Open camera mode = " + camera.mMode + " type = " + camera.mCameraType);
        // update camera settings
        mCameraSettings = camera;
        mNewFacing = camera.mFacing;

        // Config camera fps value.
        mCameraSettings.mExtParameters.putIntArray("video_fps",
                new int[] {mCameraSettings.mFPSRange.min, mCameraSettings.mFPSRange.max});

        return openCamera(mCameraSettings, cert);
    }

    /**
     * Because open has just assigned mCameraSettings, camera and mCameraSettings point to the same
     * object here.
     */
    private int openCamera(TECameraSettings camera, Cert cert) {
        zoom = camera.mZoom;
        // 设置人脸识别
        if (mCameraSettings.mCameraType == 10) {
            // Type 10 always turns face detection on through the extras and drops the
            // useCameraFaceDetect key.
            camera.mExtParameters.putInt("face_detect", 1);
            camera.mExtParameters.remove("useCameraFaceDetect");
        }
        // The tag joins type and facing, for example type 10 with facing 1 gives "10_1";
        // collectCapabilities uses it as the key for preview sizes.
        mCameraSettings.mCameraTag = mCameraSettings.mCameraType + "_" + mCameraSettings.mFacing;
        cameraParams = new CameraSettings(camera.mMode, camera.mFacing);
        cameraParams.extras = mCameraSettings.mExtParameters;
        cameraParams.scale = camera.mZoom;
        // Stays -428 if CameraEntry.openCamera throws, because the catch only logs.
        int ret = -428;
        try {
            // The controller's openCamera runs inside the action given to CameraEntry.openCamera
            // together with the cert, and the controller's int result becomes the return value.
            ret = CameraEntry.openCamera(cert, new CameraAction<Integer>() {
                @Override
                public Integer call() {
                    int result = sVendorCamera.openCamera(mHandler, cameraParams);
                    return Integer.valueOf(result);
                }
            }).intValue();
        } catch (Exception e) {
            TELogger.info(TAG, "Exception occur:", e);
        }
        // Features are filled and the ready info (code 1) is sent only after a zero result.
        if (ret == 0) {
            fillFeatures();
            if (mCameraEvents != null) {
                mCameraEvents.onInfo(1, 0, "TEVendorCamera features is ready.", sVendorCamera);
            }
        }
        return ret;
    }

    @Override
    public void startCapture() {
        TELogger.info(TAG, "Camera startCapture...");
        // check--- preview provider.
        if (mProviderManager == null) {
            TELogger.error(TAG, "ProviderManager is null.");
            return;
        }

        try {
            // Rotation is computed before the provider is prepared, so getFrameOrientation sees
            // the current provider type.
            mCameraSettings.mRotation = getFrameOrientation();
            if (prepareProvider() != 0) {
                TELogger.info(TAG, "Camera _prepareProvider failed...");
                return;
            }

            // bind surfaces.
            TELogger.debug(TAG, "current provider type = " + mProviderManager.getProviderType());
            // Surface type 2 is used for every provider type except 2, which gets 3.
            int previewSF = 2;
            // Old surfaces are cleared first so that restarting capture does not stack bindings.
            sVendorCamera.clearSurfaces();

            if (mProviderManager.getProviderType() != 1
                    && mProviderManager.getProviderType() != 8) {
                if (mProviderManager.getProviderType() == 2) {
                    previewSF = 3;
                }
            }

            sVendorCamera.addPreviewSurface(mProviderManager.getPreviewSurface(),
                    mCameraSettings.mPreviewSize.toSize(), previewSF, -1);
            TELogger.debug(TAG, "sVendorCamera.addPreviewSurface, " +
                    "mProviderMgr.getPreviewSurface() = " + mProviderManager.getPreviewSurface());
            // A JPEG capture surface is requested only when a picture size exists; configSizes
            // sets it when the device reports JPEG sizes.
            if (mCameraSettings.mPictureSize != null) {
                sVendorCamera.addCaptureSurface(null, mCameraSettings.mPictureSize.toSize(),
                        3, ImageFormat.JPEG);
            }

            if (mProviderManager.getVideoSurface() != null) {
                sVendorCamera.addVideoSurface(null, mProviderManager.getVideoSurface(),
                        mCameraSettings.mVideoSize.toSize(), 4, -1);
            }

            // Only type 11 queries the AE target fps ranges and stabilization.
            if (11 == mCameraSettings.mCameraType) {
                List<int[]> fpsRanges = new ArrayList<>();
                List<Object> objects = sVendorCamera.getKeyValues(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES,
                        mCameraSettings.mFacing, mCameraSettings.mMode);
                if(objects != null) {
                    if(objects.size() > 0) {
                        // The first returned value is cast to an array of integer ranges, and each
                        // range becomes a [lower, upper] pair for chooseFpsRange.
                        Range<Integer>[] ranges = (Range<Integer>[])objects.get(0);
                        if(ranges != null && ranges.length > 0) {
                            for(Range<Integer> range : ranges) {
                                fpsRanges.add(new int[] {range.getLower(), range.getUpper()});
                            }
                        }
                    }
                }
                int fps[] = TECameraUtils.chooseFpsRange(mCameraSettings.mContext, mCameraSettings.mFacing,
                        mCameraSettings.mFPSRange.toArray(), fpsRanges);

                TELogger.info(TAG, "startCapture, fpsRange = " + Arrays.toString(fps));
                mCameraSettings.mExtParameters.putIntArray("video_fps", fps);

                TELogger.info(TAG, "startCapture, mCameraSetting.mEnableStabilization = "
                        + mCameraSettings.mEnableStabilization +
                        ", mCameraSetting.mFacing = " + mCameraSettings.mFacing);
                // Stabilization is requested only when facing is 0 and mEnableStabilization is
                // true; in every other case false is stored.
                mCameraSettings.mExtParameters.putBoolean("enable_video_stabilization",
                        mCameraSettings.mFacing == 0 && mCameraSettings.mEnableStabilization);
            }

            // 强制配置一下。
            TELogger.info(TAG, "Configure...");
            // Called after all surfaces and extras are set.
            sVendorCamera.pause();
        } catch (Throwable e) {
            TELogger.info(TAG, "startCapture failed, " + e.getMessage(), e);
            if (mCameraEvents != null) {
                mCameraEvents.onPreviewError(mCameraSettings.mCameraType, -425, null, sVendorCamera);
            }
        }
    }

    @Override
    public void stopCapture() {
        TELogger.info(TAG, "stopCapture");
        // Calls resume on the controller, then reports preview stopped with code 4.
        sVendorCamera.resume();
        if (mCameraEvents != null) {
            mCameraEvents.onPreviewStopped(cameraId, 4, 0, "TEVendorCamera preview stopped",
                sVendorCamera);
        }
    }

    @Override
    public void release(Cert cert) {
        try {
            // reset runs inside the action given to CameraEntry.closeCamera with the cert;
            // exceptions are only logged.
            CameraEntry.closeCamera(cert, new CameraAction<Object>() {
                @Override
                public Object call() {
                    sVendorCamera.reset();
                    return null;
                }
            });
        } catch (Exception e) {
            TELogger.info(TAG, "Exception occur:", e);
        }
    }

    /**
     * 列出当前相机支持的宽高。
     */
    @Override
    public List<TEFrameSizei> getPreviewSizes() {
        // Returns null while no controller exists; the sizes are those the controller reports for
        // SurfaceTexture output.
        if (sVendorCamera == null) return null;
        List<Size> sizes = sVendorCamera.getSupportedSizes(SurfaceTexture.class);
        return TECameraUtils.convertSizes(sizes);
    }

    /**
     * 列出当前相机支持拍照的宽高。
     */
    @Override
    public List<TEFrameSizei> getPictureSizes() {
        if (sVendorCamera == null) return null;
        List<Size> sizes = sVendorCamera.getSupportedSizesByType(ImageFormat.JPEG);
        return TECameraUtils.convertSizes(sizes);
    }

    @Override
    public int getCameraType() {
        return mCameraSettings.mCameraType;
    }

    /**
     * Applies a pending facing switch by copying mNewFacing into mFacing, and refreshes
     * mSensorOrientation from the controller when it is available.
     */
    @Override
    public int getFrameOrientation() {
        int degrees = TECameraUtils.getDisplayRotation(mContext);
        mFacing = mNewFacing;

        int sensorOrientation = mSensorOrientation;
        if (sVendorCamera != null) {
            CameraCharacteristics.Key<Integer> sensorOrientationKey =
                    CameraCharacteristics.SENSOR_ORIENTATION;
            Integer value = sVendorCamera.getCharacteristic(sensorOrientationKey);
            if (value != null) {
                sensorOrientation = value;
                mSensorOrientation = value;
            }
        }

        TELogger.debug(TAG, "getFrameOrientation, degrees = " + degrees + ", mSensorOrientation = " + sensorOrientation);
        // 后置顺时针，前置逆时针。
        if (mFacing == 1) {
            // 这里计算逆时针旋转角度.
            mFrameOrientation = (sensorOrientation + degrees) % 360;
            // 为了画面方向正确，求逆角度。
            mFrameOrientation = (360 - mFrameOrientation + 180) % 360;
        } else {
            // Rear example: sensor 90 and display 0 give (90 - 0 + 360) % 360 = 90; adding 360
            // keeps the result non-negative when degrees exceeds the sensor value.
            mFrameOrientation = (sensorOrientation - degrees + 360) % 360;
        }

        // The rear example of 90 becomes (360 - 90) % 360 = 270 for a provider whose type is not
        // 1.
        if (mProviderManager != null && mProviderManager.getProviderType() != 1) {
            // 其他provider类型取相反角度。
            mFrameOrientation = (360 - mFrameOrientation) % 360;
        }

        return mFrameOrientation;
    }

    @Override
    public void startZoom(float zoom, final TECameraSettings.TECameraZoomCallback callback) {
        // Clamps into [1.0, mMaxZoom]; for example with mMaxZoom 8, a request of 10 becomes 8 and
        // 0.5 becomes 1.0.
        if (zoom > mMaxZoom) {
            zoom = mMaxZoom;
        } else if (zoom < 1.0f) {
            zoom = 1.0f;
        }
        TELogger.info(TAG, "startZoom: " + zoom);
        int err = sVendorCamera.setZoom(zoom);
        // On a non-zero code the callback is not called.
        if (err != 0) {
            TELogger.error(TAG, "startZoom failed, code = " + err);
            return;
        }

        if(callback != null) {
            callback.onZoomChange(mCameraSettings.mCameraType, zoom, true);
        }
    }

    @Override
    public void setParameters(Bundle params) {
        if (sVendorCamera != null) {
            sVendorCamera.applySettings(params);
        }
    }

    /**
     * Mode 1 enables face detection only for facing 1, mode 2 only for facing 0, and mode 3 for
     * either; other modes do nothing, and the result of enableFaceDetect is ignored.
     */
    @Override
    public void enableFaceAe(int mode) {
        if (mode == 1) {
            if (mFacing == 1) {
                enableFaceDetect(true);
                TELogger.info(TAG, "use faceae for front");
            }
        } else if (mode == 2) {
            if (mFacing == 0) {
                enableFaceDetect(true);
                TELogger.info(TAG, "use faceae for rear");
            }
        } else if (mode == 3) {
            enableFaceDetect(true);
            TELogger.info(TAG, "use faceae for all");
        }
    }

    /**
     * Returns -200 when the controller reports no face-detect modes, or none equal to 1. Otherwise
     * it passes face_detect 1 or 0 to the controller through setParameters and returns 0.
     */
    public int enableFaceDetect(boolean enable) {
        List<Object> faceModes = sVendorCamera.getKeyValues(CameraKeys.faceDetectKey,
                mCameraSettings.mFacing, mCameraSettings.mMode);
        if (faceModes == null || faceModes.size() <= 0) {
            TELogger.error(TAG, "Face detection mode is null");
            return -200;
        }

        if (!faceModes.contains(1)) {
            TELogger.error(TAG, "Do not supported face detection");
            return -200;
        }

        Bundle params = new Bundle();
        params.putInt("face_detect", enable ? 1 : 0);
        setParameters(params);
        return 0;
    }

    @Override
    protected Bundle fillFeatures() {
        Bundle features = super.fillFeatures();
        if (features != null) {
            List<Object> flash = sVendorCamera.getKeyValues(CameraKeys.flashModeKey,
                    mCameraSettings.mFacing, mCameraSettings.mMode);
            // Torch support is true only when the flash-mode values include 3.
            features.putBoolean("camera_torch_supported", flash != null && flash.contains(3));

            if (11 == mCameraSettings.mCameraType) {
                // For type 11, the strings returned by getCameraIds are matched as feature names,
                // and each known name sets its device_support flag to 1.
                List<String> featureKeys = sVendorCamera.getCameraIds();
                if (featureKeys != null && featureKeys.size() > 0) {
                    for (String key : featureKeys) {
                        switch (key) {
                            case "enable_video_stabilization":
                                features.putInt("device_support_antishake_mode", 1);
                                break;
                            case "device_support_wide_angle_mode":
                                features.putInt("device_support_wide_angle_mode", 1);
                                break;
                            case "enable_ai_night_video":
                                features.putInt("device_support_ai_night_video", 1);
                                break;
                        }
                    }
                }
            } else if (10 == mCameraSettings.mCameraType) {
                float[] zoom = sVendorCamera.getFloatParams();
                // Shader zoom is flagged only for facing 1 when the second float is within 0.01 of
                // 1; for example [1.0, 1.005] sets it.
                if (zoom != null && zoom.length >= 2 &&
                        Math.abs(zoom[1] - 1) < 0.01F && mCameraSettings.mFacing == 1) {
                    features.putBoolean("device_should_use_shader_zoom", true);
                }

                List<String> featureKeys = sVendorCamera.getCameraIds();
                if (featureKeys != null && featureKeys.contains("device_support_wide_angle_mode")) {
                    features.putInt("device_support_wide_angle_mode", 1);
                }
            }
        }

        TELogger.info(TAG, "fillFeatures, feature bundle = " + features);
        return features;
    }

    /**
     * Picks the picture size and video size after the preview size is known, and leaves each
     * unchanged when the device reports no sizes of that kind.
     */
    private void configSizes(List<TEFrameSizei> previewSizes) {

        // 计算拍照宽高.
        List<TEFrameSizei> rawSizes = TECameraUtils.convertSizes(sVendorCamera.getSupportedSizesByType(ImageFormat.JPEG));
        if (rawSizes != null && !rawSizes.isEmpty()) {
            TEFrameSizei calc = null;
            if (mPictureSizeCallback != null) {
                // A picture size from the callback takes priority; a null result falls back to the
                // size closest to the current mPictureSize.
                calc = mPictureSizeCallback.getPictureSize(rawSizes, previewSizes);
            }
            if (calc == null) {
                mCameraSettings.mPictureSize = TECameraUtils.getClosestSize(rawSizes, mCameraSettings.mPictureSize);
            } else {
                mCameraSettings.mPictureSize = calc;
            }
        }

        // Video sizes supported for MediaRecorder.
        List<TEFrameSizei> videoSizes = TECameraUtils.convertSizes(
                                sVendorCamera.getSupportedSizesFor(MediaRecorder.class, mCameraSettings.mFPSRange.max));

        if (videoSizes != null && !videoSizes.isEmpty()) {
            mCameraSettings.mVideoSize = TECameraUtils.getClosestSize(videoSizes, mCameraSettings.mPreviewSize);
        }

        TELogger.info(TAG, "configSize, previewSizes: " + previewSizes +
                        ", pictureSizes: " + rawSizes +
                        ", videoSizes: " + videoSizes);
        TELogger.info(TAG, "configSize, videoSize: " + mCameraSettings.mVideoSize
                + ", previewSize: " + mCameraSettings.mPreviewSize +
                ", pictureSize: " + mCameraSettings.mPictureSize);
    }

    /**
     * Returns -100 without a provider manager and 0 otherwise. It configures the provider with the
     * SurfaceTexture sizes, fixes the preview size, then runs configSizes so the picture and video
     * sizes follow it.
     */
    private int prepareProvider() {
        if (mProviderManager == null) {
            TELogger.error(TAG, "_prepareProvider, ProviderManager is null.");
            return -100;
        }

        // 获取provider支持的尺寸。
        List<Size> sizes = sVendorCamera.getSupportedSizes(SurfaceTexture.class);
        List<TEFrameSizei> availables = TECameraUtils.convertSizes(sizes);
        mProviderManager.configure(availables, null);
        // 确定预览宽高。
        if (mProviderManager.getProvider().isPreviewProvider()) {  // 是否是preview缓存Surface提供者。
            // A preview provider decides the size itself; any other provider gets a size that
            // calcPreviewSize works out from the available sizes.
            mCameraSettings.mPreviewSize = mProviderManager.getPreviewSize();
        } else {
            TELogger.warn(TAG, "_prepareProvider, This provider is not used for preview," +
                    " calculate preview size separately.");
            mCameraSettings.mPreviewSize = TECameraUtils.calcPreviewSize(availables, mCameraSettings.mPreviewSize);
        }
        configSizes(availables);
        TELogger.debug(TAG, "_prepareProvider, previewSize: " + mCameraSettings.mPreviewSize);

        // Info code 50 carries the chosen preview size as text.
        if (mCameraSettings.mPreviewSize != null && mCameraEvents != null) {
            mCameraEvents.onInfo(50, 0, mCameraSettings.mPreviewSize.toString(), sVendorCamera);
        }
        return 0;
    }

    @Override
    public void destroy() {
        super.destroy();
        TELogger.debug(TAG, "destroy");
        // Disconnects the shared controller after the base teardown; sVendorCamera keeps its
        // reference.
        sVendorCamera.disconnect();
    }

    @Override
    protected void collectCapabilities() {
        List<TEFrameSizei> availables = TECameraUtils.convertSizes(
                                sVendorCamera.getSupportedSizes(SurfaceTexture.class));
        // Records the preview sizes as one string item keyed by the camera tag, such as
        // "10_1=[...]", then commits it.
        mCapabilityCollector.collect(new TECameraCapabilityCollector.CapabilityItem(
                TECameraCapabilityCollector.Capability.PREVIEW_SIZE,
                TECameraCapabilityCollector.DataType.STRING,
                mCameraSettings.mCameraTag + "=" + availables.toString()));
        mCapabilityCollector.commit();
    }

    private TECameraSettings.TECameraFrameCallback frameCallback;
    /**
     * Written by the onError listener and by getFrameOrientation; read as a fallback when the
     * controller returns no orientation.
     */
    private int mSensorOrientation;
}
