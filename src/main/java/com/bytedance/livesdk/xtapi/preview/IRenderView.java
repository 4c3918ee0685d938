/*
 * Contract for a view that accepts the video's pixel size and one of the three scale-type
 * constants below.
 */
package com.bytedance.livesdk.xtapi.preview;

public interface IRenderView {
    /**
     * without clip
     */
    int CENTER_INSIDE = 0;
    /**
     * may stretch
     */
    int FILL_PARENT = 1;
    /**
     * may clip
     */
    int CENTER_CROP = 2;
    void setVideoSize(int width, int height);
    void setScaleType(int scaleType);
}
