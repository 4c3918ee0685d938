/*
 * Groups output surfaces into preview, capture and record lists that the controller fills and then
 * passes as one object to the backend's start2. The getters return the live lists, not copies, so
 * later adds or clear() are seen by whoever holds them.
 */
package com.ss.android.vendorcamera;

import android.util.Size;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

public class SurfaceTargets {

    private final List<SurfaceTarget> previewTargets = new ArrayList<>();
    private final List<SurfaceTarget> captureTargets = new ArrayList<>();
    private final List<SurfaceTarget> recordTargets = new ArrayList<>();

    public List<SurfaceTarget> getPreviewTargets() {
        return previewTargets;
    }

    public List<SurfaceTarget> getCaptureTargets() {
        return captureTargets;
    }

    public List<SurfaceTarget> getRecordTargets() {
        return recordTargets;
    }

    /**
     * Only preview targets get the preview flag set to true.
     */
    public void addPreview(Surface surface, Size size, int w, int h) {
        previewTargets.add(new SurfaceTarget(surface, true, size, w, h));
    }

    public void addCapture(Surface surface, Size size, int w, int h) {
        captureTargets.add(new SurfaceTarget(surface, false, size, w, h));
    }

    public void addRecord(Surface surface, Size size, int w, int h) {
        recordTargets.add(new SurfaceTarget(surface, false, size, w, h));
    }

    public void clear() {
        previewTargets.clear();
        captureTargets.clear();
        recordTargets.clear();
    }
}
