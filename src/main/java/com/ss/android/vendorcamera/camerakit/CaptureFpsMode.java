/*
 * Reads the preview and video frame-rate lists straight from the session object h. Each read first
 * tests e() for the key, so a missing key returns null without calling a().
 */
package com.ss.android.vendorcamera.camerakit;

import com.huawei.a.a.h;
import com.huawei.a.a.k;
import com.ss.android.vendorcamera.CameraSettings;

import java.util.List;

public class CaptureFpsMode extends CameraKitMode {
    public CaptureFpsMode(CameraSettings cameraSettings, h cameraSession) {
        super(cameraSettings,cameraSession);
    }

    @Override
    public List<Long> getPreviewFpsRanges() {
        if (sessionParams.e().contains(k.i)) {
            // The cast is unchecked: if the list holds another element type, the error only
            // appears later, when a caller reads an element as Long.
            List<Long> previewList = (List<Long>) sessionParams.a(k.i);
            return previewList;
        } else {
            return null;
        }
    }

    @Override
    public List<Long> getVideoFpsRanges() {
        if (sessionParams.e().contains(k.j)) {
            List<Long> videoRanges = (List<Long>) sessionParams.a(k.j);
            return videoRanges;
        } else {
            return null;
        }
    }
}
