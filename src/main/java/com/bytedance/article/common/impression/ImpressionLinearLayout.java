/*
 * Gives a LinearLayout impression tracking by passing its size, window attach and detach,
 * temporary-detach and visibility callbacks to its own ImpressionHelper, created in each
 * constructor. Bind, pause, resume and data-refresh calls also go to that helper. isAttached
 * returns the helper's flag, which after onDataRefreshed turns false before the deferred invisible
 * report is sent.
 */
package com.bytedance.article.common.impression;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 支持 Impression 统计的 LinearLayout 实现。
 *
 */
public class ImpressionLinearLayout extends LinearLayout implements ImpressionView {

    private ImpressionHelper mImpressionHelper;

    public ImpressionLinearLayout(Context context) {
        super(context);
        init();
    }

    public ImpressionLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The three-argument LinearLayout constructor needs API level 11.
     */
    @TargetApi(11)
    public ImpressionLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs after super returns, so this view is fully constructed when the helper's constructor
     * reads its context and resources.
     */
    private void init() {
        mImpressionHelper = new ImpressionHelper(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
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
        // Guards visibility callbacks that may arrive before init has run.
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
     * Marks the next detach as deferred, so recycling the view for new data does not end
     * visibility right away.
     */
    public void onDataRefreshed() {
        mImpressionHelper.onDataRefreshed();
    }

    @Override
    public boolean isAttached() {
        return mImpressionHelper.isAttached();
    }
}
