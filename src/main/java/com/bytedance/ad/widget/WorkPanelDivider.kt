/*
 * Draws a grey 2px stroke along the bottom of the view that rises to a peak near the top at the
 * selected slot, where the width is split into count equal slots. Nothing is drawn until
 * setPosition supplies a positive count. Non-positive counts are ignored and leave the earlier
 * state, index included.
 */
package com.bytedance.ad.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.bytedance.ad.utils.ScreenUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class WorkPanelDivider(context: Context, attributes: AttributeSet) : View(context, attributes) {

    /**
     * −1 means no position set yet; onDraw draws nothing while it holds.
     */
    private var count = -1
    private var index = 0
    private val slantOffset = ScreenUtils.dpToPx(context, 5)
    private val path = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#DEE0E3")
        strokeWidth = 2f
        style = Paint.Style.STROKE
    }

    fun setPosition(count: Int, index: Int) {
        PatchProxy.proxy(arrayOf(count, index), this, quickRedirect, false, 4865).run {
            if (isSupported) {
                return
            }
        }
        if (count <= 0) {
            return
        }
        this.count = count
        this.index = index
        invalidate()
    }

    public override fun onDraw(canvas: Canvas?) {
        PatchProxy.proxy(arrayOf(canvas), this, quickRedirect, false, 4866).run {
            if (isSupported) {
                return
            }
        }
        super.onDraw(canvas)
        if (count == -1) {
            return
        }

        // Baseline with a single upward peak above the selected slot
        val measuredWidth = width
        val measuredHeight = height
        // Peak x is index times slot width plus 5dp; width 300px, count 3 and index 1 give 100px +
        // 5dp. Slot width uses integer division, so the remainder is dropped.
        val centerMarker = index * (measuredWidth / count) + ScreenUtils.dpToPx(context, 5)

        path.reset()
        // The lines run at 2px and height − 2px so the 2px stroke stays inside the view.
        path.moveTo(0f, measuredHeight - 2f)
        path.lineTo(centerMarker - slantOffset.toFloat(), measuredHeight - 2f)
        path.lineTo(centerMarker.toFloat(), 2f)
        path.lineTo(centerMarker + slantOffset.toFloat(), measuredHeight - 2f)
        path.lineTo(measuredWidth.toFloat(), measuredHeight - 2f)
        canvas?.drawPath(path, paint)
    }

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }
}
