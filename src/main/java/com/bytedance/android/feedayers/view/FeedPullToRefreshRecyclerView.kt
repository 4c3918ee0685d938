/*
 * Wraps a FeedRecyclerView in pull-to-refresh and adds an immersive mode, which any
 * non-transparent color passed to setImmerseColor switches on. In that mode the header loading
 * views are made fully transparent during normal drawing. A band of the immerse color is painted
 * behind the list above its first non-header item, and after the children draw, the loading
 * layouts' inner views are drawn again on top. updateUIForMode and onReset reapply this header
 * state whenever the base class changes mode or resets.
 */
package com.bytedance.android.feedayers.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.bytedance.android.feedayers.R
import com.bytedance.common.utility.UIUtils
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.internal.LoadingLayout
import com.handmark.pulltorefresh.library.recyclerview.PullToRefreshRecyclerViewBase

class FeedPullToRefreshRecyclerView : PullToRefreshRecyclerViewBase<FeedRecyclerView> {
    private var paint: Paint? = null
    /**
     * Transparent means immersion is off; isImmerse compares against this value.
     */
    private var immerseColor = Color.TRANSPARENT
    /**
     * How far the painted band is shifted upward in dispatchDraw.
     */
    private var immerseHeight: Int = 0

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, mode: PullToRefreshBase.Mode?) : super(context, mode)
    constructor(context: Context?, mode: PullToRefreshBase.Mode?, animStyle: PullToRefreshBase.AnimationStyle?) : super(
        context,
        mode,
        animStyle
    )

    override fun onCreateRefreshableView(context: Context?, attrs: AttributeSet?): FeedRecyclerView {
        val recyclerView =
            LayoutInflater.from(context).inflate(R.layout.feed_recycler_view_layout, this, false) as FeedRecyclerView
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // re-measuring on item changes.
        recyclerView.setHasFixedSize(true)
        return recyclerView
    }

    /**
     * The paint is created once and recolored on later calls. Passing Color.TRANSPARENT turns
     * immersion off and restores the loading views' alpha to 1.
     */
    fun setImmerseColor(immerseColor: Int, immerseHeight: Int) {
        this.immerseColor = immerseColor
        this.immerseHeight = immerseHeight

        if (paint == null) {
            paint = Paint()
        }
        paint?.color = immerseColor

        updateLoadingViewImmerseColor()
        invalidate()
    }

    /**
     * Reapplies the alpha after the base class updates its loading layouts for the current mode.
     */
    override fun updateUIForMode() {
        super.updateUIForMode()
        updateLoadingViewImmerseColor()
    }

    private fun updateLoadingViewImmerseColor() {
        val isImmerse = isImmerse()
        setLoadingViewImmerse(headerLayout, isImmerse)
        setLoadingViewImmerse(headerLoadingView, isImmerse)
    }

    private fun setLoadingViewImmerse(view: View?, isImmerse: Boolean) {
        if (view != null) {
            if (isImmerse) {
                // Alpha 0 hides the view during normal child drawing. drawFrontLoadingView still
                // draws its inner layout directly, and that layout keeps its own alpha.
                view.alpha = 0.0f
            } else {
                view.alpha = 1.0f
            }
        }
    }

    private fun isImmerse(): Boolean {
        return immerseColor != Color.TRANSPARENT
    }

    override fun onReset() {
        super.onReset()
        // In immersive mode the header stays hidden after a reset. INVISIBLE keeps its layout
        // space.
        if (isImmerse()) {
            UIUtils.setViewVisibility(headerLayout, View.INVISIBLE)
        }
    }

    override fun dispatchDraw(canvas: Canvas?) {
        // In immersive mode, fill the area above the first non-header item with the immerse color
        if (isImmerse() && canvas != null && paint != null) {
            // Example: with scrollY -100, immerseHeight 30 and a first item top of 200, the band
            // runs from y=-130 to y=170. If the list is hidden or has no non-header view, top
            // stays 0 and the band ends at -30.
            var top = 0f
            if (refreshableView != null && refreshableView.visibility == View.VISIBLE) {
                top = refreshableView.findTopNotHeaderView()?.top?.toFloat() ?: 0f
            }

            canvas.drawRect(0f,
                (scrollY - immerseHeight).toFloat(),
                width.toFloat(),
                Math.max(0f, top) - immerseHeight,
                paint!!)
        }
        // The children draw after the band, so the list covers it.
        super.dispatchDraw(canvas)

        // Drawn after the children so the loading views appear above the list.
        if (isImmerse()) {
            drawFrontLoadingView(canvas, headerLayout)
            drawFrontLoadingView(canvas, headerLoadingView)
        }
    }

    /**
     * Draws the loading layout's inner view on top of the content, offset by its position
     * relative to this view; skipped if any ancestor on the way is not visible.
     */
    private fun drawFrontLoadingView(canvas: Canvas?, loadingLayout: LoadingLayout?) {
        if (canvas == null || loadingLayout == null || loadingLayout.innerLayout == null) {
            return
        }

        var currView: View? = loadingLayout.innerLayout
        var offsetX = 0
        var offsetY = 0
        // Adding each view's left and top gives the inner layout's position in this view's
        // coordinates. The walk stops early when the parent chain reaches a non-View before this
        // one.
        while (currView != this) {
            if (currView != null && currView.visibility == View.VISIBLE) {
                offsetX += currView.left
                offsetY += currView.top

                if (currView.parent is View) {
                    currView = currView.parent as View
                } else {
                    return
                }
            } else {
                return
            }
        }

        // The canvas is saved and translated only when there is an offset; -1 marks that nothing
        // needs restoring.
        var saveCount = -1
        if (offsetX != 0 || offsetY != 0) {
            saveCount = canvas.save()
            canvas.translate(offsetX.toFloat(), offsetY.toFloat())
        }
        loadingLayout.innerLayout.draw(canvas)
        if (saveCount >= 0) {
            canvas.restoreToCount(saveCount)
        }

        val invalidateWidth = loadingLayout.innerLayout.width
        val invalidateHeight = loadingLayout.innerLayout.height
        invalidate(offsetX, offsetY, invalidateWidth, invalidateHeight)
    }
}
