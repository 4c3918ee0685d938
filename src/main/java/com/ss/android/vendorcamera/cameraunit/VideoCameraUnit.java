/*
 * Sets up a normal video session and its preview. applySessionConfig sets "video_mode" and a
 * dynamic-fps range taken from the "video_fps" extra. It also adds AI night video, stabilization
 * and 3HDR, each only when the settings ask for it and the device info supports it, and records
 * each feature it sets as true in the unit's own extras Bundle. It stores whether super
 * stabilization was chosen in a field that applyPreviewParameters reads. So applySessionConfig
 * must run before applyPreviewParameters, or the preview falls back to the "video_fps" range
 * instead of 60-60.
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
import com.ss.android.vendorcamera.Logger2;

import java.util.Arrays;
import java.util.List;

public class VideoCameraUnit extends CameraUnit2 {

    /**
     * Written only by applySessionConfig, which first resets it to false, so a reused unit does
     * not keep an earlier session's choice.
     */
    private boolean superStabilizationEnabled;

    public VideoCameraUnit(CameraDevice cameraDevice, CameraDeviceInfo cameraDeviceInfo, CameraSettings cameraSettings, Bundle mBundle) {
        super(cameraDevice, cameraDeviceInfo, cameraSettings, mBundle);
        superStabilizationEnabled = false;
    }

    @Override
    public void applySessionConfig(CameraDeviceConfig.Builder configBuilder) {
        configBuilder.setMode("video_mode");
        int[] fpsRange = settings.extras.getIntArray("video_fps");
        // Falls back to 30-30 when the extra is missing, has fewer than two entries, or quality is
        // 2. For example, {24, 60} with quality 0 gives Range(24, 60), but with quality 2 gives
        // 30-30. Only the first two entries are used, and Range throws if the first is above the
        // second.
        if (fpsRange == null || fpsRange.length < 2 || settings.quality == 2) {
            fpsRange = new int[]{30, 30};
        }
        configBuilder.setParameter(CameraParameter.VIDEO_DYNAMIC_FPS, new Range(fpsRange[0], fpsRange[1]));
        Logger2.info("CameraUnitVideoMode", "setSessionConfig set VIDEO_DYNAMIC_FPS to " + Arrays.toString(fpsRange));

        superStabilizationEnabled = false;
        // Without device info no optional feature is checked, and only the mode and frame rate are
        // set.
        if (deviceInfo != null) {
            // Bundle.getBoolean reads an absent key as false, so a feature is tried only when it
            // is requested explicitly.
            if (settings.extras.getBoolean("enable_ai_night_video")) {
                // AI night video needs both device support and quality 0.
                if (deviceInfo.isSupportConfigureParameter(CameraParameter.AI_NIGHT_VIDEO_MODE) &&
                        settings.quality == 0) {
                    configBuilder.setParameter(CameraParameter.AI_NIGHT_VIDEO_MODE, 1);
                    // Writes to this unit's Bundle, not to settings.extras, so the Bundle reports
                    // what was actually applied and not what was requested.
                    extras.putBoolean("enable_ai_night_video", true);
                    Logger2.info("CameraUnitVideoMode", "setSessionConfig, AI_NIGHT_VIDEO_MODE is set");
                } else {
                    Logger2.info("CameraUnitVideoMode", "setSessionConfig, AI_NIGHT_VIDEO_MODE is not support");
                }
            }

            // Super stabilization comes first. When its flag is set, the plain stabilization flag
            // is never read, even if super stabilization turns out to be unsupported.
            if (settings.extras.getBoolean("enable_super_Stabilization")) {
                List<String> stabilizationModes01 =
                        (List) deviceInfo.getConfigureParameterRange(CameraParameter.VIDEO_STABILIZATION_MODE);
                // Unlike plain stabilization, this branch does not check quality.
                if (deviceInfo.isSupportConfigureParameter(CameraParameter.VIDEO_STABILIZATION_MODE)) {
                    if (stabilizationModes01.contains("super_stabilization")) {
                        configBuilder.setParameter(CameraParameter.VIDEO_STABILIZATION_MODE, "super_stabilization");
                        // Replaces the VIDEO_DYNAMIC_FPS range set above with 60-60, whatever
                        // "video_fps" asked for, and matches the 60-60 preview range applied
                        // later.
                        configBuilder.setParameter(CameraParameter.VIDEO_DYNAMIC_FPS, new Range(60, 60));
                        superStabilizationEnabled = true;
                        extras.putBoolean("enable_super_Stabilization", true);
                        Logger2.info("CameraUnitVideoMode", "setSessionConfig, SUPER_STABILIZATION is set");
                    } else {
                        Logger2.info("CameraUnitVideoMode", "setSessionConfig, SUPER_STABILIZATION is not support");
                    }
                } else {
                    Logger2.info("CameraUnitVideoMode", "setSessionConfig, VIDEO_STABILIZATION_MODE is not support");
                }
            } else if (settings.extras.getBoolean("enable_video_stabilization")) {
                List<String> stabilizationModes02 =
                        (List) deviceInfo.getConfigureParameterRange(CameraParameter.VIDEO_STABILIZATION_MODE);
                // Plain stabilization also needs quality 0. With quality 1 or 2 it logs that the
                // mode is not supported, even if the device offers it.
                if (deviceInfo.isSupportConfigureParameter(CameraParameter.VIDEO_STABILIZATION_MODE) &&
                        settings.quality == 0) {
                    if (stabilizationModes02.contains("video_stabilization")) {
                        configBuilder.setParameter(CameraParameter.VIDEO_STABILIZATION_MODE, "video_stabilization");
                        extras.putBoolean("enable_video_stabilization", true);
                        Logger2.info("CameraUnitVideoMode", "setSessionConfig, VIDEO_STABILIZATION is set");
                    } else {
                        Logger2.info("CameraUnitVideoMode", "setSessionConfig, VIDEO_STABILIZATION is not support");
                    }
                } else {
                    Logger2.info("CameraUnitVideoMode", "setSessionConfig, VIDEO_STABILIZATION_MODE is not support");
                }
            }

            // HDR is checked separately from the stabilization choice and from quality, so it can
            // be combined with either.
            if (settings.extras.getBoolean("enable_video_hdr")) {
                if (deviceInfo.isSupportConfigureParameter(CameraParameter.VIDEO_3HDR_MODE)) {
                    Logger2.info("CameraUnitVideoMode", "setSessionConfig, VIDEO_3HDR_MODE support");
                    configBuilder.setParameter(CameraParameter.VIDEO_3HDR_MODE, "on");
                    extras.putBoolean("enable_video_hdr", true);
                    Logger2.info("CameraUnitVideoMode", "setSessionConfig, VIDEO_3HDR_MODE is set");
                } else {
                    Logger2.info("CameraUnitVideoMode", "setSessionConfig, VIDEO_3HDR_MODE is not support");
                }
            }
        }
    }

    @Override
    public void applyPreviewParameters() {
        super.applyPreviewParameters();
        // Follows the session choice: 60-60 when super stabilization was set up, otherwise the
        // same "video_fps" fallback rule as applySessionConfig. This keeps the preview and session
        // ranges equal.
        if (superStabilizationEnabled) {
            cameraDevice.setParameter(
                    CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE,
                    new Range(60, 60));   //super stabilization fps: 60
        } else {
            int[] fpsRange = settings.extras.getIntArray("video_fps");
            if (fpsRange == null || fpsRange.length < 2 || settings.quality == 2) {
                fpsRange = new int[]{30, 30};  // video default: 30fps
            }
            cameraDevice.setParameter(
                    CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE,
                    new Range(fpsRange[0], fpsRange[1]));
            Logger2.info("CameraUnitVideoMode", "setPreviewParameter set CONTROL_AE_TARGET_FPS_RANGE to " +
                    Arrays.toString(fpsRange));
        }

        // Flip is on only when settings.zoom equals "front_main"; a null zoom gives false.
        cameraDevice.setParameter(CameraParameter.CAPTURE_FLIP_MODE_ENABLE, "front_main".equals(settings.zoom));
        if (deviceInfo != null) {
            List<Integer> focusModes = (List<Integer>) deviceInfo.getPreviewParameterRange(CameraParameter.FOCUS_MODE);
            // Focus mode 2 is requested only if the device lists it; otherwise focus is left as it
            // was.
            if (focusModes != null && focusModes.contains(2)) {
                cameraDevice.setParameter(CameraParameter.FOCUS_MODE, 2);
            }
        }
    }
}
