/*
 * Pans a VanGogh2DPanoramaView from motion sensor readings. register and unregister hand the
 * SensorManager calls to a lazily created single-thread executor, so they run in submission order
 * off the caller's thread. In mode 0, gyroscope rates move the view's current offset, which is
 * clamped to its maximum and passed on as a fraction in [-1, 1]. In mode 1, accelerometer readings
 * scaled by elapsed time are passed as progress deltas. Orientation 1 blocks horizontal updates
 * and orientation 0 blocks vertical ones. The timestamp fields are shared between the executor
 * thread and the listener callback.
 */
package com.ss.android.vangogh.views.panorama;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 处理陀螺仪逻辑类.
 */

public class VanGogh2DGyrObserver {

    /**
     * Sensor timestamps are in nanoseconds, so a gap of 16,000,000 ns becomes 0.016 s.
     */
    private static final float NS2S = 1.0f / 1000000000.0f;
    private final static float ATENUATION_FACTOR = 0.6f;
    /**
     * Gyroscope rates below this magnitude on an axis are ignored, so slight hand tremor does not
     * move the image.
     */
    private static final float MIN_TRESHOLD = 0.1f;//轻微形变
    private final static float MOTION_FACTOR = 2f;

    /**
     * A value of zero means no reference event has arrived since the last registration.
     */
    private volatile long mLastTimestampModeGrsc;
    private volatile long mLastTimestampModeAccl;

    private VanGogh2DPanoramaView mView;
    private SensorManager mSensorManager;

    private final float mDensity;

    public VanGogh2DGyrObserver(VanGogh2DPanoramaView view) {
        mView = view;
        mSensorManager = (SensorManager) view.getContext().getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        mDensity = view.getContext().getApplicationContext().getResources().getDisplayMetrics().density;
    }

    void register() {
        getExecutor().execute(mRegisterRunnable);
    }

    private Runnable mRegisterRunnable = new Runnable() {
        @Override
        public void run() {
            // sampling period in microseconds
            mSensorManager.registerListener(mSensorEventListener, mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), 16000);
            // Both sensors report to the same listener, which tells them apart by sensor type.
            mSensorManager.registerListener(mSensorEventListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), 16000);
            // Resetting to zero makes the first event after registration only seed the timestamps
            // instead of producing a huge time delta.
            mLastTimestampModeGrsc = 0;
            mLastTimestampModeAccl = 0;
        }
    };


    void unregister() {
        getExecutor().execute(mUnregisterRunnable);
    }

    private Runnable mUnregisterRunnable = new Runnable() {
        @Override
        public void run() {
            mSensorManager.unregisterListener(mSensorEventListener);
        }
    };


    private ExecutorService mExecutorService;

    /**
     * The executor is created on first use and reused, so an unregister queued after a register
     * always runs after it.
     */
    private Executor getExecutor() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }
        return mExecutorService;
    }

    private SensorEventListener mSensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            Sensor sensor = sensorEvent.sensor;
            // The first event seeds both timestamps from whichever sensor fires first, so the
            // first accelerometer delta may be measured from a gyroscope event.
            if (mLastTimestampModeGrsc == 0L) {
                mLastTimestampModeGrsc = sensorEvent.timestamp;
                mLastTimestampModeAccl = sensorEvent.timestamp;
                return;
            }
            if (sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                // dT is negative and damped; a 16 ms gap gives -0.016 * 0.6 = -0.0096 s, so an X
                // reading of 2 gives a delta of -0.0192.
                float dT = -(sensorEvent.timestamp - mLastTimestampModeAccl) * NS2S * ATENUATION_FACTOR;
                float accelerationX = sensorEvent.values[0] * dT;
                if (mView.getMode() == 1 && mView.getOrientation() != 1) {
                    mView.updateHorizontalProgress(accelerationX);
                }
                // The Y reading is shifted by 6 before scaling, so a reading of exactly 6 produces
                // no vertical change.
                float accelerationY = (-sensorEvent.values[1] + 6f) * dT;
                if (mView.getMode() == 1 && mView.getOrientation() != 0) {
                    mView.updateVerticalProgress(accelerationY);
                }
                // Only accelerometer events advance this timestamp; gyroscope events leave it
                // alone.
                mLastTimestampModeAccl = sensorEvent.timestamp;
            } else if (sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                // Gyroscope input drives the view only in mode 0.
                if (mView.getMode() != 0) {
                    return;
                }
                VanGogh2DPanoramaView.GyroscopeInfo gyroscopeInfo = mView.getGyroscopeInfo();
                if (gyroscopeInfo.mMaxHorizontalOffset > 0 && Math.abs(sensorEvent.values[1]) >= MIN_TRESHOLD && mView.getOrientation() != 1) {
                    // Rotation on axis 1 moves the image horizontally. For example, current offset
                    // 10, rate 0.5, mMotionXRate 1 and density 2 give 10 + 0.5 * 1 * 2 * 2 = 12.
                    float offsetX = gyroscopeInfo.mCurrentOffsetX + (sensorEvent.values[1] * (gyroscopeInfo.mMotionXRate * MOTION_FACTOR * mDensity));
                    if (offsetX > gyroscopeInfo.mMaxHorizontalOffset) {
                        offsetX = gyroscopeInfo.mMaxHorizontalOffset;
                    } else if (offsetX < -gyroscopeInfo.mMaxHorizontalOffset) {
                        offsetX = -gyroscopeInfo.mMaxHorizontalOffset;
                    }
                    // Dividing by the maximum normalizes the offset; with a maximum of 40, an
                    // offset of 12 sends 0.3, and clamping keeps the value within ±1.
                    mView.updateGyrHorizontalProgress(offsetX / gyroscopeInfo.mMaxHorizontalOffset);
                }

                if (gyroscopeInfo.mMaxVerticalOffset > 0 && Math.abs(sensorEvent.values[0]) >= MIN_TRESHOLD && mView.getOrientation() != 0) {
                    // Rotation on axis 0 drives the vertical offset, using the same formula with
                    // the Y rate.
                    float offsetY = gyroscopeInfo.mCurrentOffsetY + (sensorEvent.values[0] * (gyroscopeInfo.mMotionYRate * MOTION_FACTOR * (mDensity)));
                    if (offsetY > gyroscopeInfo.mMaxVerticalOffset) {
                        offsetY = gyroscopeInfo.mMaxVerticalOffset;
                    } else if (offsetY < -gyroscopeInfo.mMaxVerticalOffset) {
                        offsetY = -gyroscopeInfo.mMaxVerticalOffset;
                    }
                    mView.updateGyrVerticalProgress(offsetY / gyroscopeInfo.mMaxVerticalOffset);
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * Mode 0 needs at least one gyroscope on the device; every other mode is reported as
     * available. The context is only checked for null.
     */
    boolean isModeAvailable(Context context, int mode) {
        if (context == null) {
            return false;
        }

        if (mode == 0) {
            List<Sensor> sensors = mSensorManager.getSensorList(Sensor.TYPE_GYROSCOPE);

            return sensors != null && sensors.size() > 0;
        } else {
            return true;
        }
    }
}
