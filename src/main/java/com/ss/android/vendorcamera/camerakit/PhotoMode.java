/*
 * Mode that adds nothing to the base class, so all three base defaults apply unchanged.
 */
package com.ss.android.vendorcamera.camerakit;

import com.huawei.a.a.h;
import com.ss.android.vendorcamera.CameraSettings;

public class PhotoMode extends CameraKitMode {
    public PhotoMode(CameraSettings cameraSettings, h cameraSession) {
        super(cameraSettings,cameraSession);
    }
}
