/*
 * Draws a span's text in its own size, color and optional typeface, centered vertically between
 * the line's top and bottom instead of sitting on the surrounding baseline. getSize and draw both
 * build their paint through getTextPaint, so the width reserved matches what is drawn. widthOffset
 * widens the reserved space, and verticalOffset moves the drawn baseline down, or up if negative.
 */
package com.bytedance.article.common.ui

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ReplacementSpan

class CenterSizeSpan @JvmOverloads constructor(
        private val textSize: Float,
        private val textColor: Int,
        private val widthOffset: Int = 0,
        private val verticalOffset: Float = 0f,
        private val typeface: Typeface? = null
) : ReplacementSpan() {

    /**
     * Width is measured with the span's own size and typeface, plus widthOffset; fm is left
     * untouched, so line height is not changed.
     */
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val size = getTextPaint(paint).measureText((text?.subSequence(start, end) ?: "").toString()).toInt()
        return size + widthOffset
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        text?.let {
            val textPaint = getTextPaint(paint)
            val fontMetrics = textPaint.fontMetricsInt
            // Sets the baseline so the glyph box is centered between top and bottom; e.g. top 0,
            // bottom 60, ascent -20, descent 5 gives (60 - 5 + 20) / 2 = 37.5, truncated to 37
            // before verticalOffset is added.
            val center = ((bottom + top - fontMetrics.descent - fontMetrics.ascent) / 2f).toInt() + verticalOffset
            canvas.drawText(it.subSequence(start, end).toString(), x, center, textPaint)
        }
    }

    private fun getTextPaint(srcPaint: Paint): TextPaint {
        // Works on a copy, so the paint the layout passes in keeps its own size and color for the
        // rest of the line.
        val paint = TextPaint(srcPaint)
        paint.textSize = textSize
        paint.color = textColor
        typeface?.let { paint.typeface = it }
        return paint
    }
}
