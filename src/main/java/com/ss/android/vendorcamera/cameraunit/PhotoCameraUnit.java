/*
 * Sets up a session in "photo_mode". On preview it adds focus mode 1 on top of the base exposure
 * reset, but only if the device info reports 1 as a supported preview focus mode.
 */
package com.ss.android.vendorcamera.cameraunit;

import android.os.Bundle;

import com.oplus.ocs.camera.CameraDevice;
import com.oplus.ocs.camera.CameraDeviceConfig;
import com.oplus.ocs.camera.CameraDeviceInfo;
import com.oplus.ocs.camera.CameraParameter;
import com.ss.android.vendorcamera.CameraSettings;

import java.util.List;

public class PhotoCameraUnit extends CameraUnit2 {

    public PhotoCameraUnit(CameraDevice cameraDevice, CameraDeviceInfo cameraDeviceInfo, CameraSettings cameraSettings, Bundle mBundle) {
        super(cameraDevice, cameraDeviceInfo, cameraSettings, mBundle);
    }

    @Override
    public void applySessionConfig(CameraDeviceConfig.Builder configBuilder) {
        configBuilder.setMode("photo_mode");
    }

    @Override
    public void applyPreviewParameters() {
        // The exposure compensation of 0 comes first, from the base class.
        super.applyPreviewParameters();
        if (deviceInfo != null) {
            // If deviceInfo is null or returns no range for FOCUS_MODE, the focus setting is
            // skipped and only exposure is set.
            List<Integer> focusModes = (List<Integer>) deviceInfo.getPreviewParameterRange(CameraParameter.FOCUS_MODE);
            if (focusModes != null && focusModes.contains(1)) {
                cameraDevice.setParameter(CameraParameter.FOCUS_MODE, 1);
            }
        }

    }
}
