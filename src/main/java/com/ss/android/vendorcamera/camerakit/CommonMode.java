/*
 * Mode whose session hook only calls the base hook, which does nothing, so all base defaults stay
 * in force; FpsRangeMode builds on this class.
 */
package com.ss.android.vendorcamera.camerakit;

import com.huawei.a.a.h;
import com.huawei.a.a.i.a_2;
import com.ss.android.vendorcamera.CameraSettings;

public class CommonMode extends CameraKitMode {
    public CommonMode(CameraSettings cameraSettings, h cameraSession) {
        super(cameraSettings,cameraSession);
    }

    @Override
    public void applySessionConfig(a_2 sessionConfig) {
        super.applySessionConfig(sessionConfig);
    }
}
