/*
 * Holds one output Surface with its Size, separate width and height ints and a preview flag, all
 * set only by the constructor.
 */
package com.ss.android.vendorcamera;

import android.util.Size;
import android.view.Surface;

public class SurfaceTarget {

    private Surface surface;
    private boolean preview;

    public int getHeight() {
        return height;
    }

    private Size size;
    private int width;
    private int height;

    /**
     * The controller's addVideoSurface passes its type and format in as w and h.
     */
    public SurfaceTarget(Surface surface, boolean preview,  Size size, int w, int h) {
        this.surface = surface;
        this.preview = preview;
        this.size = size;
        this.width = w;
        this.height = h;
    }

    public Surface getSurface() {
        return surface;
    }

    public Size getSize() {
        return size;
    }

    public int getWidth() {
        return width;
    }
}
