/*
 * Draws a horizontal progress bar made of equal-width segments, each 4dp high, one per stage.
 * setCurrentStage removes the old segments and rebuilds them on every call, giving each a status:
 * 1 before the current position, 2 at it, and 3 after it. addStageSegment then picks a left,
 * middle or end drawable for that status, so the first and last segments can have their own
 * shapes.
 */
package com.bytedance.ad.business.sale.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.bytedance.ad.utils.ScreenUtils
import com.bytedance.ad.crm.R

class SaleStageView : LinearLayout {

    /**
     * Converted to pixels once, when the view is built, and shared by every segment.
     */
    private val stageHeight = ScreenUtils.dpToPx(4)

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        orientation = HORIZONTAL
    }

    /**
     * For example, currentPosition 1 and stageCount 3 give statuses 1, 2, 3. A position at or past
     * stageCount marks all segments 1, a negative one marks all 3, and stageCount 0 leaves the bar
     * empty.
     */
    fun setCurrentStage(currentPosition: Int, stageCount: Int) {
        if (childCount != 0) {
            removeAllViews()
        }
        repeat(stageCount) {
            val status = when {
                it < currentPosition -> {
                    1
                }
                it == currentPosition -> {
                    2
                }
                else -> {
                    3
                }
            }
            addStageSegment(it, stageCount-1, status)
        }
    }

    private fun addStageSegment(position: Int, endPosition: Int, status: Int) {
        val view = View(context)
        // Position 0 is checked first, so when there is only one stage, its segment gets the left
        // drawable, not the end one.
        val drawable = when (position) {
            0 -> {
                getLeftDrawable(status)
            }
            endPosition -> {
                getEndDrawable(status)
            }
            else -> {
                getMiddleDrawable(status)
            }
        }
        // A width of zero with weight 1 splits the bar's width equally among all segments.
        val params = LayoutParams(0, stageHeight).apply {
            weight = 1f
        }
        view.run {
            layoutParams = params
            background = drawable
        }
        addView(view)
    }

    /**
     * Status 1 uses the complete drawable and 2 the current one; 3 and any other value fall
     * through to the pending drawable.
     */
    private fun getMiddleDrawable(status: Int): Drawable? = when (status) {
        1 -> ContextCompat.getDrawable(context, R.drawable.stage_complete_middle)
        2 -> ContextCompat.getDrawable(context, R.drawable.stage_current_middle)
        else -> ContextCompat.getDrawable(context, R.drawable.stage_pendding_middle)
    }

    private fun getEndDrawable(status: Int): Drawable? = when (status) {
        1 -> ContextCompat.getDrawable(context, R.drawable.stage_complete_end)
        2 -> ContextCompat.getDrawable(context, R.drawable.stage_current_end)
        else -> ContextCompat.getDrawable(context, R.drawable.stage_pendding_end)
    }

    private fun getLeftDrawable(status: Int): Drawable? = when (status) {
        1 -> ContextCompat.getDrawable(context, R.drawable.stage_complete_left)
        2 -> ContextCompat.getDrawable(context, R.drawable.stage_current_left)
        else -> ContextCompat.getDrawable(context, R.drawable.stage_pendding_left)
    }

}
