/*
 * Wraps a cell's video in a FrameLayout that can take its height from a sibling anchor view. When
 * it sits in a RelativeLayout whose ALIGN_TOP and ALIGN_BOTTOM rules name the same id, onMeasure
 * asks getAnchorHeight for that sibling's measured height and measures itself at exactly that
 * size; otherwise FrameLayout measures it unchanged. The anchor found is cached and looked up
 * again when the parent changes.
 */
package com.ss.android.video.api.adapter.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

/**
 *
 * Cell 外层视频容器.
 * 目前用于处理 cellView 使用 RelativeLayout 并设置锚点装饰 View 场景下, CellView 可能布局异常(高为 0)问题.
 *
 */
class CellVideoContainer @JvmOverloads constructor(context: Context,
                                                   attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Cached anchor sibling, reused only while it shares this container's parent and still carries
     * the anchor id.
     */
    private var mAnchorView: View? = null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Compares the whole spec with the UNSPECIFIED constant, so only a spec equal to it takes
        // the anchor path; an anchor height of zero or less also falls back to the given spec.
        if (heightMeasureSpec == MeasureSpec.UNSPECIFIED) {
            val anchorHeight = getAnchorHeight()
            if (anchorHeight > 0) {
                val newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(anchorHeight, MeasureSpec.EXACTLY)
                super.onMeasure(widthMeasureSpec, newHeightMeasureSpec)
                return
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Returns -1 when the two alignment rules differ or ALIGN_BOTTOM holds -1; the height it
     * returns is whatever the anchor last measured, so it depends on the anchor having been
     * measured first.
     */
    private fun getAnchorHeight(): Int {
        val layoutParams = layoutParams
        if (layoutParams !is RelativeLayout.LayoutParams) {
            return -1
        }
        val commonAnchorId = layoutParams.rules[RelativeLayout.ALIGN_BOTTOM]
        if (commonAnchorId == -1 || commonAnchorId != layoutParams.rules[RelativeLayout.ALIGN_TOP]) {
            return -1
        }

        var anchorView = mAnchorView
        val parent = parent
        // 如果容器在 Recycle, parent 可能改变, 需要重新 find
        if (anchorView == null || anchorView.parent != parent) {
            anchorView = (parent as? ViewGroup)?.findViewById(commonAnchorId)
            mAnchorView = anchorView
        } else if (anchorView.id != commonAnchorId) {
            // anchor 变了, 置为空, 进行重新查找
            anchorView = null
            mAnchorView = null
        }
        return anchorView?.measuredHeight ?: -1
    }
}
