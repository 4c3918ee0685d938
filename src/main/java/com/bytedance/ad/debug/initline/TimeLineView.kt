/*
 * Draws a vertical launch timeline from the TraceRecord held by the ILaunchTrace service, or from
 * an empty record. Time runs downward at 8 pixels per unit of elapsed time, counted from the
 * record's start, and onMeasure sizes the view from the same span. Each distinct entry name, cut
 * to 8 characters, gets its own column. An ordinary entry is drawn as a vertical bar in its
 * column. Keys that appear in PeriodSetProvider's set are drawn as horizontal markers instead.
 */
package com.bytedance.ad.debug.initline

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.bytedance.news.common.service.manager.lookup.ServiceLookup
import com.bytedance.services.apm.api.ILaunchTrace

class TimeLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    companion object {
        private const val X_OFF = 100f
        private const val Y_OFF = 50f
    }

    /**
     * The trace is read only when the service is an InitTaskLaunchTraceImpl; otherwise the empty
     * record yields a zero span, so only tick 0 and the axis are drawn.
     */
    private val traceRecord =
        (ServiceLookup.getService(ILaunchTrace::class) as? InitTaskLaunchTraceImpl)?.trace ?: TraceRecord()
    private val linePaint = Paint().apply {
        strokeWidth = 3f
    }
    private val textPaint = Paint().apply {
        textSize = 24f
    }
    private val centerTextPaint = Paint().apply {
        textSize = 24f
        textAlign = Paint.Align.CENTER
    }

    private val entryPaint = Paint().apply {
        strokeWidth = 3f
    }

    private val axisPaint = Paint().apply {
        strokeWidth = 3f
        textSize = 24f
        textAlign = Paint.Align.RIGHT
    }

    /**
     * distinct runs before take(8), so two names that share their first 8 characters still produce
     * two identical labels and two columns.
     */
    private val labels = traceRecord.entries.map { it.value.name }.distinct().map { it.take(8) }

    // Column centre of the last label contained in the text, or 0 when none matches.
    private fun xForLabel(text: String): Int {
        val index = labels.foldIndexed(-1) { index, acc, s ->
            if (text.contains(s)) index else acc
        }
        if (index == -1) return 0
        // With width 700 and 4 labels, d = 600 / 4 = 150, which puts the column centres at 75,
        // 225, 375 and 525 after the X_OFF shift.
        val d = (width - X_OFF).toInt() / labels.size
        return d / 2 + d * index
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w: Int = MeasureSpec.getSize(widthMeasureSpec)
        // The height is 8 px per unit of the trace span plus Y_OFF above and below; a span of 100
        // gives 800 + 100 = 900 px. The width is taken from the spec whatever its mode.
        val h: Int = (traceRecord.endTime - traceRecord.startTime).toInt() * 8 +
            Y_OFF.toInt() * 2
        setMeasuredDimension(
            MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(
                h,
                MeasureSpec.EXACTLY
            )
        )
    }

    private val periodSetLazy = lazy(PeriodSetProvider)
    private val periodSet: HashSet<String> get() = periodSetLazy.value
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas ?: return
        // For the 24f text size, ty = 12 + 10 = 22, so the timeline origin sits 44 px down, below
        // the label row.
        val ty = centerTextPaint.textSize / 2 + 10
        canvas.translate(0f, 2 * ty)
        val height = (traceRecord.endTime - traceRecord.startTime).toInt()
        val axisStartX = X_OFF - 10f
        canvas.drawLine(
            axisStartX,
            0f,
            axisStartX,
            (height * 8).toFloat(),
            axisPaint
        )
        // A tick is drawn every 20 units; at multiples of 100 the tick is longer (16 px instead of
        // 10).
        for (i in (0..height) step 20) {
            val isLong = i % 100 == 0
            val len = if (isLong) 16 else 10
            canvas.drawLine(
                axisStartX,
                (i * 8).toFloat(),
                axisStartX - len,
                (i * 8).toFloat(),
                axisPaint
            )
            canvas.drawText(
                i.toString(),
                axisStartX - len - 4,
                (i * 8).toFloat(),
                axisPaint
            )
        }
        // Shifts right past the axis and back up to the top, so the labels line up with
        // xForLabel's columns; the next translate restores the timeline origin.
        canvas.translate(X_OFF, -2 * ty)
        labels.forEach {
            canvas.drawText(
                it,
                xForLabel(it).toFloat(),
                centerTextPaint.textSize / 2 + 10,
                centerTextPaint
            )
        }
        canvas.translate(0f, 2 * ty)
        canvas.drawLine(
            0f,
            0f,
            (width - X_OFF),
            0f,
            linePaint
        )
        traceRecord.entries.forEach {
            // Both offsets are relative to the record's start, so they use the same scale as the
            // axis ticks.
            val end = (8 * (it.value.endTime - traceRecord.startTime)).toFloat()
            val start = (8 * (it.value.startTime - traceRecord.startTime)).toFloat()
            // A period marker draws no bar, so the forEach moves on to the next entry.
            if (periodSet.contains(it.key)) {
                canvas.drawLine(0f, start, width.toFloat(), start, linePaint)
                canvas.drawText(it.key, 0f, start, textPaint)
                return@forEach
            }
            val x = xForLabel(it.value.name).toFloat()
            canvas.drawLine(
                x,
                start,
                x,
                end,
                entryPaint
            )
            canvas.drawText(it.key, x, (end + start) / 2, textPaint)
            // An arrowhead is drawn only when the bar is longer than 30 px, the height of its two
            // 20 px-wide barbs.
            if (end - start > 30f) {
                val w = 20f
                canvas.drawLine(
                    x - w,
                    end - 30,
                    x,
                    end,
                    entryPaint
                )
                canvas.drawLine(
                    x + w,
                    end - 30,
                    x,
                    end,
                    entryPaint
                )
            }
        }
    }
}
