/*
 * Declares a view that renders video at a given size, scaled by one of the four constants below,
 * and that can be reset.
 */
package com.bytedance.android.livesdkapi.view;

public interface IRenderView {

    public void setScaleType(int scaleType);

    public void setVideoSize(int videoWidth, int videoHeight);

    public void reset();

    public static final int CENTER_INSIDE = 0;
    public static final int FILL_PARENT   = 1;

    /**
     * 保持大小比例，铺满整个区域，裁掉多余部分
     */
    public static final int CENTER_CROP = 2;
    public static final int FIT_WIDTH = 3;
}
