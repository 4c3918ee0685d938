/*
 * Wraps a ViewPager2 and, from onInterceptTouchEvent, tells its own parent whether it may
 * intercept, so an enclosing scroller and the pager can share drags. The pager is found once in
 * onFinishInflate. On DOWN the touch point is stored, and each MOVE compares the displacement from
 * it along the pager's orientation. Drags along that axis keep the gesture for the pager, except
 * when pulling past the first or last page. Cross-axis drags release it, as do UP and CANCEL. The
 * superclass's result is returned in every case.
 */
package com.bytedance.ad.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class ViewPager2Container @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attributeSet, defStyle) {

    /**
     * Set only in onFinishInflate, to the first ViewPager2 among the direct children.
     */
    private var viewPager: ViewPager2? = null

    /**
     * Updated only on ACTION_DOWN, so MOVE deltas are measured from the touch-down point, not from
     * the previous event.
     */
    private var lastX = 0
    private var lastY = 0

    /**
     * Never reassigned here, so DOWN always requests false and the parent may intercept until a
     * MOVE decides.
     */
    private var parentInterceptEnabled = true

    public override fun onFinishInflate() {
        PatchProxy.proxy(emptyArray<Any>(), this, quickRedirect, false, 4863).run {
            if (isSupported) {
                return
            }
        }
        super.onFinishInflate()
        val childCount = childCount
        if (childCount > 0) {
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                if (child is ViewPager2) {
                    viewPager = child
                    break
                }
            }
        }
        // Throws when no direct child is a ViewPager2, including when the pager sits one layout
        // deeper.
        if (viewPager == null) {
            throw IllegalStateException("The root child of ViewPager2Container must contains a ViewPager2".toString())
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        PatchProxy.proxy(arrayOf(ev), this, quickRedirect, false, 4861)
            .run { if (isSupported) return result as Boolean }
        // When user input is off, or the adapter has at most one item, the parent's intercept
        // setting is left untouched.
        val shouldIgnore = if (viewPager?.isUserInputEnabled == false) {
            true
        } else viewPager?.adapter != null && (viewPager?.adapter?.itemCount ?: 2) <= 1
        // With a null adapter the second operand is false, so the switch below still runs, and the
        // handlers then return on the null adapter.
        if (shouldIgnore) {
            return super.onInterceptTouchEvent(ev)
        }
        // Matches on action rather than the masked action, so extra-finger pointer events hit no
        // branch.
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                lastX = ev.x.toInt()
                lastY = ev.y.toInt()
                parent.requestDisallowInterceptTouchEvent(!parentInterceptEnabled)
            }
            MotionEvent.ACTION_UP -> parent.requestDisallowInterceptTouchEvent(false)
            MotionEvent.ACTION_MOVE -> {
                val x: Int = ev.x.toInt()
                val y: Int = ev.y.toInt()
                val deltaX = Math.abs(x - lastX)
                val deltaY = Math.abs(y - lastY)
                // Any other orientation value makes no request.
                if (viewPager?.orientation == ViewPager2.ORIENTATION_VERTICAL) {
                    handleVerticalIntercept(y, deltaX, deltaY)
                } else if (viewPager?.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                    handleHorizontalIntercept(x, deltaX, deltaY)
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    // Hands the gesture back to the parent when swiping past the first or last page
    @Suppress("UNREACHABLE_CODE", "SameParameterValue")
    private fun handleHorizontalIntercept(x: Int, deltaX: Int, deltaY: Int) {
        // The sign of x − lastX is positive for a rightward drag toward earlier pages; on page 0,
        // a drag 30px right and 5px down releases the gesture to the parent. Equal deltas,
        // including 0 and 0, make no request, so the DOWN-time setting stands.
        PatchProxy.proxy(arrayOf(x, deltaX, deltaY), this, quickRedirect, false, 4864).run {
            if (isSupported) {
                return
            }
        }
        viewPager?.adapter ?: return
        if (deltaX > deltaY) {
            val currentPosition = viewPager?.currentItem
            val itemCount = viewPager?.adapter?.itemCount ?: 0
            if (currentPosition != null && currentPosition == 0 && x - lastX > 0) {
                parent.requestDisallowInterceptTouchEvent(false)
                return
            } else if (currentPosition != null && currentPosition == itemCount - 1 && x - lastX < 0) {
                parent.requestDisallowInterceptTouchEvent(false)
                return
            }
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (deltaY > deltaX) {
            parent.requestDisallowInterceptTouchEvent(false)
        }
    }

    @Suppress("UNREACHABLE_CODE", "SameParameterValue")
    private fun handleVerticalIntercept(y: Int, deltaX: Int, deltaY: Int) {
        // Mirrors the horizontal case on the y axis: a downward drag on the first page and an
        // upward drag on the last page go to the parent. Otherwise a mainly vertical drag is kept
        // and a mainly horizontal one is released.
        PatchProxy.proxy(arrayOf(y, deltaX, deltaY), this, quickRedirect, false, 4862).run {
            if (isSupported) {
                return
            }
        }
        viewPager?.adapter ?: return
        val currentPosition = viewPager?.currentItem
        val itemCount = viewPager?.adapter?.itemCount ?: 0
        if (deltaY > deltaX) {
            if (currentPosition != null && currentPosition == 0 && y - lastY > 0) {
                parent.requestDisallowInterceptTouchEvent(false)
                return
            } else if (currentPosition != null && currentPosition == itemCount - 1 && y - lastY < 0) {
                parent.requestDisallowInterceptTouchEvent(false)
                return
            }
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (deltaX > deltaY) {
            parent.requestDisallowInterceptTouchEvent(false)
        }
    }

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }
}
