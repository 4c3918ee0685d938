/*
 * Adapts a camera unit client library to the CameraBackend contract: create authenticates a shared
 * client, openCamera picks a camera type for the requested facing and mode and opens it, and
 * resume configures a session and starts preview on the surfaces handed over by start2. One
 * ConditionVariable turns the asynchronous authentication and open callbacks, which arrive on a
 * private handler thread, into waits of at most 2500 ms on the caller's thread. The current mode
 * string selects a per-mode delegate that adds session and preview parameters. cameraState moves
 * from 0 to 1 while opening, to 2 once opened and to 4 while previewing. applySettings compares
 * incoming Bundle values with the stored params and then applies them directly, flags a
 * reconfigure, switches mode, or reopens a different camera internally.
 */
package com.ss.android.vendorcamera.cameraunit;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.os.Build;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import com.oplus.ocs.base.common.ConnectionResult;
import com.oplus.ocs.base.common.api.OnConnectionFailedListener;
import com.oplus.ocs.base.common.api.OnConnectionSucceedListener;
import com.oplus.ocs.camera.CameraDevice;
import com.oplus.ocs.camera.CameraDeviceConfig;
import com.oplus.ocs.camera.CameraDeviceInfo;
import com.oplus.ocs.camera.CameraParameter;
import com.oplus.ocs.camera.CameraPictureCallback;
import com.oplus.ocs.camera.CameraPreviewCallback;
import com.oplus.ocs.camera.CameraRecordingCallback;
import com.oplus.ocs.camera.CameraStateCallback;
import com.oplus.ocs.camera.CameraUnit;
import com.oplus.ocs.camera.CameraUnitClient;
import com.ss.android.vendorcamera.CameraBackend;
import com.ss.android.vendorcamera.CameraEventListener;
import com.ss.android.vendorcamera.CameraSettings;
import com.ss.android.vendorcamera.FrameListener;
import com.ss.android.vendorcamera.Logger2;
import com.ss.android.vendorcamera.ModeListener;
import com.ss.android.vendorcamera.OrientationMonitor;
import com.ss.android.vendorcamera.SurfaceTarget;
import com.ss.android.vendorcamera.SurfaceTargets;
import com.ss.android.vendorcamera.VendorCameraFrame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each create call builds a new instance. The client and its authentication flag are static, so
 * all instances share them, while each instance owns its own handler thread.
 */
public class TEOpCameraUnit extends CameraBackend {
    private static final String TAG = "TEOpCameraUnit";

    /**
     * Shared by all instances and read by every query and open. create replaces it with connect's
     * result, so it becomes null again when authentication fails.
     */
    private static CameraUnitClient cameraUnitClient = null;

    /**
     * Written on the authentication handler thread by the connection listeners. In the
     * asynchronous flow it stays false until the listener runs, so a second create call made
     * before then connects again.
     */
    private static boolean authSuccess = false;

    /**
     * Capabilities of the current camera type and mode. It is refreshed on open and on mode switch
     * and cleared by reset2, and it is one of the three values isDeviceReady requires.
     */
    private CameraDeviceInfo deviceInfo;

    // Camera service interface
    private CameraDevice cameraDevice;

    // Compat for different camera modes
    private CameraUnit2 modeDelegate;

    /**
     * Thread behind authHandler, which receives the authentication, camera-state and preview
     * callbacks. It is started in the constructor and quit in destroy.
     */
    private HandlerThread authThread;
    private Handler authHandler;
    private Handler callbackHandler;

    /**
     * Closed before each blocking wait (authentication, open, internal switch) and opened by the
     * matching callback; block(2500) limits each wait to 2.5 seconds. Failure callbacks open it
     * too, so a waiting caller returns early instead of running into the timeout.
     */
    private final ConditionVariable cameraLock = new ConditionVariable();

    /**
     * Mode string used in every device-info lookup. It stays video_mode until openCamera or
     * switchMode sets it from settings.mode.
     */
    private String modeType = "video_mode";

    /**
     * Latest sensor sensitivity from preview metadata, or -1 when a frame carries none.
     */
    private int sensitivity = -1;

    /**
     * Set by applySettings when a changed option needs a new session while previewing. It keeps
     * pause from dropping the state to 2 and makes resume write the stored flash mode again.
     * resume clears it once preview has restarted.
     */
    private boolean pendingReconfigure = false;

    /**
     * True while a stabilization or AI night option has moved the camera from rear_sat to
     * rear_main. While it is set, onCameraOpened resumes preview itself and onCameraClosed leaves
     * the lock alone.
     */
    private boolean switchingInternally = false;

    /**
     * Preview, capture and record surfaces passed to start2. resume and startPreview read them, so
     * start2 has to run before preview starts.
     */
    private SurfaceTargets captureConfig;

    private ModeListener modeListener;
    private FrameListener frameListener;
    private CameraEventListener eventListener;

    /**
     * Only logs the recording state it receives.
     */
    private CameraRecordingCallback recordingCallback =
            new CameraRecordingCallback() {
                @Override
                public void onRecordingResult(CameraRecordingResult result) {
                    super.onRecordingResult(result);
                    Logger2.info(TAG, "recordingResult = " + result.getRecordingState());
                }
            };

    /**
     * Acts on an orientation change only while previewing (state 4) with a ready device. It resets
     * exposure compensation to 0, sets focus mode value 2 and restarts preview so that the new
     * parameters reach the running request.
     */
    private final OrientationMonitor.OrientationListener gyroListener =
            new OrientationMonitor.OrientationListener() {
                @Override
                public void onOrientationChanged() {
                    if (isDeviceReady() && 4 == cameraState) {
                        cameraDevice.setParameter(
                                CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, 0);
                        cameraDevice.setParameter(
                                CameraParameter.FOCUS_MODE,
                                2);
                        try {
                            startPreview(captureConfig);
                        } catch (IllegalArgumentException e) {
                            Logger2.errorWithStack(TAG, "setFocus exception occurred: ", e);
                        }
                    }
                    Logger2.info(TAG, "gyro onChange set focus mode to continuous focus.");
                    // After each change the listener registers itself with the monitor again.
                    if (orientationMonitor != null) {
                        orientationMonitor.addListener(gyroListener);
                    }
                }
            };

    private OrientationMonitor orientationMonitor;

    /**
     * Open and session lifecycle callbacks, delivered on authHandler. They open cameraLock so that
     * openCamera and switchCameraInternally can stop waiting.
     */
    private final CameraStateCallback stateCallback =
            new CameraStateCallback() {
                @Override
                public void onCameraOpened(CameraDevice device) {
                    super.onCameraOpened(device);
                    Logger2.info(TAG, "mCameraStateCallback onCameraOpened");
                    // State 2 marks the device as opened, and resume accepts it as a starting
                    // point.
                    setCameraState(2);
                    cameraDevice = device;

                    Logger2.info(TAG, "onCameraOpened, mSwitchCameraInternally = " + switchingInternally);
                    // Device info is fetched for the camera type already stored in settings.zoom
                    // before the delegate is built, because every delegate receives it.
                    deviceInfo = getCameraDeviceInfo(modeType, settings.zoom);

                    // The delegate follows modeType. For a mode string not listed here, the
                    // previous delegate is kept.
                    if ("video_mode".equals(modeType)) {
                        modeDelegate = new VideoCameraUnit(cameraDevice, deviceInfo,
                                settings, params);
                    } else if ("photo_mode".equals(modeType)) {
                        modeDelegate = new PhotoCameraUnit(cameraDevice, deviceInfo,
                                settings, params);
                    } else if ("night_mode".equals(modeType)) {
                        modeDelegate = new NightCameraUnit(cameraDevice, deviceInfo,
                                settings, params);
                    } else if ("slowvideo_mode".equals(modeType)) {
                        modeDelegate = new SlowVideoCameraUnit(cameraDevice, deviceInfo,
                                settings, params);
                    }
                    // On a normal open the lock is opened at once so openCamera returns. During an
                    // internal switch it opens only after resume has configured the new camera and
                    // started its preview, so switchCameraInternally waits for the whole restart.
                    if (!switchingInternally) {
                        cameraLock.open();
                    }
                    if (!switchingInternally && eventListener != null) {
                        eventListener.onError(0, String.valueOf(11));
                    } else if (switchingInternally) {
                        resume();
                        cameraLock.open();
                    }
                }

                @Override
                public void onSessionConfigured() {
                    super.onSessionConfigured();
                }

                @Override
                public void onSessionConfigureFail(CameraErrorResult result) {
                    super.onSessionConfigureFail(result);
                    Logger2.error(TAG, "mCameraStateCallback onSessionConfigureFail");
                    // Opened here so that a waiting open does not sit out the full timeout.
                    cameraLock.open();
                    if (eventListener != null) {
                        eventListener.onError(
                                -428,
                                String.valueOf(11));
                    }
                }

                @Override
                public void onCameraClosed() {
                    super.onCameraClosed();
                    Logger2.info(TAG,
                            "mCameraStateCallback onCameraClosed mSwitchCameraInternally = " +
                                    switchingInternally);
                    // Skipped during an internal switch. There, reset2 closes the old camera just
                    // before the lock is closed, and a late close callback that opened the lock
                    // would end switchCameraInternally's wait before the new camera has opened.
                    if (!switchingInternally) {
                        cameraLock.open();
                    }
                }

                @Override
                public void onCameraDisconnected() {
                    super.onCameraDisconnected();
                    cameraLock.open();
                    Logger2.error(TAG, "mCameraStateCallback onCameraDisconnected");
                }

                @Override
                public void onCameraError(CameraStateCallback.CameraErrorResult result) {
                    super.onCameraError(result);
                    // Opening the lock lets a blocked open or switch return at once. The error
                    // text is passed on as a warning with code -401.
                    cameraLock.open();
                    String msg = "mCameraStateCallback onCameraError, result: "
                            + result.getErrorInfo();
                    Logger2.error(TAG, msg);

                    if (eventListener != null) {
                        eventListener.onWarning(-401, msg);
                    }
                }
            };

    private final CameraPreviewCallback previewCallback =
            new CameraPreviewCallback() {
                @Override
                public void onPreviewMetaReceived(CameraPreviewResult result) {
                    if (result != null) {
                        // Falls back to -1 when the metadata has no SENSOR_SENSITIVITY entry.
                        sensitivity = result.get(CaptureResult.SENSOR_SENSITIVITY) != null
                                ? result.get(CaptureResult.SENSOR_SENSITIVITY) : -1;
                    }
                    super.onPreviewMetaReceived(result);
                }
            };

    private final CameraPictureCallback pictureCallback =
            new CameraPictureCallback() {
                @Override
                public void onCaptureShutter(long timeStamp) {
                    super.onCaptureShutter(timeStamp);
                    Logger2.info(TAG, "onCaptureShutter");
                }

                @Override
                public void onCaptureMetaReceived(CameraPictureResult result) {
                    super.onCaptureMetaReceived(result);
                    Logger2.info(TAG, "onCaptureMetaReceived");
                }

                @Override
                public void onCaptureFailed(CameraPictureResult result) {
                    super.onCaptureFailed(result);
                    Logger2.error(TAG, "onCaptureFailed: " + result.getCaptureFailure());
                    // Failures are passed on as text only when a frame listener is attached.
                    if (frameListener == null) {
                        return;
                    }

                    frameListener.onMessage(result.getCaptureFailure().toString());
                }

                @Override
                public void onImageReceived(CameraPictureImage image) {
                    super.onImageReceived(image);
                    Logger2.info(TAG, "onImageReceived");
                    if (frameListener == null) {
                        return;
                    }
                    // JPEG images are tagged as JPEG and every other format as YUV420. The frame
                    // keeps the image's own width and height and is handed on with type 1.
                    VendorCameraFrame frame = new VendorCameraFrame(image.getImage(),
                            image.getFormat() == ImageFormat.JPEG ?
                                    VendorCameraFrame.ETEPixelFormat.PIXEL_FORMAT_JPEG :
                                    VendorCameraFrame.ETEPixelFormat.PIXEL_FORMAT_YUV420,
                            image.getWidth(), image.getHeight(), 0);
                    frameListener.onFrame(1, frame);
                }
            };

    /**
     * Private, so instances come only from create. The thread started here runs until destroy.
     */
    private TEOpCameraUnit() {
        authThread = new HandlerThread("authentication-thread");
        authThread.start();
        authHandler = new Handler(authThread.getLooper());
    }

    /**
     * Gets the client and registers success and failure listeners on authHandler. When the
     * platform supports asynchronous authentication, the client is returned at once and
     * authSuccess is filled in later. Otherwise the caller blocks for up to 2500 ms until a
     * listener opens cameraLock, and gets the client only if authentication succeeded. Returns
     * null when no client is available.
     */
    private CameraUnitClient connect(Context context) {
        if(CameraUnitClient.isSupportAsyncAuthenticate(context)){
            CameraUnitClient cameraUnitClient = CameraUnit.getCameraClient(context);
            if (cameraUnitClient == null) {
                return null;
            }
            cameraUnitClient.addOnConnectionSucceedListener(new OnConnectionSucceedListener() {
                @Override
                public void onConnectionSucceed() {
                    authSuccess = true;
                    Logger2.info(TAG, "getCameraClient, AsyncAuthentication success!");
                }
            }, authHandler).addOnConnectionFailedListener(new OnConnectionFailedListener(){
                @Override
                public void onConnectionFailed(ConnectionResult result) {
                    authSuccess = false;
                    Logger2.error(TAG, "getCameraClient, AsyncAuthentication Failed!!!");
                    if (eventListener != null) {
                        eventListener.onError(-428,
                                String.valueOf(11));
                    }
                }
            }, authHandler);
            return cameraUnitClient;
        }

        // Closed before the listeners are added so an early callback is not lost: once opened, the
        // ConditionVariable stays open, and block then returns at once.
        cameraLock.close();
        CameraUnitClient cameraUnitClient = null;
        // Below API 23 no client is requested, so connect returns null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            cameraUnitClient = CameraUnit.getCameraClient(context);
        }
        if (cameraUnitClient == null) {
            return null;
        }
        cameraUnitClient.addOnConnectionSucceedListener(new OnConnectionSucceedListener() {
                    @Override
                    public void onConnectionSucceed() {
                        Logger2.info(TAG, "getCameraClient, Authentication success.");
                        authSuccess = true;
                        cameraLock.open();
                    }
                }, authHandler)
                .addOnConnectionFailedListener(new OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {
                        Logger2.error(TAG, "getCameraClient, Authentication Failed!!!");
                        authSuccess = false;
                        cameraLock.open();
                        if (eventListener != null) {
                            eventListener.onError(-428,
                                    String.valueOf(11));
                        }
                    }
                }, authHandler);
        // On timeout the error is reported, but the result still depends on authSuccess, which a
        // late callback may already have set.
        if (!cameraLock.block(2500)) {
            Logger2.error(TAG, "getCameraClient, time out waiting to lock camera authentication.");
            if (eventListener != null) {
                eventListener.onError(-428,
                        String.valueOf(11));
            }
        }
        return authSuccess ? cameraUnitClient : null;
    }

    /**
     * Builds a new unit on every call, and authenticates only when no authenticated client is
     * cached. If authentication fails, the new unit's thread is stopped through destroy and null
     * is returned. Example: a call made after a successful synchronous authentication skips
     * connect and returns at once.
     */
    public static CameraBackend create(final Context context) {
        Logger2.info(TAG, "create camera unit...sCameraUnitClient = "
                + cameraUnitClient + ", sbAuthSuccess = " + authSuccess);

        TEOpCameraUnit cameraUnit = new TEOpCameraUnit();

        if (cameraUnitClient != null && authSuccess) {
            return cameraUnit;
        }

        cameraUnitClient = cameraUnit.connect(context);
        if (cameraUnitClient == null) {
            cameraUnit.destroy();
            return null;
        }
        return cameraUnit;
    }

    @Override
    public int openCamera(Handler handler, CameraSettings cameraSettings) {
        if (cameraSettings == null) {
            Logger2.error(TAG, "open camera failed, cameraSetting is null");
            if (eventListener != null) {
                eventListener.onError(-401, String.valueOf(11));
            }
            return -100;
        }
        Logger2.debug(TAG, "open, camera mode = " + cameraSettings.mode);
        if (cameraUnitClient == null) {
            Logger2.error(TAG, "open, mCameraUnitClient is null.");
            return -108;
        }

        // Any state other than idle (0), including opening or previewing, turns a repeated call
        // into a no-op that returns 0.
        if (cameraState != 0) {
            Logger2.info(TAG, "open, camera state is not idle, no need to open camera.");
            return 0;
        }

        callbackHandler = handler;
        settings = cameraSettings;
        // State 1 makes reset ignore close requests until this open finishes or fails.
        setCameraState(1);
        modeType = modeFromFacingType(settings.mode);
        int appliedMode = chooseCameraId();
        // When selection fails the state goes back to idle, so a later open can run.
        if (appliedMode != 0) {
            setCameraState(0);
            if (eventListener != null) {
                eventListener.onError(-428, String.valueOf(11));
            }
            return appliedMode;
        }

        // Closed before openCamera so that a callback arriving before block is not missed.
        cameraLock.close();
        try {
            cameraUnitClient.openCamera(settings.zoom, stateCallback, authHandler);

        if (!cameraLock.block(2500)) {
                Logger2.warn(TAG, "open, time out waiting to lock camera opening.");
                setCameraState(0);
                if (eventListener != null) {
                    eventListener.onError(-428, String.valueOf(11));
                }
                return -401;
            }
        } catch (Exception e) {
            Logger2.errorWithStack(TAG, "open camera exception occur", e);
            // reset2 replaces state 6 with 0 right away, and it also closes any partly opened
            // device.
            setCameraState(6);
            reset2();
            if (eventListener != null) {
                eventListener.onError(-401,
                        String.valueOf(11));
            }
        }
        return 0;
    }

    /**
     * True only if the client's map lists the camera type together with the given mode; a missing
     * map or camera type counts as unsupported. Example: with {rear_main=[video_mode,
     * photo_mode]}, (rear_main, photo_mode) passes and (rear_main, night_mode) fails.
     */
    private boolean isValidCameraId(String cameraId, String modeType) {
        Map<String, List<String>> moduleTypeMap = cameraUnitClient.getAllSupportCameraMode();
        Logger2.debug(TAG, "isValidCameraId, modeType: " + modeType
                + ", cameraId: " + cameraId + ", modes = " + moduleTypeMap);
        if (null != moduleTypeMap && null != moduleTypeMap.get(cameraId)) {
            return moduleTypeMap.get(cameraId).contains(modeType);
        }
        return false;
    }

    /**
     * Maps a facing number to one camera type string and keeps it only if that type supports the
     * mode: 0 rear_main, 1 front_main, 2 rear_wide, 3 rear_tele, 5 rear_main_rear_wide, 8
     * rear_sat. Any other number, or an unsupported pair, gives null, with no fallback to another
     * camera here.
     */
    private String selectCamera(int pos, String modeType) {
        Logger2.debug(TAG, "selectCamera facing = " + pos + ", modeType = " + modeType);

        Map<String, List<String>> moduleTypeMap = cameraUnitClient.getAllSupportCameraMode();
        Set<String> cameraList = moduleTypeMap.keySet();
        if (null == cameraList || cameraList.size() <= 0) {
            Logger2.error(TAG, "selectCamera, Camera list is 0");
            return null;
        }
        String cameraType = null;
        if (pos == 0) {
            String cameraId = "rear_main";
            if (isValidCameraId(cameraId, modeType)) {
                cameraType = cameraId;
            }
        } else if (pos == 1) {
            String cameraId = "front_main";
            if (isValidCameraId(cameraId, modeType)) {
                cameraType = cameraId;
            }
        } else if (pos == 2) {
            String cameraId = "rear_wide";
            if (isValidCameraId(cameraId, modeType)) {
                cameraType = cameraId;
            }
        } else if (pos == 3) {
            String cameraId = "rear_tele";
            if (isValidCameraId(cameraId, modeType)) {
                cameraType = cameraId;
            }
        } else if (pos == 5) {
            String cameraId = "rear_main_rear_wide";
            if (isValidCameraId(cameraId, modeType)) {
                cameraType = cameraId;
            }
        } else if (pos == 8) {
            String cameraId = "rear_sat";
            if (isValidCameraId(cameraId, modeType)) {
                cameraType = cameraId;
            }
        }
        Logger2.info(TAG, "selectCamera facing: " + pos + " cameraType: " + cameraType);
        return cameraType;
    }

    /**
     * Resolves settings.quality and modeType into a camera type and stores it in settings.zoom,
     * which from here on is the camera id passed to the client. When no matching type exists, it
     * falls back to the first key of the client's map and rewrites settings.quality to match,
     * accepting only rear_main or front_main. Returns 0 on success and -1 otherwise.
     */
    private int chooseCameraId() {
        String cameraId = selectCamera(settings.quality, modeType);
        if ("".equals(cameraId) || cameraId == null) {
            Logger2.warn(TAG, "selectCamera, could not find available camera id");
            Map<String, List<String>> moduleTypeMap = cameraUnitClient.getAllSupportCameraMode();
            Set<String> keys = moduleTypeMap.keySet();
            if (keys.isEmpty()) {
                Logger2.warn(TAG, "selectCamera, camera list is empty");
                return -1;
            }
            // Key order comes from the client's map. Example: keys [front_main, rear_main] give
            // settings.zoom front_main and quality 1. A first key of rear_wide returns -1 with
            // settings.zoom already changed.
            settings.zoom = (String) keys.toArray()[0];
            if ("rear_main".equals(settings.zoom)) {
                settings.quality = 0;
            } else if ("front_main".equals(settings.zoom)) {
                settings.quality = 1;
            } else {
                Logger2.warn(TAG, "Unknown facing.");
                return -1;
            }
        } else {
            settings.zoom = cameraId;
        }
        return 0;
    }

    /**
     * Stops preview and closes the device, then goes back to idle and drops deviceInfo, so
     * isDeviceReady is false afterward. reset, failed opens and each internal switch call it.
     */
    private void reset2() {
        Logger2.info(TAG, "reset");
        if (cameraDevice != null) {
            cameraDevice.stopPreview();
            cameraDevice.close(true);
            cameraDevice = null;
        }
        setCameraState(0);
        deviceInfo = null;

        // Registers the orientation listener with the monitor, if one was attached.
        if (orientationMonitor != null) {
            orientationMonitor.addListener(gyroListener);
        }
    }

    @Override
    public void start2(CameraEventListener eventListener, FrameListener frameListener,
                       ModeListener modeListener, SurfaceTargets captureConfig) {
        this.eventListener = eventListener;
        this.captureConfig = captureConfig;
        this.frameListener = frameListener;
        this.modeListener = modeListener;
    }

    @Override
    public <T> List<Size> getSupportedSizes(final Class<T> klass) {
        CameraDeviceInfo deviceInfo = getCameraDeviceInfo(modeType, settings.zoom);
        if (deviceInfo == null) {
            Logger2.error(TAG, "getSupportedPreviewSizes, deviceInfo is null");
            return null;
        }
        HashMap<String, String> features = new HashMap<>();
        putConfiguredFeatures(features);
        if ("video_mode".equals(modeType) || "slowvideo_mode".equals(modeType)) {
            return deviceInfo.getSupportVideoSize(features);
        }
        return deviceInfo.getSupportPreviewSize(2, features);
    }

    @Override
    public List<Size> getSupportedSizesByType(int mode) {
        CameraDeviceInfo deviceInfo = getCameraDeviceInfo(modeType, settings.zoom);
        if (deviceInfo == null) {
            Logger2.error(TAG, "getSupportedCaptureSizes, deviceInfo is null");
            return null;
        }
        HashMap<String, String> features = new HashMap<>();
        putConfiguredFeatures(features);
        return deviceInfo.getSupportPictureSize(features);
    }

    @Override
    public <T> List<Size> getSupportedSizesFor(Class<T> klass, int quality) {
        CameraDeviceInfo deviceInfo = getCameraDeviceInfo(modeType, settings.zoom);
        if (deviceInfo == null) {
            Logger2.error(TAG, "getSupportedVideoSizes, deviceInfo is null");
            return null;
        }
        HashMap<String, String> features = new HashMap<>();
        putConfiguredFeatures(features);
        return deviceInfo.getSupportVideoSize(features);
    }

    @Override
    public <T> T getCharacteristic(CameraCharacteristics.Key<T> key) {
        CameraDeviceInfo deviceInfo = getCameraDeviceInfo(modeType, settings.zoom);
        if (deviceInfo != null) {
            return deviceInfo.get(key);
        }
        Logger2.error(TAG, "get parameter failed, deviceInfo is null");
        return null;
    }

    /**
     * Returns [upper, lower] only when the sensor range covers at least 100 through 800, otherwise
     * an empty list. Example: a range of [50, 3200] gives [3200, 50], and [100, 640] gives [].
     */
    private List<Long> getSupportedIsoRange(String cameraId, String modeType) {
        List<Long> list = new ArrayList<>();
        CameraDeviceInfo deviceInfo = getCameraDeviceInfo(modeType, cameraId);
        if (deviceInfo == null) {
            return list;
        }
        Range<Integer> range = deviceInfo.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE);
        if (range != null) {
            if (range.getUpper() >= 800 && range.getLower() <= 100) {
                list.add(Long.valueOf(range.getUpper()));
                list.add(Long.valueOf(range.getLower()));
                Logger2.info(TAG, "getSupportedISORange, iso range = " + list);
            }
        }
        return list;
    }

    /**
     * Turns the client's flash mode strings into the numbers setFlashMode accepts: auto 0, off 1,
     * on 2, torch 3. Unknown strings are dropped, and a missing range gives an empty list.
     */
    private List<Integer> getSupportedFlashModes(String cameraId, String modeType) {
        List<Integer> list = new ArrayList<>();
        CameraDeviceInfo deviceInfo = getCameraDeviceInfo(modeType, cameraId);
        if (deviceInfo == null) {
            return list;
        }

        List<String> ranges = deviceInfo.getPreviewParameterRange(CameraParameter.FLASH_MODE);
        if (ranges == null) {
            Logger2.error(TAG, "getSupportedFlashMode failed, flash mode is not available");
            return new ArrayList<>();
        }
        for (int i = 0; i < ranges.size(); ++i) {
            String range = ranges.get(i);
            switch (range) {
                case "auto":
                    list.add(0);
                    break;
                case "on":
                    list.add(2);
                    break;
                case "off":
                    list.add(1);
                    break;
                case "torch":
                    list.add(3);
                    break;
                default:
                    break;
            }
        }
        return list;
    }

    /**
     * Wraps the whole fps range array as a single list element, so the list holds at most one
     * entry. It is empty when the array is missing or empty.
     */
    private List<Range<Integer>[]> getAvailableFpsRanges(String cameraId, String modeType) {
        List<Range<Integer>[]> list = new ArrayList<>();
        CameraDeviceInfo deviceInfo = getCameraDeviceInfo(modeType, cameraId);
        if (deviceInfo == null) {
            return list;
        }
        Range<Integer>[] supportedFPSRanges =
                deviceInfo.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        Logger2.info(TAG, "getAvailableFPSRanges, supportedFPSRanges = "
                + Arrays.toString(supportedFPSRanges));
        if (supportedFPSRanges != null && supportedFPSRanges.length > 0) {
            list.add(supportedFPSRanges);
        }
        return list;
    }

    @Override
    public float[] getFloatParams() {
        float[] result = new float[0];
        CameraDeviceInfo deviceInfo = getCameraDeviceInfo(modeType, settings.zoom);
        if (deviceInfo == null) {
            Logger2.warn(TAG, "getSupportedZoom, deviceInfo is null.");
            return result;
        }

        List<Float> zoomList =
                deviceInfo.getPreviewParameterRange(CameraParameter.ZOOM_RATIO);
        Logger2.info(TAG, "Zoom range: [" + zoomList.get(0) + ", "
                + zoomList.get(zoomList.size() - 1) + "]");
        result = new float[]{
                zoomList.get(0),
                zoomList.get(zoomList.size() - 1)
        };

        return result;
    }

    @Override
    public int setZoom(float ratio) {
        if (!isDeviceReady()) {
            Logger2.error(TAG, "setZoom failed, you must open camera first.");
            return -440;
        }

        if (4 != cameraState) {
            Logger2.error(TAG, "setZoom failed, camera is not previewing, mCameraState = "
                    + cameraState);
            return -1;
        }
        cameraDevice.setParameter(CameraParameter.ZOOM_RATIO, ratio);
        Logger2.info(TAG, "setZoom zoom value = " + ratio);
        if (eventListener != null) {
            eventListener.onZoomChanged(ratio);
        }
        try {
            startPreview(captureConfig);
        } catch (IllegalArgumentException e) {
            Logger2.errorWithStack(TAG, "setZoom exception occurred: ", e);
            return -1;
        }
        return 0;
    }

    @Override
    public void resume() {
        Logger2.info(TAG, "Camera startCapture...");
        if (!isDeviceReady()) {
            Logger2.error(TAG, "startCapture failed, Device is not ready.");
            return;
        }
        if (cameraState != 2 && cameraState != 4) {
            Logger2.warn(TAG, "startCapture failed Invalid state: " + cameraState);
            return;
        }
        try {
            CameraDeviceConfig.Builder configBuilder = cameraDevice.createCameraDeviceConfig();

            List<CameraDeviceConfig.PreviewConfig> previewConfigs = new ArrayList<>();
            // One preview config per preview target, all on the camera type in settings.zoom. Each
            // target's getWidth() value goes through flashIndexFromMode.
            for (SurfaceTarget target : captureConfig.getPreviewTargets()) {
                Logger2.info(TAG, "startCapture add preview Config, size = " + target.getSize()
                        + " type = " + target.getWidth());
                previewConfigs.add(new CameraDeviceConfig.PreviewConfig(
                        settings.zoom,
                        target.getSize(),
                        flashIndexFromMode(target.getWidth())));
            }
        configBuilder.setPreviewConfig(previewConfigs);

            // Only these photo-like modes get picture outputs, and target.getHeight() supplies the
            // picture format.
            if ("night_mode".equals(modeType) ||
                    "portrait_mode".equals(modeType) ||
                    "photo_mode".equals(modeType) ) {
                List<CameraDeviceConfig.PictureConfig> pictureConfig = new ArrayList<>();
                for (SurfaceTarget target: captureConfig.getCaptureTargets()) {
                    Logger2.info(TAG, "startCapture add picture Config, size = " + target.getSize()
                            + " type = "+ target.getWidth() + " format = " + target.getHeight());
                    pictureConfig.add(new CameraDeviceConfig.PictureConfig(
                            settings.zoom,
                            target.getSize(),
                            target.getHeight()));
                }
                configBuilder.setPictureConfig(pictureConfig);
            }

            // Only the first record target sets the video size; any further record targets are
            // ignored here.
            if (("video_mode".equals(modeType) ||
                    "slowvideo_mode".equals(modeType)) &&
                    captureConfig.getRecordTargets().size() > 0) {
                Logger2.info(TAG, "startCapture add video size = "
                        + captureConfig.getRecordTargets().get(0).getSize());
                configBuilder.setVideoSize(captureConfig.getRecordTargets().get(0).getSize());
            }

            // For rear_sat video, the extras are set to video stabilization on and super
            // stabilization off before the delegate adds its part of the session.
            if ("rear_sat".equals(settings.zoom)
                    && "video_mode".equals(modeType)) {
                settings.extras.putBoolean("enable_video_stabilization", true);
                settings.extras.putBoolean("enable_super_Stabilization", false);
            }

            // The delegate adds its mode-specific session options before build. Its preview
            // parameters are applied only after configure, on the newly configured session.
            modeDelegate.applySessionConfig(configBuilder);
            CameraDeviceConfig config = configBuilder.build();
            cameraDevice.configure(config);

            modeDelegate.applyPreviewParameters();

            // After a reconfigure requested by applySettings, the stored flash mode (default 1) is
            // written again on the new session.
            if (pendingReconfigure) {
                setFlashMode(params.getInt("flash_mode", 1));
            }

            // Clamp the requested zoom to the supported range
            float[] range = getFloatParams();
            // Clamp example: with a range of [1.0, 10.0], settings.scale 0.5 gives 1.0 and 12
            // gives 10.0. Without a range the ratio is 1.0.
            float zoom = 1.0f;
            if (range.length > 1) {
                zoom = Math.min(Math.max(range[0], settings.scale), range[1]);
            }
            cameraDevice.setParameter(CameraParameter.ZOOM_RATIO, zoom);

            startPreview(captureConfig);
            // State 4 is set only after startPreview succeeds, so a failure leaves
            // pendingReconfigure set for the next attempt.
            setCameraState(4);
            pendingReconfigure = false;
            if (eventListener != null) {
                eventListener.onStopped();
            }
            Logger2.info(TAG, "startCapture done");
        } catch (Exception e) {
            Logger2.errorWithStack(TAG, "startCapture failed, exception occurred: ", e);
            if (eventListener != null) {
                eventListener.onInfo(-425,
                        "startCapture failed, exception occurred: " + e.getMessage());
            }
        }
    }

    /**
     * Starts or restarts the repeating preview with the current parameters; each parameter change
     * in this class ends with a call here. It needs deviceInfo and cameraDevice, and lets
     * IllegalArgumentException reach the caller.
     */
    private void startPreview(SurfaceTargets captureConfig) throws IllegalArgumentException {
        Logger2.info(TAG, "startPreview");
        Map<String, Surface> surfaces = new HashMap<>();
        if (captureConfig != null) {
            for (SurfaceTarget target : captureConfig.getPreviewTargets()) {
                // Every surface is keyed by the first physical camera type, so with several
                // preview targets the map ends up holding only the last surface.
                String physicalType = deviceInfo.getPhysicalCameraTypeList().get(0);
                surfaces.put(physicalType, target.getSurface());
                Logger2.info(TAG, "startPreview add preview surface: " + target.getSurface());
            }
        }
        // Use the sensor orientation as the jpeg orientation
        int orientation =
                deviceInfo.get(CameraCharacteristics.SENSOR_ORIENTATION);
        // JPEG orientation is set from SENSOR_ORIENTATION on every preview restart.
        cameraDevice.setParameter(CaptureRequest.JPEG_ORIENTATION, orientation);

        cameraDevice.startPreview(surfaces, previewCallback, authHandler);
    }

    /**
     * True only when a client, an opened device and its info all exist; reset2 clears the last
     * two.
     */
    private boolean isDeviceReady() {
        return cameraUnitClient != null && cameraDevice != null && deviceInfo != null;
    }

    @Override
    public void pause() {
        Logger2.info(TAG, "stopCapture...");
        if (!isDeviceReady()) {
            Logger2.error(TAG, "stopCapture Device is not ready.");
            return;
        }

        if (cameraState != 4) {
            Logger2.warn(TAG, "stopCapture, Invalid state: " + cameraState);
            return;
        }
        try {
            cameraDevice.stopPreview();
        } catch (Exception e) {
            Logger2.errorWithStack(TAG, "stopCapture failed, exception occur", e);
        } finally {
            if (!pendingReconfigure) {
                setCameraState(2);
            }
        }
    }

    @Override
    public void reset() {
        Logger2.info(TAG, "close...");
        switchingInternally = false;
        if (cameraState == 1) {
            Logger2.info(TAG, "close, Camera is opening or pending, ignore close operation.");
            return;
        }

        reset2();
        if (eventListener != null) {
            eventListener.onStarted();
        }
        super.reset();
    }

    @Override
    public <T> List<T> getKeyValues(CameraCharacteristics.Key<T> key, int cameraFacing, int featureMode) {
        String modeType = modeFromFacingType(featureMode);
        String cameraId = selectCamera(cameraFacing, modeType);
        if (cameraId == null) {
            Logger2.warn(TAG, "getFeatureParameterRange failed, cameraType is null facing = "
                    + cameraFacing + " mode = " + featureMode);
            return new ArrayList<>();
        }
        if ("flash_mode".equals(key.getName())) {
            return (List<T>) getSupportedFlashModes(cameraId, modeType);
        }
        if (CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES
                .getName().equals(key.getName())) {
            return (List<T>) getAvailableFpsRanges(cameraId, modeType);
        }
        if ("support_iso".equals(key.getName())) {
            return (List<T>) getSupportedIsoRange(cameraId, modeType);
        }
        return super.getKeyValues(key, cameraFacing, featureMode);
    }

    @Override
    public boolean applySettings(Bundle parameters) {
        if (parameters == null) {
            Logger2.error(TAG, "setFeatureParameters failed, parameters is null");
            return false;
        }
        if (!isDeviceReady()) {
            Logger2.error(TAG, "setFeatureParameters failed, device is not ready");
            return false;
        }

        // 1. parse and configure params that needs to recreate session
        boolean focusSetupDone = false;
        pendingReconfigure = false;
        // Toggling super night switches between night mode (4) and photo mode (1) and returns at
        // once, so keys that follow in the Bundle are not processed in that call.
        if (parameters.containsKey("enable_capture_super_night")) {
            boolean enableSuperNight = parameters.getBoolean("enable_capture_super_night", false);
            if (enableSuperNight
                    != params.getBoolean("enable_capture_super_night", false)) {
                params.putBoolean("enable_capture_super_night", enableSuperNight);
                settings.extras.putBoolean("enable_capture_super_night", enableSuperNight);
                settings.mode = enableSuperNight ? 4 : 1;

                Logger2.info(TAG, "setFeatureParameters switch mode to " + settings.mode);
                switchMode(settings);
                return false;
            }
        }

        if (parameters.containsKey("video_fps")) {
            int[] fpsSize = parameters.getIntArray("video_fps");
            int[] oldFpsSize = this.params.getIntArray("video_fps");
            // A change counts when no pair was stored or either bound differs. Example: {30, 240}
            // switches to slow-video mode 5 and returns, while {30, 60} sets the AE target fps
            // range directly and only restarts preview.
            if (fpsSize != null && fpsSize.length >= 2 && (oldFpsSize == null
                    || fpsSize[0] != oldFpsSize[0] || fpsSize[1] != oldFpsSize[1])) {
                this.params.putIntArray("video_fps", fpsSize);
                settings.extras.putIntArray("video_fps", fpsSize);
                if (fpsSize[1] >= 240) {
                    settings.mode = 5;
                    Logger2.info(TAG, "setFeatureParameters switch mode to " + settings.mode);
                    switchMode(settings);
                    return false;
                }
                cameraDevice.setParameter(
                        CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE,
                        new Range<>(fpsSize[0], fpsSize[1]));
                focusSetupDone = true;
                Logger2.info(TAG, "setFeatureParameters set fps to " + Arrays.toString(fpsSize));
            }
        }

        for (String key : parameters.keySet()) {
            // Keys that CameraSettings.SupportedKeys rejects are skipped one by one, and the loop
            // goes on with the rest.
            if (!CameraSettings.SupportedKeys.isValidValue(key, parameters.get(key))) {
                Logger2.error(TAG, "setFeatureParameters, continue, key = " + key + " is invalid");
                continue;
            }
            if ("enable_super_Stabilization".equals(key)) {
                boolean enable = parameters.getBoolean("enable_super_Stabilization", false);
                if (params.getBoolean("enable_super_Stabilization", false) != enable) {
                    params.putBoolean("enable_super_Stabilization", enable);
                    settings.extras.putBoolean("enable_super_Stabilization", enable);
                    // Turning the option on while on rear_sat reopens rear_main with
                    // switchingInternally set. Turning it off while switched reopens rear_sat, and
                    // the flag is cleared only after that reopen returns, so onCameraOpened still
                    // resumes preview. In any other case, a change while previewing only flags a
                    // reconfigure.
                    if ("rear_sat".equals(settings.zoom) && enable) {
                        Logger2.info(TAG, "setFeatureParameters, switch to main camera because super " +
                                "stabilization is on, set mSwitchCameraInternally to true");
                        switchingInternally = true;
                        switchCameraInternally("rear_main");
                    } else if (switchingInternally) {
                        switchCameraInternally("rear_sat");
                        Logger2.info(TAG, "setFeatureParameters, switch to sat camera because " +
                                "super stabilization is off, set mSwitchCameraInternally to false");
                        switchingInternally = false;
                    } else if (cameraState == 4) {
                        pendingReconfigure = true;
                    }
                    Logger2.info(TAG, "setFeatureParameters, put ENABLE_SUPER_STABILIZATION " + enable);
                }
            }

            if ("enable_video_stabilization".equals(key)) {
                boolean enable = parameters.getBoolean("enable_video_stabilization", false);
                if (params.getBoolean("enable_video_stabilization", false) != enable) {
                    params.putBoolean("enable_video_stabilization", enable);
                    settings.extras.putBoolean("enable_video_stabilization", enable);
                    // These are session options, so they are only recorded, and flagged for
                    // reconfigure when previewing; otherwise they take effect at the next resume.
                    if (cameraState == 4) {
                        pendingReconfigure = true;
                    }
                    Logger2.info(TAG, "setFeatureParameters, put ENABLE_VIDEO_STABILIZATION " + enable);
                }
            }

            if ("enable_video_hdr".equals(key)) {
                boolean enable = parameters.getBoolean("enable_video_hdr", false);
                if (params.getBoolean("enable_video_hdr", false) != enable) {
                    params.putBoolean("enable_video_hdr", enable);
                    settings.extras.putBoolean("enable_video_hdr", enable);
                    if (cameraState == 4) {
                        pendingReconfigure = true;
                    }
                    Logger2.info(TAG, "setFeatureParameters put ENABLE_HDR " + enable);
                }
            }

            if ("enable_ai_night_video".equals(key)) {
                boolean enable = parameters.getBoolean("enable_ai_night_video", false);
                if (params.getBoolean("enable_ai_night_video", false) != enable) {
                    params.putBoolean("enable_ai_night_video", enable);
                    settings.extras.putBoolean("enable_ai_night_video", enable);
                    if ("rear_sat".equals(settings.zoom) && enable) {
                        Logger2.info(TAG, "setFeatureParameters, switch to main camera because ai night " +
                                "video is on, set mSwitchCameraInternally to true");
                        switchingInternally = true;
                        switchCameraInternally("rear_main");
                    } else if (switchingInternally) {
                        switchCameraInternally("rear_sat");
                        Logger2.info(TAG, "setFeatureParameters, switch to sat camera because ai " +
                                "night is off, set mSwitchCameraInternally to false");
                        switchingInternally = false;
                    } else if (cameraState == 4) {
                        pendingReconfigure = true;
                    }
                    Logger2.info(TAG, "setFeatureParameters put " +
                            "ENABLE_AI_NIGHT_VIDEO " + enable);
                }
            }

            // 2. parse and configure params that does not needs to recreate stream
            if (key.equals("flash_mode")) {
                int flash = parameters.getInt("flash_mode", 1);
                int oldFlash = params.getInt("flash_mode", 1);
                // The new flash value is stored only if the device accepted it, so an unsupported
                // value is tried again on the next call.
                if (flash != oldFlash && setFlashMode(flash) == 0) {
                    params.putInt("flash_mode", flash);
                    focusSetupDone = true;
                    Logger2.info(TAG, "setFeatureParameters set FLASH_MODE " + flash);
                }
            }

            if ("enable_capture_hdr".equals(key)) {
                boolean enable = parameters.getBoolean("enable_capture_hdr", false);
                if (params.getBoolean("enable_capture_hdr", false) != enable) {
                    params.putBoolean("enable_capture_hdr", enable);
                    // Applied as a request parameter, so it needs only a preview restart, not a
                    // new session.
                    cameraDevice.setParameter(CameraParameter.CAPTURE_HDR_MODE,
                            enable ? "on" : "off");
                    focusSetupDone = true;
                    Logger2.info(TAG, "setFeatureParameters set ENABLE_CAPTURE_HDR " + enable);
                }
            }

            if ("exposure_compensation".equals(key)) {
                int exposure = parameters.getInt("exposure_compensation", 0);
                if (exposure != params.getInt("exposure_compensation", 0)) {
                    cameraDevice.setParameter(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION,
                            exposure);
                    params.putInt("exposure_compensation", exposure);
                    focusSetupDone = true;
                    Logger2.info(TAG, "setFeatureParameters set exposure = " + exposure);
                }
            }
        }

        Logger2.info(TAG, "setFeatureParameters mShouldReCreateStream = "
                + pendingReconfigure + "\uff0c shouldStartPreview = " + focusSetupDone);

        // A pending reconfigure takes precedence over a preview restart, because the next resume
        // restarts preview anyway.
        if (pendingReconfigure) {
            return true;
        }

        if (focusSetupDone) {
            try {
                startPreview(captureConfig);
            } catch (IllegalArgumentException e) {
                Logger2.errorWithStack(TAG, "setFeatureParameters exception occurred: ", e);
            }
        }

        return false;
    }

    @Override
    public void restart() {
        pause();
        resume();
    }

    @Override
    public List<String> getCameraIds() {
        Logger2.info(TAG, "getCurrentModeSupportedFeature cameraId = "
                + settings.zoom + ", mModeType = " + modeType);
        return getModeSupportedFeatures(settings.zoom, modeType);
    }

    /**
     * Lists the feature keys usable with a camera type and mode: wide angle when rear_wide
     * supports the mode, flash when the device exposes a flash parameter, then keys specific to
     * the mode. The list is empty while idle or when the client has no mode map.
     */
    private List<String> getModeSupportedFeatures(String cameraId, String modeType) {
        CameraDeviceInfo deviceInfo = getCameraDeviceInfo(modeType, cameraId);
        if (deviceInfo == null) {
            Logger2.error(TAG, "getModeSupportedFeature failed, deviceInfo is null");
            return new ArrayList<>();
        }
        List<String> supportedFeatures = new ArrayList<>();
        Map<String, List<String>> map = cameraUnitClient.getAllSupportCameraMode();
        if (map == null) {
            Logger2.error(TAG, "getModeSupportedFeature failed, getAllSupportCameraMode is null, " +
                    "cameraId = " + cameraId + " modeType = " + modeType);
            return new ArrayList<>();
        }
        List<String> cameraIds = map.get("rear_wide");
        if (cameraIds != null && cameraIds.contains(modeType)) {
            supportedFeatures.add("device_support_wide_angle_mode");
        }
        if (deviceInfo.isSupportPreviewParameter(CameraParameter.FLASH_MODE)) {
            supportedFeatures.add("flash_mode");
        }

        switch (modeType) {
            case "night_mode":
                supportedFeatures.add("enable_capture_super_night");
                break;
            case "photo_mode":
                if (deviceInfo.isSupportPreviewParameter(CameraParameter.CAPTURE_HDR_MODE)) {
                    supportedFeatures.add("enable_capture_hdr");
                }
                break;
            case "video_mode":
                // Each stabilization key is offered only if its mode string is listed, so a device
                // may offer one, both or neither.
                if (deviceInfo.isSupportConfigureParameter(CameraParameter.VIDEO_STABILIZATION_MODE)) {
                    List<String> stabilizationModeList = deviceInfo.getConfigureParameterRange(
                            CameraParameter.VIDEO_STABILIZATION_MODE);
                    if (stabilizationModeList != null) {
                        if (stabilizationModeList.contains(
                                "super_stabilization")) {
                            supportedFeatures.add("enable_super_Stabilization");
                        }
                        if (stabilizationModeList.contains("video_stabilization")) {
                            supportedFeatures.add("enable_video_stabilization");
                        }
                    }
                }
                if (deviceInfo.isSupportConfigureParameter(CameraParameter.VIDEO_3HDR_MODE)) {
                    supportedFeatures.add("enable_video_hdr");
                }

                if (deviceInfo.isSupportConfigureParameter(CameraParameter.AI_NIGHT_VIDEO_MODE)) {
                    supportedFeatures.add("enable_ai_night_video");
                }
                break;
            case "slowvideo_mode":
                supportedFeatures.add("video_fps");
                break;
            default:
                break;
        }
        Logger2.info(TAG, "getModeSupportedFeature supportedFeatures = " + supportedFeatures);

        return supportedFeatures;
    }

    /**
     * Changes only the mode and keeps the open camera type in this.settings.zoom; the argument
     * supplies just its mode number. The delegate and device info are rebuilt for the new mode,
     * then pause and resume set up a new session.
     */
    public void switchMode(CameraSettings settings) {
        if (!isDeviceReady()) {
            Logger2.error(TAG, "switchMode failed, device is not ready");
            return;
        }
        if (settings == null) {
            Logger2.error(TAG, "switchMode failed, setting is null");
            return;
        }
        String type = modeFromFacingType(settings.mode);
        // Compared as mode strings, so numbers 1 and 3, both photo, count as the same mode.
        if (modeType.equals(type)) {
            Logger2.info(TAG, "switchMode return, mode is same type = " + type);
            return;
        }
        Logger2.info(TAG, "switchMode to " + type);
        modeType = type;
        // Uses this.settings, not the argument, for the camera type.
        deviceInfo = getCameraDeviceInfo(modeType, this.settings.zoom);
        if ("video_mode".equals(modeType)) {
            modeDelegate = new VideoCameraUnit(cameraDevice, deviceInfo, this.settings, params);
        } else if ("photo_mode".equals(modeType)) {
            modeDelegate = new PhotoCameraUnit(cameraDevice, deviceInfo, this.settings, params);
        } else if ("night_mode".equals(modeType)) {
            modeDelegate = new NightCameraUnit(cameraDevice, deviceInfo, this.settings, params);
        } else if ("slowvideo_mode".equals(modeType)) {
            modeDelegate = new SlowVideoCameraUnit(cameraDevice, deviceInfo, this.settings, params);
        }

        pause();
        resume();
    }

    @Override
    public List<Float> getFloatValues() {
        CameraDeviceInfo deviceInfo = getCameraDeviceInfo(modeType, settings.zoom);
        if (deviceInfo == null) {
            Logger2.error(TAG, "getExposureCompensation failed, device is not ready");
            return new ArrayList<>();
        }
        Range<Integer> range = deviceInfo.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
        if (range != null) {
            List<Float> values = new ArrayList<>();
            values.add(Float.valueOf(range.getLower()));
            values.add(Float.valueOf(range.getUpper()));
            return values;
        }
        return super.getFloatValues();
    }

    /**
     * Stops the authentication thread; quitSafely lets messages that are already due run first.
     * Callbacks registered on authHandler are not delivered after the looper has quit.
     */
    public void destroy() {
        Logger2.info(TAG, "destroy...");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            authThread.quitSafely();
        } else {
            authThread.quit();
        }
        authHandler = null;
        authThread = null;
    }

    /**
     * Synchronized lookup of device info for a camera type and mode. Returns null without a client
     * or while idle (state 0), so capability queries only work once openCamera has started. For
     * multi_camera_mode with more than one physical camera, the rear_main info is used instead.
     */
    private synchronized CameraDeviceInfo getCameraDeviceInfo(String modeType, String cameraType) {
        Logger2.debug(TAG, "getCameraDeviceInfo, modeType = "
                + modeType + ", cameraType = " + cameraType);
        if (cameraUnitClient == null || cameraState == 0) {
            return null;
        }
        CameraDeviceInfo deviceInfo = cameraUnitClient.getCameraDeviceInfo(cameraType, modeType);
        if ("multi_camera_mode".equals(modeType)
                && deviceInfo != null
                && deviceInfo.getPhysicalCameraTypeList().size() > 1) {
            deviceInfo = cameraUnitClient.getCameraDeviceInfo("rear_main", "multi_camera_mode");
        }

        Logger2.debug(TAG, "getCameraDeviceInfo, deviceInfo = " + deviceInfo);

        return deviceInfo;
    }

    /**
     * Fills the feature map for the size queries from settings.extras. In video mode on any camera
     * except rear_sat, HDR and stabilization are added only off front_main, with video
     * stabilization taking precedence when both kinds are enabled, while AI night video is added
     * on any of those cameras. In slow-video mode the stored fps pair becomes a range string, for
     * example {30, 240} gives [30, 240].
     */
    private void putConfiguredFeatures(Map<String, String> feature) {
        if (settings == null || settings.extras == null) {
            Logger2.debug(TAG, "getConfiguredFeatures, features: " + feature);
            return;
        }
        if ("video_mode".equals(modeType)
                && !"rear_sat".equals(settings.zoom)) {
            if (!"front_main".equals(settings.zoom)) {
                if (settings.extras.getBoolean("enable_video_hdr", false)) {
                    feature.put(
                            CameraParameter.VIDEO_3HDR_MODE.getKeyName(),
                            "on");
                }
                if (settings.extras.getBoolean("enable_video_stabilization", false)) {
                    feature.put(
                            CameraParameter.VIDEO_STABILIZATION_MODE.getKeyName(),
                            "video_stabilization");
                } else if (settings.extras.getBoolean("enable_super_Stabilization", false)) {
                    feature.put(
                            CameraParameter.VIDEO_STABILIZATION_MODE.getKeyName(),
                            "super_stabilization");
                }
            }
            if (settings.extras.getBoolean("enable_ai_night_video", false)) {
                feature.put(CameraParameter.AI_NIGHT_VIDEO_MODE.getKeyName(),
                        String.valueOf(1));
            }
        } else if ("slowvideo_mode".equals(modeType)) {
            int[] fpsRange = settings.extras.getIntArray("video_fps");
            if (fpsRange != null && fpsRange.length >= 2) {
                feature.put(
                        CameraParameter.VIDEO_DYNAMIC_FPS.getKeyName(),
                        new Range<>(fpsRange[0], fpsRange[1]).toString());
            }
        }
        Logger2.debug(TAG, "getConfiguredFeatures, features: " + feature);
    }

    /**
     * Closes the current camera and opens another type with the same callbacks, blocking for up to
     * 2500 ms. With switchingInternally set, onCameraOpened rebuilds the delegate and resumes
     * preview before it opens the lock. On timeout the error is reported and the camera closed. On
     * an exception the state ends idle.
     */
    private void switchCameraInternally(String cameraId) {
        Logger2.info(TAG, "switchCameraInternally, new camera type = "
                + cameraId + ", old camera type = " + settings.zoom);
        reset2();
        cameraLock.close();
        try {
            // State 1 makes reset ignore close requests while the new camera opens. settings.zoom
            // is updated first so that onCameraOpened fetches info for the new type.
            setCameraState(1);
            settings.zoom = cameraId;
            cameraUnitClient.openCamera(cameraId, stateCallback, authHandler);

            if (!cameraLock.block(2500)) {
                Logger2.warn(TAG, "switchCameraInternally, Time out waiting to lock camera opening.");
                if (eventListener != null) {
                    eventListener.onError(-428,
                            String.valueOf(11));
                }
                reset2();
            }
        } catch (Exception e) {
            Logger2.errorWithStack(TAG, "open camera exception occur", e);
            setCameraState(6);
            reset2();
            if (eventListener != null) {
                eventListener.onError(-401, String.valueOf(11));
            }
        }
    }

    @Override
    public void attachRelay(OrientationMonitor monitor) {
        orientationMonitor = monitor;
    }

    /**
     * Maps 2 to on, 0 to auto, 3 to torch, and any other value, including 1, to off. The string is
     * set only when the device lists it. Returns 0 on success and -100 if the string is not
     * listed, mirroring getSupportedFlashModes.
     */
    private int setFlashMode(int flashMode) {
        if (!isDeviceReady()) {
            Logger2.error(TAG, "setFlashMode, device is not ready.");
        }

        String flash = "off";
        switch (flashMode) {
            case 2:
                flash = "on";
                break;
            case 0:
                flash = "auto";
                break;
            case 3:
                flash =  "torch";
                break;
            default:
                break;
        }
        List<String> list = deviceInfo.getPreviewParameterRange(CameraParameter.FLASH_MODE);
        if (list != null && list.contains(flash)) {
            cameraDevice.setParameter(CameraParameter.FLASH_MODE, flash);
        } else {
            Logger2.error(TAG, "setFlashMode, flashMode: " + flash + " is not supported in System!");
            return -100;
        }
        return 0;
    }

    /**
     * Mode number to mode string: 0 video, 5 slow video, 1 and 3 photo, 4 night. Any other number
     * falls back to video_mode.
     */
    private String modeFromFacingType(int type) {
        switch (type) {
            case 0:
                return "video_mode";
            case 5:
                return "slowvideo_mode";
            case 1:
            case 3:
                return "photo_mode";
            case 4:
                return "night_mode";
            default:
                return "video_mode";
        }
    }

    /**
     * Passes 1, 3 and 4 through unchanged and maps every other value to 2. resume calls it with
     * each preview target's width value.
     */
    private int flashIndexFromMode(int mode) {
        switch (mode) {
            case 1:
                return 1;
            case 3:
                return 3;
            case 4:
                return 4;
            default:
                return 2;
        }
    }
}
