/*
 * Draws an ImageView's drawable clipped to a rounded rectangle. Each layout change creates a
 * bitmap the size of the view. That bitmap is both the target of an offscreen mask canvas and the
 * source of a BitmapShader on the paint. On each frame the drawable is rendered into the bitmap
 * through the image matrix. A rounded rectangle filled with that shader then copies only the
 * rounded area to the screen.
 */
package com.tt.miniapp.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundedImageView extends ImageView {
    private Paint paint;
    private Canvas maskCanvas;
    private RectF bounds;

    /**
     * Radius in pixels, used for both axes; 0 draws a plain rectangle.
     */
    private int cornerRadius = 0;

    public RoundedImageView(Context context) {
        super(context);
        initPaint();
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            updateShader();
        }
    }

    private void updateShader() {
        // Skips setup while the view is unsized; maskCanvas and bounds then stay unset, and the
        // rounding path in onDraw needs both.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }

        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Shader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);

        // Content area without padding, placed at the origin because onDraw first translates by
        // the left and top padding. Example: a 100x80 view with 10px padding on each side gets a
        // 100x80 bitmap and 80x60 bounds.
        bounds = new RectF(0, 0, getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        maskCanvas = new Canvas(bitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = this.getDrawable();
        Matrix imageMatrix = this.getImageMatrix();
        if (drawable == null) {
            return;
        }
        if (drawable.getIntrinsicWidth() != 0 && drawable.getIntrinsicHeight() != 0) {
            // This branch draws the drawable directly, without rounding.
            if (imageMatrix == null && this.getPaddingTop() == 0 && this.getPaddingLeft() == 0) {
                drawable.draw(canvas);
            } else {
                int saveCount = canvas.getSaveCount();
                canvas.save();
                if (this.getCropToPadding()) {
                    int scrollX = this.getScrollX();
                    int scrollY = this.getScrollY();
                    canvas.clipRect(scrollX + this.getPaddingLeft(), scrollY + this.getPaddingTop(), scrollX + this.getRight() - this.getLeft() - this.getPaddingRight(), scrollY + this.getBottom() - this.getTop() - this.getPaddingBottom());
                }

                // Shifts both the rounded rectangle and the shader's bitmap so they line up with
                // the padded content area.
                canvas.translate((float) this.getPaddingLeft(), (float) this.getPaddingTop());

                drawToMask(drawable);

                // The paint's shader samples the bitmap that drawToMask just filled, so this fills
                // the rounded shape with the image.
                canvas.drawRoundRect(bounds, getCornerRadius(), getCornerRadius(), paint);
                canvas.restoreToCount(saveCount);
            }
        }
    }

    private int getCornerRadius() {
        return cornerRadius;
    }

    private void drawToMask(Drawable drawable) {
        int count = maskCanvas.getSaveCount();
        maskCanvas.save();
        // Clears the previous frame's pixels so transparent parts of the image do not show old
        // content.
        maskCanvas.drawColor(0, PorterDuff.Mode.CLEAR);

        Matrix matrix = this.getImageMatrix();
        if (matrix != null) {
            // Applies the image matrix so the drawable lands in the bitmap where ImageView would
            // place it.
            maskCanvas.concat(matrix);
        }
        drawable.draw(maskCanvas);
        // Restoring removes the concatenated matrix so it does not build up across frames.
        maskCanvas.restoreToCount(count);
    }

    /**
     * 自定义圆角弧度
     */
    public void setCornerRadius(int radius) {
        // Only stores the value; it takes effect on the next draw, which this method does not
        // request.
        cornerRadius = radius;
    }
}
