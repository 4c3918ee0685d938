/*
 * Recolors a home screen header as its AppBarLayout scrolls. The indicator, the divider and the
 * optional status bar view use the primary color until the app bar has moved by exactly the top
 * container's height, then turn white. onLayoutChild looks up the views that onNestedPreScroll
 * needs, so a layout pass must come before any scroll. setStateBarView can add the status bar view
 * at any time.
 */
package com.bytedance.ad.business.main.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.bytedance.ad.crm.R
import com.google.android.material.appbar.AppBarLayout

class HomeHeaderBehavior : AppBarLayout.Behavior {
    private lateinit var contentView: View
    private lateinit var magicIndicator: View
    private var topDivider: View? = null
    private var contentHeight: Int = 0
    private var statusBarView: View? = null

    fun setStateBarView(view: View) {
        this.statusBarView = view
    }

    override fun onLayoutChild(parent: CoordinatorLayout, abl: AppBarLayout, layoutDirection: Int): Boolean {
        //View初始化
        this.contentView = parent.findViewById<View>(R.id.container_top)
        this.magicIndicator = parent.findViewById(R.id.indicator)
        this.topDivider = parent.findViewById(R.id.vp_top_divider)
        return super.onLayoutChild(parent, abl, layoutDirection)
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        val y = child.y
        contentHeight = contentView.height
        // The absolute value makes the sign of y irrelevant. For example, y = -300 with a 300 px
        // container gives 1 and selects white. A zero-height container gives NaN or infinity,
        // neither equal to 1, so the primary color stays.
        val scale = Math.abs(y / contentHeight)
        var color = getColor(coordinatorLayout.context, R.color.appPrimary)
        val white = getColor(coordinatorLayout.context, R.color.color_white)
        if (scale == 1f) {
            color = white
        }
        magicIndicator.setBackgroundColor(color)
        topDivider?.setBackgroundColor(color)
        statusBarView?.setBackgroundColor(color)
    }

    /**
     * 返回颜色
     */
    private fun getColor(context: Context, @ColorRes resId: Int): Int {
        return ContextCompat.getColor(context, resId)
    }

    constructor(mContext: Context, attrs: AttributeSet?) : super(mContext, attrs)

    override fun onStartNestedScroll(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // Accepts every vertical nested scroll without the base class's checks, so the pre-scroll
        // recoloring runs for each one.
        return axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0
    }
}
