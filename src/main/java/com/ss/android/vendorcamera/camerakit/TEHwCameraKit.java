/*
 * Adapts a vendor camera kit to the CameraBackend contract. A static object held in cameraManager
 * supplies camera ids and per-mode characteristics, and a controller object plus a session
 * configuration drive the open camera. openCamera picks a camera id into settings.zoom, scores the
 * requested feature bundle against a cached feature-to-mode map to choose a mode type, and wraps
 * that mode's characteristics in a CameraKitMode. pause then fills the session configuration from
 * the SurfaceTargets and starts it, while applySettings either switches mode or pushes changed
 * values through handleParams. One static semaphore permit and the inherited cameraState integer
 * order these steps, and the inherited params bundle remembers the last values sent so that
 * unchanged ones are skipped.
 */
package com.ss.android.vendorcamera.camerakit;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import com.ss.android.vendorcamera.CameraBackend;
import com.ss.android.vendorcamera.CameraEventListener;
import com.ss.android.vendorcamera.CameraSettings;
import com.ss.android.vendorcamera.CameraUtils;
import com.ss.android.vendorcamera.FrameListener;
import com.ss.android.vendorcamera.Logger2;
import com.ss.android.vendorcamera.ModeListener;
import com.ss.android.vendorcamera.OrientationMonitor;
import com.ss.android.vendorcamera.SurfaceTarget;
import com.ss.android.vendorcamera.SurfaceTargets;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class TEHwCameraKit extends CameraBackend {
    // Camera kit mode types
    private static final int MODE_TYPE_CAPTURE = 1;
    /**
     * Mode type codes are used both as the manager's mode argument and as indexes into the vote
     * array in getModeTypeByFeature, so any new code must stay below that array's 20 slots.
     */
    private static final int MODE_TYPE_BOKEH = 2;
    private static final int MODE_TYPE_HDR_CAPTURE = 3;
    private static final int MODE_TYPE_PORTRAIT = 4;
    private static final int MODE_TYPE_VIDEO = 5;
    private static final int MODE_TYPE_SUPER_NIGHT = 6;
    private static final int MODE_TYPE_SUPER_SLOW_MOTION = 7;
    private static final int MODE_TYPE_SLOW_MOTION = 8;
    /**
     * No constant exists for 9, though DEFAULT_MODES lists it and createMode sends it to the base
     * CameraKitMode; isVideoMode treats 5, 7, 8 and 10 as video types.
     */
    private static final int MODE_TYPE_PRO_VIDEO = 10;

    /**
     * Recreated by each openCamera and stopped by destroyThread; the callbacks handed to
     * cameraManager and the ImageReader listener are given this handler.
     */
    private HandlerThread backgroundThread;
    private Handler backgroundHandler;
    /**
     * Static, so every TEHwCameraKit shares one instance; create builds it once and keeps it after
     * success, and a failed attempt leaves it null so the next create tries again.
     */
    private static com.huawei.a.a.e cameraManager = null;
    /**
     * isDeviceReady and handleParams require this to be non-null before any device call;
     * resetCamera keeps the reference and only calls c() on it.
     */
    private com.huawei.a.a.g cameraController;
    /**
     * Filled with surfaces by pause and then handed to currentMode.applySessionConfig; resetCamera
     * sets it to null.
     */
    private com.huawei.a.a.i.a_2 sessionConfig;

    /**
     * Characteristics for the camera id in settings.zoom and the current modeType; openCamera and
     * switchMode fetch it again, and handleParams refetches it when it is null.
     */
    private com.huawei.a.a.h modeCharacteristics;

    private CameraEventListener eventListener;
    private SurfaceTargets surfaceTargets;
    private ModeListener modeListener;
    private FrameListener frameListener;
    private OrientationMonitor orientationMonitor;

    /**
     * openCamera falls back to this video type whenever the chosen type is missing from the
     * camera's mode list.
     */
    private int modeType = MODE_TYPE_VIDEO;
    private int sensorOrientation;
    protected Handler eventHandler;

    /**
     * pause overwrites this with the size of the last preview target, and uses it as the goal when
     * picking a record size.
     */
    private Size previewSize = new Size(1920, 1080);

    /**
     * Fallback record size used when no record size list exists for the requested frame rate.
     */
    private Size videoSize = new Size(1920, 1080);
    private ImageReader imageReader = null; // customized record size, need to create imageReader.
    /**
     * Built by createMode for modeType; pause lets it add its own settings to the session, and it
     * supplies the range lists returned for support_iso and support_exposure.
     */
    private CameraKitMode currentMode;

    /**
     * Start zoom worked out in pause; openCamera resets it to 1.0. setZoom has a parameter of the
     * same name, so it leaves this field unchanged.
     */
    private float zoomValue = 1.0f;

    /**
     * applySettings strips these keys before deciding on a mode switch. When only these keys
     * arrive they go straight to handleParams; when other keys come with them, these are left out
     * of settings.extras.
     */
    private static final String[] SKIP_KEYS = {"exposure_compensation", "flash_mode", "support_exposure", "support_iso"};
    /**
     * Photo-side candidate modes in priority order: among equally scored modes
     * getModeTypeByFeature keeps the earliest entry, and face_ae is offered only for modes listed
     * here.
     */
    private static final int[] DEFAULT_MODES = new int[]{1, 9, 4, 3, 2, 6};
    /**
     * Video-side candidates, used when the settings mode is 0, also in priority order.
     */
    private static final int[] VIDEO_MODES = new int[]{5, 10, 8, 7};

    private volatile boolean busy = false;

    /**
     * Static, so one permit is shared by all instances. openCamera, switchMode and pause keep it
     * when they succeed; their failure paths, resume and reset release it.
     */
    private static final MySemaphore cameraLock = new MySemaphore(1);
    private boolean reopenRequested = false;
    /**
     * Maps a feature name to the mode types that offer it for one camera id; getModeTypeByFeature
     * rebuilds it when it is null or when the camera id differs from settings.zoom.
     */
    private Map<String, List<Integer>> featureModeMap;

    /**
     * Semaphore whose release adds a permit only when none is left, so starting from one permit
     * the count stays within 0..1 however many paths release. Example: one acquire leaves 0, and
     * two releases then give 1, not 2. Both calls log the remaining count.
     */
    static class MySemaphore extends Semaphore {
        public MySemaphore(int permits) {
            super(permits);
            Logger2.debug("TEHwCameraKit", "MySemaphore " + availablePermits());
        }

        @Override
        public void acquire() throws InterruptedException {
            super.acquire();
            Logger2.debug("TEHwCameraKit", "acquire " + availablePermits());
        }

        @Override
        public void release() {
            if (availablePermits() == 0) {
                super.release();
            }
            Logger2.debug("TEHwCameraKit", "release " + availablePermits());
        }
    }

    /**
     * Calls watch with itself at the end of every onChange, and resetCamera does the same, so the
     * listener is handed to the monitor again after each change.
     */
    private final OrientationMonitor.OrientationListener orientationListener = new OrientationMonitor.OrientationListener() {
        @Override
        public void onChange() {
            // Only with a ready device in cameraState 4 is cameraController.a(1, null) issued; its
            // result is only logged.
            if (isDeviceReady() && 4 == cameraState) {
                Logger2.debug("TEHwCameraKit", "vendorGyro onChange set focus ret = " + cameraController.a(1, null));
            }
            orientationMonitor.watch(TEHwCameraKit.this.orientationListener);
        }
    };

    /**
     * kitCallback goes to cameraManager in openCamera and again in reset; stateCallback goes along
     * with the mode type in openCamera and switchMode.
     */
    private final com.huawei.a.a.c kitCallback = new com.huawei.a.a.c() {
    };
    private final com.huawei.a.a.a_2 frameCallback = new com.huawei.a.a.a_2() {
    };
    private final com.huawei.a.a.b actionCallback = new com.huawei.a.a.b() {
    };
    private final com.huawei.a.a.j stateCallback = new com.huawei.a.a.j() {
    };

    /**
     * Private: instances come only from create, which returns null instead of an instance when its
     * checks fail.
     */
    private TEHwCameraKit() {
        Logger2.debug("TEHwCameraKit", "TEHwCameraKit");
    }

    public static TEHwCameraKit create(Context context) {
        // The version is logged before anything else; the instance is built first but only
        // returned after the manager exists and hasExposureCompensation passes.
        Logger2.info("TEHwCameraKit", "create... version = " + com.huawei.a.a.e.b(context));

        TEHwCameraKit instance = new TEHwCameraKit();
        // Only the first successful create builds the manager; later calls reuse it and go
        // straight to the exposure check.
        if (null == cameraManager) {
            try {
                cameraManager = com.huawei.a.a.e.a(context);
            } catch (Exception e) {
                Logger2.error("TEHwCameraKit", "Create TEHwCameraKit Failed." + e.getMessage());
                // Cleared so that a later create retries instead of keeping a half-made state.
                cameraManager = null;
                return null;
            }
        }

        if (null == cameraManager) {
            Logger2.error("TEHwCameraKit", "Create TEHwCameraKit Failed. create instance is null");
            return null;
        }

        if (! hasExposureCompensation()) {
            Logger2.error("TEHwCameraKit", "Create TEHwCameraKit Failed. exposure compensation not support");
            return null;
        }

        return instance;

    }

    /**
     * Answers from one camera alone: the first id whose info a() is 1, skipping ids with no info.
     * It returns true only if that camera's video-type characteristics list key k.q, the key
     * getModeSupportedFeatures reports as exposure_compensation. An empty id list, no such camera,
     * or missing characteristics gives false.
     */
    private static boolean hasExposureCompensation() {
        final String[] cameraList = cameraManager.b();

        if (null == cameraList || cameraList.length <= 0) {
            Logger2.error("TEHwCameraKit", "selectCameraTag failed, cameraList is null");
            return false;
        }

        for (String cameraId : cameraList) {
            com.huawei.a.a.d cameraInfo = cameraManager.a(cameraId);
            if (cameraInfo == null) {
                continue;
            }
            if (cameraInfo.a() == 1) {
                com.huawei.a.a.h captureCharacteristics = cameraManager.a(cameraId, MODE_TYPE_VIDEO);
                if (null == captureCharacteristics) {
                    return false;
                }
                return captureCharacteristics.e().contains(com.huawei.a.a.k.q);
            }
        }
        return false;
    }

    @Override
    public int openCamera(Handler handler, CameraSettings cameraSettings) {

        // The background thread is started before the argument checks, so even a rejected call
        // leaves a fresh thread running; any previous thread is quit first.
        destroyThread();
        backgroundThread = new HandlerThread("background-thread");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());

        // Return codes: -112 for a null handler, -100 for null settings, -108 with no manager, -1
        // when an open is already in state 1, selectCamera's code when selection fails, otherwise
        // 0. That includes a caught exception, which is reported through onError instead.
        if (handler == null) {
            Logger2.debug("TEHwCameraKit", "open failed handler is null");
            return -112;
        }

        if (cameraSettings == null) {
            Logger2.debug("TEHwCameraKit", "open failed cameraSetting is null");
            return -100;
        }

        if (null == cameraManager) {
            Logger2.debug("TEHwCameraKit", "open failed sCameraKit is null");
            return -108;
        }

        Logger2.info("TEHwCameraKit", "open mode = " + cameraSettings.mode + " state = " + cameraState);

        try {
            cameraLock.acquire();

            // State 6 is the error state set by the failure paths here and in switchMode;
            // resetCamera returns it to 0 before the open goes on.
            if (cameraState == 6) {
                Logger2.info("TEHwCameraKit", "open camera state error, reset");
                resetCamera();
            }
            // State 1 is set further down when an open begins, so a second open during a pending
            // one returns -1 and gives the permit back.
            if (cameraState == 1) {
                Logger2.info("TEHwCameraKit", "open camera state opening, just return");
                cameraLock.release();
                return -1;
            }

            this.eventHandler = handler;
            zoomValue = 1.0f;
            cameraManager.a(kitCallback, backgroundHandler);
            setCameraState(1);

            // selectCamera writes the chosen id into cameraSettings.zoom, and every later manager
            // call here uses that field as the camera id.
            int ret = selectCamera(cameraSettings);
            if (ret != 0) {
                Logger2.debug("TEHwCameraKit", "select camera failed");
                setCameraState(0);
                cameraLock.release();
                return ret;
            }

            // The mode type is scored from the incoming bundle before this.settings is replaced,
            // so the cache check in getModeTypeByFeature compares the new camera id with the
            // previous settings' id.
            modeType = getModeTypeByFeature(cameraSettings.extras, cameraSettings.zoom, cameraSettings.mode);
            this.settings = cameraSettings;
            if (!isModeValid(settings.zoom, modeType)) {
                Logger2.warn("TEHwCameraKit", "Does not support mode: " + modeType + " and set it to video mode");
                modeType = MODE_TYPE_VIDEO;
            }

            Logger2.debug("TEHwCameraKit", "open, begin create mode");
            // cameraManager.a gets the camera id, mode type, stateCallback and background handler
            // before the characteristics for the same pair are read and wrapped by createMode.
            cameraManager.a(settings.zoom, modeType, stateCallback, backgroundHandler);

            modeCharacteristics = cameraManager.a(settings.zoom, modeType);

            Logger2.debug("TEHwCameraKit", "open mModeCharacteristics = " + modeCharacteristics + "mode type = " + modeType);
            currentMode = createMode(modeType, modeCharacteristics);
            if (null != modeCharacteristics) {
                // Sensor orientation is read only when characteristics came back; otherwise the
                // previous value stays.
                sensorOrientation = modeCharacteristics.a(CameraCharacteristics.SENSOR_ORIENTATION);
            }
        } catch (Exception e) {
            // Failure path: state 6, the permit is returned, then resetCamera brings the state
            // back to 0 and clears the session configuration before listeners get onError(-401)
            // with the camera id.
            Logger2.errorWithStack("TEHwCameraKit", "try to create mode failed, exception: ", e);
            setCameraState(6);
            cameraLock.release();
            resetCamera();
            CameraEventListener listener = this.eventListener;
            if (null != listener) {
                listener.onError(-401, settings.zoom);
            }
        }
        return 0;
    }

    @Override
    public void start2(CameraEventListener events, FrameListener pictureCallback, ModeListener callback,
                      SurfaceTargets targets) {
        // Stores the listeners and targets as given; null arguments are only logged. pause reads
        // surfaceTargets and selectCamera's fallback reads eventListener, so this must run before
        // them.
        StringBuilder builder = new StringBuilder("init");
        if (events == null) {
            builder.append(" events is null");
        }
        if (pictureCallback == null) {
            builder.append(" pictureCallback is null");
        }
        if (callback == null) {
            builder.append(" actionStateCallback is null");
        }

        Logger2.debug("TEHwCameraKit", builder.toString());
        this.eventListener = events;

        this.surfaceTargets = targets;

        this.frameListener = pictureCallback;
        this.modeListener = callback;
    }

    @Override
    public void attachRelay(OrientationMonitor monitor) {
        // Until a monitor is attached, resetCamera and the orientation listener have nothing to
        // register with.
        this.orientationMonitor = monitor;
    }

    @Override
    public <T> List<Size> getSupportedSizes(Class<T> cls) {
        // The field is read once into a local, so the null check and the call see the same object
        // even if another thread clears the field. Returns an empty list before a mode is known.
        com.huawei.a.a.h session = modeCharacteristics;
        if (session == null) {
            Logger2.error("TEHwCameraKit", "getSupportedPreviewSizes failed, device not ready");
            return new ArrayList<>();
        }
        return session.a(cls);
    }

    @Override
    public List<Size> getSupportedSizesByType(int type) {
        // Same single read as getSupportedSizes, keyed by an int type instead of a class.
        com.huawei.a.a.h session = modeCharacteristics;
        if (session == null) {
            Logger2.error("TEHwCameraKit", "getSupportedCaptureSizes failed, device not ready");
            return new ArrayList<>();
        }
        return session.a(type);
    }

    @Override
    public <T> List<Size> getSupportedSizesFor(Class<T> cls, int format) {
        // Ignores cls and always looks in the MediaRecorder size map, returning the list stored
        // under format, which pause passes as a frame rate. A format with no entry gives null,
        // which callers must check. Example: with a map of {30: A, 120: B}, a format of 120
        // returns B and 60 returns null.
        List<Size> resultSize = new ArrayList<>();
        com.huawei.a.a.h session = modeCharacteristics;
        if (session == null) {
            Logger2.error("TEHwCameraKit", "getSupportedVideoSizes failed, device not ready");
            return resultSize;
        }

        Map recordSizes = session.b(MediaRecorder.class);
        if (recordSizes == null) {
            Logger2.error("TEHwCameraKit", "getSupportedVideoSizes failed, recordSizes map is null");
            return resultSize;
        }

        Logger2.debug("TEHwCameraKit", "getSupportedVideoSizes, recordSizes = " + recordSizes + ", fps = " + format);
        return (List<Size>) recordSizes.get(format);
    }

    @Override
    public <T> T getCharacteristic(CameraCharacteristics.Key<T> key) {
        // Returns null rather than throwing when no mode is open.
        if (! isDeviceReady()) {
            Logger2.error("TEHwCameraKit", "get parameter key = " + key.getName() + " failed, device not ready");
            return null;
        }
        return modeCharacteristics.a(key);
    }

    /**
     * Copies only modes 0 to 3, in device order, and drops any other value; empty when not ready.
     * These are the same values applyFlashMode and handleParams use.
     */
    private List<Integer> getSupportedFlashModes() {
        if (! isDeviceReady()) {
            Logger2.error("TEHwCameraKit", "getSupportedFlashMode failed, device is not ready");
            return new ArrayList<>();
        }
        int[] flashModes = modeCharacteristics.b();
        List<Integer> resultModes = new ArrayList<>();
        for (int i = 0; i < flashModes.length; i++) {
            int flashMode = flashModes[i];
            switch (flashMode) {
                case 1:
                    resultModes.add(1); {
                    break;
                }
                case 2:
                    resultModes.add(2); {
                    break;
                }
                case 3:
                    resultModes.add(3); {
                    break;
                }
                case 0:
                    resultModes.add(0); {
                    break;
                }
                default:
                    break;
            }
        }
        return resultModes;
    }

    /**
     * Passes 0 to 3 through unchanged and turns any other value into 1, which is also the
     * flash_mode default in handleParams. Returns -440 when not ready, otherwise the controller's
     * result.
     */
    private int applyFlashMode(int imgMode) {
        if (! isDeviceReady()) {
            Logger2.error("TEHwCameraKit", "setFlashMode failed, device is not ready");
            return -440;
        }

        int mode;
        // convert flash mode value
        switch (imgMode) {
            case 0:
                mode = 0; {
                break;
            }
            case 1:
                mode = 1; {
                break;
            }
            case 2:
                mode = 2; {
                break;
            }
            case 3:
                mode = 3; {
                break;
            }
            default:
                mode = 1;
        }

        int result = cameraController.a(mode);
        Logger2.debug("TEHwCameraKit", "setFlashMode res = " + result + " mode = " + mode);
        return result;
    }

    @Override
    public float[] getFloatParams() {
        // Returns the characteristics' zoom array: getWideAngleZoom treats index 0 as the lowest
        // zoom and pause uses index 1 as the upper bound. The array is empty when the device is
        // not ready.
        if (! isDeviceReady()) {
            Logger2.error("TEHwCameraKit", "getSupportedZoom failed, device is not ready");
            return new float[0];
        }


        float zoomArray[] = modeCharacteristics.a();
        Logger2.info("TEHwCameraKit", "getSupportedZoom supportZooms = " + Arrays.toString(zoomArray));
        return zoomArray;
    }

    /**
     * Returns the first zoom entry, 1.0 when the array is empty, or -440.0 when not ready; pause
     * calls it only when quality is 2.
     */
    private float getWideAngleZoom() {
        if (! isDeviceReady()) {
            Logger2.error("TEHwCameraKit", "getWideAngleZoomValue failed, device is not ready");
            return -440.0f;
        }
        float min = 1.0f;
        float zoomArray[] = getFloatParams();
        if (zoomArray != null && zoomArray.length > 0) {
            min = zoomArray[0];
        }
        Logger2.info("TEHwCameraKit", "getWideAngleZoomValue min = " + min);
        return min;
    }

    @Override
    public int setZoom(float zoomValue) {

        // Any nonzero controller result becomes -1, and listeners hear onZoomChanged only on 0.
        // The parameter shadows the zoomValue field.
        if (! isDeviceReady()) {
            Logger2.error("TEHwCameraKit", "setZoom failed, device is not ready");
            return -440;
        }
        int res = cameraController.a(zoomValue);

        if (0 != res) {
            Logger2.error("TEHwCameraKit", "setZoom failed error code = " + res);
            return -1;
        }
        Logger2.debug("TEHwCameraKit", "setZoom res = " + res + " zoom value = " + zoomValue);
        CameraEventListener listener = this.eventListener;
        if (listener != null) {
            listener.onZoomChanged(zoomValue);
        }

        return 0;
    }

    private List<Integer> getSupportedFeatureFlags(String cameraId, int mode) {
        // Keeps only values 1 and 2 from the mode's c() array, which are the two types
        // setFaceDetection sends; other values are dropped.
        int[] faceDetectModes = cameraManager.a(cameraId, mode).c();

        List<Integer> resultFlags = new ArrayList<>();

        for (int i = 0; i < faceDetectModes.length; i++) {
            int flag = faceDetectModes[i];

            switch (flag) {
                case 1:
                    resultFlags.add(1); {
                    break;
                }
                case 2:
                    resultFlags.add(2); {
                    break;
                }
            }
        }

        return resultFlags;
    }

    /**
     * Reads from the bokeh-type characteristics of the given id rather than from the open mode, so
     * it works before opening. Empty when that mode or key k.a is missing.
     */
    private List<Float> getSupportedAperture(String cameraId) {
        ArrayList<Float> resultValues = new ArrayList<>();

        com.huawei.a.a.h modeCharactr = cameraManager.a(cameraId, MODE_TYPE_BOKEH);
        if (null == modeCharactr) {
            Logger2.debug("TEHwCameraKit", "getSupportedAperture failed, cameraid = " + cameraId + " not has bokeh mode");
            return resultValues;
        }
        List<?> keys = modeCharactr.e();
        if (keys.contains(com.huawei.a.a.k.a)) {
            return modeCharactr.a(com.huawei.a.a.k.a);
        } else {
            Logger2.debug("TEHwCameraKit", "getSupportedAperture failed ,BOKEH_MODE not has parameter aperture");
            return resultValues;
        }
    }

    /**
     * Reads the k.f_3 list from the video-type characteristics of the given id and copies only
     * values 0 to 5, in order; empty when the mode or key is missing.
     */
    private List<Byte> getSupportedAIMovie(String cameraId) {
        ArrayList<Byte> resultValues = new ArrayList<>();

        com.huawei.a.a.h modeCharactr = cameraManager.a(cameraId, MODE_TYPE_VIDEO);
        if (null == modeCharactr) {
            Logger2.debug("TEHwCameraKit", "getSupportedAIMovie failed, cameraId = " + cameraId + " not has video mode");
            return resultValues;
        }
        List<?> keys = modeCharactr.e();
        if (keys.contains(com.huawei.a.a.k.f_3)) {
            List<Byte> list = modeCharactr.a(com.huawei.a.a.k.f_3);
            for (Byte aiMode : list) {
                switch (aiMode) {
                    case 1: {
                        resultValues.add((byte) 1);
                        break;
                    }
                    case 2: {
                        resultValues.add((byte) 2);
                        break;
                    }
                    case 3: {
                        resultValues.add((byte) 3);
                        break;
                    }
                    case 4: {
                        resultValues.add((byte) 4);
                        break;
                    }
                    case 5: {
                        resultValues.add((byte) 5);
                        break;
                    }
                    case 0:
                    resultValues.add((byte) 0);
                    break;
                    default:
                    break;
                }
            }

            Logger2.debug("TEHwCameraKit", "getSupportedAIMovie res = " + resultValues.toString());
            return resultValues;
        } else {
            Logger2.debug("TEHwCameraKit", "getSupportedAIMovie failed, not has key");
            return resultValues;
        }
    }

    /**
     * Translates each device value through ParameterMaps.byteKeyMap and drops unmapped ones;
     * handleParams translates requests with byteKeyMapSecond before sending them.
     */
    private List<Byte> getSupportedFilterType(String cameraId, int modeType) {
        ArrayList<Byte> resultValues = new ArrayList<>();

        com.huawei.a.a.h modeCharactr = cameraManager.a(cameraId, modeType);
        if (null == modeCharactr) {
            Logger2.debug("TEHwCameraKit", "getSupportedFilterType failed, cameraId = " + cameraId +
                    " not has "  + modeType + " mode");
            return resultValues;
        }

        List<?> keys = modeCharactr.e();
        if (keys.contains(com.huawei.a.a.k.g)) {
            List<Byte> list = modeCharactr.a(com.huawei.a.a.k.g);
            for (Byte type : list) {
                Byte res = ParameterMaps.byteKeyMap.get(type);
                if (null != res) {
                    resultValues.add(res);
                }
            }
            Logger2.debug("TEHwCameraKit", "getSupportedFilterType res = " + resultValues.toString());
            return resultValues;
        } else {
            return resultValues;
        }
    }

    /**
     * Returns the device's k.h list unchanged, or an empty list when the mode or key is missing.
     */
    private List<Integer> getSupportedFilterLevel(String cameraId, int modeType) {
        List<Integer> resultValues = new ArrayList<>();

        com.huawei.a.a.h modeCharactr = cameraManager.a(cameraId, modeType);
        if (null == modeCharactr) {
            Logger2.debug("TEHwCameraKit", "getSupportedFilterLevel failed, cameraId = " + cameraId +
                    " not has " + modeType + " mode");
            return resultValues;
        }
        List<?> keys = modeCharactr.e();
        if (keys.contains(com.huawei.a.a.k.h)) {
            resultValues = modeCharactr.a(com.huawei.a.a.k.h);
            Logger2.debug("TEHwCameraKit", "getSupportedFilterLevel res = " + resultValues.toString());

            return resultValues;
        } else {
            return resultValues;
        }
    }

    /**
     * Reads levels by beauty type from the portrait-type characteristics: 1 skin smooth, 2 face
     * slender, 3 skin tone, 4 body shaping, the same numbers handleParams sends. Skin tone levels
     * go through intKeyMapSecond with -1 for unmapped values; the other types are copied as they
     * are.
     */
    private List<Integer> getSupportedBeauty(String cameraId, byte beautyType) {
        ArrayList<Integer> resultValues = new ArrayList<>();

        com.huawei.a.a.h modeCharactr = cameraManager.a(cameraId, MODE_TYPE_PORTRAIT);
        if (null == modeCharactr) {
            Logger2.debug("TEHwCameraKit", "getSupportedBeauty failed, cameraId = " + cameraId + " not has portrait mode");
            return resultValues;
        }

        int[] values = modeCharactr.b(beautyType);
        if (null == values) {
            return resultValues;
        }

        // skin tone levels are mapped to the app's values
        if (beautyType == 3) {
            for (int level : values) {
                resultValues.add(ParameterMaps.intKeyMapSecond.get(level) == null ? -1 : ParameterMaps.intKeyMapSecond.get(level));
            }
        } else {
            for (int level : values) {
                resultValues.add(level);
            }
        }
        return resultValues;
    }

    /**
     * When key k.c is present, the list from the characteristics is returned directly instead of
     * being copied into resultValues.
     */
    public List<Byte> getSupportedPortraitBokeh(String cameraId) {
        ArrayList<Byte> resultValues = new ArrayList<>();

        com.huawei.a.a.h modeCharactr = cameraManager.a(cameraId, MODE_TYPE_PORTRAIT);
        if (null == modeCharactr) {
            Logger2.debug("TEHwCameraKit", "getSupportedPortraitBokeh failed, cameraId = " + cameraId + " not has portrait mode");
            return resultValues;
        }
        List<?> keys = modeCharactr.e();
        if (keys.contains(com.huawei.a.a.k.c)) {
            List<Byte> list = modeCharactr.a(com.huawei.a.a.k.c);
            Logger2.debug("TEHwCameraKit", "getSupportedPortraitBokeh res = " + list);
            return list;
        } else {
            Logger2.debug("TEHwCameraKit", "getSupportedPortraitBokeh failed, not has key");
            return resultValues;
        }
    }

    /**
     * Same lookup as the bokeh list, for key k.b on the portrait-type characteristics.
     */
    public List<Byte> getSupportedFairLightType(String cameraId) {
        List<Byte> resultValues = new ArrayList<>();
        com.huawei.a.a.h modeCharactr = cameraManager.a(cameraId, MODE_TYPE_PORTRAIT);
        if (null == modeCharactr) {
            Logger2.debug("TEHwCameraKit", "getSupportedFairLightType failed, cameraId = " + cameraId + " not has portrait mode");
            return resultValues;
        }
        List<?> keys = modeCharactr.e();
        if (keys.contains(com.huawei.a.a.k.b)) {
            resultValues = modeCharactr.a(com.huawei.a.a.k.b);
            Logger2.debug("TEHwCameraKit", "getSupportedFairLightType res = " + resultValues.toString());
            return resultValues;
        } else {
            Logger2.debug("TEHwCameraKit", "getSupportedFairLightType failed, not has key");
            return resultValues;
        }
    }

    private int setFaceDetection(int type, boolean open) {

        // Type 2 maps to 2 and every other type, 0 included, maps to 1. The face_detect handler
        // disables by passing the previously stored type, so the same mode that was turned on is
        // turned off.
        int mode = 1;

        if (type != 1) {
            if (type == 2) {
                mode = 2;
            }
        }

        int result = cameraController.a(mode, open);

        Logger2.debug("TEHwCameraKit", "setFaceDetection res = " + result + " mode = " + mode + " enable = " + open);
        return result;
    }

    @Override
    public void pause() {
        // Configures and starts the session. When the device is not ready, or the state is 3, 4 or
        // 5, it marks a reopen, calls openCamera with the stored handler and settings, and returns
        // without touching any surfaces.
        Logger2.debug("TEHwCameraKit", "Camera startCapture");
        if (! isDeviceReady()) {
            Logger2.info("TEHwCameraKit", "startCapture Device failed, device is not ready. reopen");
            reopenRequested = true;
            openCamera(eventHandler, settings);
            return;
        }

        if (cameraState == 4
                || cameraState == 3
                || cameraState == 5) {

            Logger2.info("TEHwCameraKit", "has start capture state = "+ cameraState +" try reopen");
            // The states already past start are torn down first, so openCamera does not see them.
            resetCamera();
            reopenRequested = true;
            openCamera(eventHandler, settings);
            return;
        }

        try {
            cameraLock.acquire();
            // A wrong state is only logged; from any state other than 3, 4 or 5 the method moves
            // to 3.
            if (cameraState != 2) {
                Logger2.warn("TEHwCameraKit", "startCapture Invalid state: " + cameraState);
            }
            setCameraState(3);

            // Every preview surface is added, and previewSize ends up as the size of the last one.
            if (!surfaceTargets.getPreviewTargets().isEmpty()) {
                for (SurfaceTarget target : surfaceTargets.getPreviewTargets()) {
                    sessionConfig.a(target.getSurface());
                    previewSize = target.getSize();
                    Logger2.debug("TEHwCameraKit", "startCapture add preview surface is "
                            + target.getSurface() + " size = " + target.getSize() + " surface type = " + target.getWidth()
                            + ", format = " + target.getHeight());
                }
            }

            // Without capture targets, except in slow-motion and super-slow-motion modes, the
            // session is left unconfigured and not started, and the permit is given back.
            if (surfaceTargets.getCaptureTargets().isEmpty() && MODE_TYPE_SLOW_MOTION != modeType
                    && MODE_TYPE_SUPER_SLOW_MOTION != modeType) {
                Logger2.error("TEHwCameraKit", "startCapture failed, preview surface is null");
                cameraLock.release();
                return;
            }
            // Capture targets are added by size plus their getHeight() value, which the log labels
            // as format.
            for (SurfaceTarget target : surfaceTargets.getCaptureTargets()) {
                sessionConfig.a(target.getSize(), target.getHeight());
                Logger2.debug("TEHwCameraKit", "startCapture add capture surface format = " + target.getHeight()
                        + " size = " + target.getSize() + " surface type = " + target.getWidth());
            }

            if (!surfaceTargets.getRecordTargets().isEmpty()) {
                for (SurfaceTarget target : surfaceTargets.getRecordTargets()) {
                    // The super-slow-motion type receives record targets by size only; every other
                    // type adds the surface itself through b.
                    if (MODE_TYPE_SUPER_SLOW_MOTION == modeType) {
                        sessionConfig.a(target.getSize());
                        Logger2.debug("TEHwCameraKit", "startCapture add video surface  size = " + target.getSize());
                    } else {
                        sessionConfig.b(target.getSurface());
                        Logger2.debug("TEHwCameraKit", "startCapture add video surface is "
                                + target.getSurface() + " size = " + target.getSize() + " surface type = " + target.getWidth()
                                + " format = " + target.getHeight());
                    }
                }
            } else if (isVideoMode()) {
                // With no record targets in a video type, an ImageReader surface is made here and
                // registered back into surfaceTargets. The frame rate is the only entry of
                // video_fps, or its second entry when there are two or more, or 0; for example
                // [30, 60] gives 60.
                int fps = 0;
                int fpsArray[] = settings.extras.getIntArray("video_fps");
                if (fpsArray != null) {
                    if (fpsArray.length == 1) {
                        fps = fpsArray[0];
                    } else if (fpsArray.length >= 2) {
                        fps = fpsArray[1];
                    }
                }

                Size recordSize;
                // The size list is looked up twice; when it exists, CameraUtils.findClosestSize
                // picks the entry nearest previewSize, and otherwise videoSize is used.
                if (getSupportedSizesFor(MediaRecorder.class, fps) != null) {
                    recordSize = CameraUtils.findClosestSize(getSupportedSizesFor(MediaRecorder.class, fps), previewSize);
                } else {
                    recordSize = videoSize;
                }

                Surface surface = createImageSurface(recordSize);
                if (MODE_TYPE_SUPER_SLOW_MOTION == modeType) {
                    sessionConfig.a(recordSize);
                    Logger2.debug("TEHwCameraKit", "startCapture, add customized video surface size = " + recordSize);
                } else {
                    sessionConfig.b(surface);
                    Logger2.debug("TEHwCameraKit", "startCapture, add customized video surface is "
                            + surface + " size = " + recordSize);
                }
                surfaceTargets.addRecord(surface, videoSize, 3, ImageFormat.PRIVATE);
            }

            // The current mode adds its own settings only after all surfaces are in the session
            // configuration.
            currentMode.applySessionConfig(sessionConfig);

            // With quality 2 the start zoom is the lowest one. Otherwise settings.scale is clamped
            // into [zooms[0], zooms[1]] when at least two entries exist: with {0.6, 10}, a scale
            // of 2 stays 2, 20 becomes 10 and 0.5 becomes 0.6. With fewer entries the old value
            // stays.
            if (settings.quality == 2) {
                zoomValue = getWideAngleZoom();
                Logger2.debug("TEHwCameraKit", "facing is wide angle, start zoom = " + zoomValue);
            } else {
                float zooms[] = getFloatParams();
                if (zooms.length > 1) {
                    zoomValue = Math.min(Math.max(zooms[0], settings.scale), zooms[1]);
                }
            }
            // Called last, after applySessionConfig; on this path the permit stays held.
            cameraController.b();
        } catch (Throwable t) {
            // Any throwable gives the permit back and resets, and listeners hear onInfo(-401,
            // null) instead of onError.
            cameraLock.release();
            Logger2.error("TEHwCameraKit", "start capture failed " + t.getMessage());
            t.printStackTrace();
            resetCamera();
            CameraEventListener listener = this.eventListener;
            if (listener != null)
                listener.onInfo(-401, null);
        }
    }

    private boolean isDeviceReady() {
        // Queries that need a mode return an empty list, null or a negative code while any of
        // these three is missing.
        return cameraManager != null && cameraController != null && modeCharacteristics != null;
    }

    @Override
    public void resume() {
        // Tears down the session and the background thread. A failed tryAcquire is only logged, so
        // teardown goes on while another path holds the permit, and the finally release puts the
        // single permit back. The early return when not ready also runs that release but leaves
        // the background thread running.
        Logger2.info("TEHwCameraKit", "stopCapture");
        try {
            if (!cameraLock.tryAcquire())
                Logger2.info("TEHwCameraKit", "stopCapture failed, try get lock failed");
            if (!isDeviceReady()) {
                Logger2.info("TEHwCameraKit", "stopCapture return, device not ready");
                return;
            }

            resetCamera();
            destroyThread();
        } catch (Exception e) {
            Logger2.error("TEHwCameraKit", "stopCapture failed, exception occur" + e);
        } finally {
            cameraLock.release();
        }
    }

    @Override
    public void reset() {
        // Full close: it uses the same lock handling as resume but runs even when not ready. A
        // pending open in state 1 is logged and closed anyway. It fires onStarted on the listener,
        // hands kitCallback back to cameraManager.a, and closes the ImageReader so
        // createImageSurface makes a new one.
        Logger2.info("TEHwCameraKit", "close... ");
        try {
            if (!cameraLock.tryAcquire())
                Logger2.info("TEHwCameraKit", "close failed, try get lock failed");
            if (cameraState == 1) {
                Logger2.info("TEHwCameraKit", "Camera is opening or pending, not ignore close operation.");
            }

            resetCamera();
            destroyThread();
            if (null != eventListener) {
                eventListener.onStarted();
            }

            if (null != cameraManager) {
                cameraManager.a(kitCallback);
            }
            if (imageReader != null) {
                imageReader.close();
                imageReader = null;
            }

        } catch (Exception e) {
            Logger2.error("TEHwCameraKit", "close failed, exception occur" + e);
        } finally {
            cameraLock.release();
        }
    }

    private void destroyThread() {
        // Does nothing unless both thread and handler are set. From API 18, quitSafely lets
        // messages that are already due run before the looper ends. Both references are dropped
        // without waiting for the thread to finish.
        if (backgroundThread != null && backgroundHandler != null) {
            Logger2.debug("TEHwCameraKit", "destroyThread");
            if (Build.VERSION.SDK_INT >= 18) {
                backgroundThread.quitSafely();
            } else {
                backgroundThread.quit();
            }
            backgroundHandler = null;
            backgroundThread = null;
        }
    }

    @Override
    public boolean applySettings(Bundle parameters) {
        // Always returns false, whatever path is taken.
        if (parameters == null) {
            Logger2.error("TEHwCameraKit", "setFeatureParameters failed, parameters is null");
            return false;
        }
        if (!isDeviceReady()) {
            Logger2.error("TEHwCameraKit", "setFeatureParameters failed, device is not ready");
            return false;
        }
        Bundle useParameters = new Bundle();
        useParameters.putAll(parameters);
        // Skip keys are removed only from the copy; the caller's bundle is left as it is.
        for (String key : SKIP_KEYS) {
            if (parameters.containsKey(key)) {
                useParameters.remove(key);
            }
        }

        // When only skip keys arrived, they are applied from the original bundle without merging
        // into settings.extras or checking the mode.
        if (useParameters.keySet().isEmpty()) {
            handleParams(parameters);
            return false;
        }

        // Values merge into settings.extras and build up over calls, so mode scoring also counts
        // features set earlier; a prior enable_capture_hdr true still votes.
        settings.extras.putAll(useParameters);
        int modeType = getModeTypeByFeature(settings.extras, settings.zoom, this.settings.mode);
        if (modeType != this.modeType) {
            // After a mode switch, the new values are not sent in this call. With no switch,
            // handleParams runs over the whole extras bundle and its comparison with params
            // filters out values that have not changed.
            switchMode(modeType);
            Logger2.debug("TEHwCameraKit", "setFeatureParameters mode switch to " + modeType);
            return false;
        } else {
            handleParams(settings.extras);
            return false;
        }
    }

    @Override
    public List<String> getCameraIds() {

        // Returns feature names, not camera ids, for the current camera id and modeType; settings
        // must already be set by openCamera.
        List<String> list = getModeSupportedFeatures(settings.zoom, modeType);
        Logger2.info("TEHwCameraKit", "getCurrentModeSupportedFeature cameraId = " + settings.zoom +
                ", mModeType = " + modeType + ", supportFeature = " + list);

        return list;
    }

    private List<String> getModeSupportedFeatures(String cameraId, int mode) {
        // A HashSet merges repeated names, such as support_iso, support_exposure and
        // enable_capture_hdr, which several checks can add; the returned list has no set order.
        // Empty when the mode has no characteristics.
        Set<String> list = new HashSet<>();

        com.huawei.a.a.h modeCharacteristics = cameraManager.a(cameraId, mode);
        if (modeCharacteristics == null) {
            Logger2.info("TEHwCameraKit", "getModeSupportedFeatures failed, modeCharacteristics is null, mode = " + mode);
            return new ArrayList<>();
        }

        List<?> keys = modeCharacteristics.e();

        // The two filter features are offered together and only when both keys exist.
        if (keys.contains(com.huawei.a.a.k.g) && keys.contains(com.huawei.a.a.k.h)) {
            list.add("filter_type");
            list.add("filter_level");
        }
        if (keys.contains(com.huawei.a.a.k.q)) {
            list.add("exposure_compensation");
        }

        int fd_modes[] = modeCharacteristics.c();

        // face_detect needs at least one detection mode. face_ae also needs detection mode 1 and a
        // mode listed in DEFAULT_MODES, so video types never offer it.
        if (fd_modes != null && fd_modes.length > 0) {
            list.add("face_detect");
            if (CameraUtils.contains(fd_modes, 1)
                    && CameraUtils.contains(DEFAULT_MODES, mode)) {
                list.add("face_ae");
            }
        }

        if (keys.contains(com.huawei.a.a.k.o)) {
            list.add("support_iso");
        }

        if (keys.contains(com.huawei.a.a.k.p)) {
            list.add("support_exposure");
        }

        if (keys.contains(com.huawei.a.a.k.i)) {
            list.add("support_iso");
        }

        if (keys.contains(com.huawei.a.a.k.j)) {
            list.add("support_exposure");
        }

        float[] zooms = modeCharacteristics.a();
        if (zooms != null) {
            for (float zoom : zooms) {
                // Any zoom below 1.0 marks wide-angle support: 0.6 counts, 1.0 does not.
                if (Float.compare(zoom, 1.0f) < 0) {
                    list.add("device_support_wide_angle_mode");
                    break;
                }
            }
        }

        int flashes[] = modeCharacteristics.b();

        if (flashes != null && flashes.length > 0) {
            list.add("flash_mode");
        }

        // Per-mode additions: the HDR-capture, super-night and both slow-motion types add their
        // names unconditionally, and pro video always adds stabilization; the rest depend on keys
        // being present.
        switch (mode) {
            case MODE_TYPE_HDR_CAPTURE: {
                list.add("enable_capture_hdr");
                break;
            }
            case MODE_TYPE_VIDEO: {
                List<?> videoKeys = modeCharacteristics.e();
                if (videoKeys.contains(com.huawei.a.a.k.m)) {
                    list.add("enable_video_stabilization");
                }

                if (videoKeys.contains(com.huawei.a.a.k.f_3)) {
                    list.add("ai_movie");
                }
                if (videoKeys.contains(com.huawei.a.a.k.d)) {
                    list.add("enable_video_hdr");
                }
                list.addAll(getBeautyFeatures(modeCharacteristics));
                break;
            }
            case MODE_TYPE_PORTRAIT: {
                list.addAll(getBeautyFeatures(modeCharacteristics));
                break;
            }
            case MODE_TYPE_BOKEH: {
                if (modeCharacteristics.e().contains(com.huawei.a.a.k.a)) {
                    list.add("aperture");
                }
                break;
            }
            case MODE_TYPE_CAPTURE: {
                if (modeCharacteristics.d()) {
                    list.add("enable_ai_scene");
                }

                if (modeCharacteristics.e().contains(com.huawei.a.a.k.d)) {
                    list.add("enable_capture_hdr");
                }
                break;
            }
            case MODE_TYPE_SUPER_NIGHT: {

                list.add("enable_capture_super_night");
                break;
            }
            case MODE_TYPE_PRO_VIDEO: {
                List<?> videoKeys = modeCharacteristics.e();

                list.add("enable_video_stabilization");
                // For pro video, support is tested with the platform's CaptureRequest keys rather
                // than the kit keys used elsewhere.
                if (videoKeys.contains(CaptureRequest.NOISE_REDUCTION_MODE)) {
                    list.add("noise_reduce");
                }

                if (videoKeys.contains(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE)) {
                    list.add("video_fps");
                }
                break;
            }
            case MODE_TYPE_SLOW_MOTION: {
                list.add("video_fps");
                break;
            }
            case MODE_TYPE_SUPER_SLOW_MOTION: {
                list.add("video_fps");
                list.add("file_path");
                break;
            }
            default:
                break;
        }

        return new ArrayList<>(list);
    }

    /**
     * Each beauty name is added when b(n) returns a non-empty array for its type number, the same
     * numbers getSupportedBeauty and handleParams use.
     */
    private List<String> getBeautyFeatures(com.huawei.a.a.h modeCharacteristics) {
        List<String> list = new ArrayList<>();
        List<?> keys = modeCharacteristics.e();
        if (keys.contains(com.huawei.a.a.k.c)) {
            list.add("portrait_bokeh_level");
        }

        if (keys.contains(com.huawei.a.a.k.b)) {
            list.add("fair_light");
        }

        if (modeCharacteristics.e().contains(com.huawei.a.a.k.d)) {
            list.add("enable_capture_hdr");
        }

        int[] bodyShapingVal = modeCharacteristics.b(4);
        int[] faceSlenderVal = modeCharacteristics.b(2);
        int[] skinSmoothVal = modeCharacteristics.b(1);
        int[] skinToneVal = modeCharacteristics.b(3);

        if (null != bodyShapingVal && bodyShapingVal.length > 0) {
            list.add("beauty_body_shaping");
        }

        if (null != faceSlenderVal && faceSlenderVal.length > 0) {
            list.add("beauty_face_slender");
        }

        if (null != skinSmoothVal && skinSmoothVal.length > 0) {
            list.add("beauty_skin_smooth");
        }

        if (null != skinToneVal && skinToneVal.length > 0) {
            list.add("beauty_skin_tone");
        }

        return list;
    }

    private Map<String, List<Integer>> getFeatureModeMap(String cameraId) {
        Map<String, List<Integer>> result = new HashMap<>();
        // Inverts the per-mode feature lists into feature-to-modes lists, following the order of
        // cameraManager.b(cameraId). Example: if mode 1 offers face_ae and flash_mode and mode 4
        // offers flash_mode, the result is {face_ae: [1], flash_mode: [1, 4]}.
        int allModes[] = cameraManager.b(cameraId);
        for (int type : allModes) {
            List<String> list = getModeSupportedFeatures(cameraId, type);

            for (String feature : list) {
                List<Integer> features = result.get(feature);
                if (null == features) {
                    features = new ArrayList<>();
                    result.put(feature, features);
                }

                features.add(type);
            }
        }

        Logger2.info("TEHwCameraKit", "getFeatureModeMap map = " + result);

        return result;
    }

    private int selectCamera(CameraSettings cameraSettings) {
        // Writes the chosen id into cameraSettings.zoom and returns 0; it returns -1 only when the
        // fallback finds no cameras at all.
        String cameraName = selectCameraId(cameraSettings.quality);

        if (cameraName == null) {
            // Fallback when no camera matches the requested quality: a warning goes out, the first
            // listed id is taken, and quality is rewritten from that camera's info (1 gives 0, 0
            // gives 1, anything else is logged and left).
            eventListener.onWarning(-401, "selectCamera : Camera size is 0.");
            final String[] cameraList = cameraManager.b();
            if (cameraList == null || cameraList.length <= 0) {
                Logger2.error("TEHwCameraKit", "selectCamera failed, cameraList is null");
                return -1;
            }
            cameraSettings.zoom = cameraList[0];
            com.huawei.a.a.d cameraInfo = cameraManager.a(cameraList[0]);
            if (cameraInfo.a() == 1) {
                cameraSettings.quality = 0;
            } else if (cameraInfo.a() == 0) {
                cameraSettings.quality = 1;
            } else {
                Logger2.warn("TEHwCameraKit", "select camera Unknown facing.");
            }
        } else {
            cameraSettings.zoom = cameraName;
        }

        return 0;
    }

    private String selectCameraId(int quality) {
        final String[] cameraList = cameraManager.b();
        if (cameraList == null || cameraList.length <= 0) {
            Logger2.error("TEHwCameraKit", "selectCameraTag failed, cameraList is null");
            return null;
        }
        // Quality 0 or 2 looks for info value 1, and any other quality looks for 0; for example
        // quality 2 seeks 1. The first match in list order wins, and null means no match or an
        // empty list.
        int facing = 1;
        if (quality != 0 && quality != 2) {
            facing = 0;
        }
        for (String cameraId : cameraList) {
            com.huawei.a.a.d cameraInfo = cameraManager.a(cameraId);
            if (cameraInfo == null) {
                continue;
            }
            if (cameraInfo.a() == facing) {
                Logger2.info("TEHwCameraKit", "selectCameraTag cameraID = " + cameraId);
                return cameraId;
            }
        }

        return null;
    }

    private void resetCamera() {

        // c() runs only with a controller and a non-zero state, so a second reset in a row does
        // not call it again.
        if (cameraController != null && cameraState != 0) {
            Logger2.info("TEHwCameraKit", "reset to release");
            cameraController.c();
        }

        // Always leaves state 0 and no session configuration, then hands the orientation listener
        // to the monitor again.
        setCameraState(0);
        sessionConfig = null;
        OrientationMonitor monitor = this.orientationMonitor;
        if (monitor != null) {
            monitor.watch(orientationListener);
        }
    }

    private void switchMode(int modeType) {
        try {
            // Waits up to 5 seconds for the permit; on timeout it warns and the mode stays as it
            // was. On success the permit stays held, as in openCamera.
            if (!cameraLock.tryAcquire(5000L, TimeUnit.MILLISECONDS)) {
                Logger2.error("TEHwCameraKit", "innerOpen : Time out waiting to lock camera opening.");
                eventListener.onWarning(-401, "innerOpen : Time out waiting to lock camera opening.");
                return;
            }

            // modeType is assigned only after this call, so if it throws, the old type is kept
            // while the catch path resets the camera.
            cameraManager.a(cameraController, modeType, stateCallback);

            this.modeType = modeType;
            modeCharacteristics = cameraManager.a(settings.zoom, this.modeType);
            currentMode = createMode(modeType, modeCharacteristics);
            // Unlike openCamera, sensor orientation is read here only on API 21 or higher.
            if (Build.VERSION.SDK_INT >= 21 && null != modeCharacteristics) {
                sensorOrientation = modeCharacteristics.a(CameraCharacteristics.SENSOR_ORIENTATION);
            }
        } catch (Exception e) {
            Logger2.error("TEHwCameraKit", "switchMode failed, " + e.getMessage());
            setCameraState(6);
            cameraLock.release();
            resetCamera();
            CameraEventListener listener = this.eventListener;
            if (null != listener) {
                listener.onError(-401, settings.zoom);
            }
        }
    }

    private int getModeTypeByFeature(Bundle parameters, String cameraId, int mode) {
        // Picks a mode type in three stages: a frame-rate shortcut for video, then a single-mode
        // key_feature, then a vote among the enabled features.
        if (null == featureModeMap || !cameraId.equals(this.settings.zoom)) {
            Logger2.debug("TEHwCameraKit", "getModeTypeByFeature getFeatureModeMap");
            featureModeMap = getFeatureModeMap(cameraId);
        }

        int defaultType = MODE_TYPE_CAPTURE;
        int[] allModes = DEFAULT_MODES;
        // Settings mode 0 selects the video side: default 5 with VIDEO_MODES as candidates; any
        // other mode defaults to 1 with DEFAULT_MODES.
        if (mode == 0) {
            defaultType = MODE_TYPE_VIDEO;
            allModes = VIDEO_MODES;
        }


        int fps = 0;
        int fpsArray[] = parameters.getIntArray("video_fps");
        Logger2.debug("TEHwCameraKit", "getModeTypeByFeature fps = " + Arrays.toString(fpsArray));
        if (fpsArray != null) {
            if (fpsArray.length == 1) {
                fps = fpsArray[0];
            } else if (fpsArray.length >= 2) {
                fps = fpsArray[1];
            }
        }

        // Video-side rates map directly: 60 gives pro video 10, 120 or 240 give slow motion 8, and
        // 480 to 7680 give super slow motion 7; other rates fall through to the vote. These
        // returns skip isModeValid, and openCamera checks the result itself.
        if (defaultType == MODE_TYPE_VIDEO) {

            if (fps > 0) {
                if (fps == 60) {
                    Logger2.debug("TEHwCameraKit", "getModeTypeByFeature set camera setting mode to pro video");
                    return MODE_TYPE_PRO_VIDEO;
                } else if (fps == 120 || fps == 240) {
                    Logger2.debug("TEHwCameraKit", "getModeTypeByFeature set camera setting mode to slow motion");
                    return MODE_TYPE_SLOW_MOTION;
                } else if (fps == 480 || fps == 960 || fps == 1920 || fps == 3840 || fps == 7680) {
                    Logger2.debug("TEHwCameraKit", "getModeTypeByFeature set camera setting mode to super slow motion");
                    return MODE_TYPE_SUPER_SLOW_MOTION;
                }
            }
        }

        // An enabled key_feature that maps to exactly one mode wins at once; several modes, or
        // none, fall through to the vote.
        if (parameters.containsKey("key_feature")) {
            String target = parameters.getString("key_feature");
            if (isFeatureValid(target, parameters)) {
                Logger2.debug("TEHwCameraKit", "getModeTypeByFeature key feature = " + target);

                List<Integer> typeList = featureModeMap.get(target);
                if (typeList == null || typeList.isEmpty()) {
                    Logger2.error("TEHwCameraKit", "getModeTypeByFeature failed, not find feature");
                } else if (typeList.size() == 1) {
                    Logger2.debug("TEHwCameraKit", "getModeTypeByFeature get key feature mode " + typeList.get(0));
                    return typeList.get(0);
                }
            }
        }

        // Each enabled key in the bundle adds one to every mode that lists it; video_fps,
        // key_feature and file_path never vote, and the counts are indexed directly by mode type.
        int maxWeight = 0;
        int priority = 20;
        int[] supports = new int[priority];
        Set<String> keys = parameters.keySet();
        for (String key : keys) {
            if (key.equals("video_fps")
                    || key.equals("key_feature")
                    || key.equals("file_path")) {
                continue;
            }
            if (! isFeatureValid(key, parameters)) {
                Logger2.debug("TEHwCameraKit", "getModeTypeByFeature feature not valid skip : " + key);
                continue;
            }
            Logger2.debug("TEHwCameraKit", "getModeTypeByFeature parameters key = " + key);
            List<Integer> typeList = featureModeMap.get(key);
            if (typeList == null) {
                Logger2.debug("TEHwCameraKit", "getModeTypeByFeature not find feature key = " + key);
                continue;
            }

            for (Integer type : typeList) {
                supports[type]++;
            }
        }

        // Only candidate types compete; ties keep every type with the same count, and a count of 0
        // never wins. Example: if enable_capture_hdr maps to [3, 1] and face_ae to [1, 4], mode 1
        // scores 2 against 1 for 3 and 4, so 1 is chosen.
        List<Integer> maxMode = new ArrayList<>();
        for (int type : allModes) {
            if (supports[type] > maxWeight) {
                maxMode = new ArrayList<>();
                maxMode.add(type);
                maxWeight = supports[type];
            } else if (maxWeight > 0 && supports[type] == maxWeight) {
                maxMode.add(type);
            }
        }

        // With no votes at all the default type is returned: 1 on the photo side, 5 on the video
        // side.
        if (maxMode.isEmpty()) {
            Logger2.debug("TEHwCameraKit", "getModeTypeByFeature maxMode empty return mode " + defaultType);
            return defaultType; // return default type
        } else if (maxMode.size() == 1) {
            int finalType = maxMode.get(0);
            // A single winner is still checked against the camera's own mode list and replaced by
            // the default if missing.
            if (!isModeValid(cameraId, finalType)) {
                Logger2.debug("TEHwCameraKit", "getModeTypeByFeature get max mode failed, target mode " + finalType + " is not valid");
                return defaultType;
            }
            Logger2.debug("TEHwCameraKit", "getModeTypeByFeature get max mode " + finalType);
            return finalType;
        } else {
            // Ties go to the type with the lowest index in the candidate array. Because maxMode is
            // filled in that order, this is its first entry; for example a tie between 4 and 3 in
            // DEFAULT_MODES picks 4, at index 2 against 3.
            int maxPriority = maxMode.get(0);
            for (int type : maxMode) {
                int index = indexOf(allModes, type);
                if (index >= 0 && index < priority) {
                    maxPriority = type;
                    priority = index;
                }
            }

            if (isModeValid(cameraId, maxPriority)) {
                Logger2.debug("TEHwCameraKit", "getModeTypeByFeature get max priority mode " + maxMode.get(0));
                return maxPriority;
            }

            Logger2.debug("TEHwCameraKit", "getModeTypeByFeature get max mode failed, target mode " + maxPriority + " is not valid");
            return defaultType;
        }
    }

    private int indexOf(int[] array, int item) {
        // Returns -1 when the item is absent, which the tie-break's range check skips.
        for (int i = 0; i < array.length; i++) {
            if (array[i] == item) {
                return i;
            }
        }
        return -1;
    }

    private boolean isFeatureValid(String key, Bundle bundle) {
        Logger2.debug("TEHwCameraKit", "isFeatureValid key = " + key);
        // A feature counts as enabled when its value means on. Booleans must be true,
        // beauty_skin_tone at least 0, flash_mode anything but 1, other numbers above 0, strings
        // non-empty with noise_reduce also not "off", and int arrays non-empty. Keys with no known
        // type are never enabled, so they cast no vote.
        Class<?> cls = CameraSettings.SupportedKeys.keyTypes.get(key);
        if (cls == Boolean.class) {
            return bundle.getBoolean(key);
        } else if (cls == Integer.class) {
            if (key.equals("beauty_skin_tone")) {
                return bundle.getInt(key) >= 0;
            } else if (key.equals("flash_mode")) {
                return bundle.getInt(key) != 1;
            } else {
                return bundle.getInt(key) > 0;
            }
        } else if (cls == Float.class) {
            return bundle.getFloat(key) > 0;
        } else if (cls == Long.class) {
            return bundle.getLong(key) > 0;
        } else if (cls == String.class) {
            if (key.equals("noise_reduce")) {
                return !"off".equals(bundle.getString(key));
            }
            return !bundle.getString(key).isEmpty();
        } else if (cls == Byte.class) {
            return bundle.getByte(key) > 0;
        } else if (cls == int[].class) {
            int[] ret = bundle.getIntArray(key);
            return ret != null && ret.length > 0;
        } else {
            return false;
        }
    }

    private boolean isModeValid(String cameraId, int targetMode) {
        // A mode is valid only if the camera's mode list from cameraManager.b contains it.
        return CameraUtils.contains(cameraManager.b(cameraId), targetMode);
    }

    private CameraKitMode createMode(int modeType, com.huawei.a.a.h session) {
        // Types without a case, such as 3 and 9, fall back to the base CameraKitMode; each mode
        // object receives the current settings and the given characteristics.
        switch (modeType) {
            case MODE_TYPE_CAPTURE:
                return new CaptureMode(settings, session);
            case MODE_TYPE_BOKEH:
                return new PhotoMode(settings, session);
            case MODE_TYPE_PORTRAIT:
                return new PortraitMode(settings, session);
            case MODE_TYPE_VIDEO:
                return new CommonMode(settings, session);
            case MODE_TYPE_SUPER_NIGHT:
                return new NightMode(settings, session);
            case MODE_TYPE_SUPER_SLOW_MOTION:
                return new SuperSlowMotionMode(settings, session);
            case MODE_TYPE_SLOW_MOTION:
                return new SlowMotionMode(settings, session);
            case MODE_TYPE_PRO_VIDEO:
                return new FpsRangeMode(settings, session);
            default:
                return new CameraKitMode(settings, session);
        }
    }

    private void handleParams(Bundle bundle) {
        // Applies each recognised key once per call. A key with an invalid value is skipped
        // without stopping the loop, but a missing controller ends the whole call.
        Set<String> set = bundle.keySet();
        for (String key : set) {
            Object paramValue = bundle.get(key);
            if (!CameraSettings.SupportedKeys.isValidValue(key, paramValue)) {
                Logger2.error("TEHwCameraKit", "handleParams continue, key = " + key + " is invalid");
                continue;
            }
            if (cameraController == null) {
                Logger2.error("TEHwCameraKit", "handleParams mCameraMode is null");
                return;
            }
            if (modeCharacteristics == null) {
                Logger2.error("TEHwCameraKit", "handleParams mModeCharacteristics is null need refind mode type = " + modeType);
                // Refetches characteristics for the current camera and type and stops the whole
                // call if none exist.
                modeCharacteristics = cameraManager.a(settings.zoom, modeType);
                if (null == modeCharacteristics) {
                    Logger2.error("TEHwCameraKit", "handleParams mModeCharacteristics = null");
                    return;
                }
            }

            switch (key) {
                case "filter_type": {
                    if (!isDeviceReady()) {
                        break;
                    }
                    if (modeCharacteristics.e().contains(com.huawei.a.a.k.g)) {

                        // The raw request byte is compared with the stored one, the translated
                        // value is sent, and the raw byte is stored; a byte with no mapping is
                        // neither sent nor stored.
                        byte filterType = bundle.getByte(key, (byte) 0);
                        byte prev = params.getByte(key, (byte) 0);
                        Byte value = ParameterMaps.byteKeyMapSecond.get(filterType);
                        if (null != value && filterType != prev) {
                            int uer = cameraController.a(com.huawei.a.a.k.g, value);
                            params.putByte(key, filterType);
                            Logger2.info("TEHwCameraKit", "handleParams set filter type = " + value + " res = " + uer);
                        }
                    }
                    break;
                }
                case "filter_level": {
                    if (!isDeviceReady()) {
                        break;
                    }
                    if (modeCharacteristics.e().contains(com.huawei.a.a.k.h)) {

                        // The default is -1, and only positive levels are sent, so a level of 0 is
                        // never applied.
                        int filterLevel = bundle.getInt(key, -1);
                        int prev = params.getInt(key, -1);
                        if (filterLevel > 0 && filterLevel != prev) {
                            int level = cameraController.a(com.huawei.a.a.k.h, Integer.valueOf(filterLevel));
                            params.putInt(key, filterLevel);
                            Logger2.info("TEHwCameraKit", "handleParams set filter level = " + filterLevel + " res = " + level);
                        }
                    }
                    break;
                }
                case "aperture": {
                    if (!isDeviceReady()) {
                        break;
                    }
                    if (modeCharacteristics.e().contains(com.huawei.a.a.k.a)) {
                        // The presence check keeps getFloat's 0 default from being read as a
                        // request; only positive apertures that differ from the stored one are
                        // sent.
                        if (!bundle.containsKey(key)) {
                            break;
                        }

                        float a = bundle.getFloat(key, 0);
                        float prevA = params.getFloat(key, 0);

                        if (a > 0 && a != prevA) {
                            int res = cameraController.a(com.huawei.a.a.k.a, Float.valueOf(a));
                            params.putFloat(key, a);
                            Logger2.info("TEHwCameraKit", "handleParams set aperture value = " + a + " res = " + res);
                        }
                    }
                    break;
                }
                case "ai_movie": {
                    if (!isDeviceReady()) {
                        break;
                    }
                    if (modeCharacteristics.e().contains(com.huawei.a.a.k.f_3)) {

                        byte ai = bundle.getByte(key, (byte) 0);
                        byte prevV = params.getByte(key, (byte) 0);

                        // Any change is sent, 0 included, unlike the filter level.
                        if (ai != prevV) {
                            int res = cameraController.a(com.huawei.a.a.k.f_3, Byte.valueOf(ai));
                            params.putByte(key, ai);
                            Logger2.info("TEHwCameraKit", "handleParams set aiMovie value = " + ai + " res = " + res);
                        }
                    }
                    break;
                }
                case "portrait_bokeh_level": {
                    if (isDeviceReady() && modeCharacteristics.e().contains(com.huawei.a.a.k.c)) {
                        Byte level = bundle.getByte(key, (byte) 0);
                        // The boxed Byte is unboxed for the comparison with the primitive, so the
                        // values compare by number.
                        if (level != params.getByte(key, (byte) 0)) {
                            int res = cameraController.a(com.huawei.a.a.k.c, level);
                            params.putByte(key, level);
                            Logger2.info("TEHwCameraKit", "handleParams set bokeh type = " + level + " res = " + res);
                        }
                    }
                    break;
                }
                case "fair_light": {
                    if (isDeviceReady() && modeCharacteristics.e().contains(com.huawei.a.a.k.b)) {
                        Byte value = bundle.getByte(key, (byte) 0);
                        if (value != params.getByte(key, (byte) 0)) {
                            int res = cameraController.a(com.huawei.a.a.k.b, value);
                            params.putByte(key, value);
                            Logger2.info("TEHwCameraKit", "handleParams set fair light type = " + value + " res = " + res);
                        }
                    }
                    break;
                }
                case "beauty_body_shaping": {
                    int beautyValue = bundle.getInt(key, 0);
                    int prev = params.getInt(key, 0);
                    if (isDeviceReady() && beautyValue != prev) {
                        // params is updated before the controller call, so a failed call is still
                        // recorded and the same value is not sent again. Beauty types go as 4, 2,
                        // 1 and 3 to the controller.
                        params.putInt(key, beautyValue);
                        int res = cameraController.a(4, beautyValue);
                        Logger2.info("TEHwCameraKit", "handleParams set body shaping level = " + beautyValue + " res = " + res);
                    }
                    break;
                }
                case "beauty_face_slender": {
                    int beautyValue = bundle.getInt(key, 0);
                    int prev = params.getInt(key, 0);
                    if (isDeviceReady() && beautyValue != prev) {
                        params.putInt(key, beautyValue);
                        int res = cameraController.a(2, beautyValue);
                        Logger2.info("TEHwCameraKit", "handleParams set faceSlender level = " + beautyValue + " res = " + res);
                    }
                    break;
                }
                case "beauty_skin_smooth": {
                    int beautyValue = bundle.getInt(key, 0);
                    int prev = params.getInt(key, 0);
                    if (isDeviceReady() && beautyValue != prev) {
                        params.putInt(key, beautyValue);
                        int res = cameraController.a(1, beautyValue);
                        Logger2.info("TEHwCameraKit", "handleParams set skinSmooth level = " + beautyValue + " res = " + res);
                    }
                    break;
                }
                case "beauty_skin_tone": {
                    // The default is -1, so a first request of 0 counts as a change. The app level
                    // is stored, but the value sent goes through intKeyMap, with -1 when it has no
                    // mapping.
                    int beautyValue = bundle.getInt(key, -1);
                    int prev = params.getInt(key, -1);
                    if (isDeviceReady() && beautyValue != prev) {
                        params.putInt(key, beautyValue);
                        beautyValue = ParameterMaps.intKeyMap.get(beautyValue) == null ? -1
                                : ParameterMaps.intKeyMap.get(beautyValue);
                        int res = cameraController.a(3, beautyValue);
                        Logger2.info("TEHwCameraKit", "handleParams set skinTone level = " + beautyValue + " res = " + res);
                    }
                    break;
                }
                case "flash_mode": {
                    // Skipped when the mode has no flash modes. Both defaults are 1, so a first
                    // request of 1 sends nothing, and the requested mode must be among those the
                    // device lists.
                    int flashModes[] = modeCharacteristics.b();
                    if (null == flashModes || flashModes.length == 0) {
                        break;
                    }

                    int mode = bundle.getInt(key, 1);
                    int prev = params.getInt(key, 1);
                    if (isDeviceReady() && mode != prev && CameraUtils.contains(flashModes, mode)) {
                        int res = applyFlashMode(mode);
                        params.putInt(key, mode);
                        Logger2.info("TEHwCameraKit", "handleParams set flash mode res = " + res + " mode = " + mode);
                    }
                    break;
                }
                case "face_detect": {
                    int type = bundle.getInt(key, 0);
                    int prev = params.getInt(key, 0);
                    if (isDeviceReady() && type != prev) {
                        if (type == 0) {
                            setFaceDetection(prev, false);
                        } else {
                            setFaceDetection(type, true);
                        }
                        Logger2.info("TEHwCameraKit", "handleParams set face detect type = " + type);
                        params.putInt(key, type);
                    }
                    break;
                }
                case "face_ae": {
                    // The face_detect value is read from the same bundle, so enabling turns on
                    // type-1 detection unless detection is already 1, and disabling turns it off
                    // only when face_detect is 0.
                    boolean enabled = bundle.getBoolean(key, false);
                    boolean prev = params.getBoolean(key, false);
                    if (isDeviceReady() && enabled != prev) {
                        params.putBoolean(key, enabled);
                        int type = bundle.getInt("face_detect", 0);
                        if (enabled && type != 1) {
                            setFaceDetection(1, true);
                        } else if (!enabled && type == 0) {
                            setFaceDetection(1, false);
                        }
                        Logger2.info("TEHwCameraKit", "handleParams set face ae = " + enabled);
                    }
                    break;
                }
                case "exposure_compensation": {
                    if (isDeviceReady() && modeCharacteristics.e().contains(com.huawei.a.a.k.q)) {
                        // The integer is sent as a Float and stored first. A nonzero result while
                        // in state 5 calls cameraController.d() and drops the state to 4.
                        int exposure = bundle.getInt(key, 0);
                        int prev = params.getInt(key, 0);
                        if (exposure != prev) {
                            params.putInt(key, exposure);
                            int sceneModeResult = cameraController.a(com.huawei.a.a.k.q, Float.valueOf(exposure));
                            Logger2.info("TEHwCameraKit", "setExposureCompensation exposure = "+ exposure + " res = " + sceneModeResult + " camerastate = " + cameraState);
                            if (sceneModeResult != 0) {
                                if (cameraState == 5) {
                                    cameraController.d();
                                    setCameraState(4);
                                    Logger2.info("TEHwCameraKit", "setExposureCompensation stop record");
                                }
                            }
                        }
                    }
                    break;
                }
                case "enable_video_stabilization": {
                    if (isDeviceReady() && modeCharacteristics.e().contains(com.huawei.a.a.k.m)) {
                        boolean value = bundle.getBoolean(key, false);
                        // The stored default is true, so with nothing stored a request of false is
                        // sent while true is not; for example, the first false applies and a
                        // following true applies too.
                        boolean prev = params.getBoolean(key, true);
                        if (prev != value) {
                            int ret = cameraController.a(com.huawei.a.a.k.m, Boolean.valueOf(value));
                            Logger2.info("TEHwCameraKit", "handleParams video stable res = " + ret + ", open = " + value);
                            params.putBoolean(key, value);
                        }
                    }
                    break;
                }
                case "enable_video_hdr":
                case "enable_capture_hdr": {
                    // Both HDR keys land in this case, and a video HDR change takes precedence. A
                    // bundle carrying both keys enters twice: the first pass sends the changed
                    // video value, and the second, seeing it stored, can then send the capture
                    // value.
                    if (isDeviceReady() && modeCharacteristics.e().contains(com.huawei.a.a.k.d)) {
                        boolean videoHdr = bundle.getBoolean("enable_video_hdr", false);
                        boolean captureHdr = bundle.getBoolean("enable_capture_hdr", false);
                        if (params.getBoolean("enable_video_hdr", false) != videoHdr) {
                            int ret = cameraController.a(com.huawei.a.a.k.d, Boolean.valueOf(videoHdr));
                            Logger2.info("TEHwCameraKit", "handleParams， video sensor hdr res = "
                                    + ret + " open = " + videoHdr);
                            params.putBoolean("enable_video_hdr", videoHdr);
                        } else if (params.getBoolean("enable_capture_hdr", false) != captureHdr) {
                            int ret = cameraController.a(com.huawei.a.a.k.d, Boolean.valueOf(captureHdr));
                            Logger2.info("TEHwCameraKit", "handleParams photo sensor hdr res = "
                                    + ret + " open = " + captureHdr);
                            params.putBoolean("enable_capture_hdr", captureHdr);
                        }
                    }
                    break;
                }
                case "noise_reduce": {
                    // The bundle value is only checked for null; the value applied comes from
                    // settings.extras and is compared with the stored one. It needs a mapping in
                    // stringToIntMap that the device lists, and it is stored before the switch, so
                    // a string with no case leaves ret at -1.
                    if (bundle.getString("noise_reduce") == null) {
                        break;
                    }
                    if (!isDeviceReady() || !modeCharacteristics.e().contains(CaptureRequest.NOISE_REDUCTION_MODE)) {
                        break;
                    }
                    List<Integer> values = modeCharacteristics.a(CaptureRequest.NOISE_REDUCTION_MODE);
                    String prev = settings.extras.getString("noise_reduce");
                    String currentV = params.getString("noise_reduce");
                    Integer value = ParameterMaps.stringToIntMap.get(prev);
                    if (!prev.equals(currentV) && value != null && values.contains(value)) {
                        int ret = -1;
                        params.putString("noise_reduce", prev);
                        switch (prev) {
                            case "off":
                                if (values.contains(CaptureRequest.NOISE_REDUCTION_MODE_OFF)) {
                                    ret = cameraController.a(CaptureRequest.NOISE_REDUCTION_MODE,
                                            Integer.valueOf(CaptureRequest.NOISE_REDUCTION_MODE_OFF));
                                }
                                break;
                            case "fast":
                                if (values.contains(CaptureRequest.NOISE_REDUCTION_MODE_FAST)) {
                                    ret = cameraController.a(CaptureRequest.NOISE_REDUCTION_MODE,
                                            Integer.valueOf(CaptureRequest.NOISE_REDUCTION_MODE_FAST));
                                }
                                break;
                            case "high_quality":
                                if (values.contains(CaptureRequest.NOISE_REDUCTION_MODE_HIGH_QUALITY)) {
                                    ret = cameraController.a(CaptureRequest.NOISE_REDUCTION_MODE,
                                            Integer.valueOf(CaptureRequest.NOISE_REDUCTION_MODE_HIGH_QUALITY));
                                }
                                break;
                            default:
                                break;
                        }
                        Logger2.info("TEHwCameraKit", "handleParams， noise reduce res = " + ret + " mode = " + prev);
                    }
                    break;
                }
                case "video_fps": {
                    // The frame rate follows the same one-or-second-entry rule. The fixed range
                    // (fps, fps) is sent when isFpsRangeAvailable allows it, and since nothing is
                    // stored, it is sent again on every call.
                    int fps = 0;
                    int fpsArray[] = bundle.getIntArray("video_fps");
                    if (fpsArray != null) {
                        if (fpsArray.length == 1) {
                            fps = fpsArray[0];
                        } else if (fpsArray.length >= 2) {
                            fps = fpsArray[1];
                        }
                    }
                    if (fps > 0 && isDeviceReady() && modeCharacteristics.e().contains(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE)) {
                        if (isFpsRangeAvailable(fps)) {
                            Logger2.info("TEHwCameraKit", "handleParams set video fps = " + fps
                                    + " res = " + cameraController.a(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, new Range<>(fps, fps)));
                        }
                    }

                    break;
                }
                case "enable_ai_scene": {
                    // check if enable ai scene detect
                    if (isDeviceReady() && modeCharacteristics.d()) {

                        boolean ai = bundle.getBoolean("enable_ai_scene", false);
                        // Sent on every call without comparing with a stored value.
                        int sceneModeResult = cameraController.a(ai);
                        Logger2.info("TEHwCameraKit", "handleParams scene detect res = "
                                + sceneModeResult + " sceneOpen = " + ai);
                    }
                    break;
                }
                default:
                    break;
            }
        }

    }

    private boolean isFpsRangeAvailable(int fps) {
        // True when any range's upper bound reaches the rate. Example: with ranges [15, 30] and
        // [30, 60], a rate of 60 passes and 120 fails.
        Range<Integer> ranges[] = modeCharacteristics.a(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        Logger2.debug("TEHwCameraKit", "isFpsRangeAvailable，supported ranges = "
                + Arrays.toString(ranges) + "， request rangeMax = " + fps);
        for (Range<Integer> target : ranges) {
            int targetUpper = target.getUpper();
            if (targetUpper >= fps) {
                return true;
            }
        }

        Logger2.debug("TEHwCameraKit", "isFpsRangeAvailable false rangeMax = " + fps);
        return false;
    }

    public List<Integer> getSupportedVideoFps(String cameraId) {
        // Merges the rates from three sources into a set, so a rate offered by several modes
        // appears once and the list order is unspecified.
        Set<Integer> fpsSet = new HashSet<>();

        int modes[] = cameraManager.b(cameraId);

        if (CameraUtils.contains(modes, MODE_TYPE_PRO_VIDEO)) {
            com.huawei.a.a.h modeCharacteristics = cameraManager.a(cameraId, MODE_TYPE_PRO_VIDEO);
            if (modeCharacteristics.e().contains(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE)) {
                Range<Integer> ranges[] = modeCharacteristics.a(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
                for (Range<Integer> target : ranges) {
                    int targetUpper = target.getUpper();
                    // Pro video adds only 60, and only when some range's upper bound is exactly
                    // 60.
                    if (targetUpper == 60) {
                        fpsSet.add(60);
                        break;
                    }
                }
            }
        }

        if (CameraUtils.contains(modes, MODE_TYPE_SLOW_MOTION)) {
            // The slow-motion types add the keys of their MediaRecorder size maps, the same rates
            // getSupportedSizesFor looks up.
            Set<Integer> fpsSet2 = cameraManager.a(cameraId, MODE_TYPE_SLOW_MOTION).b(MediaRecorder.class).keySet();
            if (null != fpsSet2) {
                fpsSet.addAll(fpsSet2);
            }
        }

        if (CameraUtils.contains(modes, MODE_TYPE_SUPER_SLOW_MOTION)) {
            Set<Integer> fpsSet2 = cameraManager.a(cameraId, MODE_TYPE_SUPER_SLOW_MOTION).b(MediaRecorder.class).keySet();
            if (null != fpsSet2) {
                fpsSet.addAll(fpsSet2);
            }
        }

        return new ArrayList<>(fpsSet);
    }

    private List<Long> getSupportedISO() {
        if (! isDeviceReady()) {
            Logger2.warn("TEHwCameraKit", "getSupportedISO failed, device is not ready");
            return new ArrayList<>();
        }

        // Returns the open mode's getPreviewFpsRanges list, or an empty list when it is null or
        // the device is not ready.
        List<Long> fpsRanges = currentMode.getPreviewFpsRanges();
        return fpsRanges == null ? new ArrayList<>() : fpsRanges;
    }

    @Override
    public <T> List<T> getKeyValues(CameraCharacteristics.Key<T> key, int lensFacing, int mode) {
        // lensFacing follows selectCameraId's quality rule. Mode 1 selects capture characteristics
        // and anything else video, but only face_detect, filter_level and filter_type use that
        // type; the other keys use fixed mode types or the open mode.
        String cameraId = selectCameraId(lensFacing);
        if (cameraId == null) {
            Logger2.warn("TEHwCameraKit", "getFeatureParameterRange failed, cameraId is null");
            return new ArrayList<>();
        }
        int type = MODE_TYPE_VIDEO;
        if (mode == 1) {
            type = MODE_TYPE_CAPTURE;
        } else {
            type = MODE_TYPE_VIDEO;
        }

        switch (key.getName()) {
            case "face_detect": {
                return (List<T>) getSupportedFeatureFlags(cameraId, type);
            }
            case "support_iso": {
                return (List<T>) getSupportedISO();
            }
            case "filter_level": {
                return (List<T>) getSupportedFilterLevel(cameraId, type);
            }
            case "exposure_compensation": {
                return (List<T>) getFloatValues();
            }
            case "portrait_bokeh_level": {
                return (List<T>) getSupportedPortraitBokeh(cameraId);
            }
            case "ai_movie": {
                return (List<T>) getSupportedAIMovie(cameraId);
            }
            case "flash_mode": {
                return (List<T>) getSupportedFlashModes();
            }
            case "filter_type": {
                return (List<T>) getSupportedFilterType(cameraId, type);
            }
            case "beauty_body_shaping": {
                return (List<T>) getSupportedBeauty(cameraId, (byte) 4);
            }
            case "aperture": {
                return (List<T>) getSupportedAperture(cameraId);
            }
            case "video_fps": {
                return (List<T>) getSupportedVideoFps(cameraId);
            }
            case "fair_light": {
                return (List<T>) getSupportedFairLightType(cameraId);
            }
            case "beauty_skin_tone": {
                return (List<T>) getSupportedBeauty(cameraId, (byte) 3);
            }
            case "beauty_skin_smooth": {
                return (List<T>) getSupportedBeauty(cameraId, (byte) 1);
            }
            case "beauty_face_slender": {
                return (List<T>) getSupportedBeauty(cameraId, (byte) 2);
            }
            case "support_exposure": {
                return (List<T>) getSupportedExposure();
            }
            default: {
                return new ArrayList<>();
            }
        }
    }

    private List<Long> getSupportedExposure() {
        if (! isDeviceReady()) {
            Logger2.error("TEHwCameraKit", "getSupportedExposure failed, device is not ready");
            return new ArrayList<>();
        }

        // Returns the open mode's getVideoFpsRanges list, or an empty list when it is null or the
        // device is not ready.
        List<Long> targetFpsRanges = currentMode.getVideoFpsRanges();
        return targetFpsRanges == null ? new ArrayList<>() : targetFpsRanges;
    }

    @Override
    public List<Float> getFloatValues() {
        // Returns the k.q list when the open mode has that key, otherwise whatever CameraBackend
        // supplies.
        if (! isDeviceReady()) {
            Logger2.error("TEHwCameraKit", "getExposureCompensation failed, device is not ready");
            return new ArrayList<>();
        }

        if (modeCharacteristics.e().contains(com.huawei.a.a.k.q)) {
            return modeCharacteristics.a(com.huawei.a.a.k.q);
        }
        return super.getFloatValues();
    }

    @Override
    public void restart() {}

    private boolean isVideoMode() {
        // The four video types here decide whether pause creates its own record surface.
        return MODE_TYPE_VIDEO == modeType
                || MODE_TYPE_SUPER_SLOW_MOTION == modeType
                || MODE_TYPE_SLOW_MOTION == modeType
                || MODE_TYPE_PRO_VIDEO == modeType;
    }

    private Surface createImageSurface(Size size) {
        // Each call closes the previous reader, so only one reader-backed record surface exists at
        // a time.
        if (imageReader != null) {
            imageReader.close();
        }
        // Each frame is acquired and closed at once, so the reader's queue of five images does not
        // fill while nothing reads the frames.
        ImageReader.OnImageAvailableListener cb = new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {
                Image image = reader.acquireNextImage();
                if (null != image) {
                    image.close();
                }
            }
        };
        // From Android Q the reader is created with an extra usage flag in the private format;
        // older versions use the overload without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // use private surface format
            imageReader = ImageReader.newInstance(size.getWidth(), size.getHeight(),
                    ImageFormat.PRIVATE, 5, 1L << 16);
            Logger2.info("TEHwCameraKit", "create image reader success");
        } else {
            imageReader = ImageReader.newInstance(size.getWidth(), size.getHeight(),
                    ImageFormat.PRIVATE, 5);
        }

        // The listener runs on the background handler, so openCamera must have created it before
        // pause calls this.
        imageReader.setOnImageAvailableListener(cb, backgroundHandler);
        return imageReader.getSurface();
    }
}
