/*
 * Abstract base that backends extend and that VendorCameraController loads by reflection and
 * forwards its calls to. Subclasses supply opening, characteristic and size queries, starting with
 * listeners and surface targets, settings, zoom, restart, and pause or resume. The base holds
 * shared state: a state value, the settings, capture stats and a parameter bundle that reset()
 * empties. getKeyValues, getFloatValues and attachRelay default to empty results or no action.
 */
package com.ss.android.vendorcamera;

import android.hardware.camera2.CameraCharacteristics;
import android.os.Bundle;
import android.os.Handler;
import android.util.Size;

import java.util.ArrayList;
import java.util.List;

public abstract class CameraBackend {

    /**
     * Volatile so that a value written by setCameraState on one thread is seen by readers on
     * another; it starts at 0.
     */
    protected volatile int cameraState = 0x00;

    protected CameraSettings settings;
    protected CaptureStats stats = new CaptureStats();

    protected Bundle params = new Bundle();

    public abstract int openCamera(Handler handler, CameraSettings settings);

    public abstract <T> T getCharacteristic(CameraCharacteristics.Key<T> key);

    public abstract List<String> getCameraIds();

    public abstract  List<Size> getSupportedSizesByType(int type);
    public abstract <T> List<Size> getSupportedSizes(Class<T> type);
    public abstract <T> List<Size> getSupportedSizesFor(Class<T> type, int cameraId);

    public abstract void start2(CameraEventListener delegate,
                                FrameListener listener,
                                ModeListener modeListener,
                                SurfaceTargets surfaces);

    public abstract float[] getFloatParams();

    public <T> List<T> getKeyValues(CameraCharacteristics.Key<T> key, int cameraId, int facing) {
        return new ArrayList<T>();
    }

    public void attachRelay(final OrientationMonitor relay) {

    }

    public abstract boolean applySettings(Bundle bundle);

    public List<Float> getFloatValues() {
        return new ArrayList<Float>();
    }

    public abstract void restart();

    public abstract int setZoom(float value);

    public abstract void pause();

    public abstract void resume();

    public void reset() {
        params.clear();
    }

    public void setCameraState(int newState) {
        Logger2.info("VendorCameraBase", "setCameraState, " + cameraState + "=>" + newState);
        cameraState = newState;
    }

    public class CaptureStats {
        public long lastTimestamp = 0;
        public int frameCount = 0;
    }
}
