/*
 * An ImageView that toggles between a selected and an unselected drawable. A click first fades and
 * shrinks the current image over 100 ms, then swaps to the other resource and fades and grows it
 * back over 200 ms, and flips isSelected at the end. The phases are chained by Runnables posted
 * with postDelayed, not by animation listeners. While isInAnimation is set, clicks are dropped and
 * setSelected only records its request in mSetSelectedWhenAnimating, which is applied when the
 * animation ends. innerOnClickWithoutChange plays a scale pulse instead and never swaps the image.
 */
package com.bytedance.article.common.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ss.android.uiview.R;

/**
 * 带切换动画的imageview
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class AnimationImageView extends ImageView {

    private static final int DURATION1 = 100;
    private static final int DURATION2 = 200;

    AlphaAnimation alphaAnimation1 = new AlphaAnimation(1f, 0f);
    AlphaAnimation alphaAnimation2 = new AlphaAnimation(0f, 1f);
    // Both scale animations pivot on the view's centre, with 0.6 as their small end.
    ScaleAnimation scaleAnimation2 = new ScaleAnimation(0.6f, 1f, 0.6f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    ScaleAnimation scaleAnimation1 = new ScaleAnimation(1.0f, 0.6f, 1.0f, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    OvershootInterpolator overshootInterpolator = new OvershootInterpolator(2f);
    // Built with false so that each child keeps its own interpolator: the alpha stays linear while
    // the scale overshoots.
    AnimationSet animationSet1 = new AnimationSet(false);
    AnimationSet animationSet2 = new AnimationSet(false);
    public int selectedResDay;
    public int unselectedResDay;

    public int selectedRes;
    public int unselectedRes;
    // startRes is the drawable currently shown and endRes the one it will switch to;
    // animationSet1Finish swaps them partway through.
    public int startRes;
    public int endRes;

    private boolean isSelected = false;
    private boolean isInAnimation = false;
    private boolean isNight = false;

    private Runnable animationSet1Finish;
    private Runnable animationSet2Finish;
    private Runnable animationSet3Finish;
    private Runnable animationSet4Finish;

    // Cleared only by innerOnClickWithoutChange; innerOnClick and the end Runnables set it back to
    // true.
    protected boolean isChangeState = true;

    // A value of -1 means no pending request, and 0 or 1 is a selection asked for by an outside
    // caller.
    private int mSetSelectedWhenAnimating = -1;
    private boolean mInterruptAnimation = false;
    // Built on the first innerOnClickWithoutChange call and reused after that.
    AnimatorSet multiAnimator;

    public AnimationImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public AnimationImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimationImageView(Context context) {
        this(context, null);
    }

    public void setResource(int selectedResDay, int unselectedResDay, boolean night) {
        this.selectedResDay = selectedResDay;
        this.unselectedResDay = unselectedResDay;
        tryRefreshTheme(night);
    }

    @Override
    public void setSelected(boolean selected) {
        // Outside calls take the recording path, so a request made during an animation is kept
        // rather than lost. isSelected() reports this class's field instead of the View's own
        // flag.
        setSelected(selected, false);
    }

    private void setSelected(boolean selected, boolean fromAnimution) {
        // Only outside calls record a request; the call from animationSet2Finish passes true so it
        // cannot overwrite one.
        if (!fromAnimution) {
            mSetSelectedWhenAnimating = (selected ? 1 : 0);
        }

        if (isInAnimation) {
            return;
        }

        // A pending request beats the argument. Example: setSelected(false) during an animation
        // stores 0; at the end animationSet2Finish flips isSelected to true and passes it in, but
        // the stored 0 makes the final state unselected.
        if (mSetSelectedWhenAnimating != -1) {
            isSelected = mSetSelectedWhenAnimating == 1;
            mSetSelectedWhenAnimating = -1;
        } else {
            isSelected = selected;
        }

        initRes(isSelected);
        setImageResource(startRes);
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    public boolean isInAnimation() {
        return isInAnimation;
    }

    public void init(Context context, AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AnimationImageView, defStyle, 0);
            selectedResDay = array.getResourceId(R.styleable.AnimationImageView_selectedResDay, 0);
            unselectedResDay = array.getResourceId(R.styleable.AnimationImageView_unselectedResDay, 0);
            // isNight is still false at this point, because it is only a field initializer.
            tryRefreshTheme(isNight);
            array.recycle();
        }

        // These lengths must match DURATION1 and DURATION2, since the next phase is posted after
        // those delays rather than started when the animation ends.
        alphaAnimation1.setDuration(100);
        alphaAnimation2.setDuration(200);
        scaleAnimation1.setDuration(100);
        scaleAnimation1.setInterpolator(overshootInterpolator);
        scaleAnimation2.setDuration(200);
        scaleAnimation2.setInterpolator(overshootInterpolator);
        animationSet1.addAnimation(alphaAnimation1);
        animationSet1.addAnimation(scaleAnimation1);
        animationSet2.addAnimation(alphaAnimation2);
        animationSet2.addAnimation(scaleAnimation2);

        // Runs when the out-phase ends. It shows the other image and swaps startRes and endRes, so
        // startRes names what is now visible, then starts the in-phase.
        animationSet1Finish = new Runnable() {
            public void run() {
                setImageResource(endRes);
                int temp = startRes;
                startRes = endRes;
                endRes = temp;
                startAnimation(animationSet2);
                postDelayed(animationSet2Finish, DURATION2);
            }
        };
        animationSet3Finish = new Runnable() {
            public void run() {
                startAnimation(animationSet2);
                postDelayed(animationSet4Finish, DURATION2);
            }
        };

        // Flips the selection, then lets setSelected run initRes and reload startRes. A request
        // recorded during the animation takes effect here instead of the flip.
        animationSet2Finish = new Runnable() {
            public void run() {
                isInAnimation = false;
                isSelected = !isSelected;
                setSelected(isSelected, true);
                isChangeState = true;
            }
        };

        animationSet4Finish = new Runnable() {
            public void run() {
                isInAnimation = false;
                isChangeState = true;
            }
        };
        setImageResource(startRes);
    }

    private void initRes(boolean isSelected) {
        startRes = isSelected ? selectedRes : unselectedRes;
        endRes = isSelected ? unselectedRes : selectedRes;
    }

    // A null listener is ignored and does not remove a listener set earlier.
    @Override
    public void setOnClickListener(final OnClickListener listener) {
        if (listener == null) {
            return;
        }
        super.setOnClickListener(new OnClickListener() {
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Clicks during an animation are dropped entirely, and the caller's listener is
                // not called either.
                if (isInAnimation) {
                    return;
                }
                // With interruption on, the caller's listener runs without any toggle animation,
                // and the image and selection stay as they were.
                if (mInterruptAnimation) {
                    isInAnimation = false;
                } else {
                    innerOnClick();
                }
                listener.onClick(v);
            }
        });
    }

    // Plays a scale pulse from 1 to 0.8 and back. Each half takes 100 ms and the second waits 50
    // ms more, about 250 ms in total, and the image never changes. isInAnimation is cleared by the
    // set's end listener, not by a posted Runnable.
    public void innerOnClickWithoutChange() {
        isChangeState = false;
        isInAnimation = true;
        if (multiAnimator == null) {
            PropertyValuesHolder smallHolderOutX = PropertyValuesHolder.ofFloat("scaleX", 1f, (float) 0.8);
            PropertyValuesHolder smallHolderOutY = PropertyValuesHolder.ofFloat("scaleY", 1f, (float) 0.8);
            PropertyValuesHolder smallHolderInX = PropertyValuesHolder.ofFloat("scaleX", (float) 0.8, 1f);
            PropertyValuesHolder smallHolderInY = PropertyValuesHolder.ofFloat("scaleY", (float) 0.8, 1f);
            ObjectAnimator smallAnimatorOut = ObjectAnimator.ofPropertyValuesHolder(this, smallHolderOutX, smallHolderOutY).setDuration(100);
            smallAnimatorOut.setInterpolator(new OvershootInterpolator(1));
            final ObjectAnimator smallAnimatorIn = ObjectAnimator.ofPropertyValuesHolder(this, smallHolderInX, smallHolderInY).setDuration(100);
            smallAnimatorIn.setInterpolator(new OvershootInterpolator(1));
            smallAnimatorIn.setStartDelay(50);

            multiAnimator = new AnimatorSet();
            multiAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    isInAnimation = false;
                }
            });
            multiAnimator.playSequentially(smallAnimatorOut, smallAnimatorIn);
        }
        multiAnimator.start();
    }

    // Starts the 100 ms out-phase and hands off to animationSet1Finish, so a full toggle takes
    // about 300 ms.
    public void innerOnClick() {
        isInAnimation = true;
        isChangeState = true;
        startAnimation(animationSet1);
        postDelayed(animationSet1Finish, DURATION1);
    }

    public void setInterruptAnimation(boolean interruptAnimation) {
        mInterruptAnimation = interruptAnimation;
    }

    // selectedRes and unselectedRes are copied from the day ids, then startRes and endRes are
    // derived again for the current selection.
    public void tryRefreshTheme(boolean night) {
        this.isNight = night;
        selectedRes = selectedResDay;
        unselectedRes = unselectedResDay;
        initRes(isSelected);
        // An id of 0 means no drawable is set, so the image is cleared instead of being loaded.
        if (startRes == 0) {
            setImageDrawable(null);
        } else {
            setImageDrawable(getDrawable(getContext().getResources(), startRes));
        }
    }

    // Returns null when there are no resources. On API 21 and above it uses the overload that
    // takes a theme, here null, and on older versions the one without it.
    public static Drawable getDrawable(Resources resources, @DrawableRes int id) {
        if (resources == null) {
            return null;
        }
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return resources.getDrawable(id, null);
        } else {
            return resources.getDrawable(id);
        }
    }

    @Override
    public void clearAnimation() {
        // Only the view animation and the flag are reset; Runnables already posted still run when
        // they are due.
        super.clearAnimation();
        isInAnimation = false;
    }

    @Override
    public String toString() {
        return "AnimationImageView{" +
                "alphaAnimation1=" + alphaAnimation1 +
                ", alphaAnimation2=" + alphaAnimation2 +
                ", scaleAnimation2=" + scaleAnimation2 +
                ", scaleAnimation1=" + scaleAnimation1 +
                ", overshootInterpolator=" + overshootInterpolator +
                ", animationSet1=" + animationSet1 +
                ", animationSet2=" + animationSet2 +
                ", selectedResDay=" + selectedResDay +
                ", unselectedResDay=" + unselectedResDay +
                ", selectedRes=" + selectedRes +
                ", unselectedRes=" + unselectedRes +
                ", startRes=" + startRes +
                ", endRes=" + endRes +
                ", isSelected=" + isSelected +
                ", isInAnimation=" + isInAnimation +
                ", isNight=" + isNight +
                ", animationSet1Finish=" + animationSet1Finish +
                ", animationSet2Finish=" + animationSet2Finish +
                ", isChangeState=" + isChangeState +
                ", mSetSelectedWhenAnimating=" + mSetSelectedWhenAnimating +
                ", mInterruptAnimation=" + mInterruptAnimation +
                '}';
    }
}
