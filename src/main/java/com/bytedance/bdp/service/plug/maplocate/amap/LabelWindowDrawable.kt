/*
 * Rounded-rectangle background drawable with an optional border. The colour, border and radius
 * setters invalidate the drawable only when the value actually changes. draw() fills the rect and
 * then strokes it with the same paint. Subclasses reuse mPaint and these properties for their own
 * shapes.
 */
package com.bytedance.bdp.service.plug.maplocate.amap

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * 可带边框的圆角矩形背景
 */
open class LabelWindowDrawable : Drawable() {

    var borderWidth = 0f
        set(value) {
            if (field != value) {
                field = value
                invalidateSelf()
            }
        }

    protected var mPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    var bgColor = Color.WHITE
        set(value) {
            if (field != value) {
                field = value
                invalidateSelf()
            }
        }

    var borderColor = Color.BLACK
        set(value) {
            if (field != value) {
                field = value
                invalidateSelf()
            }
        }

    /**
     * Assigning mRadius directly does not trigger a redraw; setBorderRadius() does.
     */
    var mRadius = 0f

    fun setBorderRadius(radius: Float) {
        if (mRadius != radius) {
            mRadius = radius
            invalidateSelf()
        }
    }

    override fun draw(canvas: Canvas) {
        mPaint.color = bgColor
        mPaint.style = Paint.Style.FILL
        val rect = RectF(bounds)
        // A stroke is centred on its path, so the rect is inset by half the border width: with
        // bounds 0..100 and borderWidth 4 the rect spans 2..98 and the stroke reaches exactly
        // 0..100.
        val strokeOffset = borderWidth / 2

        rect.bottom = rect.bottom - strokeOffset
        rect.top = rect.top + strokeOffset
        rect.left = rect.left + strokeOffset
        rect.right = rect.right - strokeOffset
        canvas.drawRoundRect(rect, mRadius, mRadius, mPaint)
        // With zero width only the fill is drawn, so no hairline border appears.
        if (borderWidth != 0f) {
            mPaint.style = Paint.Style.STROKE
            mPaint.color = borderColor
            mPaint.strokeWidth = borderWidth
            canvas.drawRoundRect(rect, mRadius, mRadius, mPaint)
        }
    }

    override fun setAlpha(alpha: Int) {
        if (alpha != mPaint.alpha) {
            mPaint.alpha = alpha
            invalidateSelf()
        }
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        mPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    /**
     * Always reported as translucent, whatever the colours or alpha.
     */
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
