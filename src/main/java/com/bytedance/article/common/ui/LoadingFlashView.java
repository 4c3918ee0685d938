/*
 * Wraps one centred TTLoadingView in a FrameLayout and gates its animation on this container's
 * state. Starting or enabling the animation does nothing unless the container is visible and
 * marked valid. Stopping is unconditional and also happens on detach, and visibility changes are
 * mirrored to the child.
 */
package com.bytedance.article.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class LoadingFlashView extends FrameLayout {

    private TTLoadingView mChildView;
    /**
     * Becomes true after XML inflation finishes; a view built in code never gets onFinishInflate,
     * so it stays false until setIsViewValid(true) is called.
     */
    private boolean mViewValid;

    public LoadingFlashView(Context context) {
        super(context);
        addChildView();
    }

    public LoadingFlashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addChildView();
    }

    public LoadingFlashView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addChildView();
    }

    /**
     * Called from every constructor, so the child exists before other methods use it; WRAP_CONTENT
     * with CENTER keeps it at its own size in the middle.
     */
    protected void addChildView() {
        final LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        mChildView = new TTLoadingView(getContext());
        addView(mChildView, layoutParams);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mViewValid = true;
    }

    public void setIsViewValid(boolean isViewValid) {
        mViewValid = isViewValid;
    }

    public void enableAnim(boolean isEnable) {
        if (getVisibility() != View.VISIBLE || !mViewValid) {
            return;
        }
        mChildView.enablePlayAnim(isEnable);
    }

    @Deprecated
    public void startAnim() {
        if (getVisibility() != View.VISIBLE || !mViewValid) {
            return;
        }
        mChildView.setVisibility(VISIBLE);
    }

    public void ensureAnim() {
        if (getVisibility() != View.VISIBLE || !mViewValid) {
            return;
        }
        mChildView.setVisibility(VISIBLE);
        // Makes the child visible before asking it to make sure its animation is running.
        mChildView.ensureAnimation();
    }

    public void stopAnim() {
        mChildView.stopAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the child's animation when leaving the window, whatever the visibility or
        // validity.
        stopAnim();
    }

    public void setLoadingImageRes(int loadingAnimResId) {
        if (mChildView != null) {
            mChildView.setLoadingImageRes(loadingAnimResId);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Keeps the child's visibility in step with the container, including when it is hidden.
        mChildView.setVisibility(visibility);
    }

}
