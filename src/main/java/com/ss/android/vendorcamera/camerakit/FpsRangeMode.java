/*
 * Reads preview and video frame-rate lists from the session object h under keys k.o and k.p. Each
 * Integer element is widened to Long, so callers get the same List<Long> shape as the other modes.
 * A key missing from e() gives null instead of a list.
 */
package com.ss.android.vendorcamera.camerakit;

import com.huawei.a.a.h;
import com.huawei.a.a.k;
import com.ss.android.vendorcamera.CameraSettings;

import java.util.ArrayList;
import java.util.List;

public class FpsRangeMode extends CommonMode {
    public FpsRangeMode(CameraSettings cameraSettings, h cameraSession) {
        super(cameraSettings,cameraSession);
    }

    @Override
    public List<Long> getPreviewFpsRanges() {
        if (sessionParams.e().contains(k.o)) {
            List previewRangeList = sessionParams.a(k.o);
            List<Long> previewRangeLongList = new ArrayList<>();
            // Elements are read as Integer and keep their value, e.g. 30 becomes 30L. An empty
            // source list gives an empty list, not null.
            for (Integer fps : (List<Integer>) previewRangeList) {
                previewRangeLongList.add(Long.valueOf(fps.longValue()));
            }
            return previewRangeLongList;
        } else {
            return null;
        }
    }

    @Override
    public List<Long> getVideoFpsRanges() {
        if (sessionParams.e().contains(k.p)) {
            List videoFpsRangeList = sessionParams.a(k.p);
            List<Long> videoFpsRangeLongList = new ArrayList<>();
            for (Integer fps : (List<Integer>) videoFpsRangeList) {
                videoFpsRangeLongList.add(Long.valueOf(fps.longValue()));
            }
            return videoFpsRangeLongList;
        } else {
            return null;
        }
    }
}
