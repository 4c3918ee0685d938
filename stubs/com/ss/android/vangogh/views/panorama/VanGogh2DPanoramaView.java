// Stand-in for the VanGogh SDK's 2D panorama view: an image wider or taller than the view, shifted
// by touch or gyroscope progress (-1..1 of the largest offset). The image is loaded with Fresco.
package com.ss.android.vangogh.views.panorama;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;

public class VanGogh2DPanoramaView extends SimpleDraweeView {

    /** Offsets in pixels and the motion rates that VanGogh2DGyrObserver reads. */
    public static class GyroscopeInfo {
        public float mMaxHorizontalOffset;
        public float mMaxVerticalOffset;
        public float mCurrentOffsetX;
        public float mCurrentOffsetY;
        public float mMotionXRate = 1;
        public float mMotionYRate = 1;
    }

    private final GyroscopeInfo mGyroscopeInfo = new GyroscopeInfo();
    private String mImageUrl;
    private int mInnerWidth;
    private int mInnerHeight;
    private boolean mConsumeTouchEvent;

    public VanGogh2DPanoramaView(Context context) {
        super(context);
    }

    public void setImageUrl(String url) {
        mImageUrl = url;
    }

    public void bindImage() {
        if (mImageUrl != null) {
            setImageURI(mImageUrl);
        }
    }

    public void setInnerWidth(int width) {
        mInnerWidth = width;
    }

    public void setInnerHeight(int height) {
        mInnerHeight = height;
    }

    public void setIsConsumeTouchEvent(boolean consume) {
        mConsumeTouchEvent = consume;
    }

    /** 1: follows the gyroscope as well as touch. */
    public int getMode() {
        return 1;
    }

    /** 0: horizontal (the image is wider than the view), 1: vertical. */
    public int getOrientation() {
        return mInnerWidth >= mInnerHeight ? 0 : 1;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mGyroscopeInfo.mMaxHorizontalOffset = Math.max(0, (mInnerWidth - w) / 2f);
        mGyroscopeInfo.mMaxVerticalOffset = Math.max(0, (mInnerHeight - h) / 2f);
    }

    public GyroscopeInfo getGyroscopeInfo() {
        return mGyroscopeInfo;
    }

    public void updateHorizontalProgress(float delta) {
        updateGyrHorizontalProgress((mGyroscopeInfo.mCurrentOffsetX + delta) / Math.max(1, mGyroscopeInfo.mMaxHorizontalOffset));
    }

    public void updateVerticalProgress(float delta) {
        updateGyrVerticalProgress((mGyroscopeInfo.mCurrentOffsetY + delta) / Math.max(1, mGyroscopeInfo.mMaxVerticalOffset));
    }

    public void updateGyrHorizontalProgress(float progress) {
        mGyroscopeInfo.mCurrentOffsetX = Math.max(-1, Math.min(1, progress)) * mGyroscopeInfo.mMaxHorizontalOffset;
        setTranslationX(mGyroscopeInfo.mCurrentOffsetX);
    }

    public void updateGyrVerticalProgress(float progress) {
        mGyroscopeInfo.mCurrentOffsetY = Math.max(-1, Math.min(1, progress)) * mGyroscopeInfo.mMaxVerticalOffset;
        setTranslationY(mGyroscopeInfo.mCurrentOffsetY);
    }
}
