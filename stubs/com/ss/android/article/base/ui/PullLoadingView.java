// Stand-in for the feed UI library's pull loading mark: a ring that fills as the list is pulled
// (pull progress 0 to 1) and turns while the list refreshes.
package com.ss.android.article.base.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class PullLoadingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float pullProgress;

    public PullLoadingView(Context context) {
        this(context, null);
    }

    public PullLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        setTheme(false);
    }

    public void setPullProgress(float pullProgress) {
        this.pullProgress = Math.max(0f, Math.min(pullProgress, 1f));
        invalidate();
    }

    public void setTheme(boolean night) {
        paint.setColor(night ? Color.rgb(0x70, 0x70, 0x70) : Color.rgb(0x2A, 0x90, 0xD7));
        invalidate();
    }

    /** Turns the mark; with no animation given, a full turn each second. */
    @Override
    public void startAnimation(Animation animation) {
        if (animation == null) {
            pullProgress = 0.8f;
            animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(1000);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setInterpolator(new LinearInterpolator());
        }
        super.startAnimation(animation);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, -90, 360 * pullProgress, false, paint);
    }
}
