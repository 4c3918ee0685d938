/*
 * Slow-motion video unit. It sets "slowvideo_mode" with a fixed 240-240 dynamic-fps range. On
 * preview it first runs all of VideoCameraUnit's preview steps, then fixes the AE target range at
 * 240-240 and repeats the flip and focus settings.
 */
package com.ss.android.vendorcamera.cameraunit;

import android.hardware.camera2.CaptureRequest;
import android.os.Bundle;
import android.util.Range;

import com.oplus.ocs.camera.CameraDevice;
import com.oplus.ocs.camera.CameraDeviceConfig;
import com.oplus.ocs.camera.CameraDeviceInfo;
import com.oplus.ocs.camera.CameraParameter;
import com.ss.android.vendorcamera.CameraSettings;

import java.util.List;

public class SlowVideoCameraUnit extends VideoCameraUnit {
    public SlowVideoCameraUnit(CameraDevice cameraDevice, CameraDeviceInfo cameraDeviceInfo, CameraSettings cameraSettings, Bundle mBundle) {
        super(cameraDevice, cameraDeviceInfo, cameraSettings, mBundle);
    }

    @Override
    public void applySessionConfig(CameraDeviceConfig.Builder configBuilder) {
        configBuilder.setMode("slowvideo_mode");
        settings.extras.getIntArray("video_fps");
        configBuilder.setParameter(CameraParameter.VIDEO_DYNAMIC_FPS, new Range(240, 240));
    }

    @Override
    public void applyPreviewParameters() {
        super.applyPreviewParameters();
        // Set after super, so the 240-240 range replaces whatever range VideoCameraUnit applied
        // from "video_fps" or from its 30-30 default.
        cameraDevice.setParameter(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, new Range(240, 240));
        // Flip is on only when settings.zoom equals "front_main"; calling equals on the literal
        // gives false for a null zoom.
        cameraDevice.setParameter(CameraParameter.CAPTURE_FLIP_MODE_ENABLE, "front_main".equals(settings.zoom));
        if (deviceInfo != null) {
            List<Integer> focusModes = (List<Integer>) deviceInfo.getPreviewParameterRange(CameraParameter.FOCUS_MODE);
            // Focus mode 2 is set only if the device lists it among the preview focus modes.
            if (focusModes != null && focusModes.contains(2)) {
                cameraDevice.setParameter(CameraParameter.FOCUS_MODE, 2);
            }
        }
    }
}
