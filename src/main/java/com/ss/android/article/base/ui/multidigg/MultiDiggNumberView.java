/*
 * Shows a number as a row of digit images followed by a description image, anchored at a target
 * point. It pops in with a springy scale-and-rise animation and fades out one second later. The
 * resource manager supplies the drawables and a width estimate: setNumber loads them, requests
 * layout and starts the animation, and setTargetOffset records the anchor. onMeasure adds up the
 * intrinsic sizes, and when the width estimate changes it shifts the stored anchor x by half the
 * change. The show animator is rebuilt whenever the anchor moves; the hide animator is built once
 * and reused.
 */
package com.ss.android.article.base.ui.multidigg;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.bytedance.components.multidigg.R;

import java.util.ArrayList;
import java.util.List;

public class MultiDiggNumberView extends View {

    /**
     * Supplies the drawables and the width estimate; while it is null, setNumber does nothing and
     * onMeasure uses the summed width.
     */
    private MultiDiggResourceManager mResManager;

    /**
     * Digit drawables in display order, most significant digit first; setNumber replaces the whole
     * list.
     */
    private List<Drawable> mNumberList;
    private Drawable mDescription;
    private float mNumberInnerMargin;
    private float mNumberDescriptionMargin;

    /**
     * Starts at -1 so that the first setNumber call with any other value counts as a change.
     */
    private int mNumber = -1;
    /**
     * Anchor point: translation puts the left edge half the expected width left of x, and the top
     * half the expected height above y.
     */
    private int mXOffset = -1;
    private int mYOffset = -1;
    private int mExpectedWidth = 0;
    private int mExpectedHeight = 0;
    /**
     * Lower bound on translationX, 10dp converted to pixels.
     */
    private int mMinTranslationX = 0;
    private ObjectAnimator mShowAnimator;
    private ObjectAnimator mHideAnimator;
    /**
     * Set when setTargetOffset moves the anchor, so that initAnimator rebuilds the show animator
     * with the new Y range; initAnimator clears it.
     */
    private boolean mTargetChange;
    /**
     * Last nonzero change in the width estimate; it keeps its value when a measure pass leaves the
     * estimate unchanged.
     */
    private int mMoveX;


    public MultiDiggNumberView(Context context) {
        this(context, null);
    }

    public MultiDiggNumberView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiDiggNumberView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MultiDiggNumberView, defStyleAttr, 0);
        // The defaults of 2 and 5 are used as raw pixels when the attributes are absent.
        mNumberInnerMargin = array.getDimensionPixelSize(R.styleable.MultiDiggNumberView_number_inner_margin, 2);
        mNumberDescriptionMargin = array.getDimensionPixelSize(R.styleable.MultiDiggNumberView_number_description_margin, 5);
        mNumberList = new ArrayList<>();
        // The view stays hidden until the show animator's start listener makes it visible.
        setVisibility(INVISIBLE);
        mMinTranslationX = (int) dip2Px(context, 10f);
    }

    protected void setMultiResourceManager(MultiDiggResourceManager manager) {
        mResManager = manager;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the tallest drawable. Width adds each digit's width plus the inner margin,
        // plus the description's width plus its margin. For example, two 20px digits, margin 2,
        // and a 60px description with margin 5 give 22+22+65=109. The measure specs are ignored.
        int width = 0;
        int height = 0;
        if (mDescription != null) {
            height = mDescription.getIntrinsicHeight();
            width += mNumberDescriptionMargin + mDescription.getIntrinsicWidth();
        }
        if (mNumberList.size() > 0) {
            for (Drawable drawable : mNumberList) {
                if (drawable != null) {
                    height = Math.max(height, drawable.getIntrinsicHeight());
                    width += drawable.getIntrinsicWidth() + mNumberInnerMargin;
                }
            }
        }
        mExpectedHeight = height;
        // Keeps the previous estimate so a change can be detected below.
        int expectedWidth = mExpectedWidth;
        if (mResManager != null) {
            mExpectedWidth = (int) mResManager.getMaxNumberWidth(getContext(), mNumberDescriptionMargin, mNumberInnerMargin, mNumber);
        } else {
            mExpectedWidth = width;
        }


        // Recentres on growth: an estimate going from 100 to 130 gives mMoveX 30 and moves
        // mXOffset 15px left.
        if (mExpectedWidth != expectedWidth) {
            mMoveX = mExpectedWidth - expectedWidth;
            mXOffset -= mMoveX / 2;
        }

        setMeasuredDimension(width, height);
    }

    public int getXMove() {
        return mMoveX;
    }

    protected void setTargetOffset(int x, int y) {
        // If the anchor moved, a visible view is hidden at once and a hidden one is repositioned;
        // either way the show animator is rebuilt for the new position.
        mTargetChange = mXOffset != x || mYOffset != y;
        mXOffset = x;
        mYOffset = y;

        if (mTargetChange) {
            if (getVisibility() == VISIBLE) {
                setVisibility(INVISIBLE);
            } else {
                setTranslationX(Math.max(mMinTranslationX, x - getExpectedWidth() / 2));
                setTranslationY(y - getExpectedHeight() / 2);
            }
            initAnimator();
        }
    }

    protected int getExpectedWidth() {
        return mExpectedWidth;
    }

    /**
     * Updates and returns the estimate for a prospective number without loading any drawables;
     * without a manager it returns the last stored value.
     */
    protected int calculateExpectedWidth(int number) {
        if (mResManager != null) {
            mExpectedWidth = (int) mResManager.getMaxNumberWidth(getContext(), mNumberDescriptionMargin, mNumberInnerMargin, number);
        }
        return mExpectedWidth;
    }

    protected int getExpectedHeight() {
        return mExpectedHeight;
    }

    protected void setNumber(int number) {
        // Repeated numbers are ignored. requestLayout only schedules a measure pass, so
        // startAnimation still positions the view with the previous expected sizes.
        if (number != mNumber && mResManager != null) {
            this.mNumber = number;
            mNumberList.clear();
            List<Drawable> list = mResManager.getNumberIcon(getContext(), number);
            mNumberList.addAll(list);
            mDescription = mResManager.getDescriptionDrawable(getContext(), number);
            requestLayout();
            startAnimation();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int xOffset = 0;
        // Digits are drawn left to right from x=0, top-aligned. The gap after the last digit is
        // the description margin; the other gaps are the inner margin.
        for (int i = 0; i < mNumberList.size(); i++) {
            Drawable drawable = mNumberList.get(i);
            if (drawable != null) {
                drawable.setBounds(xOffset, 0, xOffset + drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                drawable.draw(canvas);
                xOffset += drawable.getIntrinsicWidth()
                        + ((i == mNumberList.size() - 1) ? mNumberDescriptionMargin : mNumberInnerMargin);
            }

        }
        // The description follows the last digit, or starts at 0 when there are no digits.
        if (mDescription != null) {
            mDescription.setBounds(xOffset, 0, xOffset + mDescription.getIntrinsicWidth(), mDescription.getIntrinsicHeight());
            mDescription.draw(canvas);
        }
    }


    /**
     * If the view is hidden, it is placed at the anchor and the show animation restarts. If it is
     * visible, it is only recentred horizontally.
     */
    private void startAnimation() {
        initAnimator();
        if (getVisibility() != VISIBLE) {
            setTranslationX(Math.max(mMinTranslationX, mXOffset - getExpectedWidth() / 2));
            setTranslationY(mYOffset - getExpectedHeight() / 2);

            mHideAnimator.cancel();
            mShowAnimator.cancel();
            mShowAnimator.start();
        } else {
            setTranslationX(Math.max(mMinTranslationX, mXOffset - getExpectedWidth() / 2));
        }

        // Each call restarts the fade from full alpha with a 1000 ms delay, so rapid numbers keep
        // the view on screen.
        mHideAnimator.cancel();
        setAlpha(1f);
        mHideAnimator.setStartDelay(1000);
        mHideAnimator.start();

    }

    /**
     * Stops both animators and hides the view immediately, without a fade.
     */
    protected void hideAnimation() {
        initAnimator();
        mShowAnimator.cancel();
        mHideAnimator.cancel();
        if (getVisibility() == VISIBLE) {
            setVisibility(INVISIBLE);
        }
    }

    private void initAnimator() {
        // The show animator scales from half size to full size and rises 60dp over 450 ms,
        // starting at anchor y minus half the measured height. These values are fixed when it is
        // built, so an anchor move needs this rebuild.
        if (mShowAnimator == null || (mTargetChange)) {
            if (mShowAnimator != null) {
                mShowAnimator.cancel();
            }

            mTargetChange = false;
            // Despite the holder names, these two animate scale, not alpha.
            PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("scaleX", 0.5f, 1.0f);
            PropertyValuesHolder alphaHolder2 = PropertyValuesHolder.ofFloat("scaleY", 0.5f, 1.0f);
            PropertyValuesHolder yHolder = PropertyValuesHolder.ofFloat("translationY", mYOffset - getMeasuredHeight()/2,  mYOffset - getMeasuredHeight()/2 + dip2Px(getContext(), -60));

            mShowAnimator = ObjectAnimator.ofPropertyValuesHolder(this, alphaHolder, alphaHolder2, yHolder)
                    .setDuration(450);
            mShowAnimator.setInterpolator(new DefaultInterpolator());
            mShowAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    setAlpha(1.0f);
                    setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });
        }


        // The fade does not depend on the anchor, so it is built only once.
        if (mHideAnimator == null) {
            mHideAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f)
                    .setDuration(80);
            mHideAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // cancel() also triggers onAnimationEnd, so the view is hidden only when the
                    // fade actually reached zero.
                    if (getAlpha() == 0) {
                        setVisibility(INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Converts dp to pixels, adding 0.5 so that an int cast rounds: 10dp at density 2.0 gives
     * 20.5, which truncates to 20.
     */
    private float dip2Px(Context context, float dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        return dip * scale + 0.5f;
    }

    /**
     * A damped sine that overshoots 1 and settles, giving a springy pop. At input 0, sin(-π/2)+1 =
     * 0; by input 1 the 2^-10 damping leaves about 1. factor sets the oscillation period.
     */
    public static class DefaultInterpolator implements TimeInterpolator {
        private float factor = 0.6f;


        @Override
        public float getInterpolation(float input) {


            return (float) (Math.pow(2, -10 * input) * Math.sin((input - factor / 4) * (2 * Math.PI) / factor) + 1);
        }
    }
}
