/*
 * Clips the image grid's children to a rounded rectangle whenever the feed setting
 * textBoldNewStyle is non-zero. setRadius fills in the corner radii, onSizeChanged turns them into
 * a path for the current bounds, and dispatchDraw clips to that path. Radii must therefore be set
 * before the view is sized, or they take effect only at the next size change.
 */
package com.ss.android.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet

import com.bytedance.services.ttfeed.settings.TTFeedSettingsManager
import com.ss.android.article.base.feature.feed.view.CellMultiImageLayout

/**
 * 图集圆角 Layout，新样式开关打开时按圆角裁剪
 * */
class CellMultiImageRadiusLayout : CellMultiImageLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Four x/y radius pairs in the order top-left, top-right, bottom-right, bottom-left, as
     * Path.addRoundRect expects.
     */
    private val mRadius = FloatArray(8)
    private val mPath: Path = Path()
    private val mRect: RectF = RectF()

    /**
     * Each corner gets equal x and y radii, so corners are circular; setRadius(8f, 8f, 0f, 0f)
     * rounds only the top two.
     */
    fun setRadius(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
        mRadius[0] = topLeft
        mRadius[1] = topLeft
        mRadius[2] = topRight
        mRadius[3] = topRight
        mRadius[4] = bottomRight
        mRadius[5] = bottomRight
        mRadius[6] = bottomLeft
        mRadius[7] = bottomLeft
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (getTopBarNewStyle()) {
            mPath.reset()
            mRect.set(0f, 0f, w.toFloat(), h.toFloat())
            mPath.addRoundRect(mRect, mRadius, Path.Direction.CW)
        }
    }

    override fun dispatchDraw(canvas: Canvas?) {
        if (getTopBarNewStyle()) {
            // Save and restore keep the clip from affecting anything drawn after the children.
            canvas?.save()
            canvas?.clipPath(mPath)
            super.dispatchDraw(canvas)
            canvas?.restore()
        } else {
            super.dispatchDraw(canvas)
        }
    }

    private fun getTopBarNewStyle() : Boolean {
       val settings = TTFeedSettingsManager.getInstance()
       return settings.textBoldNewStyle != 0
    }
}
