/*
 * Slow-motion mode whose session hook reads the requested video rate from the settings extras. It
 * passes that rate to a() on the session config only when the rate is 120 or 240.
 */
package com.ss.android.vendorcamera.camerakit;

import com.huawei.a.a.h;
import com.huawei.a.a.i.a_2;
import com.ss.android.vendorcamera.CameraSettings;
import com.ss.android.vendorcamera.Logger2;

public class SlowMotionMode extends CameraKitMode {
    private static String logTag = "HwCameraKitSlowMotionMode";
    public SlowMotionMode(CameraSettings cameraSettings, h cameraSession) {
        super(cameraSettings,cameraSession);
    }

    @Override
    public void applySessionConfig(a_2 sessionConfig) {
        super.applySessionConfig(sessionConfig);
        int[] rate = cameraParams.extras.getIntArray("video_fps");
        // A single "video_fps" entry is used as it is, and two or more entries use the second one,
        // e.g. {30, 240} gives 240. A null or empty array leaves 0.
        int fps = 0;
        if (rate != null) {
            if (rate.length == 1) {
                fps = rate[0];
            } else if (rate.length >= 2) {
                fps = rate[1];
            }
        }
        Logger2.debug(logTag, "setSessionConfig fps = " + fps);
        // Any other value, including 0, leaves the session config unchanged.
        switch (fps) {
            case 120:
                sessionConfig.a(120);
                break;
            case 240:
                sessionConfig.a(240);
                break;
            default:
        }
    }
}
