// Stand-in for the mini-app engine's loading view: three points that pulse while loading, in the
// colours and gap the page sets.
package com.tt.miniapp.view.loading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class NewLoadingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[][] colors = {{0xff000000, 0x80000000}, {0xff000000, 0x80000000}, {0xff000000, 0x80000000}};
    private double gapRatio = 1.0;
    private ValueAnimator animator;
    private int phase;

    public NewLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPointGapRatio(double ratio) {
        gapRatio = ratio;
    }

    public void setLoadingPoint1AnimColor(int[] animColors) {
        colors[0] = animColors;
    }

    public void setLoadingPoint2AnimColor(int[] animColors) {
        colors[1] = animColors;
    }

    public void setLoadingPoint3AnimColor(int[] animColors) {
        colors[2] = animColors;
    }

    public boolean isLoading() {
        return animator != null;
    }

    public void startLoading() {
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofInt(0, 3);
        animator.setDuration(900);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> {
            phase = (int) a.getAnimatedValue() % 3;
            invalidate();
        });
        animator.start();
    }

    public void stopLoading() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        float step = radius * 2 * (float) (1 + gapRatio);
        for (int i = 0; i < 3; i++) {
            int[] pair = colors[i];
            paint.setColor(pair[i == phase ? 0 : pair.length - 1]);
            canvas.drawCircle(radius + i * step, radius, radius, paint);
        }
    }
}
