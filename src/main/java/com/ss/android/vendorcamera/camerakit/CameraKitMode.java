/*
 * Base type for the camera-kit modes. It holds the settings and the session object h that
 * subclasses read, and gives defaults for subclasses to override: an empty video list, a null
 * preview list and a session hook that does nothing.
 */
package com.ss.android.vendorcamera.camerakit;

import com.huawei.a.a.h;
import com.huawei.a.a.i.a_2;
import com.ss.android.vendorcamera.CameraSettings;

import java.util.ArrayList;
import java.util.List;

public class CameraKitMode {

    private static String logTag = "HwCameraKitMode";

    protected CameraSettings cameraParams;
    protected h sessionParams;

    public CameraKitMode(CameraSettings cameraSettings, h cameraSession) {
        this.cameraParams = cameraSettings;
        this.sessionParams = cameraSession;
    }

    public List<Long> getVideoFpsRanges() {
        return new ArrayList<>();
    }

    /**
     * Callers must handle null here, while the video default is an empty list.
     */
    public List<Long> getPreviewFpsRanges() {
        return null;
    }

    public void applySessionConfig(a_2 sessionConfig) {
    }
}
