/*
 * Draws a rounded, translucent black card for toast content that switches among text, two-line
 * text, loading spinner and check-icon layouts. The constructor inflates a layout holding two text
 * views, a CircularProgressView and an ImageView, and creates a shared interpolator chosen by SDK
 * level. setType fixes the card size and makes the matching children visible, and setText fills
 * the lines. setType must run first for the second line to be set. onDraw paints the card behind
 * the children.
 */
package com.ss.android.common.ui.newtoast;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.ss.android.common.ui.newbutton.CircularProgressView;
import com.ss.android.uiview.R;

public class ToastView extends LinearLayout {
    /**
     * These are static and shared by every instance; initInterpolator creates only one of the two,
     * chosen by SDK level.
     */
    private static OvershootInterpolator OVERSHOOT_INTERPOLATOR;
    private static SpringInterpolator SPRING_INTERPOLATOR;
    private TextView mTextView;
    private TextView mTextView2;
    private CircularProgressView mProgressView;
    private ImageView mImageView;
    private Paint mPaint;
    private int mCornerSize;
    private RectF mRectF;
    private Context mContext;
    private TYPE mType;

    public ToastView(Context context) {
        this(context, null);
    }

    public ToastView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInterpolator();
        mContext = context;
        // The 6dp corner radius is rounded to the nearest pixel by adding 0.5 before truncation.
        mCornerSize = (int) (UIUtils.dip2Px(context, 6) + 0.5f);
        mRectF = new RectF();
        mPaint = new Paint();
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        // A non-null background clears a ViewGroup's will-not-draw flag, so onDraw runs and paints
        // the card.
        setBackgroundColor(Color.TRANSPARENT);
        inflate(context, R.layout.new_toast_view_layout, this);
        mTextView = (TextView) findViewById(R.id.toast_message);
        mTextView2 = (TextView) findViewById(R.id.toast_message2);
        mProgressView = (CircularProgressView) findViewById(R.id.toast_loading);
        mImageView = (ImageView) findViewById(R.id.toast_success);
        mProgressView.setPaintStrokeWidth(6.0f);
    }

    private void initInterpolator() {
        // Lollipop MR1 and up get the spring, matching SpringInterpolator's @RequiresApi; older
        // versions get an overshoot.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (SPRING_INTERPOLATOR == null) {
                // Double-checked locking on the class makes concurrent constructors create at most
                // one instance.
                synchronized (ToastView.class) {
                    if (SPRING_INTERPOLATOR == null) {
                        SPRING_INTERPOLATOR = new SpringInterpolator(0.7f);
                    }
                }
            }
        } else {
            if (OVERSHOOT_INTERPOLATOR == null) {
                synchronized (ToastView.class) {
                    if (OVERSHOOT_INTERPOLATOR == null) {
                        OVERSHOOT_INTERPOLATOR = new OvershootInterpolator();
                    }
                }
            }
        }
    }

    public void setType(TYPE type) {
        mType = type;
        // FrameLayout params are used because NewToast places this view in a FrameLayout; an
        // unmatched type keeps WRAP_CONTENT in both directions.
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A null type throws NullPointerException here. Visibility is only ever set to VISIBLE, so
        // a later setType adds to the children already shown.
        switch (type) {
            case ONELINE_TEXT:
                params.width = (int) (UIUtils.dip2Px(mContext, 168) + 0.5f);
                params.height = (int) (UIUtils.dip2Px(mContext, 64) + 0.5f);
                mTextView.setVisibility(VISIBLE);
                break;
            case DOUBLELINE_TEXT:
                params.width = (int) (UIUtils.dip2Px(mContext, 168) + 0.5f);
                params.height = (int) (UIUtils.dip2Px(mContext, 80) + 0.5f);
                mTextView.setVisibility(VISIBLE);
                mTextView2.setVisibility(VISIBLE);
                break;
            case ONLYLOADING:
                params.width = (int) (UIUtils.dip2Px(mContext, 108) + 0.5f);
                params.height = (int) (UIUtils.dip2Px(mContext, 64) + 0.5f);
                mProgressView.setVisibility(VISIBLE);
                break;
            case LOADINGANDTEXT:
                params.width = (int) (UIUtils.dip2Px(mContext, 108) + 0.5f);
                params.height = (int) (UIUtils.dip2Px(mContext, 80) + 0.5f);
                mProgressView.setVisibility(VISIBLE);
                mTextView.setVisibility(VISIBLE);
                break;
            case DONEANDTEXT:
                params.width = (int) (UIUtils.dip2Px(mContext, 108) + 0.5f);
                params.height = (int) (UIUtils.dip2Px(mContext, 80) + 0.5f);
                mTextView.setVisibility(VISIBLE);
                mImageView.setVisibility(VISIBLE);
                // Only the done state animates: the check icon scales in from 0 to full size.
                viewScale();
                break;
            default:
                break;
        }
        setLayoutParams(params);
        requestLayout();

    }

    private void viewScale() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mImageView, "scaleX", 0f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mImageView, "scaleY", 0f, 1f);
        // A non-null spring means the SDK branch chose it, giving a 500 ms spring; otherwise a 300
        // ms overshoot is used.
        if (SPRING_INTERPOLATOR != null) {
            animatorSet.setDuration(500);
            animatorSet.setInterpolator(SPRING_INTERPOLATOR);
        } else {
            animatorSet.setDuration(300);
            animatorSet.setInterpolator(OVERSHOOT_INTERPOLATOR);
        }
        // Both axes run together so the icon grows uniformly.
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.start();
    }

    public void setText(CharSequence text) {
        mTextView.setText(text);
        invalidate();
    }

    public void setText(CharSequence firstText, CharSequence secondText) {
        mTextView.setText(firstText);
        // The second line is set only when the type is already two-line, so setType has to come
        // first.
        if (mType == TYPE.DOUBLELINE_TEXT){
            mTextView2.setText(secondText);
        }

        invalidate();
    }

    /**
     * TextView.setTextSize(float) takes sp units, and both lines get the same size.
     */
    public void setTextSize(float textSize) {
        mTextView.setTextSize(textSize);
        mTextView2.setTextSize(textSize);
    }

    public void setTextColor(@ColorInt int textColor) {
        mTextView.setTextColor(textColor);
        mTextView2.setTextColor(textColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(getResources().getColor(R.color.black));
        mPaint.setAntiAlias(true);
        // An alpha of 204 out of 255 makes the black card about 80% opaque.
        mPaint.setAlpha(204);
        // The card spans the measured size and is painted before super.onDraw; children are drawn
        // afterwards in dispatchDraw, on top of it.
        mRectF.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        canvas.drawRoundRect(mRectF, mCornerSize, mCornerSize, mPaint);
        super.onDraw(canvas);
    }

    public enum TYPE {
        ONELINE_TEXT, DOUBLELINE_TEXT, ONLYLOADING, LOADINGANDTEXT, DONEANDTEXT
    }

}
