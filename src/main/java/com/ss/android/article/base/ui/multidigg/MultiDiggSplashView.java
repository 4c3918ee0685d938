/*
 * Animates bursts of splash icons that fly out from an anchor point. Each setNumber call gives
 * every icon a MultiDiggPath with a random angle and height, and stores the list in mIconMaps
 * under a fresh 0–1 ValueAnimator. A shared, infinitely repeating animator only triggers redraws,
 * and runs while any burst is active. onDraw asks each path for its bounds and alpha at its own
 * animator's fraction. setTargetOffset must come before setNumber, because the anchor is read when
 * the paths are built.
 */
package com.ss.android.article.base.ui.multidigg;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.util.AttributeSet;
import android.view.View;

import com.bytedance.common.utility.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MultiDiggSplashView extends View {
    /**
     * Duration of each burst; setDuration affects only bursts created afterwards.
     */
    private long mDuration = 550;
    private MultiDiggResourceManager mResManager;
    /**
     * Active bursts keyed by their animator; each entry is removed when its animator ends.
     */
    private ArrayMap<ValueAnimator, List<MultiDiggPath>> mIconMaps = new ArrayMap<>();
    /**
     * Shared redraw ticker.
     */
    private ValueAnimator mAnimator;
    private double mAngle = 0;
    private int mXOffset;
    private int mYOffset;
    /**
     * Range of path heights: 350dp and 200dp in pixels.
     */
    private int mMaxHeight;
    private int mMinHeight;
    private int mScreenWidth;
    private int mXTowards = 0;
    private int mYToward = 0;
    public MultiDiggSplashView(Context context) {
        this(context, null);
    }

    public MultiDiggSplashView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiDiggSplashView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMaxHeight = (int) dip2Px(context, 350);
        mMinHeight = (int) dip2Px(context, 200);
        mScreenWidth = UIUtils.getScreenWidth(context);
        mAnimator = ValueAnimator.ofFloat(0, 1)
                .setDuration(mDuration);
        mAnimator.addUpdateListener(mUpdateListener);
        // Repeats forever so that redraws continue across overlapping bursts; the last burst to
        // end cancels it.
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);

    }

    public void setDuration(long duration) {
        // Non-positive durations are ignored.
        if (duration > 0) {
            mDuration = duration;
        }
    }

    public void setTargetOffset(int x, int y) {
        mXOffset = x;
        mYOffset = y;
        //第三象限
        if (mXOffset < mScreenWidth / 2 && mYOffset > mMinHeight) {
            mAngle = 0;
            mXTowards = 1;
            mYToward = -1;
            //第二象限
        } else if (mXOffset < mScreenWidth / 2 && mYOffset < mMaxHeight - mMinHeight) {
            mAngle = 0 - Math.PI / 2;
            mXTowards = 1;
            mYToward = 1;
            //第四象限
        } else if (mXOffset > mScreenWidth / 2 && mYOffset > mMinHeight) {
            mAngle = Math.PI / 2;
            mXTowards = -1;
            mYToward = -1;
            //第一象限
        } else if (mXOffset > mScreenWidth / 2  && mYOffset < mMaxHeight - mMinHeight) {
            mAngle = Math.PI;
            mXTowards = -1;
            mYToward = 1;
        }
    }

    public void setNumber(int number) {
        if (mResManager != null) {
            List<Drawable> iconDrawables = mResManager.getRandomIconDrawable(getContext(), number);
            Random random = new Random();
            List<MultiDiggPath> pathList = new ArrayList<>();

            // A random height in [min, max) that bounds the angle range.
            int maxHeight = mMinHeight + random.nextInt(mMaxHeight - mMinHeight);
            Rect maxPathRect = new Rect();
            maxPathRect.left = 0;
            maxPathRect.right = getMeasuredWidth();
            maxPathRect.top = mYOffset - maxHeight;
            maxPathRect.bottom = mYOffset;


            //计算合理的角度， 角度是逐个增加的，并不是重叠的
            //如果不是45°，那么就是两个角度之间，大的点为另外一条直线
            //如果是（0°，45°），那么A点应该是y = 0（不能比y= 0 的点高，超出屏幕）, B点为屏幕对角线
            //如果是（90°，45°），那么A应该是屏幕顶点，B点为 x=0（不能超出屏幕）
            double a =  Math.atan(1.0 * maxHeight / (maxPathRect.right - mXOffset));
            double start = Math.max(0, a - (Math.PI / 2 - a) * random.nextDouble());

            // b is the angle to the top-left corner, placed in (π/2, π): with the same numbers,
            // b≈2.304.
            double b = Math.atan(1.0 * maxHeight *-1 / mXOffset) + Math.PI;

            // The upper end is b raised by a random fraction of (b-π/4) and capped at π. The range
            // is split evenly into one slice per icon.
            double iconAngleStep = (Math.min(Math.PI, b + (b - Math.PI/4) * random.nextDouble()) - start) / iconDrawables.size();

            for (int i = 0; i < iconDrawables.size(); i++) {
                // Each icon takes a random angle inside its own slice, so the angles increase
                // without overlapping.
                double angle =start + random.nextDouble() * iconAngleStep;
                start = start + iconAngleStep;
                Drawable drawable = iconDrawables.get(i);
                // Each path gets its own random height.
                int pathHeight = mMinHeight + random.nextInt(mMaxHeight - mMinHeight);
                Rect rect = new Rect();
                rect.left = 0;
                rect.right = getMeasuredWidth();
                rect.top = mYOffset - pathHeight;
                rect.bottom = mYOffset;
                MultiDiggPath path = new MultiDiggPath(drawable, mXOffset, mYOffset, rect, angle);
                pathList.add(path);
            }


            final ValueAnimator animator = ValueAnimator.ofFloat(0, 1)
                    .setDuration(mDuration);
            // The burst is registered before start, so the first redraw already includes it.
            mIconMaps.put(animator, pathList);

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (!mAnimator.isRunning()) {
                        mAnimator.start();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mIconMaps.remove(animation);
                    // onAnimationEnd also runs after a cancel, so the ticker stops once no bursts
                    // remain.
                    if (mIconMaps.size() == 0) {
                        mAnimator.cancel();
                    }
                }
            });
            animator.start();
        }
    }

    public void setLikeResourceManager(MultiDiggResourceManager manager) {
        mResManager = manager;
    }

    private ValueAnimator.AnimatorUpdateListener mUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            postInvalidate();
        }
    };

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (Map.Entry<ValueAnimator, List<MultiDiggPath>> entry : mIconMaps.entrySet()) {
            ValueAnimator animator = entry.getKey();
            List<MultiDiggPath> pathList = entry.getValue();
            for (int i = 0; i < pathList.size(); i++) {
                MultiDiggPath animationPath = pathList.get(i);
                Drawable drawable = animationPath.getDrawable();
                // The fraction is read per burst, so overlapping bursts progress independently.
                float fraction = (float) animator.getAnimatedValue();
                Rect rect = animationPath.getPath(fraction);
                drawable.setBounds(rect.left, rect.top, rect.right, rect.bottom);
                drawable.setAlpha(animationPath.getAlpha(fraction));
                drawable.draw(canvas);
            }
        }
    }

    private float dip2Px(Context context, float dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        return dip * scale + 0.5f;
    }
}
