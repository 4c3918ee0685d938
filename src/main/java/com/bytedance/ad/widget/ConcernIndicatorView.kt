/*
 * Draws a horizontal row of dots, one per totalCount, painting the selected dot with activePaint
 * and the rest with inactivePaint. Width is computed from the count only under AT_MOST.
 * setTotalCount must come before setSelectedIndex, because an index not below the current count is
 * rejected. setTotalCount itself neither relayouts nor redraws.
 */
package com.bytedance.ad.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.bytedance.ad.utils.ScreenUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class ConcernIndicatorView(context: Context, attributes: AttributeSet) : View(context, attributes) {

    private var totalCount = 0
    private var selectedIndex = 0

    /**
     * Dot radius of 3dp; onDraw spaces centers 4 radii apart, which is about the 12dp per dot that
     * onMeasure reserves.
     */
    private val dotRadius = ScreenUtils.dpToPx(context, 3)
    private val activePaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.color = Color.parseColor("#338AFF")
    }
    private val inactivePaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.color = Color.parseColor("#DEE0E3")
    }

    fun setTotalCount(count: Int) {
        totalCount = count
    }

    fun setSelectedIndex(index: Int) {
        PatchProxy.proxy(arrayOf(index), this, quickRedirect, false, 4744).run {
            if (isSupported) {
                return
            }
        }
        // With a count of 0, every index is ignored and the previous selection stays.
        if (index >= totalCount) {
            return
        }
        selectedIndex = index
        requestLayout()
        invalidate()
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        PatchProxy.proxy(arrayOf(widthMeasureSpec, heightMeasureSpec), this, quickRedirect, false, 4745).run {
            if (isSupported) {
                return
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (totalCount == 0) {
            setMeasuredDimension(0, 0)
            return
        }
        // Under AT_MOST the width is count times 12dp, minus the 6dp gap after the last dot, plus
        // horizontal padding; 3 dots give 36 − 6 = 30dp plus padding. Any other mode takes the
        // spec size as given. Height is one 6dp dot diameter plus vertical padding.
        val desiredWidth = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            totalCount * ScreenUtils.dpToPx(context, 12) - ScreenUtils.dpToPx(context, 6) + paddingStart + paddingEnd
        } else MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(desiredWidth, ScreenUtils.dpToPx(context, 6) + paddingTop + paddingBottom)
    }

    public override fun onDraw(canvas: Canvas) {
        PatchProxy.proxy(arrayOf(canvas), this, quickRedirect, false, 4746).run {
            if (isSupported) {
                return
            }
        }
        super.onDraw(canvas)
        if (totalCount == 0) {
            return
        }
        for (i in 0 until totalCount) {
            // Dot i is centered at paddingStart + r + 4r·i; with r = 3dp the centers sit at 3, 15
            // and 27dp past the padding.
            val centerX = paddingStart + i * dotRadius * 4f + dotRadius
            val centerY = height / 2f
            if (i == selectedIndex) {
                canvas.drawCircle(centerX, centerY, dotRadius.toFloat(), activePaint)
            } else {
                canvas.drawCircle(centerX, centerY, dotRadius.toFloat(), inactivePaint)
            }
        }
    }

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }
}
