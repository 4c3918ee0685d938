/*
 * Recolours a header as the AppBarLayout scrolls. While the header content is partly visible, the
 * tab container and the optional status bar view use the primary colour. Once the content is fully
 * scrolled away, they turn white and an indicator line appears. onLayoutChild looks up those views
 * from the CoordinatorLayout, and onNestedPreScroll reads them on each pre-scroll step, so a
 * layout pass must come before any scroll. Each method first asks PatchProxy and returns early
 * when it reports isSupported.
 */
package com.bytedance.ad.business.main.sale

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.bytedance.ad.crm.R
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

class HeaderBackgroundBehavior(mContext: Context, set: AttributeSet?) : AppBarLayout.Behavior(mContext, set) {
    /**
     * Optional; when setStateBarView was never called, only the tab container is recoloured.
     */
    private var stateBarView: View? = null
    /**
     * Refreshed from contentView on every pre-scroll step; it is the scroll distance that counts
     * as fully collapsed.
     */
    private var contentHeight = 0

    private val context: Context
    private lateinit var topContainer: FrameLayout
    private lateinit var indicateLine: View
    private lateinit var contentView: View

    fun setStateBarView(stateBarView: View) {
        if (PatchProxy.proxy(arrayOf<Any?>(stateBarView), this, patchRedirect, false, 2064).isSupported) {
            return
        }
        this.stateBarView = stateBarView
    }

    init {
        this.context = mContext
    }

    /**
     * The views are looked up again on every layout, so the lateinit fields hold the current
     * children before the first nested scroll reads them.
     */
    override fun onLayoutChild(parent: CoordinatorLayout, abl: AppBarLayout, layoutDirection: Int): Boolean {
        val patchProxyResult = PatchProxy.proxy(
                arrayOf<Any>(parent, abl, Integer.valueOf(layoutDirection)),
                this, patchRedirect, false, 2062
        )
        if (patchProxyResult.isSupported) {
            return (patchProxyResult.result as Boolean?)!!
        }
        contentView = parent.findViewById(R.id.ll_header_content)
        indicateLine = parent.findViewById(R.id.indicator_line)
        topContainer = parent.findViewById(R.id.tab_container)
        return super.onLayoutChild(parent, abl, layoutDirection)
    }

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: AppBarLayout, directTargetChild: View, target: View, axes: Int, type: Int): Boolean {
        val patchProxyResult = PatchProxy.proxy(
                arrayOf<Any>(coordinatorLayout, child, directTargetChild, target, Integer.valueOf(axes), Integer.valueOf(type)),
                this, patchRedirect, false, 2063
        )
        if (patchProxyResult.isSupported) {
            return (patchProxyResult.result as Boolean?)!!
        }
        // Infix and binds tighter than !=, so this tests the vertical bit; horizontal-only scrolls
        // are not taken by this behavior.
        return axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0
    }

    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: AppBarLayout, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(coordinatorLayout, child, target, Integer.valueOf(dx), Integer.valueOf(dy), consumed, Integer.valueOf(type)),
                this, patchRedirect, false, 2065
        ).isSupported) {
            return
        }
        // Super lets the app bar consume dy first, so child.y read below already includes this
        // step's offset.
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        val abrY = -child.y
        contentHeight = contentView.height
        // Example: a content height of 300 and child.y of -150 give 0.5, which keeps the primary
        // colour; child.y of -300 gives exactly 1.0. A zero height yields infinity or NaN, which
        // never equals 1.0.
        var abs = abs(abrY / contentHeight)
        var backgroundColor = getColor(context, R.color.appPrimary)
        val defaultColor = getColor(context, R.color.color_white)
        // Once the header content is fully scrolled away, switch to white and show the indicator line
        if (abs == 1.0f) {
            backgroundColor = defaultColor
        }
        if (abs == 1.0f) {
            indicateLine.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the line's space in the layout, so showing or hiding it does not
            // shift the header.
            if (indicateLine.visibility == View.VISIBLE) {
                indicateLine.visibility = View.INVISIBLE
            }
        }
        topContainer.setBackgroundColor(backgroundColor)
        stateBarView?.setBackgroundColor(backgroundColor)
    }

    private fun getColor(context: Context, @ColorRes colorResId: Int): Int {
        val arrayOfObject = arrayOf<Any>(context, Integer.valueOf(colorResId))
        val patchProxyResult = PatchProxy.proxy(
                arrayOfObject, this, patchRedirect, false, 2066
        )
        if (patchProxyResult.isSupported) {
            return (patchProxyResult.result as Int?)!!
        }
        return ContextCompat.getColor(context, colorResId)
    }

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
