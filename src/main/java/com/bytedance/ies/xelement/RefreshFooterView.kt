/*
 * Lays out caller-supplied footer content inside a RelativeLayout and implements f, so it can be
 * used wherever an f is expected. Content arrives through addFooterContent. The other overrides
 * keep no state and mostly either do nothing or pass a fixed message to logFooterEvent, which
 * discards it. getView hands back the layout itself, so the added content is what appears.
 */
package com.bytedance.ies.xelement

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.lynx.smartrefresh.layout.a.f
import com.lynx.smartrefresh.layout.a.i
import com.lynx.smartrefresh.layout.a.j
import com.lynx.smartrefresh.layout.constant.RefreshState
import com.lynx.smartrefresh.layout.constant.b

class RefreshFooterView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : RelativeLayout(
        context,
        attrs,
        defStyle
), f {
    fun addFooterContent(refreshFooterView: View) {
        // Each call adds another child that is full width, wraps its height and is centred;
        // earlier children stay, so repeated calls stack content on the same centre.
        this.addView(refreshFooterView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            this.addRule(RelativeLayout.CENTER_IN_PARENT)
        })
    }

    override fun getSpinnerStyle(): b {
        return b.a
    }

    /**
     * The colors are ignored, so the footer looks however its added content looks.
     */
    override fun setPrimaryColors(vararg colors: Int) {}

    override fun a(refreshLayout: j, oldState: RefreshState, newState: RefreshState) {
    }

    override fun a(
            percent: Float,
            offset: Int,
            maxOffset: Int
    ) {
    }

    /**
     * Always answers false without reading any state.
     */
    override fun a(): Boolean {
        return false
    }

    override fun a(
            refreshLayout: j,
            height: Int,
            maxDragHeight: Int
    ) {
        logFooterEvent("lol", "RefreshFooterView -> onReleased")
    }

    override fun b(
            refreshLayout: j,
            height: Int,
            maxDragHeight: Int
    ) {
        logFooterEvent("lol", "RefreshFooterView -> onStartAnimator")
    }

    /**
     * Returns 0 whatever success is, after the log call that does nothing.
     */
    override fun a(
            refreshLayout: j,
            success: Boolean
    ): Int {
        logFooterEvent("lol", "RefreshFooterView -> onFinish")
        return 0
    }

    /**
     * Returns true for both values of noMoreData and keeps no record of the flag.
     */
    override fun a(noMoreData: Boolean): Boolean {
        return true
    }

    override fun a(
            isDragging: Boolean,
            percent: Float,
            offset: Int,
            height: Int,
            maxDragHeight: Int
    ) {
        logFooterEvent("lol", "RefreshFooterView -> onMoving")
    }

    override fun a(
            kernel: i,
            height: Int,
            maxDragHeight: Int
    ) {
        logFooterEvent("lol", "RefreshFooterView -> onInitialized")
    }

    /**
     * The footer view is this layout, so whatever addFooterContent placed inside it is what the
     * host displays.
     */
    override fun getView(): View = this

    companion object {
        // Logging is disabled; this does nothing and always returns 0.
        @JvmStatic
        fun logFooterEvent(
                tag: String,
                msg: String
        ): Int {
            return 0
        }
    }
}
