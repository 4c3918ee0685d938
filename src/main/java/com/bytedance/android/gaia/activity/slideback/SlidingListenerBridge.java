/*
 * Adapts a SlideProgressListener to SlidingListener callbacks, passing on the slide offset and
 * state changes after the Stub's own handling. MainSlideBack.addProgressListener wraps progress
 * listeners this way.
 */
package com.bytedance.android.gaia.activity.slideback;

import android.support.annotation.NonNull;
import android.view.View;

public class SlidingListenerBridge extends SlidingListener.Stub {

    private SlideProgressListener mProgressListener;

    public SlidingListenerBridge(@NonNull SlideProgressListener progressListener) {
        mProgressListener = progressListener;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        super.onPanelSlide(panel, slideOffset);
        mProgressListener.onSlideProgress(slideOffset);
    }

    @Override
    public void onSlideStateChanged(int state) {
        super.onSlideStateChanged(state);
        mProgressListener.onSlideStateChanged(state);
    }
}
