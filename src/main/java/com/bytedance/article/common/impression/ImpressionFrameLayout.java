/*
 * Makes a FrameLayout report impressions by forwarding its size, attach, detach, temporary-detach
 * and visibility callbacks to an ImpressionHelper created in every constructor. Callers bind an
 * Impression, pause or resume it, and flag data refreshes through the same helper. isAttached
 * reports the helper's flag, not the view's own window attachment.
 */
package com.bytedance.article.common.impression;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 支持 Impression 统计的 FrameLayout 实现。
 *
 */
public class ImpressionFrameLayout extends FrameLayout implements ImpressionView {

    private ImpressionHelper mImpressionHelper;

    public ImpressionFrameLayout(Context context) {
        super(context);
        init();
    }

    public ImpressionFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImpressionFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs only after the super constructor returns, so the helper is still null during any
     * callback made while the superclass is constructing.
     */
    private void init() {
        mImpressionHelper = new ImpressionHelper(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The helper ignores the sizes passed and recomputes the content-area bounds that its
        // visibility test uses.
        mImpressionHelper.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mImpressionHelper.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mImpressionHelper.onDetachedFromWindow();
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        mImpressionHelper.onStartTemporaryDetach();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        mImpressionHelper.onFinishTemporaryDetach();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Guards calls that can arrive before init has created the helper.
        if (mImpressionHelper != null) {
            mImpressionHelper.onVisibilityChanged(visibility);
        }
    }


    /**
     * 设置统计参数。
     */
    public void bindImpression(Impression impression) {
        mImpressionHelper.bindImpression(impression);
    }

    public void resumeImpression() {
        mImpressionHelper.resumeImpression();
    }

    public void pauseImpression() {
        mImpressionHelper.pauseImpression();
    }

    /**
     * Call before rebinding recycled data, so the next detach is deferred briefly instead of
     * ending visibility at once.
     */
    public void onDataRefreshed() {
        mImpressionHelper.onDataRefreshed();
    }

    @Override
    public boolean isAttached() {
        return mImpressionHelper.isAttached();
    }
}
