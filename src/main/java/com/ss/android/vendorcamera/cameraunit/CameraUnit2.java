/*
 * Base for camera units on the com.oplus.ocs.camera device. It holds the device, the device info,
 * the settings and a Bundle. Each subclass must set up the session builder, and the base preview
 * step sets exposure compensation to 0.
 */
package com.ss.android.vendorcamera.cameraunit;

import android.hardware.camera2.CaptureRequest;
import android.os.Bundle;

import com.oplus.ocs.camera.CameraDevice;
import com.oplus.ocs.camera.CameraDeviceConfig;
import com.oplus.ocs.camera.CameraDeviceInfo;
import com.ss.android.vendorcamera.CameraSettings;

public abstract class CameraUnit2 {

    protected CameraDevice cameraDevice;
    protected CameraDeviceInfo deviceInfo;
    protected Bundle extras;
    protected CameraSettings settings;

    public CameraUnit2(CameraDevice cameraDevice, CameraDeviceInfo cameraDeviceInfo, CameraSettings cameraSettings, Bundle mBundle) {
        this.cameraDevice = cameraDevice;
        this.settings = cameraSettings;
        this.deviceInfo = cameraDeviceInfo;
        // This Bundle is separate from settings.extras; VideoCameraUnit writes into it the
        // features it actually turned on.
        this.extras = mBundle;
    }

    public abstract void applySessionConfig(CameraDeviceConfig.Builder configBuilder);

    /**
     * Every shown subclass calls this first and then adds its own preview parameters on top.
     */
    public void applyPreviewParameters() {
        cameraDevice.setParameter(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, 0);
    }
}
