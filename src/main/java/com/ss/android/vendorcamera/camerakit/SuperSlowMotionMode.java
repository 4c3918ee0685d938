/*
 * Super-slow-motion mode whose session hook picks a rate from the "video_fps" extra. It passes the
 * rate to a() on the session config only when the rate is one of the five listed values.
 */
package com.ss.android.vendorcamera.camerakit;

import com.huawei.a.a.h;
import com.huawei.a.a.i.a_2;
import com.ss.android.vendorcamera.CameraSettings;
import com.ss.android.vendorcamera.Logger2;

public class SuperSlowMotionMode extends CameraKitMode {

    private static String logTag = "HwCameraKitSuperSlowMotionMode";

    public SuperSlowMotionMode(CameraSettings cameraSettings, h cameraSession) {
        super(cameraSettings, cameraSession);
    }

    @Override
    public void applySessionConfig(a_2 sessionConfig) {
        super.applySessionConfig(sessionConfig);
        int[] rate = cameraParams.extras.getIntArray("video_fps");
        // A single entry is used as it is, and two or more entries use the second one, e.g. {30,
        // 960} gives 960. A null or empty array leaves 0.
        int fps = 0;
        if (rate != null) {
            if (rate.length == 1) {
                fps = rate[0];
            } else if (rate.length >= 2) {
                fps = rate[1];
            }
        }
        Logger2.debug(logTag, "setSessionConfig fps = " + fps);
        // Unlisted rates such as 240 or 0 fall to the default branch and nothing is set.
        switch (fps) {
            case 480:
                sessionConfig.a(480);
                break;
            case 960:
                sessionConfig.a(960);
                break;
            case 1920:
                sessionConfig.a(1920);
                break;
            case 3840:
                sessionConfig.a(3840);
                break;
            case 7680:
                sessionConfig.a(7680);
                break;
            default:
        }
    }
}
