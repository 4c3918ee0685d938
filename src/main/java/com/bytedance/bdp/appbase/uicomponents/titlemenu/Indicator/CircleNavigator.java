/*
 * Draws a row of filled dots as a page indicator, one for each of circleCount, with the dot at
 * currentIndex in the selected color. Each layout pass rebuilds the shared dot list (positions
 * from padding, radius and spacing, all unselected except the current one), and drawing paints
 * that list as stored. Changing the index runs two 400 ms color animations on the list: the
 * previous dot fades out and the new one fades in, and when the fade-in ends every dot is reset
 * and only the current one is selected. The radius, spacing and count setters rebuild the list at
 * once.
 */
package com.bytedance.bdp.appbase.uicomponents.titlemenu.Indicator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.bytedance.bdp.appbase.base.thread.BdpThreadUtil;
import com.bytedance.bdp.appbase.uicomponents.animation.CubicBezierInterpolator;
import com.bytedance.bdp.bdpbase.util.DensityUtil;
import com.bytedance.bdp.resources.R;

import java.util.ArrayList;
import java.util.List;

public class CircleNavigator extends View implements com.bytedance.bdp.appbase.uicomponents.titlemenu.Indicator.Navigator {

    private int radius;
    private int selectedColor;
    private int unselectedColor;
    private int spacing;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int circleCount;
    /**
     * Rebuilt by layoutCircles. The animators change dot colors in place, so drawing uses whatever
     * color each Dot holds at that moment.
     */
    private List<Dot> dots = new ArrayList<>();

    public CircleNavigator(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        radius = DensityUtil.dip2px(context, 3.0f);
        spacing = DensityUtil.dip2px(context, 8.0f);
        selectedColor = ContextCompat.getColor(context, R.color.bdpapp_m_black_5);
        unselectedColor = Color.parseColor("#1A000000");

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = measureWidth(widthMeasureSpec);
        int measuredHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * In AT_MOST or UNSPECIFIED mode, this returns the natural width and ignores the spec size.
     * For example, 3 circles, radius 6 and spacing 16 with no padding give 3*12 + 2*16 = 68.
     */
    private int measureWidth(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST || specMode == MeasureSpec.UNSPECIFIED) {
            result = circleCount * 2 * radius + (circleCount - 1) * spacing + getPaddingLeft() + getPaddingRight();
        }
        return result;
    }

    /**
     * Natural height is one diameter plus vertical padding; an EXACTLY spec wins.
     */
    private int measureHeight(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST || specMode == MeasureSpec.UNSPECIFIED) {
            result = 2 * radius + getPaddingTop() + getPaddingBottom();
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawDots(canvas);
    }

    private void drawDots(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        int dotCount = dots.size();
        for (int i = 0; i < dotCount; i++) {
            PointF pointF = dots.get(i).position;
            paint.setColor(dots.get(i).color);
            canvas.drawCircle(pointF.x, pointF.y, radius, paint);
        }
    }

    private void layoutCircles() {
        dots.clear();
        if (circleCount > 0) {
            // Adding 0.5 before the int cast rounds the half height to the nearest pixel, e.g.
            // height 13 gives 7.
            int cy = (int) (getHeight() / 2f + 0.5f);
            int diameter = 2 * radius;
            // The first center sits one radius past the left padding, and each next center is one
            // diameter plus spacing further. With padding 0, radius 6 and spacing 16, the centers
            // are at x = 6, 34, 62.
            int offset = 0;
            offset += getPaddingLeft();
            offset += radius;
            for (int i = 0; i < circleCount; i++) {
                PointF pointF = new PointF(offset, cy);
                dots.add(new Dot(pointF, unselectedColor));
                offset += spacing + diameter;
            }
            // Requires 0 <= currentIndex < circleCount, or get throws IndexOutOfBoundsException.
            dots.get(currentIndex).color = selectedColor;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Positions depend on getHeight, so they are recomputed on every layout pass, which also
        // resets all colors.
        layoutCircles();
    }

    private int currentIndex;
    private int previousIndex;

    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    public void onAttach() {

    }

    @Override
    public void onDetach() {

    }

    /**
     * The old index is kept so the animation can fade that dot out. Setting the same index still
     * runs both animations on one dot.
     */
    public void setCurrentIndex(int currentIndex) {
        this.previousIndex = this.currentIndex;
        this.currentIndex = currentIndex;

        startAnimation();
    }

    private ValueAnimator selectAnimator;
    private ValueAnimator deselectAnimator;

    /**
     * Both animators are built once and reused, so their color ranges are captured from
     * selectedColor and unselectedColor at first use; later color setters do not change them.
     */
    private void startAnimation() {
        if (null == selectAnimator) {
            selectAnimator = ValueAnimator.ofArgb(selectedColor, unselectedColor);
            selectAnimator.setInterpolator(new CubicBezierInterpolator(0.25F, 0.1F, 0.25F, 0.1F));
            selectAnimator.setDuration(400);
            selectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int curColor = (int) animation.getAnimatedValue();
                    // There is no invalidate here; redraws come from the other animator's update,
                    // which runs alongside it.
                    dots.get(previousIndex).color = curColor;
                }
            });
        }

        if (null == deselectAnimator) {
            deselectAnimator = ValueAnimator.ofArgb(unselectedColor, selectedColor);
            deselectAnimator.setInterpolator(new CubicBezierInterpolator(0.25, 0.1, 0.25, 0.1));
            deselectAnimator.setDuration(400);
            deselectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // When the fade-in ends, all dots are set back to a clean state through the
                    // UI-thread helper, so the list matches currentIndex.
                    BdpThreadUtil.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // Reset every dot on the UI thread, then mark the current one as selected
                            for (int i = 0; i < dots.size(); i++) {
                                dots.get(i).color = unselectedColor;
                            }
                            dots.get(currentIndex).color = selectedColor;
                            invalidate();
                        }
                    });
                }
            });
            deselectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int curColor = (int) animation.getAnimatedValue();
                    // currentIndex is read on every frame, so an index change during the animation
                    // moves the fade onto the new dot.
                    dots.get(currentIndex).color = curColor;

                    invalidate();
                }
            });
        }

        selectAnimator.start();
        deselectAnimator.start();
    }

    public int getRadius() {
        return radius;
    }

    /**
     * This rebuilds and redraws the dots but does not call requestLayout, so the measured size is
     * not recomputed by this call.
     */
    public void setRadius(int radius) {
        this.radius = radius;
        layoutCircles();
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    /**
     * Existing dots keep their stored color; the new value shows only after the next layoutCircles
     * or fade-in end.
     */
    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        invalidate();
    }

    public int getUnselectedColor() {
        return unselectedColor;
    }

    /**
     * There is no redraw here; the new color is used from the next layoutCircles or fade-in end.
     */
    public void setUnselectedColor(int unselectedColor) {
        this.unselectedColor = unselectedColor;
    }

    public int getSpacing() {
        return spacing;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
        layoutCircles();
        invalidate();
    }

    public int getCircleCount() {
        return circleCount;
    }

    /**
     * currentIndex must stay below the new count, or layoutCircles throws when it marks the
     * selected dot.
     */
    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
        layoutCircles();
        invalidate();
    }

    /**
     * Mutable holder whose color is overwritten in place by layout and the animators.
     */
    public class Dot {
        PointF position;
        int color;

        Dot(PointF position, int color) {
            this.position = position;
            this.color = color;
        }
    }
}
