/*
 * Draws a rounded-rectangle bubble with a triangle pointing down from the middle of its bottom
 * edge. The rect and the triangle are filled with the inherited background colour. When a border
 * width is set, both are outlined as one joined shape. draw() shrinks the bounds to leave room for
 * the triangle and fills both shapes, then hands the shrunken rect to drawStroke(). drawStroke()
 * covers the rect's bottom border between the corners and retraces that edge through the triangle.
 */
package com.bytedance.bdp.service.plug.maplocate.amap

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF

class InfoWindowDrawable constructor(
    private val triHeight: Float,
    private val triWidth: Float
) : LabelWindowDrawable() {

    override fun draw(canvas: Canvas) {
        mPaint.color = bgColor
        mPaint.style = Paint.Style.FILL
        val rect = RectF(bounds)
        val strokeOffset = borderWidth / 2
        // With bounds 0..100 tall, triHeight 10 and borderWidth 2, bottom becomes 88, so the
        // triangle's tip and its stroke stay inside the bounds.
        rect.bottom = rect.bottom - triHeight - borderWidth // move the rect up, make room for triangle
        rect.top += strokeOffset
        rect.left += strokeOffset
        rect.right -= strokeOffset
        canvas.drawRoundRect(rect, mRadius, mRadius, mPaint)
        val path = Path()
        // The triangle's base sits one pixel above the rect's bottom, so its fill overlaps the
        // rect and leaves no gap between the two shapes.
        path.moveTo((rect.right + rect.left - triWidth) / 2, rect.bottom - 1)
        path.lineTo((rect.right + rect.left) / 2, rect.bottom + triHeight - 1)
        path.lineTo((rect.right + rect.left + triWidth) / 2, rect.bottom - 1)
        path.close()
        canvas.drawPath(path, mPaint)
        if (borderWidth != 0f) {
            drawStroke(canvas, rect)
        }
    }

    /**
     * 画边框，涉及到三角形边框连接
     */
    private fun drawStroke(canvas: Canvas, rect: RectF) {
        // mPaint is left in stroke style here; draw() sets it back to fill at the start of each
        // call.
        mPaint.style = Paint.Style.STROKE
        mPaint.color = borderColor
        mPaint.strokeWidth = borderWidth
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = bgColor
        paint.style = Paint.Style.STROKE
        // This paint is one pixel wider than the border, so the line fully covers the rect's
        // bottom border before the triangle outline is drawn over it.
        paint.strokeWidth = borderWidth + 1
        canvas.drawRoundRect(rect, mRadius, mRadius, mPaint)
        // 为了去掉四边形底边，所以在这里用画笔颜色画一条线，盖住四边形的底边
        canvas.drawLine(rect.left + mRadius, rect.bottom, rect.right - mRadius, rect.bottom, paint)

        val path = Path()
        path.moveTo(rect.left + mRadius, rect.bottom)
        path.lineTo((rect.right + rect.left - triWidth) / 2, rect.bottom)
        path.lineTo(
            (rect.right + rect.left)
                    / 2, rect.bottom + triHeight
        )
        path.lineTo(
            (rect.right + rect.left + triWidth)
                    / 2, rect.bottom
        )
        path.lineTo(rect.right - mRadius, rect.bottom)
        canvas.drawPath(path, mPaint)
    }
}
