/*
 * Draws a rounded rectangle whose corners are made of cubic Bezier segments rather than circular
 * arcs, with either a fill or a stroke. Each setBounds call builds a fresh path from the new
 * bounds and corner radius, wraps it in a BezierShape and installs it before the base class
 * applies the bounds. The shape then scales the path by the ratio of its current size to the size
 * it was built for. The drawable also records the color from setColorFilter and the first alpha it
 * receives. On API levels below 21 the shape copies that color and alpha straight onto the paint.
 */
package com.ss.android.common.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.os.Build;
import android.support.annotation.NonNull;

public class BezierRoundedRectDrawable extends ShapeDrawable {
    /**
     * 圆角率
     */
    private float mRadius;
    /**
     * 填充内容的颜色
     */
    private int mFillColor;

    private Paint.Style mPaintStyle = Paint.Style.FILL;

    private float mStrokeWidth;

    /**
     * -1 marks that no alpha has been recorded yet; draw only applies it when it is 0 or more.
     */
    private int mAlpha = -1;

    public BezierRoundedRectDrawable(float radius) {
        mRadius = radius;
    }

    public float getRadius() {
        return mRadius;
    }

    public void setRadius(float radius) {
        mRadius = radius;
    }

    public Paint.Style getPaintStyle() {
        return mPaintStyle;
    }

    public void setPaintStyle(Paint.Style paintStyle) {
        this.mPaintStyle = paintStyle;
    }

    public float getStrokeWidth() {
        return mStrokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.mStrokeWidth = strokeWidth;
    }

    @Override
    public void setColorFilter(int color, @NonNull PorterDuff.Mode mode) {
        super.setColorFilter(color, mode);
        // Kept so the shape can paint with this color on API levels below 21.
        mFillColor = color;
    }

    @Override
    public void setAlpha(int alpha) {
        super.setAlpha(alpha);
        // Only the first alpha is stored; later calls still reach the base class but leave this
        // field unchanged.
        if (mAlpha == -1) {
            mAlpha = alpha;
        }
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // A new path is built for every bounds change, so radius, style and stroke changes take
        // effect on the next setBounds call.
        Path path = bezierPathWithIOS7RoundedRect(new RectF(left, top, right, bottom), mRadius);
        BezierShape shape = new BezierShape(path, right - left, bottom - top, mPaintStyle, mStrokeWidth);
        // The shape is installed before super.setBounds, so the resize caused by the new bounds
        // reaches this shape through onResize.
        setShape(shape);

        super.setBounds(left, top, right, bottom);
    }

    @Override
    public Drawable mutate() {
        try {
            return super.mutate();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * ios 7 的 path
     */
    public static Path bezierPathWithIOS7RoundedRect(RectF rect, float cornerRadius) {
        BezierPath ios7RoundedRectPath = new BezierPath();

        double K1 = 1.52866483;
        double K2 = 1.08849323;
        double K3 = 0.86840689;
        double K4 = 0.66993427;
        double K5 = 0.63149399;

        // Clamps the unit so that K1 times it never exceeds half the shorter side; e.g. a 100 x 50
        // rect with radius 20 gives min(20, 25 / 1.52866483), about 16.35, so each corner spans 25
        // px and the top straight edge runs from x = 25 to about 75.
        double cornerK = Math.min(cornerRadius, Math.min(rect.width(), rect.height()) / 2.0f / K1);
        // The path runs clockwise: top edge, then the right, bottom and left edges. Each corner is
        // a cubic, a short line, then two more cubics, with all points given as multiples of
        // cornerK from the nearest corner.
        ios7RoundedRectPath.moveToPoint(topLeft(rect, cornerK, K1, 0.0));
        ios7RoundedRectPath.addLineToPoint(topRight(rect, cornerK, 1.52866471, 0.0));
        ios7RoundedRectPath.addCurveToPoint(topRight(rect, cornerK, K4, 0.065496),
            topRight(rect, cornerK, K2, 0.0),
            topRight(rect, cornerK, K3, 0.0));
        ios7RoundedRectPath.addLineToPoint(topRight(rect, cornerK, K5, 0.0749110));
        ios7RoundedRectPath.addCurveToPoint(topRight(rect, cornerK, 0.07491176, K5),
            topRight(rect, cornerK, 0.37282392, 0.16905899),
            topRight(rect, cornerK, 0.16906013, 0.37282401));
        ios7RoundedRectPath.addCurveToPoint(topRight(rect, cornerK, 0.0, K1),
            topRight(rect, cornerK, 0.0, 0.86840701),
            topRight(rect, cornerK, 0.0, 1.08849299));
        ios7RoundedRectPath.addLineToPoint(bottomRight(rect, cornerK, 0.0, 1.52866471));
        ios7RoundedRectPath.addCurveToPoint(bottomRight(rect, cornerK, 0.06549569, 0.66993493),
            bottomRight(rect, cornerK, 0.0, K2),
            bottomRight(rect, cornerK, 0.0, K3));
        ios7RoundedRectPath.addLineToPoint(bottomRight(rect, cornerK, 0.07491111, K5));
        ios7RoundedRectPath.addCurveToPoint(bottomRight(rect, cornerK, K5, 0.07491111),
            bottomRight(rect, cornerK, 0.16905883, 0.37282392),
            bottomRight(rect, cornerK, 0.37282392, 0.16905883));
        ios7RoundedRectPath.addCurveToPoint(bottomRight(rect, cornerK, 1.52866471, 0.0),
            bottomRight(rect, cornerK, K3, 0.0),
            bottomRight(rect, cornerK, K2, 0.0));
        ios7RoundedRectPath.addLineToPoint(bottomLeft(rect, cornerK, K1, 0.0));
        ios7RoundedRectPath.addCurveToPoint(bottomLeft(rect, cornerK, 0.66993397, 0.06549569),
            bottomLeft(rect, cornerK, 1.08849299, 0.0),
            bottomLeft(rect, cornerK, 0.86840701, 0.0));
        ios7RoundedRectPath.addLineToPoint(bottomLeft(rect, cornerK, K5, 0.07491111));
        ios7RoundedRectPath.addCurveToPoint(bottomLeft(rect, cornerK, 0.0749110, K5),
            bottomLeft(rect, cornerK, 0.37282401, 0.16905883),
            bottomLeft(rect, cornerK, 0.16906001, 0.37282392));
        ios7RoundedRectPath.addCurveToPoint(bottomLeft(rect, cornerK, 0.0, 1.52866471),
            bottomLeft(rect, cornerK, 0.0, K3),
            bottomLeft(rect, cornerK, 0.0, K2));
        ios7RoundedRectPath.addLineToPoint(topLeft(rect, cornerK, 0.0, K1));
        ios7RoundedRectPath.addCurveToPoint(topLeft(rect, cornerK, 0.065496, 0.66993397),
            topLeft(rect, cornerK, 0.0, 1.08849299),
            topLeft(rect, cornerK, 0.0, 0.86840701));
        ios7RoundedRectPath.addLineToPoint(topLeft(rect, cornerK, 0.0749110, K5));
        ios7RoundedRectPath.addCurveToPoint(topLeft(rect, cornerK, K5, 0.0749110),
            topLeft(rect, cornerK, 0.16906001, 0.37282401),
            topLeft(rect, cornerK, 0.37282401, 0.16906001));
        ios7RoundedRectPath.addCurveToPoint(topLeft(rect, cornerK, K1, 0.0),
            topLeft(rect, cornerK, 0.86840701, 0.0),
            topLeft(rect, cornerK, 1.08849299, 0.0));
        ios7RoundedRectPath.close();

        return ios7RoundedRectPath;
    }

    /**
     * xK and yK are multiples of cornerK measured inward from the rect's top-left corner.
     */
    private static PointF topLeft(RectF rect, double cornerK, double xK, double yK) {
        PointF result = new PointF();
        result.x = (float) (rect.left + xK * cornerK);
        result.y = (float) (rect.top + yK * cornerK);
        return result;
    }

    /**
     * x is measured inward from the right edge, y downward from the top.
     */
    private static PointF topRight(RectF rect, double cornerK, double xK, double yK) {
        PointF result = new PointF();
        result.x = (float) (rect.left + rect.width() - xK * cornerK);
        result.y = (float) (rect.top + yK * cornerK);
        return result;
    }

    /**
     * Both offsets are measured inward from the bottom-right corner.
     */
    private static PointF bottomRight(RectF rect, double cornerK, double xK, double yK) {
        PointF result = new PointF();
        result.x = (float) (rect.left + rect.width() - xK * cornerK);
        result.y = (float) (rect.top + rect.height() - yK * cornerK);
        return result;
    }

    /**
     * x is measured from the left edge, y upward from the bottom.
     */
    private static PointF bottomLeft(RectF rect, double cornerK, double xK, double yK) {
        PointF result = new PointF();
        result.x = (float) (rect.left + xK * cornerK);
        result.y = (float) (rect.top + rect.height() - yK * cornerK);
        return result;
    }

    private static class BezierPath extends Path {

        public void moveToPoint(PointF end) {
            moveTo(end.x, end.y);
        }

        public void addLineToPoint(PointF end) {
            lineTo(end.x, end.y);
        }

        /**
         * The arguments take the end point first and then the two control points, while cubicTo
         * takes the controls first; the calls above rely on this order.
         */
        public void addCurveToPoint(PointF end, PointF c0, PointF c1) {
            cubicTo(c0.x, c0.y, c1.x, c1.y, end.x, end.y);
        }

    }

    /**
     * An inner class so that draw can read the drawable's stored fill color and alpha.
     */
    private class BezierShape extends Shape {

        /**
         * The size the path was built for; onResize scales against it.
         */
        private final float mStdWidth;
        private final float mStdHeight;
        private Path mPath;
        private float mScaleX;
        private float mScaleY;
        private final Paint.Style mStyle;
        private final float mStrokeWidth;
        private final float mHalfStrokeWidth;

        public BezierShape(@NonNull Path path, float stdWidth, float stdHeight, Paint.Style style, float strokeWidth) {
            mPath = path;
            mStdWidth = stdWidth;
            mStdHeight = stdHeight;
            mStyle = style;
            mStrokeWidth = strokeWidth;
            mHalfStrokeWidth = strokeWidth / 2.0f;
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            canvas.save();
            if (mStyle == Paint.Style.STROKE) {
                // For a stroke, shifting by half the stroke width and shrinking the scale by the
                // full stroke width keeps the line inside the bounds; e.g. a 100 px wide shape
                // with a 4 px stroke scales by 0.96, so its edges fall at 2 and 98 and the stroke
                // reaches 0 and 100.
                canvas.translate(mHalfStrokeWidth, mHalfStrokeWidth);
                paint.setStrokeWidth(mStrokeWidth);
                paint.setStyle(Paint.Style.STROKE);
            }
            // Below API 21 the fill color and alpha are applied to the paint directly
            if (Build.VERSION.SDK_INT < 21) {
                paint.setColor(mFillColor);
                if (mAlpha >= 0) {
                    paint.setAlpha(mAlpha);
                }
            }
            // Scale is applied after the translate, so the stroke offset stays unscaled.
            canvas.scale(mScaleX, mScaleY);
            canvas.drawPath(mPath, paint);
            // Restores the canvas translate and scale so they do not leak into later drawing on
            // the same canvas.
            canvas.restore();
        }

        @Override
        protected void onResize(float width, float height) {
            // With no stroke and a size equal to the build size, the scale is 1.
            mScaleX = (width - mStrokeWidth) / mStdWidth;
            mScaleY = (height - mStrokeWidth) / mStdHeight;
        }

        @Override
        public BezierShape clone() throws CloneNotSupportedException {
            BezierShape shape = (BezierShape) super.clone();
            // Gives the clone its own copy of the path instead of sharing this shape's Path
            // object.
            Path bezierPath = new Path(mPath);
            shape.mPath = bezierPath;
            return shape;
        }

    }
}
