/*
 * Holds the background settings for one view, filled in through its setters and the public color
 * array, and turns them into a drawable when setViewBackground is called. Slot 3 of the color
 * array chooses the form: a bordered transparent shape, one bordered color, a ripple over the
 * normal color, or a state list of pressed, selected and normal colors. Every shape comes from
 * createBorderedDrawable, which uses the start-to-end gradient in place of a solid color once the
 * gradient flag is set.
 */
package com.ss.android.vangogh.uimanager.background;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.view.View;

public class VanGoghViewBackgroundManager {
    /**
     * Slots 0, 1 and 2 hold the normal, pressed and selected colors, with 0 meaning none; slot 3
     * chooses the branch in setViewBackground.
     */
    public final int[] mBackgroundColors = new int[4];
    private float[] mCornerRadius;
    private int mBorderWidth;
    private int mBorderColor;
    private View mView;
    private int mGradientDrawableType = GradientDrawable.LINEAR_GRADIENT;
    private boolean mHasGradientColorSetted;
    // 渐变色起始颜色
    private int mStartColor;
    // 渐变色终点颜色
    private int mEndColor;
    private GradientDrawable.Orientation mOrientation = GradientDrawable.Orientation.TOP_BOTTOM;

    public static final int STATE_PRESSED = android.R.attr.state_pressed;
    public static final int STATE_SELECTED = android.R.attr.state_selected;

    public VanGoghViewBackgroundManager(View view) {
        mView = view;
    }

    public void setBorderWidth(int borderWidth) {
        mBorderWidth = borderWidth;
    }

    public void setBorderColor(int borderColorStr) {
        mBorderColor = borderColorStr;
    }

    public void setCornerRadius(float[] cornerRadius) {
        mCornerRadius = cornerRadius;
    }

    public void setStartColor(int startColor) {
        mStartColor = startColor;
    }

    public void setEndColor(int endColor) {
        mEndColor = endColor;
    }

    public void setDrawableType(int gradientDrawableType) {
        mGradientDrawableType = gradientDrawableType;
    }

    public void setHasGradientColorSetted(boolean hasGradientColorSetted) {
        mHasGradientColorSetted = hasGradientColorSetted;
    }

    /**
     * A null drawable returns at once, so a view with no background settings keeps the background
     * it already has.
     */
    private void setBackgroundDrawable(Drawable backgroundDrawable) {
        if (backgroundDrawable == null) {
            return;
        }
        setBackground(mView, backgroundDrawable);
        setBackground(mView, backgroundDrawable);
    }

    public void setOrientation(GradientDrawable.Orientation orientation) {
        mOrientation = orientation;
    }

    /**
     * API判断
     */
    @SuppressWarnings("deprecation")
    private static void setBackground(View v, Drawable background) {
        if (Build.VERSION.SDK_INT >= 16) {
            v.setBackground(background);
        } else {
            v.setBackgroundDrawable(background);
        }
    }

    public void setViewBackground() {
        // 绘制导入静态、按压、可选图片
        Drawable backgroundDrawable = null;

        // With every field at its default nothing is built: slot 3 is 0, the gradient flag is
        // false and mBorderColor is 0, which equals Color.TRANSPARENT.
        if (mBackgroundColors[3] > 0 ||
                mHasGradientColorSetted ||
                mBorderColor != Color.TRANSPARENT) {
            if (mBackgroundColors[3] == 0) {
                // 静态图片
                backgroundDrawable = createBorderedDrawable(Color.TRANSPARENT,
                        mBorderColor,
                        mBorderWidth,
                        mCornerRadius);
            } else if (mBackgroundColors[3] == 1 && mBackgroundColors[0] != 0) {
                // 如果有有效的非点击状态背景色
                backgroundDrawable = createBorderedDrawable(mBackgroundColors[0],
                        mBorderColor,
                        mBorderWidth,
                        mCornerRadius);
            } else if (Build.VERSION.SDK_INT >= 21 && mBackgroundColors[0] != 0 && mBackgroundColors[1] != 0 && mBackgroundColors[3] == 2) {
                // A single empty state set matches every state, so the ripple always uses the
                // pressed color from slot 1, drawn over the normal-color shape.
                final ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{}}, new int[]{mBackgroundColors[1]});
                backgroundDrawable =
                        new RippleDrawable(
                                colorStateList,
                                createBorderedDrawable(mBackgroundColors[0],
                                        mBorderColor,
                                        mBorderWidth,
                                        mCornerRadius),
                                null);
                mView.setClickable(true);
            } else {
                // Covers every other case, such as slot 3 of 2 below API 21 or with slot 0 or 1
                // empty. A state list uses the first entry whose states match, so pressed wins
                // over selected, and the empty set added last serves as the fallback.
                StateListDrawable stateListDrawable = new StateListDrawable();
                backgroundDrawable = stateListDrawable;
                if (mBackgroundColors[1] != Color.TRANSPARENT) {
                    stateListDrawable.addState(new int[]{STATE_PRESSED},
                            createBorderedDrawable(mBackgroundColors[1],
                                    mBorderColor,
                                    mBorderWidth,
                                    mCornerRadius));
                    // A view shows its pressed state only when it takes clicks.
                    mView.setClickable(true);
                }

                if (mBackgroundColors[2] != Color.TRANSPARENT) {
                    stateListDrawable.addState(new int[]{STATE_SELECTED},
                            createBorderedDrawable(mBackgroundColors[2],
                                    mBorderColor,
                                    mBorderWidth,
                                    mCornerRadius));
                }

                stateListDrawable.addState(new int[]{},
                        createBorderedDrawable(mBackgroundColors[0],
                                mBorderColor,
                                mBorderWidth,
                                mCornerRadius));
            }
        }

        setBackgroundDrawable(backgroundDrawable);
    }

    /**
     * When the gradient flag is set, vColor is ignored and every state gets the same gradient. The
     * border is drawn only when width and color are both non-zero, so a width of 2 with color 0
     * gives no stroke.
     */
    private Drawable createBorderedDrawable(@ColorInt int vColor,
                                            @ColorInt int vBorderColor,
                                            int vBorderWidth,
                                            float[] vRadius) {
        GradientDrawable drawable = null;

        if (!mHasGradientColorSetted) {
            drawable = new GradientDrawable();
            drawable.setColor(vColor);
        } else {
            drawable = new GradientDrawable(mOrientation, new int[]{mStartColor, mEndColor});
            drawable.setGradientType(mGradientDrawableType);
        }
        drawable.setShape(GradientDrawable.RECTANGLE);
        // Android reads this array as x and y radii for the four corners, eight values starting at
        // top-left.
        drawable.setCornerRadii(vRadius);
        if (vBorderWidth != 0 && vBorderColor != 0) {
            drawable.setStroke(vBorderWidth, vBorderColor);
        }
        return drawable;
    }
}
