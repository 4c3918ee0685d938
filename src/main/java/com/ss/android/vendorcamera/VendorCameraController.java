/*
 * Front end that picks a vendor camera backend by number, builds it through reflection and
 * forwards most calls to it. openCamera stores a handler and settings, surfaces are collected into
 * one SurfaceTargets, and start hands the listeners and those targets to the backend and attaches
 * an orientation relay. addVideoSurface can also turn an ImageReader's images into
 * VendorCameraFrame objects for the frame listener.
 */
package com.ss.android.vendorcamera;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.media.Image;
import android.media.ImageReader;
import android.os.Bundle;
import android.os.Handler;
import android.util.Size;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

public class VendorCameraController {

    /**
     * One monitor per controller; it is attached to the backend in start and disconnected by
     * disconnect().
     */
    private final OrientationMonitor relay;
    /**
     * Static, so every controller shares one backend, and each create call replaces it for
     * controllers made earlier too.
     */
    private static CameraBackend backend;

    /**
     * 10 selects the camerakit class and 11 the cameraunit class, each through its static
     * create(Context). Any other number, a reflection failure or a null result returns null
     * instead of a controller.
     */
    public static VendorCameraController create(Context context,
                                                int selectedBackend) {
        // Cleared first so that a failed or unmatched create never leaves the previous backend in
        // place.
        backend = null;
        if (10 == selectedBackend) {
            try {
                backend = (CameraBackend) Class.forName(
                        "com.ss.android.vendorcamera.camerakit.TEHwCameraKit").
                        getMethod("create", Context.class).invoke(null, context);

            } catch (Exception ex) {
                Logger2.warnWithStack("VendorCamera", "create CameraKit failed.", ex);
                backend = null;
            }
        } else if (11 == selectedBackend) {
            try {
                backend = (CameraBackend) Class.forName(
                        "com.ss.android.vendorcamera.cameraunit.TEOpCameraUnit").
                        getMethod("create", Context.class).invoke(null, context);
            } catch (Exception ex) {
                Logger2.warnWithStack("VendorCamera", "create CameraUnit failed.", ex);
                backend = null;
            }
        }
        if (null == backend) {
            return null;
        }
        return new VendorCameraController(context);
    }

    private VendorCameraController(Context context) {
        relay = new OrientationMonitor(context);
    }

    /**
     * Wrapping the listener means a null listener is tolerated. The frame callback is stored for
     * addVideoSurface, and the backend receives the same surfaces object that later clear or add
     * calls change.
     */
    public void start(final CameraEventListener listener,
                      FrameListener frameCallback,
                      ModeListener modeListener) {
        this.frameListener = frameCallback;
        CameraEventListener backendListener = new CallbackDelegate(listener);
        backend.start2(backendListener, frameCallback, modeListener, surfaces);
        if (null != relay) {
            backend.attachRelay(relay);
        }
    }

    private CameraSettings settings;
    private FrameListener frameListener;
    /**
     * Stores the handler and settings before the null check, so a null config still overwrites
     * earlier settings; it then returns -100 without reaching the backend.
     */
    public int openCamera(final Handler h, CameraSettings config) {
        handler = h;
        settings = config;
        if (null == settings) {
            Logger2.error("VendorCamera", "open failed, must set camera setting");
            return -100;
        }
        return backend.openCamera(h, config);
    }

    public void clearSurfaces() {
        surfaces.clear();
    }

    public void addPreviewSurface(Surface surface, Size size, int w, int h) {
        surfaces.addPreview(surface, size, w, h);
    }

    public void addCaptureSurface(Surface surface, Size size, int w, int h) {
        surfaces.addCapture(surface, size, w, h);
    }

    /**
     * With type 3 and a reader, registers a listener that turns the newest image into a frame.
     * Every call then adds a record target, with type and format in the width and height slots.
     */
    public void addVideoSurface(ImageReader imageReader, Surface surface, Size size, int type, int format) {
        if (type == 3 && imageReader != null) {
            if (frameListener == null) {
                Logger2.warn("VendorCamera", "addVideoSurface bufferCallback is null, if you need call back, please set when init");
            }
            // Callbacks run on the handler stored by openCamera; with a null handler, ImageReader
            // uses the calling thread's looper.
            imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
                @Override
                public void onImageAvailable(ImageReader reader) {
                    Image image = reader.acquireLatestImage();
                    if (image == null) {
                        return;
                    }
                    try {
                        int width = image.getWidth();
                        int height = image.getHeight();
                        // The timestamp is wall-clock milliseconds times 1000, which gives
                        // microseconds: 1,500 ms becomes 1,500,000.
                        VendorCameraFrame frame = new VendorCameraFrame(width, height, System.currentTimeMillis() * 1000);
                        // Row stride is passed as 0 and the format is labelled YUV420; quality
                        // comes from the settings stored by openCamera.
                        frame.setPlanes(image.getPlanes(), 0, VendorCameraFrame.ETEPixelFormat.PIXEL_FORMAT_YUV420, settings.quality);
                        frameListener.onFrameAvailable(frame);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Closing in finally returns the buffer to the reader even if building or
                        // delivery throws. Otherwise the reader stops handing out images once its
                        // maximum is held.
                        image.close();
                    }
                }
            }, handler);
        }

        surfaces.addRecord(surface, size, type, format);
    }

    private Handler handler;
    public <T> List<Size> getSupportedSizes(Class<T> forClass) {
        return backend.getSupportedSizes(forClass);
    }

    public List<Size> getSupportedSizesByType(int type) {
        return backend.getSupportedSizesByType(type);
    }

    public <T> List<Size> getSupportedSizesFor(Class<T> forClass, int format) {
        return backend.getSupportedSizesFor(forClass, format);
    }

    public <T> T getCharacteristic(CameraCharacteristics.Key<T> key) {
        return backend.getCharacteristic(key);
    }

    public List<String> getCameraIds() {
        List<String> result = backend.getCameraIds();
        return null != result ? result : new ArrayList<String>();
    }

    public <T> List<T> getKeyValues(CameraCharacteristics.Key<T> key, int cameraId, int facing) {
        return backend.getKeyValues(key, cameraId, facing);
    }

    public float[] getFloatParams() {
        return backend.getFloatParams();
    }

    public void applySettings(Bundle bundle) {
        // The backend is restarted only when applySettings reports true.
        if (backend.applySettings(bundle)) {
            backend.restart();
        }
    }

    public List<Float> getFloatValues() {
        return backend.getFloatValues();
    }

    private SurfaceTargets surfaces = new SurfaceTargets();
    public int setZoom(float scale) {
        return backend.setZoom(scale);
    }

    public void pause() {
        backend.pause();
    }

    public void resume() {
        backend.resume();
    }

    /**
     * Empties the surface lists the backend received in start, then empties the backend's
     * parameter bundle.
     */
    public void reset() {
        surfaces.clear();
        backend.reset();
    }

    public void disconnect() {
        // Only the orientation relay is disconnected; the backend is left as it is.
        relay.disconnect();
    }

    public static void configureLogger(byte level, Logger2.LogPrinter printer) {
        Logger2.configure(level, printer);
    }

    /**
     * Forwards each event to the wrapped listener and drops it when that listener is null.
     */
    static class CallbackDelegate implements CameraEventListener {
        CameraEventListener delegate;

        public CallbackDelegate(CameraEventListener listener) {
            delegate = listener;
        }

        @Override
        public void onError(int what, String error) {
            if (delegate != null) {
                delegate.onError(what, error);
            }
        }

        @Override
        public void onWarning(int what, String warning) {
            if (delegate != null) {
                delegate.onWarning(what, warning);
            }
        }

        @Override
        public void onStarted() {
            if (null != delegate) {
                delegate.onStarted();
            }
        }

        @Override
        public void onStopped() {
            if (null != delegate) {
                delegate.onStopped();
            }
        }

        @Override
        public void onInfo(int code, String description) {
            if (null != delegate) {
                delegate.onInfo(code, description);
            }
        }

        @Override
        public void onZoomChanged(float scale) {
            if (null != delegate) {
                delegate.onZoomChanged(scale);
            }
        }
    }
}
